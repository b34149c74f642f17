// Stand-in for the AdMob mediation adapter com.google.ads.mediation.unity.UnityMediationAdapter (the app only names its class for network extras).
package com.google.ads.mediation.unity;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class UnityMediationAdapter implements MediationExtrasReceiver {
}
