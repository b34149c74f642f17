// Stand-in for the Dravivan ads SDK's rewarded video (static per-placement API; the S2S load takes the
// bid's request id).
package com.dravivan.sdk.ad.video;

import com.dravivan.sdk.ad.FullscreenStandIn;

public class RewardedVideoAd {
    private static final FullscreenStandIn<RewardedVideoListener> ads = new FullscreenStandIn<>();

    public static void setAdListener(String placementId, RewardedVideoListener listener) {
        ads.setListener(placementId, listener);
    }

    public static void loadAd(String placementId) {
        ads.load(placementId, RewardedVideoListener::onRewardedVideoAdLoadSuccess, RewardedVideoListener::onRewardedVideoAdLoadFailed);
    }

    public static void loadAd(String placementId, String requestId) {
        loadAd(placementId);
    }

    public static boolean isReady(String placementId) {
        return ads.isReady(placementId);
    }

    public static void showAd(String placementId) {
        ads.show(placementId, RewardedVideoListener::onRewardedVideoAdShowed, RewardedVideoListener::onRewardedVideoAdStarted,
                RewardedVideoListener::onRewardedVideoAdCompleted, RewardedVideoListener::onRewardedVideoAdRewarded,
                RewardedVideoListener::onRewardedVideoAdClosed);
    }

    public static void destroy(String placementId) {
        ads.destroy(placementId);
    }
}
