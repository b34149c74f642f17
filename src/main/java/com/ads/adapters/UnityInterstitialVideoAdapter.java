/*
 * Shows a Unity Ads placement through the reward video adapter flow. startRequestAd starts SDK
 * init through UnityInitManager and loads the placement once init succeeds; the load listener sets
 * adLoaded, which isLoaded reports. startShowAd shows the placement on the UI thread, and the show
 * listener reports start, click, failure, and completion with reward. completion and reward are
 * sent only after a show start was seen.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import config.VideoConfig;
import config.AdPlatConfig;
import listener.AdCoreListener;
import com.common.common.utils.PreferenceStore;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads3.LogUtil;

public class UnityInterstitialVideoAdapter extends RewardVideoAdapterBase {
    public static final int ADPLAT_ID = 244;
    public static final String TAG = "------Unity Inters To Video ";
    /**
     * True from a load callback until the next load, show, timeout or cache clear.
     */
    private boolean adLoaded = false;
    private String placementId = null;
    /**
     * Set when a show starts and cleared on a new show or a show failure; volatile so writes from
     * the UI-thread show call and the SDK callbacks are visible to one another.
     */
    private volatile boolean canReportVideoComplete = false;

    public UnityInterstitialVideoAdapter(Context ctx, VideoConfig adzConfig, AdPlatConfig platConfig, AdCoreListener listener) {
        super(ctx, adzConfig, platConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public int getShowOutTime() {
        boolean isShow = PreferenceStore.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false);
        if (!isShow) {
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        }
        return super.getShowOutTime();
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // When the Activity is finishing, this returns early and adLoaded keeps its value.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        String[] strs = adPlatConfig.adIdVals.split(",");
        if (strs.length < 2) {
            return false;
        }
        String appID = strs[0];
        placementId = strs[1];
        log("广告开始 pid : " + placementId);
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }
        UnityInitManager.getInstance().initSDK(ctx, appID, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("广告正在请求 placementId:" + placementId);
                // Reset before each load so the duplicate guard in onUnityAdsAdLoaded reports this
                // load.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);

            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        return true;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                canReportVideoComplete = false;
                UnityAds.show((Activity) ctx, placementId, unityAdsShowListener);
            }
        });
        // Cleared right away on the calling thread, so isLoaded() is false even before the posted
        // show runs.
        adLoaded = false;
    }

    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String s) {
            log("onUnityAdsAdLoaded s " + s);
            // Only the first load callback after a reset reports success; repeats are ignored.
            if (!adLoaded) {//防止SDK重复回调
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            notifyRequestAdFail(s1);
        }
    };

    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
            log("onUnityAdsShowFailure error: " + s1);
            // A failed show is reported as an error followed by a close, and completion can no
            // longer be reported.
            canReportVideoComplete = false;
            notifyShowAdError(0, s1);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String s) {
            log("onUnityAdsShowStart:" + s);
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String s) {
            log("onUnityAdsShowClick:" + s);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + s);
            // Completion and reward depend only on a prior show start; the completion state passed
            // in is not read. The close is reported either way.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();

        }

    };

}
