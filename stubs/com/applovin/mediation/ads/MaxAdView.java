// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.ads.MaxAdView (banner view): a load fills or
// fails by AppLovinStandInSettings; callbacks are posted on the main looper; a tap on the loaded view clicks.
// A custom network named in the settings is created by its class name and serves the banner itself.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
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
        if (AppLovinStandInSettings.customNetworkAdapter != null) {
            handler.post(this::loadCustomNetworkAd);
            return;
        }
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
                // a tap on the banner is the ad's click
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        if (listener != null) {
                            listener.onAdClicked(ad);
                        }
                    }
                });
                if (reviewListener != null) {
                    reviewListener.onCreativeIdGenerated("creative_" + adUnitId, ad);
                }
                unpaidAd = ad;
                payIfShown();
            }
        });
    }

    // MAX pays a banner's revenue at its impression: once the loaded view is on screen
    private MaxAd unpaidAd;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        payIfShown();
    }

    private void payIfShown() {
        if (unpaidAd != null && revenueListener != null && isAttachedToWindow()) {
            MaxAd ad = unpaidAd;
            unpaidAd = null;
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    private void loadCustomNetworkAd() {
        final Activity activity = (Activity) getContext();
        final MaxAd ad = new MaxAd(adUnitId, AppLovinStandInSettings.networkName, AppLovinStandInSettings.customNetworkPlacement,
                AppLovinStandInSettings.revenue);
        final MaxAdViewAdapter adapter;
        try {
            adapter = (MaxAdViewAdapter) Class.forName(AppLovinStandInSettings.customNetworkAdapter)
                    .getConstructor(AppLovinSdk.class).newInstance(AppLovinSdk.getInstance(activity));
        } catch (Exception e) {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "custom network adapter: " + e));
            }
            return;
        }
        final MaxAdViewAdapterListener adapterListener = new MaxAdViewAdapterListener() {
            @Override
            public void onAdViewAdLoaded(android.view.View adView) {
                removeAllViews();
                addView(adView);
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
                if (revenueListener != null) {
                    revenueListener.onAdRevenuePaid(ad);
                }
            }

            @Override
            public void onAdViewAdLoadFailed(MaxError error) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, error);
                }
            }

            @Override
            public void onAdViewAdDisplayed() {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
                }
            }

            @Override
            public void onAdViewAdClicked() {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            @Override
            public void onAdViewAdHidden() {
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        };
        Bundle serverParameters = new Bundle();
        serverParameters.putString("app_id", AppLovinStandInSettings.customNetworkAppId);
        adapter.initialize(new MaxAdapterInitializationParameters(serverParameters), activity, (status, message) -> {
            if (status == MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS) {
                adapter.loadAdViewAd(new MaxAdapterResponseParameters(adUnitId, AppLovinStandInSettings.customNetworkPlacement),
                        MaxAdFormat.BANNER, activity, adapterListener);
            } else {
                adapterListener.onAdViewAdLoadFailed(new MaxError(-1, "custom network init failed"));
            }
        });
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        reviewListener = null;
    }
}
