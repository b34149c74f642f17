/*
 * Loads and plays a Vungle rewarded video for one slot. startRequestAd reads the app ID and
 * placement ID and initializes the SDK through the shared init manager. Only on init success does
 * it create and load a RewardedAd bound to a single listener. That listener maps SDK events onto
 * the base adapter: load result, impression as video start, reward as completion plus reward, and
 * end or play failure as close. isLoaded defers to the SDK's canPlayAd, and startShowAd plays on
 * the UI thread only when that holds.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleError;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;

public class VungleRewardedAdapter extends RewardVideoAdapterBase {
    /**
     * 渠道ID
     */
    public static final int ADPLAT_ID = 111;

    /**
     * Replaced on every load; null until the first init success.
     */
    private RewardedAd mRewardedAd;

    private String placementId = null;

    public VungleRewardedAdapter(Context ctx, VideoConfig adzConfig, AdPlatConfig adPlatConfig, AdCoreListener listener){
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    /**
     * A single listener shared by every RewardedAd this adapter creates.
     */
    private RewardedAdListener mRewardedAdListener = new RewardedAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            log("onAdFailedToPlay " + adError.getErrorMessage());
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
            // Close follows the error, so a failed play ends the same way as a finished one.
            notifyCloseVideoAd();
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyVideoStarted();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // The creative ID becomes empty if baseAd is null.
            String creativeId = baseAd != null ? baseAd.getCreativeId() : "";
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {

        }

        @Override
        public void onAdRewarded(@NonNull BaseAd baseAd) {
            log("onAdRewarded ");
            // The reward path sends completion first, then the reward with an empty string
            // argument.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
    };

    private void loadAd() {
        // Each load creates a new ad object and AdConfig, so a reload discards the previous ad.
        mRewardedAd = new RewardedAd(ctx, placementId, new AdConfig());
        mRewardedAd.setAdListener(mRewardedAdListener);
        mRewardedAd.load(null);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Vungle Video ";
        LogUtil.LogDByDebug(tag + msg);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK, so this is false before loadAd has created an ad.
        return mRewardedAd != null && mRewardedAd.canPlayAd();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
    }

    @Override
    public boolean startRequestAd() {
        // adIdVals is read as "appId,placementId", and extra parts are ignored. "a," splits to one
        // part and is refused; ",b" gives an empty appId, which the check below rejects.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        String appId = ids[0];
        placementId = ids[1];
        log("广告开始 appId：" + appId + " placementId:" + placementId);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }

        // This check runs after parsing, so placementId is already set even when the request is
        // refused here; ctx must be an Activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        VungleInitManager.getInstance().initSDK(ctx, appId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // The ad is created and loaded only after init succeeds.
                loadAd();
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
                // Readiness is checked again inside the posted run, at the moment play would
                // happen.
                if (isLoaded()) {
                    mRewardedAd.play(ctx);
                }
            }
        });
    }
}
