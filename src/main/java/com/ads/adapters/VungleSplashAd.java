/*
 * Shows a Vungle interstitial as a splash ad through BaseAdAdapter. startRequestAd parses the app
 * id and placement id and initialises the SDK via VungleInitManager. Once that succeeds, loadAd
 * creates and loads an InterstitialAd, and its listener turns SDK events into base-class
 * notifications. isLoaded asks the ad whether it can play, and startShowAd plays it on the UI
 * thread only when that check passes.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.SplashConfig;
import listener.SplashAdConfig;

public class VungleSplashAd extends BaseAdAdapter {
    public static final int ADPLAT_ID = 111;
    private static final String TAG = "------Vungle HotSplash ";
    private String mPid;
    private InterstitialAd mInterstitialAd;

    // 广告加载
    private void loadAd() {
        // Each call replaces mInterstitialAd with a new ad for mPid, so isLoaded and showSplashAd
        // refer to the latest request.
        mInterstitialAd = new InterstitialAd(ctx, mPid, new AdConfig());
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoaded ");
                // When the ad object is absent, the creative id is set to an empty string.
                setCreativeId(null != baseAd ? baseAd.getCreativeId() : "");
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {

            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                log("onAdImpression ");
                notifyShowAd();
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd ");
                notifyCloseAd();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToLoad " + vungleError.getErrorMessage());
                notifyRequestAdFail(vungleError.getErrorMessage());
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError vungleError) {
                log("onAdFailedToPlay:" + vungleError.getErrorMessage());
                // A play failure is reported as a show error and then as a close, the same close
                // sent by onAdEnd.
                notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                log("onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {

            }
        });
        mInterstitialAd.load(null);
    }

    private void log(String objLog){
        LogUtil.LogDByDebug(adPlatConfig.platId +TAG+objLog);
    }

    public VungleSplashAd(ViewGroup viewGroup, Context context, SplashConfig splashConfig, AdPlatConfig adPlatConfig, SplashAdConfig coreListener) {
        super(viewGroup, context, splashConfig, adPlatConfig, coreListener);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public boolean isLoaded() {
        // This is false before the first load and until the SDK reports the ad as playable.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");
    }

    @Override
    public boolean startRequestAd() {
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        String adString = adPlatConfig.adIdVals;
        // adIdVals is expected as "appId,placementId"; for example "a,p" gives appId "a" and mPid
        // "p". Fewer than two fields, or an empty field, fails the request.
        String[] sourceStrArray = adString.split(",");
        String appId = "";
        if (sourceStrArray.length < 2) {
            return false;
        } else {
            appId = sourceStrArray[0];
            mPid = sourceStrArray[1];
        }
        log("广告开始 ");

        log("appid: " + appId + " placementId:" + mPid);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("ID 填写异常");
            return false;
        }

        // Returning true only means the request started; the load runs after initialisation
        // succeeds and its result comes through the ad listener, while a failed initialisation
        // sends no notification from here.
        VungleInitManager.getInstance().initSDK(ctx, appId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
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
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showSplashAd();
            }
        });
    }

    private void showSplashAd() {
        // Playability is checked again on the UI thread; when the ad cannot play, the show request
        // is dropped without notification.
        if (isLoaded()) {
            log("showSplashAd ");
            mInterstitialAd.play(ctx);
        }
    }
}
