// Stand-in for the AdMob mediation adapter com.google.ads.mediation.ironsource.IronSourceRewardedAdapter (the app only names its class for network extras).
package com.google.ads.mediation.ironsource;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class IronSourceRewardedAdapter implements MediationExtrasReceiver {
}
