/*
 * Bridges AppLovin MAX banner (ad view) requests to the Dravivan native ad SDK and draws each
 * native ad as a banner. initialize starts the Dravivan SDK unless a previous start has already
 * succeeded. loadAdViewAd then requests a native ad. The inner listener stores the result in
 * mNativeAd and passes it to renderBannerView, which builds the banner on the UI thread and hands
 * it to MAX as the loaded ad view. Every callback reports request, show, click and error events to
 * MaxReportManager keyed by bannerId and bannerUnionId, which each load sets.
 */
package com.dravivan.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.common.common.utils.AppUtils;
import com.google.ads.MaxReportManager;
import com.ads.adapters.BaseSdkInitManager;
import com.ads.adapters.DravivanInitManager;
import com.dravivan.sdk.ad.nativead.AdLoader;
import com.dravivan.sdk.ad.nativead.NativeAd;
import com.dravivan.sdk.ad.nativead.NativeAdListener;
import com.dravivan.sdk.ad.nativead.NativeAdOptions;
import com.dravivan.sdk.ad.nativead.view.MediaView;
import com.dravivan.sdk.ad.nativead.view.NativeAdView;
import com.dravivan.sdk.ad.utils.AdSize;
import com.dravivan.sdk.ad.utils.AdsUtil;
import com.dravivan.sdk.ad.video.VideoOptions;
import com.dravivan.sdk.core.DravivanAds;
import com.dravivan.sdk.utils.log.AdLog;
import com.dravivan.sdk.utils.log.DeveloperLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import view.NativeBannerView;

public class DravivanCustomMediationAdapter extends MediationAdapterBase implements MaxAdViewAdapter {
    /**
     * Static, so it is shared by all adapter instances. Only the success callback sets it to true
     * and the failure callback resets it, so a failed start is tried again on the next initialize.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();

    /**
     * The ad most recently delivered by a successful load; onDestroy destroys it.
     */
    private NativeAd mNativeAd;
    /**
     * Placement id and MAX ad unit id of the latest load on this adapter, used as report keys by
     * every callback; a newer load overwrites them.
     */
    private String bannerId;
    private String bannerUnionId;

    @SuppressWarnings("unused")
    public DravivanCustomMediationAdapter(final AppLovinSdk sdk) {
        super(sdk);
    }

    @Override
    public void initialize(final MaxAdapterInitializationParameters parameters, final Activity activity, final OnCompletionListener onCompletionListener) {
        if (!initialized.get()) {
            AdLog.getSingleton().LogD("[Max] initialize zDravivan");
            d("Initializing Dravivan SDK...");
            // The Dravivan app key comes from the MAX server parameter "app_id".
            final String appKey = (String) parameters.getServerParameters().get("app_id");
            DeveloperLog.LogD("DravivanMediationAdapter init, appKey = " + appKey);
            // Falls back to the adapter's application context when MAX passes no activity.
            Utils.updateConsentStatus(activity != null ? activity.getApplicationContext() : getApplicationContext());
            DravivanInitManager.getInstance().initSDK(activity, appKey, new BaseSdkInitManager.InitListener() {
                @Override
                public void onInitFail(Object object) {
                    initialized.set(false);
                    // Failure reports event 204 and success event 203 for the same app key; MAX
                    // gets an empty status message in both cases.
                    AdsUtil.reportInitEventWithAdapter(204,"max",appKey,"");
                    onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_FAILURE, "");
                }

                @Override
                public void onInitSucceed(Object object) {
                    initialized.set(true);
                    AdsUtil.reportInitEventWithAdapter(203,"max",appKey,"");
                    onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, "");
                }
            });

        } else {
            // Already started: completes at once with success, passing null as the message rather
            // than the empty string the callbacks use.
            onCompletionListener.onCompletion(MaxAdapter.InitializationStatus.INITIALIZED_SUCCESS, null);
        }
    }

    @Override
    public String getSdkVersion() {
        return DravivanAds.getSDKVersion();
    }

    @Override
    public String getAdapterVersion() {
        // Reports the SDK version string as the adapter version too.
        return DravivanAds.getSDKVersion();
    }

    @Override
    public void onDestroy() {
        log("Destroy called for adapter " + this);
        // The null check and reset make a repeated destroy a no-op.
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat adFormat, final Activity activity, final MaxAdViewAdapterListener listener) {
        String thirdPartyAdPlacementId = parameters.getThirdPartyAdPlacementId();
        bannerId = thirdPartyAdPlacementId;
        bannerUnionId = parameters.getAdUnitId();
        d("Loading " + adFormat.getLabel() + " AdView ad for placement: " + thirdPartyAdPlacementId + "...");

        try {
            // Requests a 100 by 56 ad, the same 100 by 56 dp media size that renderBannerView lays
            // out.
            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setAdSize(new AdSize(100, 56))
                    .setRequiredElements(DravivanInitManager.getInstance().getElementList())
                    .setLoadListener(new AdViewListener(listener, activity))
                    .build();
            // Video ads start muted.
            VideoOptions mediaAdOptions = new VideoOptions.Builder().setStartMuted(true).build();
            AdLoader adLoader = new AdLoader.Builder(activity, thirdPartyAdPlacementId)
                    .setNativeAdOptions(adOptions)
                    .setVideoOptions(mediaAdOptions)
                    .build();

            // The request event is reported before loadAd, so any success or error report from the
            // listener follows it.
            MaxReportManager.getInstance().reportRequestAd(bannerId,bannerUnionId);
            adLoader.loadAd();
        } catch (Exception e) {
            d("Unkown exception:"+e.getMessage());
            if (listener != null) listener.onAdViewAdLoadFailed(Utils.toMaxError(151));
        }
    }

    /**
     * Maps Dravivan native ad events to MAX ad view callbacks and report events; ctx is the
     * activity given to loadAdViewAd.
     */
    private class AdViewListener extends NativeAdListener {
        private Context ctx;
        public final MaxAdViewAdapterListener listener;

        private AdViewListener(MaxAdViewAdapterListener listener, Context ctx) {
            this.listener = listener;
            this.ctx = ctx;
        }


        @Override
        public void onAdLoadSuccess(String placementId, NativeAd ad) {
            // A success callback with a null ad is treated as a load failure, reported with code 0
            // and sent to MAX as error 151.
            if (ad != null) {
                log("AdView LoadSuccess");
                mNativeAd = ad;
                renderBannerView(ad, ctx, listener);
            } else {
                log("AdView LoadFail");
                MaxReportManager.getInstance().reportRequestAdError(bannerId,0,"",bannerUnionId);
                listener.onAdViewAdLoadFailed(Utils.toMaxError(151));
            }
        }

        @Override
        public void onAdLoadFailed(String placementId, com.dravivan.sdk.ad.utils.error.Error error) {
            log("onAdLoadFailed ");
            // Falls back to code 0 when the SDK supplies no error object.
            int errorCode = 0;
            if(error!=null){
                errorCode = error.getCode();
            }
            listener.onAdViewAdLoadFailed(Utils.toMaxError(errorCode));
            MaxReportManager.getInstance().reportRequestAdError(bannerId,errorCode,"",bannerUnionId);
        }

        @Override
        public void onAdClicked(String placementId) {
            log("onAdClicked ");
            listener.onAdViewAdClicked();
            MaxReportManager.getInstance().reportClickAd(bannerId,"",bannerUnionId);
        }

        @Override
        public void onAdClosed(String placementId) {
            log("onAdClosed ");
            // A Dravivan close is passed to MAX as the ad view being hidden.
            listener.onAdViewAdHidden();
        }

        @Override
        public void onAdDisplayed(String placementId) {
            log("onAdDisplayed ");
            listener.onAdViewAdDisplayed();
            MaxReportManager.getInstance().reportShowAd(bannerId,"",bannerUnionId);
        }

        @Override
        public void onAdDisplayFailed(String placementId, com.dravivan.sdk.ad.utils.error.Error error) {
            log("onAdDisplayFailed ");
            // Display failures are only reported; the MAX listener is not told.
            MaxReportManager.getInstance().reportShowAdAdError(bannerId,error.getCode(),error.getMessage(),bannerUnionId);
        }
    }

    /**
     * Casts ctx to Activity, so ctx must be one; the views are built inside runOnUiThread because
     * Android views must be created on the UI thread.
     */
    private void renderBannerView(final NativeAd nativeAd, final Context ctx, final MaxAdViewAdapterListener listener) {

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeAdView adView = new NativeAdView(ctx);
                adView.setNativeAd(nativeAd);

                MediaView mediaView = new MediaView(ctx);
                mediaView.setMediaContent(nativeAd.getMediaContent());
                TextView titleView = new TextView(ctx);
                TextView descView = new TextView(ctx);
                TextView actionView = new TextView(ctx);

                // Render type 1 and media layout type 1 are passed to NativeBannerView as given;
                // the media size is converted from dp to pixels, for example 56 dp at density 2.0
                // becomes 112 px.
                NativeBannerView nativeBannerView = new NativeBannerView.Builder()
                        .setRenderType(1)
                        .setNativeAdLayout(adView)
                        .setMediaView(mediaView)
                        .setTitle(nativeAd.getHeadline()).setTitleView(titleView)
                        .setDesc(nativeAd.getBody()).setDescView(descView)
                        .setCtaText(nativeAd.getCallToAction()).setActionView(actionView)
                        .setMediaLayoutType(1)
                        .setMediaH(AppUtils.dipToPx(ctx, 56.0F))
                        .setMediaW(AppUtils.dipToPx(ctx, 100.0F))
                        .build(ctx);
                // Rendering finishes asynchronously; MAX learns of success or failure only through
                // this listener.
                nativeBannerView.render(new NativeBannerView.RenderListener() {
                    @Override
                    public void onRenderSuccess(NativeBannerView view) {
                        log("onRenderSuccess ");
                        // Title, description and call-to-action views become clickable, and the
                        // media view is registered alongside them so the ad can track interactions
                        // on the rendered banner.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(titleView);
                        clickableViews.add(descView);
                        clickableViews.add(actionView);
                        nativeAd.registerViewForInteraction(view, mediaView, clickableViews);
                        listener.onAdViewAdLoaded(view);
                        // Load success is reported only after rendering, so a fetched ad that
                        // fails to render counts as an error instead.
                        MaxReportManager.getInstance().reportRequestAdScucess(bannerId,bannerUnionId);
                    }

                    @Override
                    public void onRenderFail(String s) {
                        log("onRenderFail "+s);
                        // Render failure is sent to MAX as error 151 but reported with code 0.
                        listener.onAdViewAdLoadFailed(Utils.toMaxError(151));
                        MaxReportManager.getInstance().reportRequestAdError(bannerId,0,"",bannerUnionId);
                    }
                });

            }
        });
    }
}
