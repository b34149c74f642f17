// Stand-in for the AdMob mediation adapter com.mbrg.adapter.custom.interstitialadapter.MBridgeCustomAdapterInterstitial (the app only names its class for network extras).
package com.mbrg.adapter.custom.interstitialadapter;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class MBridgeCustomAdapterInterstitial implements MediationExtrasReceiver {
}
