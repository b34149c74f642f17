// Stand-in for the Vungle SDK's com.vungle.ads.RewardedAdListener.
package com.vungle.ads;

public interface RewardedAdListener extends InterstitialAdListener {
    void onAdRewarded(BaseAd baseAd);
}
