// Stand-in for the AdMob mediation adapter com.google.ads.mediation.chartboost.ChartboostAdapter (the app only names its class for network extras).
package com.google.ads.mediation.chartboost;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class ChartboostAdapter implements MediationExtrasReceiver {
}
