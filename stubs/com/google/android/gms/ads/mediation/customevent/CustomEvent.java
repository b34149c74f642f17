// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.mediation.customevent.CustomEvent.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public interface CustomEvent extends MediationExtrasReceiver {
}
