// Shared part of the AppLovin MAX SDK stand-in's full-screen ads (MaxInterstitialAd, MaxRewardedAd,
// MaxAppOpenAd): a load fills or fails by AppLovinStandInSettings; callbacks are posted on the main looper.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinStandInSettings;

abstract class FullscreenAdStandIn {
    final String adUnitId;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private MaxAd loadedAd;
    private final Handler handler = new Handler(Looper.getMainLooper());

    FullscreenAdStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public void loadAd() {
        final boolean fill = AppLovinStandInSettings.fill;
        final MaxAd ad = new MaxAd(adUnitId, AppLovinStandInSettings.networkName, adUnitId, AppLovinStandInSettings.revenue);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    loadedAd = ad;
                    if (listener != null) {
                        listener.onAdLoaded(ad);
                    }
                } else if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(AppLovinStandInSettings.errorCode, AppLovinStandInSettings.errorMessage));
                }
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ad == null) {
                    if (listener != null) {
                        listener.onAdDisplayFailed(null, new MaxError(-23, "Ad not ready"));
                    }
                    return;
                }
                if (reviewListener != null) {
                    reviewListener.onCreativeIdGenerated("creative_" + adUnitId, ad);
                }
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
                onShown(ad);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ad != null && listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        });
    }

    void onShown(MaxAd ad) {
    }

    public void destroy() {
        loadedAd = null;
        listener = null;
        revenueListener = null;
        reviewListener = null;
    }
}
