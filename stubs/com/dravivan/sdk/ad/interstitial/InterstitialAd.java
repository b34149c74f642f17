// Stand-in for the Dravivan ads SDK's interstitial (static per-placement API).
package com.dravivan.sdk.ad.interstitial;

import com.dravivan.sdk.ad.FullscreenStandIn;

public class InterstitialAd {
    private static final FullscreenStandIn<InterstitialAdListener> ads = new FullscreenStandIn<>();

    public static void setAdListener(String placementId, InterstitialAdListener listener) {
        ads.setListener(placementId, listener);
    }

    public static void loadAd(String placementId) {
        ads.load(placementId, InterstitialAdListener::onAdLoadSuccess, InterstitialAdListener::onAdLoadFailed);
    }

    public static boolean isReady(String placementId) {
        return ads.isReady(placementId);
    }

    public static void showAd(String placementId) {
        ads.show(placementId, InterstitialAdListener::onAdDisplayed, InterstitialAdListener::onAdClosed);
    }

    public static void destroy(String placementId) {
        ads.destroy(placementId);
    }
}
