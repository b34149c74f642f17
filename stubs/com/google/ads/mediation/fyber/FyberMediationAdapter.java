// Stand-in for the AdMob mediation adapter com.google.ads.mediation.fyber.FyberMediationAdapter (the app only names its class for network extras).
package com.google.ads.mediation.fyber;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class FyberMediationAdapter implements MediationExtrasReceiver {
}
