// Stand-in for the AdMob mediation adapter com.applovin.mediation.ApplovinAdapter (the app only names its class for network extras).
package com.applovin.mediation;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class ApplovinAdapter implements MediationExtrasReceiver {
}
