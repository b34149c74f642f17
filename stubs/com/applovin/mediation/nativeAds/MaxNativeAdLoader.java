// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.nativeAds.MaxNativeAdLoader: a load fills or fails
// by AppLovinStandInSettings (callbacks posted on the main looper).
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinStandInSettings;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdReviewListener reviewListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public void loadAd() {
        final boolean fill = AppLovinStandInSettings.fill;
        final MaxAd ad = new MaxAd(adUnitId, AppLovinStandInSettings.networkName, adUnitId, AppLovinStandInSettings.revenue, new MaxNativeAd());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onNativeAdLoaded(null, ad);
                } else {
                    listener.onNativeAdLoadFailed(adUnitId, new MaxError(AppLovinStandInSettings.errorCode, AppLovinStandInSettings.errorMessage));
                }
            }
        });
    }

    public boolean render(MaxNativeAdView adView, MaxAd ad) {
        if (ad == null || ad.getNativeAd() == null) {
            return false;
        }
        if (reviewListener != null) {
            reviewListener.onCreativeIdGenerated("creative_" + adUnitId, ad);
        }
        return true;
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
        reviewListener = null;
    }
}
