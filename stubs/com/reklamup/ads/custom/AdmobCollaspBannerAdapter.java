// Stand-in for the AdMob mediation adapter com.reklamup.ads.custom.AdmobCollaspBannerAdapter (the app only names its class for network extras).
package com.reklamup.ads.custom;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdmobCollaspBannerAdapter implements MediationExtrasReceiver {
}
