// Stand-in for the AdMob mediation adapter com.google.ads.mediation.bigoads.BigoAdsCustomEvent (the app only names its class for network extras).
package com.google.ads.mediation.bigoads;

import com.google.android.gms.ads.mediation.customevent.CustomEvent;

public class BigoAdsCustomEvent implements CustomEvent {
}
