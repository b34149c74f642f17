// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.ads.MaxAdView (banner view): a load fills or
// fails by AppLovinStandInSettings; callbacks are posted on the main looper.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinStandInSettings;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setAdReviewListener(MaxAdReviewListener reviewListener) {
        this.reviewListener = reviewListener;
    }

    public void setExtraParameter(String key, String value) {
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    public void loadAd() {
        final boolean fill = AppLovinStandInSettings.fill;
        final MaxAd ad = new MaxAd(adUnitId, AppLovinStandInSettings.networkName, adUnitId, AppLovinStandInSettings.revenue);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!fill) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(AppLovinStandInSettings.errorCode, AppLovinStandInSettings.errorMessage));
                    return;
                }
                listener.onAdLoaded(ad);
                if (reviewListener != null) {
                    reviewListener.onCreativeIdGenerated("creative_" + adUnitId, ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        reviewListener = null;
    }
}
