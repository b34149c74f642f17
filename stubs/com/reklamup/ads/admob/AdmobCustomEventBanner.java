// Stand-in for the AdMob mediation adapter com.reklamup.ads.admob.AdmobCustomEventBanner (the app only names its class for network extras).
package com.reklamup.ads.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdmobCustomEventBanner implements MediationExtrasReceiver {
}
