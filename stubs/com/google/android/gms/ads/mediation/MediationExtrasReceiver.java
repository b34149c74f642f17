// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.mediation.MediationExtrasReceiver.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
