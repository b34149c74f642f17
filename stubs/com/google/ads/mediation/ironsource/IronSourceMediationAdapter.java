// Stand-in for the AdMob mediation adapter com.google.ads.mediation.ironsource.IronSourceMediationAdapter (the app only names its class for network extras).
package com.google.ads.mediation.ironsource;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class IronSourceMediationAdapter implements MediationExtrasReceiver {
}
