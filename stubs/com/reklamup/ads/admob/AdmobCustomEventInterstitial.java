// Stand-in for the AdMob mediation adapter com.reklamup.ads.admob.AdmobCustomEventInterstitial (the app only names its class for network extras).
package com.reklamup.ads.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdmobCustomEventInterstitial implements MediationExtrasReceiver {
}
