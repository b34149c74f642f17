// Stand-in for the AdMob mediation adapter com.google.ads.mediation.unity.UnityAdapter (the app only names its class for network extras).
package com.google.ads.mediation.unity;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class UnityAdapter implements MediationExtrasReceiver {
}
