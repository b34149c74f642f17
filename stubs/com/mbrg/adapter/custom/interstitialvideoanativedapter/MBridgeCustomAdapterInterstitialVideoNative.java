// Stand-in for the AdMob mediation adapter com.mbrg.adapter.custom.interstitialvideoanativedapter.MBridgeCustomAdapterInterstitialVideoNative (the app only names its class for network extras).
package com.mbrg.adapter.custom.interstitialvideoanativedapter;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class MBridgeCustomAdapterInterstitialVideoNative implements MediationExtrasReceiver {
}
