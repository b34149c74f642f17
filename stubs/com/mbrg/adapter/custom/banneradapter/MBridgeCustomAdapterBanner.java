// Stand-in for the AdMob mediation adapter com.mbrg.adapter.custom.banneradapter.MBridgeCustomAdapterBanner (the app only names its class for network extras).
package com.mbrg.adapter.custom.banneradapter;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class MBridgeCustomAdapterBanner implements MediationExtrasReceiver {
}
