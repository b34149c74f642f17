/*
 * Loads and shows a Unity Ads rewarded video. startRequestAd stores the placement id and, once
 * UnityInitManager reports the SDK ready, loads it with mUnityLoadListener. adLoaded tracks
 * readiness and is cleared on timeout, on show and on cache clear. startShowAd plays the placement
 * on the UI thread, and mUnityShowListener maps start, click, completion and failure into video
 * notifications, granting the reward only for a completed view.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.PreferenceStore;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;

public class UnityVideoAdapter extends RewardVideoAdapterBase {
    public static final int ADPLAT_ID = 642;

    /**
     * True from a load callback until the next show, request, timeout or cache clear.
     */
    private boolean adLoaded = false;
    /**
     * Second config entry, kept so startShowAd shows the same placement that was loaded.
     */
    private String  placementId = null;


    public UnityVideoAdapter(Context ctx, VideoConfig adzConfig, AdPlatConfig adPlatConfig, AdCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }


    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Unity Video " + msg);
    }


    /**
     * Uses a 60 s show timeout (60 * 1000 = 60000 ms) while the "UNITY_IS_SHOW_FLAG" preference is
     * false or unset, and the base timeout otherwise.
     */
    @Override
    public int getShowOutTime(){
        boolean isShowUnity = PreferenceStore.getInstance().getBoolean("UNITY_IS_SHOW_FLAG",false);
        if(!isShowUnity){
            log("getShowOutTime unity set 60 s");
            return 60*1000;
        }
        return super.getShowOutTime();
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded"+adLoaded);
        return  adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        // Readiness is left untouched when the context is null or the activity is finishing.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            adLoaded = false;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    /**
     * Returns true as soon as two ids are parsed, before init or load finish; the load outcome
     * arrives later through the listeners.
     */
    @Override
    public boolean startRequestAd() {
        String[] adIdStr = adPlatConfig.adIdVals.split(",");

        // both the app id and the placement id are needed
        if (adIdStr.length < 2) return false;
        String adUnitId = adIdStr[0];
        placementId     = adIdStr[1];

        // The first config entry is passed to initSDK and the second is used as the placement.
        UnityInitManager.getInstance().initSDK(ctx, adUnitId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("广告正在请求 placementId:"+placementId);
                // Cleared before each load so the callback below can report success for it.
                adLoaded = false;
                UnityAds.load(placementId,mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log("startShowAd:"+placementId);
                    UnityAds.show((Activity) ctx,placementId,mUnityShowListener);
                }
            });
            // Cleared as soon as the show is posted, so isLoaded is false during and after
            // playback and a new load is needed.
            adLoaded = false;
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

   


    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s "+s);
            // The guard keeps a repeated loaded callback from reporting success twice for one
            // load.
            if(!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            log("onUnityAdsFailedToLoad 广告 error :"+unityAdsLoadError.name());
            notifyRequestAdFail(s1);
        }
    };

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            // A show failure is followed by a close notification, as a completed show is.
            log("onUnityAdsShowFailure error: "+s1);
            notifyShowAdError(0,s1);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:"+s);
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick:"+s);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:"+s);
            // Any other completion state, such as a skip, closes the video without a reward.
            if(UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(unityAdsShowCompletionState)){
                log("video complete");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }

            notifyCloseVideoAd();
        }
    };

}
