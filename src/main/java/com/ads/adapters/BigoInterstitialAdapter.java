/*
 * Loads and shows a Bigo interstitial, either as a plain source or, when isBidding is true, as a
 * bidding source that reports a price. startRequestAd parses the app and slot ids and initialises
 * the SDK through BigoSdkManager. Once init succeeds, it builds a loader whose loadListener stores
 * the ad, attaches show-time callbacks and reports success or failure. startShowAd shows the
 * stored ad on the UI thread, receiveBidResult passes the auction outcome to the ad's bid object,
 * and onFinishClearCache destroys and drops the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Map;

import ads3.LogUtil;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

/**
 * Bigo 插屏
 */
public class BigoInterstitialAdapter extends BaseInterstitialAdapter {

    //平台ID标识
    public static final int ADPLAT_ID = 154;

    public static final int ADPLAT_C2S_ID = 224;

    //插屏广告
    private InterstitialAd mInterstitialAd;

    public BigoInterstitialAdapter(Context ctx, config.InterstitialConfig baseConfig, config.AdPlatConfig platConfig, listener.AdContext adContext) {
        super(ctx, baseConfig, platConfig, adContext);
    }

    private void log(String msg) {
        String sdkTag = adPlatConfig.platId + "------Bigo Inter ";
        // In bidding mode the log tag changes so the two modes can be told apart in the output.
        if (isBidding()){
            sdkTag = adPlatConfig.platId + "------Bigo C2S Inter ";
        }
        LogUtil.LogDByDebug(sdkTag + msg);
    }

    @Override
    public boolean isLoaded() {
        // An expired ad counts as not loaded, so callers stop treating it as showable once it
        // expires.
        return mInterstitialAd != null && !mInterstitialAd.isExpired();
    }

    @Override
    public void onFinishClearCache() {
        // The ad is destroyed, then the reference is cleared so later isLoaded and show calls see
        // no ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd \u5e7f\u544a\u5f00\u59cb");
        String adIdVal = adPlatConfig.adIdVals;
        String[] idsValList = adIdVal.split(",");
        // Expects "appId,slotId": "123,456" gives app 123 and slot 456, while a single field
        // fails.
        if (idsValList.length < 2) {
            return false;
        }
        final String appId = idsValList[0];
        final String mPid = idsValList[1];
        log("pid : " + mPid);
        // The slot id is only null-checked, so an empty slot string still reaches the loader.
        if (TextUtils.isEmpty(appId) || mPid == null) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Returns true as soon as initialisation is requested; the load outcome comes later
        // through loadListener.
        BigoSdkManager.getInstance().initSDK(ctx, appId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                InterstitialAdRequest interstitialAdRequest = new InterstitialAdRequest.Builder()
                        .withSlotId(mPid)
                        .build();

                // Each request builds a new loader, and all of them report to the same
                // loadListener.
                InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader.Builder().withAdLoadListener(loadListener).build();
                interstitialAdLoader.loadAd(interstitialAdRequest);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread, since the ad may have expired or been cleared
                // after the post.
                if (mInterstitialAd != null && !mInterstitialAd.isExpired()) {
                    mInterstitialAd.show((Activity) ctx);
                }
            }
        });
    }


    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public void receiveBidResult(boolean isWin, double price, String lossAdnName, Map<String, Object> option) {
        // The base class handles the result first; the SDK is told only in bidding mode and only
        // when the ad carries a bid.
        super.receiveBidResult(isWin, price, lossAdnName,option);
        if (isBidding()) {
            if (mInterstitialAd != null && mInterstitialAd.getBid() != null) {
                AdBid adBid = mInterstitialAd.getBid();
                if (isWin) {
                    adBid.notifyWin(0, "");
                } else {
                    // Multiplying by 1000 reverses the division done in onAdLoaded, so a received
                    // price of 2 is sent as 2000.
                    adBid.notifyLoss(price*1000, "", 101);
                }
            }
        }
    }

    public AdLoadListener<InterstitialAd> loadListener = new AdLoadListener<InterstitialAd>() {

        @Override
        public void onError(@NonNull AdError adError) {
            log("onError : " + adError.getMessage());
            // Errors after the time-out flag is set, or while the activity is finishing, are only
            // logged.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                notifyRequestAdFail("onError");
            }
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                // A null ad is reported as a failure despite the annotation.
                if (interstitialAd == null) {
                    notifyRequestAdFail("InterstitialAd null");
                    return;
                }

                mInterstitialAd = interstitialAd;
                String creativeId = mInterstitialAd.getCreativeId();
                log("creativeId:" + creativeId);
                // The creative id is recorded before success is reported, so it is set for
                // everything that follows.
                setCreativeId(creativeId);

                // The listener is attached at load time, so impression, click, close and
                // show-error events after a show map onto the base notify calls.
                mInterstitialAd.setAdInteractionListener(new AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        log("onAdClicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdClosed() {
                        log("onAdClosed");
                        // 关闭广告
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdError(@NonNull AdError adError) {
                        log("onAdError : " + adError.getMessage());
                        notifyShowAdError(adError.getCode(),adError.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        log("onAdImpression");
                        notifyShowAd();
                    }

                    @Override
                    public void onAdOpened() {
                        log("onAdOpened");
                    }
                });

                if (isBidding()) {
                    // In bidding mode a missing bid or a price of zero or less fails the load;
                    // otherwise the price divided by 1000 is the reported ecpm, so a bid price of
                    // 3000 reports 3.
                    if (mInterstitialAd.getBid() != null && mInterstitialAd.getBid().getPrice() > 0) {
                        double ecpm = mInterstitialAd.getBid().getPrice()/1000;
                        notifyRequestAdSuccess(ecpm);
                    } else {
                        notifyRequestAdFail("bidding price null");
                    }
                } else {
                    notifyRequestAdSuccess();
                }
            }
        }
    };
}
