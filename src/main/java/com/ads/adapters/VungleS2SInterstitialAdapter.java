/*
 * Serves a full-screen Vungle interstitial won through server-to-server bidding, built on the
 * splash adapter base. preLoadBid reads the app id and placement id from adIdVals, starts SDK init
 * when needed, and adds the SDK bidding token to the request. onBidResult stores the ad markup,
 * and startRequestAd loads an InterstitialAd with it. startShowAd plays the ad on the UI thread
 * once it can play. The listener turns load, impression, click, end and failure events into
 * base-class notifications.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.common.common.AppContext;
import com.common.common.utils.ConfigParser;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import bidding.BidRequest;
import bidding.BidResult;
import config.SplashConfig;
import config.AdPlatConfig;
import listener.SplashAdConfig;
import ads3.LogUtil;

import java.util.Map;

/**
 * Vungle S2S 热启动开屏，使用插屏广告实现
 */
public class VungleS2SInterstitialAdapter extends BaseAdAdapter {


    public static final int ADPLAT_S2S_ID=790;
    private static final String TAG = "------Vungle S2S HotSplashAdapter ";
    private InterstitialAd mInterstitialAd;
    /**
     * Set only by preLoadBid, so preLoadBid must succeed before startRequestAd builds the ad.
     */
    private String placementId = null;
    private BidResult resultBidder;
    /**
     * Markup from the winning bid; startRequestAd loads with it, so onBidResult must run first.
     */
    private String adMarkup;

    public VungleS2SInterstitialAdapter(ViewGroup viewGroup, Context context, SplashConfig splashConfig,
                         AdPlatConfig adPlatConfig, SplashAdConfig splashAdConfig) {
        super(viewGroup, context, splashConfig, adPlatConfig, splashAdConfig);
    }

    private void log(String text) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + text);
    }

    @Override
    public boolean isLoaded() {
        // The SDK's canPlayAd decides readiness, so an ad that has loaded but can no longer play
        // reports false.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        adMarkup = resultBidder.getPayLoad();

        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
    }

    @Override
    public BidRequest preLoadBid() {
        String adIds = adPlatConfig.adIdVals;
        log(" preLoadBid:" + adIds);
        String[] split = adIds.split(",");
        if (split.length < 2) {
            // ads contain placementId
            return null;
        }
        placementId = split[1];

        // An uninitialized SDK only starts init with the app id and skips this bid round.
        if (!VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().initSDK(ctx, split[0], null);
            log(" vungle s2s not init");
            return null;
        }
        // The bidding token comes from the application context, not from ctx.
        String token = VungleAds.getBiddingToken(AppContext.getInstance().getApplicationContext());

        return new BidRequest().setAppId(split[0]).setPlacementId(placementId)
                .setPlatId(ConfigParser.toStringValue(7))
                .setAdzTag(ConfigParser.toStringValue(adPlatConfig.platId)).setInstl(1).setToken(token)
                .setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWin, double shengyujia, String errorCode, Map<String, Object> hashMap) {
        super.receiveBidResult(isWin, shengyujia, errorCode, hashMap);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), shengyujia, errorCode);
    }


    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始  placementId:" + placementId);
        AdConfig adConfig = new AdConfig();
        // 实例化广告
        mInterstitialAd = new InterstitialAd(ctx, placementId, adConfig);

        // 设置加载监听器
        mInterstitialAd.setAdListener(mInterstitialAdListener);

        mInterstitialAd.load(adMarkup);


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
                // Readiness is checked again on the UI thread, because the ad may have become
                // unplayable after the call was posted.
                if (isLoaded()) {
                    mInterstitialAd.play(ctx);
                }
            }
        });

    }

    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded");
            // Records the creative id of the loaded ad before reporting success.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            // 广告加载完成
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
            // 广告开始播放
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            // 广告结束播放
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
            // 用户离开应用去点击广告
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // 广告加载失败
            log("onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // 广告无法播放
            log("onAdFailedToPlay:" + adError.getErrorMessage());
            // A play failure reports the error and then a close, so the base sees the ad end even
            // though it never showed.
            notifyShowAdError(adError.getCode(),adError.getErrorMessage());
            notifyCloseAd();
        }
    };


}
