// Stand-in for the AdMob mediation adapter com.google.ads.mediation.inmobi.custom.InmobiCollaspAdapter (the app only names its class for network extras).
package com.google.ads.mediation.inmobi.custom;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class InmobiCollaspAdapter implements MediationExtrasReceiver {
}
