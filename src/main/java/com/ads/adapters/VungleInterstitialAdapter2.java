/*
 * Loads and shows Vungle interstitial ads for platform 111. startRequestAd reads
 * "appId,placementId", asks VungleInitManager for initialization, and starts loadAd only in the
 * init success callback. It returns true before either step finishes. loadAd builds an
 * InterstitialAd whose listener maps load, impression, click, end and failure events onto the base
 * notify methods. startShowAd plays the ad on the UI thread only while the SDK says it can play.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;

public class VungleInterstitialAdapter2 extends BaseInterstitialAdapter {
    // 渠道ID==
    public static final int ADPLAT_ID = 111;

    private InterstitialAd mInterstitialAd;
    /**
     * Saved by startRequestAd so the asynchronous loadAd can read it after initialization.
     */
    private String placementId = null;

    public VungleInterstitialAdapter2(Context ctx, InterstitialConfig config, AdPlatConfig adPlatConfig, AdContext adContext) {
        super(ctx, config, adPlatConfig, adContext);
    }

    /**
     * 日志输出
     * @param msg 日志文本内容
     */
    private void log(String msg) {
        String TAG = "------Vungle Interstitial ";
        LogUtil.LogDByDebug(adPlatConfig.platId +TAG+ msg);
    }

    @Override
    public boolean isLoaded() {
        // Readiness is decided by the SDK's canPlayAd, so an ad that loaded but can no longer be
        // played counts as not loaded.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");

    }

    @Override
    public boolean startRequestAd() {
        //所需参数 appId  placementId
        String[] ids = adPlatConfig.adIdVals.split(",");
        // Fewer than two fields, e.g. "abc", rejects the request before any id is read.
        if (ids.length < 2)
            return false;
        String app_id = ids[0];
        placementId = ids[1];

        log("广告开始 appId："+app_id+" placementId:"+placementId);
        if (TextUtils.isEmpty(app_id) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }
        // The cast to Activity requires an Activity context. A finishing Activity rejects the
        // request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Loading waits for initialization. Init failure leaves onInitFail empty, so no request
        // failure is reported on that path.
        VungleInitManager.getInstance().initSDK(ctx, app_id, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadAd();
            }

            @Override
            public void onInitFail(Object o) {
            }
        });
        // true only means the request was started. Success or failure comes later through the ad
        // listener.
        return true;
    }

    /**
     * 加载插页广告
     */
    private void loadAd() {
        // A new ad object replaces any earlier one on each load, with default AdConfig settings.
        mInterstitialAd = new InterstitialAd(ctx, placementId, new AdConfig());
        //设置监听
        mInterstitialAd.setAdListener(new InterstitialAdListener(){
            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoad ");
                // A missing ad yields an empty creative id rather than a null.
                String creativeId = baseAd != null ? baseAd.getCreativeId() : "";
                setCreativeId(creativeId);
                //广告加载完成
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {

            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                log("onAdImpression ");
                //广告曝光
                notifyShowAd();
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd ");
                //广告关闭
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                log("onAdClicked ");
                //广告点击
                notifyClickAd();
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {

            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToLoad "+vungleError.getErrorMessage());
                //广告请求失败
                notifyRequestAdFail(vungleError.getErrorMessage());
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                // A play failure reports the error and then a close, so the host ends the show
                // cycle just as it would after onAdEnd.
                log("onAdFailedToPlay "+vungleError.getErrorMessage());
                //广告展示失败可做错误回调
                notifyShowAdError(vungleError.getCode(),vungleError.getErrorMessage());
                notifyCloseAd();
            }
        });
        // Starts the asynchronous load. The result arrives in onAdLoaded or onAdFailedToLoad.
        mInterstitialAd.load(null);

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
                // Readiness is checked again on the UI thread right before play, so an ad that
                // became unplayable after it loaded is skipped without any report.
                if (isLoaded())
                    mInterstitialAd.play(ctx);
            }
        });

    }


}
