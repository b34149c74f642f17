// Stand-in for the AdMob mediation adapter com.google.ads.mediation.facebook.FacebookMediationAdapter (the app only names its class for network extras).
package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class FacebookMediationAdapter implements MediationExtrasReceiver {
}
