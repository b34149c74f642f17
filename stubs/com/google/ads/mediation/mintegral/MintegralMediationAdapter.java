// Stand-in for the AdMob mediation adapter com.google.ads.mediation.mintegral.MintegralMediationAdapter (the app only names its class for network extras).
package com.google.ads.mediation.mintegral;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class MintegralMediationAdapter implements MediationExtrasReceiver {
}
