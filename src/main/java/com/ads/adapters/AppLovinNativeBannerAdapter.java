/*
 * Loads one AppLovin MAX native ad as a client-side bid and shows it as a banner through the
 * BannerAdapterBase2 callbacks. startRequestAd takes the unit id from adPlatConfig.adIdVals. If
 * the SDK is not yet initialised, it starts initialisation instead of loading; otherwise it
 * creates a MaxNativeAdLoader whose listener stores the winning ad and its revenue.
 * renderBannerView then lays out a NativeBannerView, binds a MaxNativeAdView to it and reports
 * success with that revenue as the price, and startShowBannerAd can only attach the view after
 * that. onFinishClearCache removes the view and destroys the loaded ad on the UI thread.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import view.NativeBannerView;

import java.util.HashMap;

public class AppLovinNativeBannerAdapter extends BannerAdapterBase2 {

    public static final int ADPLAT_C2S_ID = 145;
    private static final String NETWORKNAME = "AppLovin";
    /**
     * Network name from MaxAd.getNetworkName that setBidPlatformId matches to switch the reported
     * platform fields.
     */
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";

    private String mPid;
    /**
     * Ad from the last successful load, kept until onFinishClearCache so that render, show and
     * destroy all refer to the same ad.
     */
    private MaxAd loadedNativeAd;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * View bound to the rendered NativeBannerView; startShowBannerAd needs it non-null before
     * attaching anything.
     */
    private MaxNativeAdView maxNativeAdView;
    /**
     * Revenue of the last loaded ad, reset to 0 at the start of each request.
     */
    private double ecpm = 0;
    /**
     * Filled by setBidPlatformId on each load, and left empty when the winning network is anything
     * other than the exchange.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public AppLovinNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig bannerConfig, AdPlatConfig adPlatConfig, BannerListenerHolder bannerListenerHolder) {
        super(viewGroup, context, bannerConfig, adPlatConfig, bannerListenerHolder);
    }

    /**
     * Maps each sub-view id of the rendered NativeBannerView to the matching MAX asset slot, so
     * that nativeAdLoader.render in renderBannerView puts the title, body, icon, media, options
     * and call-to-action into those views.
     */
    private MaxNativeAdView createNativeAdView(NativeBannerView nativeBannerView) {
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(nativeBannerView)
                .setMediaContentViewGroupId(nativeBannerView.getMediaViewResId())
                .setTitleTextViewId(nativeBannerView.getTitleResId())
                .setBodyTextViewId(nativeBannerView.getDescResId())
                .setIconImageViewId(nativeBannerView.getIconViewResId())
                .setOptionsContentViewGroupId(nativeBannerView.getAdchoiceViewResId())
                .setCallToActionButtonId(nativeBannerView.getActionResId())
                .build();
        return new MaxNativeAdView(binder, ctx);
    }

    /**
     * Builds a NativeBannerView sized by the ad's media aspect ratio, and binds and fills the MAX
     * view only after it renders, so a success report always has a view ready for
     * startShowBannerAd. The ecpm argument is passed through unchanged as the price for
     * notifyRequestAdSuccess.
     */
    private void renderBannerView(double ecpm) {
        MaxNativeAd nativeAd = loadedNativeAd.getNativeAd();
        FrameLayout frameLayout = new FrameLayout(ctx);
        new NativeBannerView.Builder()
                .setRenderType(2)
                .setNativeAdLayout(frameLayout)
                .setMediaLayoutType(3)
                .setFixType(2)
                .setRatio(nativeAd.getMediaContentAspectRatio())
                .build(ctx)
                .render(new NativeBannerView.RenderListener() {
                    @Override
                    public void onRenderFail(String errorMessage) {
                        log("onRenderFail ");
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onRenderSuccess(NativeBannerView nativeBannerView) {
                        log("onRenderSuccess ");
                        maxNativeAdView = createNativeAdView(nativeBannerView);
                        // Render completes asynchronously, and by then loadedNativeAd or rootView
                        // may be null; in that case the request is reported as failed instead of
                        // rendering.
                        if (nativeAdLoader != null && loadedNativeAd != null && rootView != null) {
                            nativeAdLoader.render(maxNativeAdView, loadedNativeAd);
                            notifyRequestAdSuccess(ecpm);
                        } else {
                            notifyRequestAdFail("");
                        }
                    }
                });
    }

    // Ads won through the AppLovin exchange are reported under their own platform id
    private void setBidPlatformId(String mediationNetwork) {
        // Cleared first so that an override from an earlier exchange win does not carry over to an
        // ad from another network.
        extraReportParameter.clear();
        switch (mediationNetwork) {
            case NETWORKNAME_EXCHANGE:
                extraReportParameter.put("platformId", 146);
                extraReportParameter.put("isSubPlat", 3);
                // Records this adapter's configured platId alongside the overridden platform id.
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
            default:
                break;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public double getSDKPrice() {
        // Negative revenue reports as 0.0; for example, ecpm -1 gives 0.0 and ecpm 0.25 gives
        // 0.25.
        return ecpm > 0 ? ecpm : 0.0;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Treats ctx as an Activity, as every method here does, and skips cleanup entirely once
        // that Activity is finishing.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (maxNativeAdView != null) {
                        if (rootView != null) {
                            rootView.removeView(maxNativeAdView);
                            maxNativeAdView = null;
                        }

                        // Destroys the loaded ad and then the loader itself; startRequestAd builds
                        // a new loader for the next request.
                        if (nativeAdLoader != null && loadedNativeAd != null) {
                            nativeAdLoader.destroy(loadedNativeAd);
                            nativeAdLoader.destroy();
                            loadedNativeAd = null;
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals is comma separated and only its first entry is used, so "unitA,extra" gives
        // mPid "unitA". A value made only of commas splits into an empty array, and the request is
        // refused.
        String[] spilt = adPlatConfig.adIdVals.split(",");
        if (spilt.length < 1) {
            return false;
        } else {
            mPid = spilt[0];
        }

        log("广告开始 pid : " + mPid);
        // An empty first entry, as in ",unitA", also refuses the request.
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // When MAX is not initialised, this request only starts initialisation and returns false;
        // a later request can load once the SDK is ready.
        if (!AppLovinSdkManager.getInstance().isInit()) {
            AppLovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            AppLovinSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        // Reset so that getSDKPrice reports 0 until this request's ad arrives.
        ecpm = 0L;
        nativeAdLoader = new MaxNativeAdLoader(mPid, ctx);
        nativeAdLoader.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                log(" onNativeAdLoadFailed error" + error.getMessage());
                // Callbacks that arrive after a timeout are ignored, so the base class gets no
                // late result for a request it has already ended.
                if (!isTimeOut) {
                    if (ctx != null && !((Activity) ctx).isFinishing()) {
                        notifyRequestAdFail("");
                    }
                }
            }

            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, MaxAd ad) {
                log("onNativeAdLoaded MaxNativeAdView " + maxNativeAdView + " MaxAd " + ad);
                if (!isTimeOut) {
                    if (ctx != null && !((Activity) ctx).isFinishing()) {
                        if (ad == null) {
                            notifyRequestAdFail("");
                            return;
                        }

                        String revenuePrecision = ad.getRevenuePrecision();
                        // The MAX auction revenue becomes this adapter's price, returned later by
                        // getSDKPrice and passed to notifyRequestAdSuccess.
                        ecpm = ad.getRevenue();
                        String mediationNetwork = ad.getNetworkName();
                        log("Max auction success price " + ecpm + " network " + mediationNetwork + " getRevenuePrecision " + revenuePrecision);
                        loadedNativeAd = ad;
                        // loadedNativeAd must be set before renderBannerView, which reads its
                        // native ad, and the report parameters are set before success is notified.
                        setBidPlatformId(mediationNetwork);
                        renderBannerView(ecpm);
                    }
                }
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                log(" onNativeAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onNativeAdExpired(MaxAd ad) {
                log(" onNativeAdExpired ");
            }
        });

        if (nativeAdLoader != null) {
            nativeAdLoader.loadAd();
        }

        return true;
    }

    @Override
    public void startShowBannerAd() {
        log("startShowBannerAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // Shows only after a render has succeeded; otherwise the call does nothing and no show
            // is notified.
            if (loadedNativeAd != null && maxNativeAdView != null) {
                notifyShowAd();
                addAdView(maxNativeAdView);
            }
        }
    }

    private void log(String msg) {
        // Each log line is prefixed with the configured platId so output from different adapters
        // can be told apart.
        msg = this.adPlatConfig.platId + "------Max C2S Native Banner " + msg;
        LogUtil.LogDByDebug(msg);
    }
}
