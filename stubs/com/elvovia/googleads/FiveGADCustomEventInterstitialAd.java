// Stand-in for the FIVE SDK's AdMob mediation adapter com.elvovia.googleads.FiveGADCustomEventInterstitialAd.
// The app only names its class when it passes network extras to AdMob, so it has no members.
package com.elvovia.googleads;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class FiveGADCustomEventInterstitialAd implements MediationExtrasReceiver {
}
