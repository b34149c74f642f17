// Stand-in for the AdMob mediation adapter com.google.ads.mediation.chartboost.ChartboostMediationAdapter (the app only names its class for network extras).
package com.google.ads.mediation.chartboost;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class ChartboostMediationAdapter implements MediationExtrasReceiver {
}
