// Stand-in for the AdMob mediation adapter com.google.ads.mediation.api.APICustomAdapter (the app only names its class for network extras).
package com.google.ads.mediation.api;

import com.google.android.gms.ads.mediation.customevent.CustomEvent;

public class APICustomAdapter implements CustomEvent {
}
