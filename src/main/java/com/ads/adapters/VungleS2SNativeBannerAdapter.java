/*
 * Shows a Vungle native ad, obtained through server-to-server bidding, rendered as a banner.
 * preLoadBid builds a bid request from the app id and placement id with a bidding token. If the
 * SDK is not ready yet, it starts initialization and returns no bid. onBidResult keeps the
 * returned markup and price, startRequestAd loads a NativeAd with that markup, and
 * startShowBannerAd renders the ad's title, body, call-to-action and media into a NativeBannerView
 * on the UI thread. The calls must come in that order, and onFinishClearCache detaches the layout
 * and unregisters the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.common.common.AppContext;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import ads3.LogUtil;

/**
 * Vungle S2S Banner
 *
 */
public class VungleS2SNativeBannerAdapter extends BannerAdapterBase2 {

    private static final String TAG = "------Vungle S2S Native Banner ";
    public static final int ADPLAT_S2S_ID = 195;

    /**
     * Kept for its win and loss notice URLs, which receiveBidResult needs.
     */
    private BidResult resultBidder;
    /**
     * Bid payload that startRequestAd passes to NativeAd.load.
     */
    private String adMarkup;
    /**
     * Set by preLoadBid from the second id value; startRequestAd needs it, so a bid must have been
     * built first.
     */
    private String placementId = null;
    private NativeAd mNativeAd;
    /**
     * Created anew on each render and removed from rootView in onFinishClearCache.
     */
    private FrameLayout mBannerLayout;

    public VungleS2SNativeBannerAdapter(ViewGroup parentView,
                                        Context context, BannerConfig adzConfig2,
                                        AdPlatConfig adPlatConfig, BannerListenerHolder adListener) {
        super(parentView, context, adzConfig2,
                adPlatConfig, adListener);
    }


    private void log(String message) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + message);
    }

    public NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            // Results arriving after a timeout or for a finishing Activity are dropped without
            // notifying.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoaded ");

            // Falls back to an empty creative id when no ad object is passed.
            String creativeId = baseAd != null ? baseAd.getCreativeId() : "";
            setCreativeId(creativeId);
            // Only signals the load; rendering waits until startShowBannerAd.
            notifyRequestAdSuccess();

        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
            // Called when the ad opens.
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            // Called when the ad impression is recorded.
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            // Called when the ad has ended.
            log("onAdEnd ");
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            // Called when the ad is clicked.
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd,
                                     @NonNull VungleError adError) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // Called when an ad request failed to load.
            log("onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // A play failure is reported as a show error with the SDK's code and message, not as a
            // load failure.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        }
    };


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        mNativeAdListener = null;
        // Removes the rendered layout and unregisters the ad's views so a refresh does not leave
        // the old banner attached.
        if (rootView != null) {
            rootView.removeView(mBannerLayout);
        }
        if (mNativeAd != null) {
            mNativeAd.unregisterView();
            mNativeAd = null;
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals is read as "appId,placementId", e.g. "appA,plc1" gives app appA and placement
        // plc1; with fewer than two values no bid is made.
        String vals[] = adPlatConfig.adIdVals.split(",");
        if (vals.length < 2) {
            return null;
        } else {
            placementId = vals[1];
            VungleInitManager sdkManager = VungleInitManager.getInstance();
            // Before initialization, init is started with the app id and null is returned, so this
            // round has no bid; a later call after init can bid.
            if (!sdkManager.isInit()) {
                sdkManager.initSDK(ctx, vals[0], null);
                log(" vungle s2s not init");
                return null;
            } else {
                String token = VungleAds.getBiddingToken(AppContext.getInstance().getApplicationContext());
                // Uses the fixed platform value 7, this adapter's plat id as the zone tag, and
                // instl 0, together with the zone code and type.
                BidRequest bid = new BidRequest().setAppId(vals[0]).setPlacementId(placementId)
                        .setPlatId(ConfigParser.toStringValue(7))
                        .setAdzTag(ConfigParser.toStringValue(adPlatConfig.platId))
                        .setInstl(0).setToken(token)
                        .setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
                return bid;
            }

        }
    }

    @Override
    public void onBidResult(BidResult result) {
        log(" onBidResult");
        // The result is stored before the price is reported, so startRequestAd and
        // receiveBidResult find the markup and notice URLs.
        resultBidder = result;
        adMarkup = result.getPayLoad();
        notifyBidPrice(result.getPrice());
    }

    @Override
    public void receiveBidResult(boolean isWin, double secondPrice, String extra, Map<String, Object> ext) {
        // The base class handles the outcome first; the win or loss notice is sent only when a bid
        // result was stored.
        super.receiveBidResult(isWin, secondPrice, extra, ext);
        if (null == resultBidder)
            return;
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice, extra);
    }

    private void renderBannerView() {
        MediaView mediaView=new MediaView(ctx);
        mBannerLayout=new FrameLayout(ctx);

        // Lays out title, description and CTA next to a 100 by 56 dp media view inside
        // mBannerLayout.
        new view.NativeBannerView.Builder()
                .setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(AppUtils.dipToPx(ctx, 56))
                .setMediaW(AppUtils.dipToPx(ctx, 100))
                .build(ctx).render(new view.NativeBannerView.RenderListener() {
            @Override
            public void onRenderFail(String msg) {
                log("onRenderFail ");
                // A render failure is reported as a failed request, even though the load itself
                // succeeded.
                notifyRequestAdFail(msg);
            }

            @Override
            public void onRenderSuccess(view.NativeBannerView nativeBannerView) {
                log("onRenderSuccess ");
                // The whole layout is the single clickable view registered with the ad, together
                // with its media view, before the rendered banner is added.
                List<View> mClickableViews = new ArrayList<>();
                mClickableViews.add(mBannerLayout);
                mNativeAd.registerViewForInteraction(mBannerLayout
                        , mediaView, null, mClickableViews);
                addAdView(nativeBannerView);

            }
        });
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Requires a live Activity; a new NativeAd is built on every request using the placement
        // and markup saved from the bid.
        if (ctx == null || ((Activity) ctx).isFinishing()) { return false; }
        mNativeAd = new NativeAd(ctx, placementId);
        mNativeAd.setAdListener(mNativeAdListener);
        mNativeAd.load(adMarkup);

        // True only means the load was started; the result arrives through mNativeAdListener.
        return true;

    }

    @Override
    public void startShowBannerAd() {
        log("startShowBannerAd" );
        if (ctx == null || ((Activity) ctx).isFinishing()) { return; }
        // Rendering is posted to the Activity's UI thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mNativeAd != null) {

                    // Rendering happens only when the ad has a non-empty title; otherwise nothing
                    // is shown and nothing is notified.
                    if (!TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                        renderBannerView();
                    }

                }
            }
        };
        ((Activity) ctx).runOnUiThread(runnable);

    }


}
