// Stand-in for the AdMob mediation adapter com.vungle.mediation.VungleInterstitialAdapter (the app only names its class for network extras).
package com.vungle.mediation;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class VungleInterstitialAdapter implements MediationExtrasReceiver {
}
