// Stand-in for the AdMob mediation adapter com.google.ads.mediation.applovin.AppLovinMediationAdapter (the app only names its class for network extras).
package com.google.ads.mediation.applovin;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AppLovinMediationAdapter implements MediationExtrasReceiver {
}
