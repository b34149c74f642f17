/*
 * Runs a Unity Ads interstitial addressed by a game id and a placement id. startRequestAd
 * initializes the SDK with the game id, then loads the placement. adLoaded records a successful
 * load and is what isLoaded returns. It is cleared when a load starts, right after a show is
 * posted, on timeout and on cache clear, and the load listener reports success only for the first
 * load callback after such a clear. Show callbacks map start, click, completion and failure to
 * framework notifications, and a failure also reports a close.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.PreferenceStore;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import ads3.LogUtil;

/**
 * Unity 插屏广告
 *
 */

public class UnityInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_ID =642;

    private String placementId = null;
    // 是否已加载广告
    private boolean adLoaded = false;

    public UnityInterstitialAdapter(Context ctx, InterstitialConfig config, AdPlatConfig adPlatConfig, AdContext adContext) {
        super(ctx, config, adPlatConfig, adContext);
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {

        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // Repeated load callbacks without a reset in between produce only one success
            // notification.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            // The message string, not the error enum, is passed on as the failure reason.
            notifyRequestAdFail(s1);
        }
    };

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {



        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            log("onUnityAdsShowFailure error: " + s1);
            // No numeric code is forwarded, so 0 is reported; the failure also closes the ad.
            notifyShowAdError(0,s1);
            notifyCloseAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart  ");
            notifyShowAd();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick  ");
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete  ");
            // Any completion state, including a skip, is reported only as a close.
            notifyCloseAd();
        }
    };

    @Override
    public int getShowOutTime() {
            // 未设置展示标志时，展示超时延长为 60 秒
            if(!PreferenceStore.getInstance().getBoolean("UNITY_IS_SHOW_FLAG",false)){
                log("getShowOutTime unity set 60 s");
                return 60 * 1000;
            }

        // With the flag set, the base class timeout applies.
        return super.getShowOutTime();
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public boolean startRequestAd() {

        // Needs at least two comma-separated values: the game id first, then the placement id.
        String[] keyIds = adPlatConfig.adIdVals.split(",");

        if (keyIds.length < 2) return false;
        String gameId = keyIds[0];
        placementId = keyIds[1];
        UnityInitManager.getInstance().initSDK(ctx, gameId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object value) {
                log("广告开始请求 placementId:"+placementId);
                // Cleared before loading so that this load's callback can report success.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object error) {

            }
        });



        // True is returned before init finishes; the load result comes through mUnityLoadListener.
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx==null || ((Activity) ctx).isFinishing()){
            return;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:"+placementId);
                UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
            }
        });

        // Cleared right after the show is posted, before it runs, so isLoaded returns false from
        // then on.
        adLoaded = false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // When the Activity is gone or finishing, the flag is left unchanged.
        if (ctx==null || ((Activity) ctx).isFinishing()){
            return;
        }
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        // Cleared on timeout so a late load callback can still notify success.
        adLoaded = false;
        finish();
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Unity Interstitial ";

        LogUtil.LogDByDebug(tag + msg);
    }

}
