/*
 * Native-banner adapter for platform 259 that loads one native ad from the Dravivan SDK, renders
 * it into a NativeBannerView and caches that view for display. startRequestAd parses adIdVals and
 * either initialises the SDK on first use or calls lodeBanner; mNativeAdListener then passes the
 * loaded ad to renderBannerView, whose render callback stores cacheBannerView and reports success
 * to the base class. startShowBannerAd later adds the cached view, and onFinishClearCache destroys
 * the ad and drops the references.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads3.LogUtil;

import com.common.common.utils.AppUtils;
import com.dravivan.sdk.ad.nativead.AdLoader;
import com.dravivan.sdk.ad.nativead.NativeAd;
import com.dravivan.sdk.ad.nativead.NativeAdListener;
import com.dravivan.sdk.ad.nativead.NativeAdOptions;
import com.dravivan.sdk.ad.nativead.view.MediaView;
import com.dravivan.sdk.ad.nativead.view.NativeAdView;
import com.dravivan.sdk.ad.utils.AdSize;
import com.dravivan.sdk.ad.utils.error.Error;
import com.dravivan.sdk.ad.video.VideoOptions;

import java.util.ArrayList;
import java.util.List;

public class DravivanNativeBannerAdapter extends BannerAdapterBase2 {

    public static final int ADPLAT_ID = 259;
    private static final String TAG = "------ZDravivan NativeBanner ";
    /**
     * Kept so onFinishClearCache can destroy it.
     */
    private NativeAd mNativeAd;
    private view.NativeBannerView mNativeBannerView;
    /**
     * Rendered banner waiting to be shown; while it is null, startShowBannerAd adds nothing.
     */
    private view.NativeBannerView cacheBannerView;

    public DravivanNativeBannerAdapter(ViewGroup rootView,
                                      Context context,
                                      config.BannerConfig splashConfig,
                                      config.AdPlatConfig platConfig,
                                      listener.BannerListenerHolder listenerHolder) {
        super(rootView, context, splashConfig, platConfig, listenerHolder);
    }

    private void log(String log) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + log);
    }

    /**
     * Requests a 100 by 56 ad with the elements DravivanInitManager requires and video muted on
     * start; results arrive in mNativeAdListener.
     */
    private void lodeBanner(String adUnitId) {
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setAdSize(new AdSize(100, 56))
                .setRequiredElements(DravivanInitManager.getInstance().getElementList())
                .setLoadListener(mNativeAdListener)
                .build();


        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        AdLoader adLoader = new AdLoader.Builder(ctx, adUnitId)
                .setNativeAdOptions(nativeAdOptions)
                .setVideoOptions(videoOptions)
                .build();
        adLoader.loadAd();
    }

    /**
     * 请求广告
     *
     * @return true开始请求了广告，false为本次没有请求广告
     */
    @Override
    public boolean startRequestAd() {
        // ctx must be an Activity; the cast throws otherwise.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }


        log("startRequestAd ");
        // adIdVals holds appKey then placementId, e.g. "a,b" gives appKey a and placement b; "a"
        // or "a," yields one element, since split drops trailing empty strings, and counts as a
        // config error, while elements past the second are ignored.
        String[] adIdVals = adPlatConfig.adIdVals.split(",");
        if (adIdVals.length >= 2) {
            String appKey = adIdVals[0];
            String placementId = adIdVals[1];
            DravivanInitManager dravivanInitManager = DravivanInitManager.getInstance();
            // On first use the SDK is only initialised and false is returned, so this attempt
            // loads nothing and a later call does the load.
            if (!dravivanInitManager.isInit()) {
                dravivanInitManager.initSDK(ctx, appKey, null);
                return false;
            }
            lodeBanner(placementId);
            return true;
        } else {
            log("参数配置错误 ");
            return false;
        }

    }

    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd");
        // The view is added on the UI thread because it goes into the layout.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cacheBannerView != null) {
                    addAdView(cacheBannerView);
                }
            }
        });


    }


    private NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdLoadSuccess(String placementId, NativeAd nativeAd) {

            // A null ad on the success callback is treated as a failure with an empty message.
            if (nativeAd != null) {
                mNativeAd = nativeAd;
                log("onAdLoadSuccess ");
                renderBannerView(nativeAd);

            } else {
                log("onAdLoadFailed ");
                notifyRequestAdFail("");
            }
        }

        @Override
        public void onAdLoadFailed(String placementId, Error error) {
            String erroMsg = "";
            // The message stays empty when the SDK passes no error.
            if (error != null) {
                erroMsg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onAdLoadFailed " + erroMsg);
            notifyRequestAdFail(erroMsg);
        }

        @Override
        public void onAdDisplayed(String placementId) {
            log("onAdDisplayed ");
            notifyShowAd();
        }


        @Override
        public void onAdDisplayFailed(String placementId, Error error) {
            log("onAdDisplayFailed ");
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onAdClicked(String placementId) {
            log("onAdClicked ");
            notifyClickAd();
        }

        // Closing is not reported.
        @Override
        public void onAdClosed(String placementId) {

        }

    };

    private void renderBannerView(NativeAd nativeAd) {
        // Once the timeout flag is set, a late ad is not rendered and no result is reported for
        // it.
        if (!isTimeOut) {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            NativeAdView adView = new NativeAdView(ctx);
            adView.setNativeAd(nativeAd);

            MediaView mediaContent = new MediaView(ctx);
            mediaContent.setMediaContent(nativeAd.getMediaContent());


            TextView title = new TextView(ctx);
            TextView desc = new TextView(ctx);
            TextView action = new TextView(ctx);

            // The media area is sized in dp to match the 100 by 56 size requested in lodeBanner;
            // title, body and call-to-action text come from the ad.
            view.NativeBannerView.Builder builder = new view.NativeBannerView.Builder()
                    .setRenderType(1)
                    .setNativeAdLayout(adView)
                    .setMediaView(mediaContent)
                    .setTitle(nativeAd.getHeadline())
                    .setTitleView(title)
                    .setDesc(nativeAd.getBody())
                    .setDescView(desc)
                    .setCtaText(nativeAd.getCallToAction())
                    .setActionView(action)
                    .setMediaLayoutType(1)
                    .setMediaH(AppUtils.dipToPx(ctx, 56.0F))
                    .setMediaW(AppUtils.dipToPx(ctx, 100.0F));

            // Success is reported only after rendering, so a load counts as successful only when a
            // view is ready to show.
            builder.build(ctx).render(new view.NativeBannerView.RenderListener() {
                @Override
                public void onRenderFail(String s) {
                    notifyRequestAdFail(s);
                    log("onRenderFail " + s);
                }

                @Override
                public void onRenderSuccess(view.NativeBannerView bannerView) {

                    cacheBannerView = bannerView;

                    // The three text views are registered as clickable, with mediaContent passed
                    // separately.
                    List<View> clickViewLists = new ArrayList<>();
                    clickViewLists.add(title);
                    clickViewLists.add(desc);
                    clickViewLists.add(action);
                    nativeAd.registerViewForInteraction(cacheBannerView, mediaContent, clickViewLists);
                    log("onRenderSuccess ");
                    notifyRequestAdSuccess();


                }
            });
        }

    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        mNativeAdListener = null;

        if (rootView != null && mNativeBannerView != null) {
            rootView.removeView(mNativeBannerView);
            mNativeBannerView = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }

        if (cacheBannerView != null) {

            cacheBannerView = null;
        }
    }
}
