// Stand-in for the AdMob mediation adapter com.google.ads.mediation.mintegral.custom.MintegralCollaspBannerAdapter (the app only names its class for network extras).
package com.google.ads.mediation.mintegral.custom;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class MintegralCollaspBannerAdapter implements MediationExtrasReceiver {
}
