// Stand-in for the AdMob mediation adapter com.google.ads.mediation.inmobi.InMobiMediationAdapter (the app only names its class for network extras).
package com.google.ads.mediation.inmobi;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class InMobiMediationAdapter implements MediationExtrasReceiver {
}
