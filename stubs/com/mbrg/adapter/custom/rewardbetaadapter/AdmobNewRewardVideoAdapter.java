// Stand-in for the AdMob mediation adapter com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter (the app only names its class for network extras).
package com.mbrg.adapter.custom.rewardbetaadapter;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdmobNewRewardVideoAdapter implements MediationExtrasReceiver {
}
