/*
 * Loads a Vungle interstitial from a server-side bid and drives it through the base interstitial
 * adapter. preLoadBid reads the app and placement ids and returns a BidRequest with the SDK
 * bidding token, and onBidResult keeps the returned markup and reports its price. startRequestAd
 * builds a new InterstitialAd and loads that markup, and startShowAd plays it on the UI thread
 * when canPlayAd is true. mInterstitialAdListener maps SDK events to the base-class load, show,
 * click and close notifications.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.common.common.AppContext;
import com.common.common.utils.ConfigParser;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import ads3.LogUtil;

public class VungleS2SInterstitialAdapter2 extends BaseInterstitialAdapter {
    private InterstitialAd mInterstitialAd;
    public final static int ADPLAT_S2S_ID = 790;//Vungle平台ID

    /**
     * Bid payload stored by onBidResult and passed to load in startRequestAd.
     */
    private String adMarkup;

    private String placementId = null;
    private BidResult resultBidder;

    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToLoad " + adError.getErrorMessage());
            // Load failures report a fixed message; the SDK error text is only logged.
            notifyRequestAdFail("no ad");
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToPlay " + adError.getErrorMessage());
            // A play failure reports the error and then a close, so the show flow ends in both
            // cases.
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
            notifyCloseAd();
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            // The impression, not the start, drives the show notification; onAdStart does nothing.
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            setCreativeId(baseAd!=null? baseAd.getCreativeId():"");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }
    };

    public VungleS2SInterstitialAdapter2(Context context, InterstitialConfig adzConfig, AdPlatConfig platConfig, AdContext adContext) {
        super(context, adzConfig, platConfig, adContext);
    }

    private void log(String log) {
        String tag = adPlatConfig.platId + "------Vungle S2S Interstitial ";
        LogUtil.LogDByDebug(tag + log);
    }

    @Override
    public boolean isLoaded() {
        // Ready only when an ad object exists and the SDK says it can play.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        this.adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        // Only logs; the loaded ad is kept.
        log(" onFinishClearCache");

    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String[] adIdStr = adPlatConfig.adIdVals.split(",");
        // At least two comma-separated entries are needed: index 0 is the app id and index 1 the
        // placement id.
        if (adIdStr.length < 2) {
            return null;
        }
        this.placementId = adIdStr[1];

        // An uninitialized SDK starts init with the app id, and this bid round is skipped.
        if (!VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().initSDK(ctx, adIdStr[0], null);
            log(" vungle s2s not init");
            return null;
        }
        // The token is taken with the application context, and the request uses the fixed platform
        // id 7.
        String token = VungleAds.getBiddingToken(AppContext.getContext().getApplicationContext());
        return new BidRequest().setAppId(adIdStr[0])
                .setPlacementId(placementId).setPlatId(ConfigParser.toStringValue(7))
                .setAdzTag(ConfigParser.toStringValue(adPlatConfig.platId)).setInstl(1).setToken(token)
                .setzKey(adzConfig.adzCode).setAdzType(this.adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWinner, double notifyPrice, String failureNoticeUrl, Map<String, Object> options) {
        super.receiveBidResult(isWinner, notifyPrice, failureNoticeUrl, options);
        // Without a stored bid result there are no win or loss URLs, so only the base handling
        // runs.
        if (this.resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, this.resultBidder.getNurl(), this.resultBidder.getLurl(), notifyPrice, failureNoticeUrl);
    }

    @Override
    public void requestTimeOut() {
        // Only logs; nothing is torn down here.
        log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始 ");
        // Each request replaces the ad object. placementId and adMarkup come from preLoadBid and
        // onBidResult, so those must run first.
        mInterstitialAd = new InterstitialAd(ctx, placementId, new AdConfig());
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        mInterstitialAd.load(adMarkup);
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null
                && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // isLoaded is checked again on the UI thread just before playing.
                    if (isLoaded()) {
                        mInterstitialAd.play(ctx);
                    }
                }
            });
        }
    }
}
