// Stand-in for the AdMob mediation adapter com.google.ads.mediation.admob.AdMobAdapter (the app only names its class for network extras).
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdMobAdapter implements MediationExtrasReceiver {
}
