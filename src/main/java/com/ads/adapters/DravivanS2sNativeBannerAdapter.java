/*
 * Runs a server-side bidding flow for a native banner from the Dravivan SDK. preLoadBid turns
 * adIdVals into a BidRequest that carries a bidding token. onBidResult stores the returned bid and
 * its id and reports the price, and startRequestAd then loads the ad with that bid id as its
 * request id. A loaded ad is laid out into a NativeBannerView whose title, description and
 * call-to-action views are registered for interaction, and startShowBannerAd attaches that cached
 * view on the UI thread. receiveBidResult forwards the win or loss with the bid's notice URLs, and
 * onFinishClearCache destroys the ad and drops the cached view.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.common.utils.AppUtils;
import com.dravivan.sdk.ad.nativead.AdLoader;
import com.dravivan.sdk.ad.nativead.NativeAd;
import com.dravivan.sdk.ad.nativead.NativeAdListener;
import com.dravivan.sdk.ad.nativead.NativeAdOptions;
import com.dravivan.sdk.ad.nativead.view.MediaView;
import com.dravivan.sdk.ad.nativead.view.NativeAdView;
import com.dravivan.sdk.ad.utils.AdSize;
import com.dravivan.sdk.ad.video.VideoOptions;
import com.dravivan.sdk.core.DravivanAds;

import ads3.LogUtil;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import view.NativeBannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DravivanS2sNativeBannerAdapter extends BannerAdapterBase2 {

    public static final int ADPLAT_S2S_ID = 257;
    private static final String TAG = "------ZDravivan S2S NativeBanner ";

    /**
     * Set in preLoadBid and reused by startRequestAd, so preLoadBid must run first.
     */
    private String placementId;
    /**
     * Bid id from onBidResult; startRequestAd refuses to load while it is empty, which ties every
     * load to an earlier bid result.
     */
    private String requestId;
    /**
     * Kept for receiveBidResult, which reads its win and loss URLs from it.
     */
    private BidResult resultBidder;
    private NativeAd mNativeAd;
    private NativeBannerView mNativeBannerView;
    /**
     * Rendered view waiting for startShowBannerAd; null until a render succeeds and again after
     * onFinishClearCache.
     */
    private NativeBannerView cacheNativeBannerView = null;

    /**
     * One listener shared by every AdLoader this adapter builds, so load, display and click events
     * all reach the same notify methods.
     */
    private NativeAdListener mNativeAdListener = new NativeAdListener() {

        @Override
        public void onAdLoadSuccess(String s, NativeAd ad) {
            // A success callback with a null ad is reported as a failed request.
            if (ad != null) {
                log("onAdLoadSuccess ");
                renderBannerView(ad);
            } else {
                log("onAdLoadFailed ");
                notifyRequestAdFail("");
            }
        }

        @Override
        public void onAdLoadFailed(String s, com.dravivan.sdk.ad.utils.error.Error error) {
            // Builds a message such as "errcode: 3 errMsg: ..." when the SDK supplies an error,
            // and otherwise passes an empty message.
            String msg = "";
            if (error != null) {
                msg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onAdLoadFailed " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdDisplayed(String s) {
            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(String s, com.dravivan.sdk.ad.utils.error.Error error) {
            log("onAdDisplayFailed ");
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onAdClicked(String s) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(String s) {

        }
    };

    public DravivanS2sNativeBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerListenerHolder bannerListenerHolder) {
        super(viewGroup, context, adzConfig, adPlatConfig, bannerListenerHolder);
    }

    /**
     * Requests a 100 by 56 ad, matching the 100 by 56 dp media area used in renderBannerView, and
     * passes the requestId taken from onBidResult. Video starts muted.
     */
    private void lodeBanner(String placementId) {
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setRequestId(requestId)
                .setAdSize(new AdSize(100, 56))
                .setRequiredElements(DravivanInitManager.getInstance().getElementList())
                .setLoadListener(mNativeAdListener)
                .build();

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        AdLoader adLoader = new AdLoader.Builder(ctx, placementId)
                .setNativeAdOptions(nativeAdOptions)
                .setVideoOptions(videoOptions)
                .build();

        adLoader.loadAd();
    }

    private void log(String msg) {
        msg = this.adPlatConfig.platId + TAG + msg;
        LogUtil.LogDByDebug(msg);
    }

    private void renderBannerView(NativeAd nativeAd) {
        // A load that arrives after a timeout is dropped without any notify call.
        if (isTimeOut) {
            return;
        }

        // Stored before the Activity check so that onFinishClearCache can destroy the ad even when
        // it is never rendered.
        mNativeAd = nativeAd;
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            NativeAdView nativeAdLayout = new NativeAdView(ctx);
            nativeAdLayout.setNativeAd(nativeAd);

            MediaView mediaView = new MediaView(ctx);
            mediaView.setMediaContent(nativeAd.getMediaContent());

            TextView titleText = new TextView(ctx);
            TextView subtitleText = new TextView(ctx);
            TextView actionButton = new TextView(ctx);
            // The media area is fixed at 100 by 56 dp, converted to pixels, and the headline, body
            // and call-to-action text go into the three plain TextViews created above.
            new NativeBannerView.Builder()
                    .setRenderType(1)
                    .setNativeAdLayout(nativeAdLayout)
                    .setMediaView(mediaView)
                    .setTitle(nativeAd.getHeadline())
                    .setTitleView(titleText)
                    .setDesc(nativeAd.getBody())
                    .setDescView(subtitleText)
                    .setCtaText(nativeAd.getCallToAction())
                    .setActionView(actionButton)
                    .setMediaLayoutType(1)
                    .setMediaH(AppUtils.dipToPx(ctx, 56.0F))
                    .setMediaW(AppUtils.dipToPx(ctx, 100.0F))
                    .build(ctx)
                    .render(new NativeBannerView.RenderListener() {
                        @Override
                        public void onRenderFail(String errorMessage) {
                            notifyRequestAdFail(errorMessage);
                            log("onRenderFail " + errorMessage);
                        }

                        @Override
                        public void onRenderSuccess(NativeBannerView nativeBannerView) {
                            log("onRenderSuccess ");
                            cacheNativeBannerView = nativeBannerView;

                            // The three text views, together with the media view passed
                            // separately, are registered with the ad before success is reported,
                            // so the view can already take interactions when startShowBannerAd
                            // adds it.
                            List<View> clickViews = new ArrayList<>();
                            clickViews.add(titleText);
                            clickViews.add(subtitleText);
                            clickViews.add(actionButton);
                            nativeAd.registerViewForInteraction(cacheNativeBannerView, mediaView, clickViews);
                            notifyRequestAdSuccess();
                        }
                    });
        }
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        requestId = resultBidder.getBidId();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        if (rootView != null && mNativeBannerView != null) {
            rootView.removeView(mNativeBannerView);
            mNativeBannerView = null;
        }

        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }

        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);

        // adIdVals must hold at least an app id and a placement id; for example, "app1,place1"
        // gives app id "app1" and placement "place1". Fewer entries produce no bid.
        final String[] split = this.adPlatConfig.adIdVals.split(",");
        if (split.length < 2) {
            return null;
        }

        // If the SDK is not initialised, the call only starts initialisation with the app id and
        // returns no bid; a later call bids once initialisation has finished.
        if (!DravivanInitManager.getInstance().isInit()) {
            DravivanInitManager.getInstance().initSDK(ctx, split[0], null);
            return null;
        }

        placementId = split[1];
        long timestamp = System.currentTimeMillis();
        // The same timestamp goes into the bidding token and into the BidRequest.
        String token = DravivanAds.getBiddingToken(placementId, timestamp);
        BidRequest bidRequest = new BidRequest()
                .setAppId(split[0])
                .setPlacementId(placementId)
                .setPlatId("163")
                .setAdzTag(this.adPlatConfig.platId + "")
                .setToken(token)
                .setTimestamp(timestamp)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return bidRequest;
    }

    @Override
    public void receiveBidResult(boolean isWinner, double ecpm, String token, Map<String, Object> hashMap) {
        super.receiveBidResult(isWinner, ecpm, token, hashMap);
        // With no stored bid there are no notice URLs, so only the base class handling runs.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), ecpm, token);
    }

    @Override
    public boolean startRequestAd() {
        // An empty requestId means no bid result has arrived, so there is nothing to load.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }

        log("startRequestAd ");
        lodeBanner(placementId);
        return true;
    }

    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Nothing is attached when no render has succeeded; the show itself is
                    // reported from onAdDisplayed, not here.
                    if (cacheNativeBannerView != null) {
                        addAdView(cacheNativeBannerView);
                    }
                }
            });
        }
    }

}
