// Stand-in for the AdMob mediation adapter com.google.ads.mediation.vungle.VungleMediationAdapter (the app only names its class for network extras).
package com.google.ads.mediation.vungle;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class VungleMediationAdapter implements MediationExtrasReceiver {
}
