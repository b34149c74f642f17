/*
 * Server-to-server bidding adapter for a rewarded video, driven in this order: preLoadBid,
 * onBidResult, startRequestAd, startShowAd. preLoadBid builds a BidRequest from the configured app
 * id and placement id plus an SDK bidding token. onBidResult keeps the result and its bid id.
 * startRequestAd loads only once that bid id exists and passes it to the SDK load call.
 * receiveBidResult forwards the stored win and loss URLs, and the listener field turns SDK
 * callbacks into base class notifications.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dravivan.sdk.ad.video.RewardedVideoAd;
import com.dravivan.sdk.ad.video.RewardedVideoListener;
import com.dravivan.sdk.core.DravivanAds;

import ads3.LogUtil;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;

import java.util.Map;

public class DravivanS2sRewardedVideoAdapter extends RewardVideoAdapterBase {
    public static final int ADPLAT_S2S_ID = 256;
    private String placementId;
    /**
     * Bid id of the last bid result; startRequestAd refuses to load while it is empty.
     */
    private String requestId;
    /**
     * Null until onBidResult runs; until then receiveBidResult only runs the base class logic.
     */
    private BidResult resultBidder;


    private static final String TAG = "------ZDravivan S2S Video ";

    public DravivanS2sRewardedVideoAdapter(Context context, VideoConfig adzConfig, AdPlatConfig adPlatConfig, AdCoreListener adListenerHolder) {
        super(context, adzConfig, adPlatConfig, adListenerHolder);
    }

    @Override
    public boolean isLoaded() {
        return RewardedVideoAd.isReady(placementId);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Releases the SDK ad for this placement and drops the listener reference.
        RewardedVideoAd.destroy(placementId);
        mRewardedVideoListener = null;
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        String adIdVals = adPlatConfig.adIdVals;
        String appid = "";
        String[] adIds = adIdVals.split(",");
        // Needs the app id and the placement id in that order, as in "app,place"; with fewer
        // entries no bid is made.
        if (adIds.length < 2) {
            return null;
        }
        // An uninitialized SDK starts initialization with the app id and returns null, so this
        // round places no bid and a later call can bid once init completes.
        if(!DravivanInitManager.getInstance().isInit()){
            DravivanInitManager.getInstance().initSDK(ctx,adIds[0], null);
            return  null;
        }
        appid = adIds[0];
        placementId = adIds[1];
        // The same timestamp goes into the token request and the BidRequest.
        long timestamp = System.currentTimeMillis();

        String biddingToken = DravivanAds.getBiddingToken(placementId, timestamp);

        BidRequest bidRequest = new BidRequest()
                .setAppId(appid)
                .setPlacementId(placementId)
                .setPlatId("163")
                .setAdzTag(adPlatConfig.platId + "")
                .setToken(biddingToken)
                .setTimestamp(timestamp)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType)
                ;

        return bidRequest;
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        requestId = resultBidder.getBidId();
        // The bid price is passed up through notifyBidPrice.
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void receiveBidResult(boolean isWinner, double winnerPrice, String winnerPlatform, Map<String, Object> extra) {
        super.receiveBidResult(isWinner, winnerPrice, winnerPlatform, extra);
        // The base class is always told the outcome; the win or loss URLs are only sent when a bid
        // result exists.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, resultBidder.getNurl(), resultBidder.getLurl(), winnerPrice, winnerPlatform);
    }

    @Override
    public boolean startRequestAd() {
        // Without a bid id from onBidResult there is nothing to load, so the request fails.
        if (ctx == null || ((Activity)ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }
        log("startRequestAd ");
        loadVideo();
        return true;
    }

    private void loadVideo() {
        log("loadVideo ");
        // The listener is registered before the load so the load callbacks reach it.
        RewardedVideoAd.setAdListener(placementId, mRewardedVideoListener);
        RewardedVideoAd.loadAd(placementId, requestId);
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the UI thread; an ad that is not ready is skipped
                // silently.
                if (isLoaded()) {
                    RewardedVideoAd.showAd(placementId);
                }
            }
        });
    }

    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String placementId) {
            log("onRewardedVideoAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String s, com.dravivan.sdk.ad.utils.error.Error error) {
            String errorMsg = "";
            // A null error produces an empty message.
            if (error != null) {
                errorMsg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onRewardedVideoAdLoadFailed " + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onRewardedVideoAdShowed(String s) {

        }

        @Override
        public void onRewardedVideoAdStarted(String s) {
            log("onRewardedVideoAdStarted ");
            notifyVideoStarted();
        }
        @Override
        public void onRewardedVideoAdCompleted(String placementId) {
        }
        @Override
        public void onRewardedVideoAdClicked(String s) {
            log("onRewardedVideoAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdClosed(String placementId) {
            log("onRewardedVideoAdClosed ");
            notifyCloseVideoAd();
        }
        @Override
        public void onRewardedVideoAdRewarded(String placementId) {
            log("onRewardedVideoAdRewarded ");
            // Completion is reported from the reward callback, because onRewardedVideoAdCompleted
            // does nothing.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdShowFailed(String placementId, com.dravivan.sdk.ad.utils.error.Error error) {
            log("onRewardedVideoAdShowFailed ");
            notifyShowAdError(error.getCode(), error.getMessage());
        }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
