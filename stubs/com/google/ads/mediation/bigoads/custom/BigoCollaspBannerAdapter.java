// Stand-in for the AdMob mediation adapter com.google.ads.mediation.bigoads.custom.BigoCollaspBannerAdapter (the app only names its class for network extras).
package com.google.ads.mediation.bigoads.custom;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class BigoCollaspBannerAdapter implements MediationExtrasReceiver {
}
