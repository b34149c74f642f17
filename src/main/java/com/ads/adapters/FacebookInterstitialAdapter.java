/*
 * Connects the bidding flow to Facebook Audience Network interstitials, and the calls must come in
 * order. preLoadBid reads the placement ID from the ad ID list, takes the app ID as the part
 * before the first underscore, and gets a bidder token to build a BidRequest. onBidResult keeps
 * the winning payload and reports the price. startRequestAd loads a new InterstitialAd with that
 * placement and payload, and the listener turns SDK callbacks into notify calls. startShowAd shows
 * the ad on the UI thread, and onFinishClearCache destroys it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import ads3.LogUtil;
import com.common.common.utils.ConfigParser;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Map;

public class FacebookInterstitialAdapter extends BaseInterstitialAdapter {

    public final static int ADPLAT_BKS_ID = 737;

    private BidResult resultBidder;
    private String bidPayLoad = "";

    private String mPlacementId;

    private InterstitialAd mFacebookInterstitialAd;

    /**
     * 构造函数
     */
    public FacebookInterstitialAdapter(Context context, InterstitialConfig interstitialConfig, AdPlatConfig adPlatConfig, AdContext adContext) {
        super(context, interstitialConfig, adPlatConfig, adContext);

    }



    //日志
    private void log(String msg) {
        // Each line is prefixed with the platform ID so logs from several configured Facebook
        // placements can be told apart.
        String logMsg = adPlatConfig.platId + "------Facebook BKS Interstitial " + msg;
        LogUtil.LogDByDebug(logMsg);
    }

    @Override
    public boolean isLoaded() {
        // An ad that loaded but has since been invalidated by the SDK counts as not loaded, so it
        // is never offered for showing.
        return mFacebookInterstitialAd != null && mFacebookInterstitialAd.isAdLoaded() && !mFacebookInterstitialAd.isAdInvalidated();
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        // The payload is kept for withBid in startRequestAd, so onBidResult has to run first;
        // otherwise the load goes out with the empty default.
        bidPayLoad = resultBidder.getPayLoad();

        notifyBidPrice(resultBidder.getPrice());
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mFacebookInterstitialAd != null) {
            // Destroying releases the SDK object, and setting it to null makes isLoaded return
            // false until the next request.
            mFacebookInterstitialAd.destroy();
            mFacebookInterstitialAd = null;
        }
    }
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");

        if(ctx==null)
        {
           return null;
        }

        String[] ids = adPlatConfig.adIdVals.split(",");
        // At least two comma-separated entries are required, though only the first is read. For
        // example, "123_456,x" gives placement "123_456" and app ID "123".
        if (ids.length < 2) {
            return null;
        }
        if (!FacebookInitManager.getInstance().isInit()) {
            log(" sdk no Init");
            // Initialisation is only started here and this round gets no bid (null). A later
            // preLoadBid call made after isInit turns true goes on to build the request.
            FacebookInitManager.getInstance().initSDK(ctx, "", null);
            return null;
        }
        String placementId = ids[0];
        mPlacementId = placementId;


        String appId = placementId.split("_")[0];


        String buyerID = FacebookInitManager.getInstance().getFaceBookToken(ctx);
        // Without a bidder token there is nothing to bid with, so no request is made.
        if (TextUtils.isEmpty(buyerID)) {
            return null;
        }


        String bidName = "facebook_" + adPlatConfig.platId;
        BidRequest bidRequest = new BidRequest()
                .setBidName(bidName)
                .setPlatId(ConfigParser.toStringValue(adPlatConfig.platId))
                .setAppId(appId)
                .setPlacementId(placementId)
                .setToken(buyerID)
                .setInstl(1)
                .setAdzType(adzConfig.adzType)
                .setImpressionId("FB Ad Impression");

        return bidRequest;

    }

    @Override
    public void receiveBidResult(boolean isWin, double secondRealPrice, String lossReason, Map<String, Object> extras) {
        super.receiveBidResult(isWin, secondRealPrice, lossReason, extras);

    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // A fresh ad object is built on every request and replaces the previous one. It uses the
        // mPlacementId that preLoadBid stored.
        mFacebookInterstitialAd = new InterstitialAd(ctx, mPlacementId);
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = mFacebookInterstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener).withBid(bidPayLoad).build();
        mFacebookInterstitialAd.loadAd(loadAdConfig);

        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");

        // ctx must be an Activity, because showing is posted to its UI thread, and nothing is
        // shown once it is finishing.
        if(ctx==null||((Activity) ctx).isFinishing())
        {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mFacebookInterstitialAd != null) {
                    mFacebookInterstitialAd.show();
                    // The show is reported as soon as show() is called, not from
                    // onInterstitialDisplayed, which only logs.
                    notifyShowAd();
                }
            }
        });
    }

    /**
     * SDK callbacks map to notify calls: load to success, error to failure with the SDK message,
     * dismiss to close, and click to click. Display and impression only log.
     */
    private InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            log("onInterstitialDisplayed");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            log("onInterstitialDismissed");
            notifyCloseAd();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            log("onError:" + adError.getErrorMessage());
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            log("onAdLoaded");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdClicked(Ad ad) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            log("onLoggingImpression");
        }
    };

}
