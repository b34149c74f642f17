// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.MaxAdReviewListener (creative id of a shown ad).
package com.applovin.mediation;

public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
