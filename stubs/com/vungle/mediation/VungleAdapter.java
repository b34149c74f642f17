// Stand-in for the AdMob mediation adapter com.vungle.mediation.VungleAdapter (the app only names its class for network extras).
package com.vungle.mediation;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class VungleAdapter implements MediationExtrasReceiver {
}
