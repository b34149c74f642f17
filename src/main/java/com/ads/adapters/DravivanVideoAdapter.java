/*
 * Drives a Dravivan rewarded video through the SDK's static RewardedVideoAd calls, all keyed by
 * the placement id taken from config. startRequestAd stores that id and initialises the SDK via
 * DravivanInitManager; on success, loadVideo registers mRewardedVideoListener for the id and
 * starts loading. The listener turns SDK events into the base adapter's notify calls, and
 * isLoaded, startShowAd and onFinishClearCache all query or act on the same placement id.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads3.LogUtil;
import com.dravivan.sdk.ad.video.RewardedVideoAd;
import com.dravivan.sdk.ad.video.RewardedVideoListener;

public class DravivanVideoAdapter extends RewardVideoAdapterBase {
    // 平台id
    public static final int ADPLAT_ID = 258;
    private static final String TAG = "------ZDravivan Video ";

    /**
     * Set by startRequestAd and used as the key of every RewardedVideoAd call, so loading, showing
     * and clearing all depend on a prior request.
     */
    private String mPid;
    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdClicked(String placementId) {
            // 点击广告
            log("onRewardedVideoAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdClosed(String placementId) {
            // 关闭广告
            log("onRewardedVideoAdClosed ");

            // The close notice is posted to the main thread 150 ms later instead of being sent
            // from inside the callback.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCloseVideoAd();
                }
            }, 150);
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String placementId, com.dravivan.sdk.ad.utils.error.Error error) {
            // 请求失败
            String msg = "";
            // A null error leaves the message empty, and the failure is still reported.
            if (error != null) {
                msg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onRewardedVideoAdLoadFailed " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String placementId) {
            // 请求成功
            log("onRewardedVideoAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdRewarded(String placementId) {
            log("onRewardedVideoAdRewarded ");
            // One reward event reports both the reward and completion, with an empty reward
            // string.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdShowFailed(String placementId, com.dravivan.sdk.ad.utils.error.Error error) {
            // 播放失败
            log("onRewardedVideoAdShowFailed ");
            notifyShowAdError(error.getCode(),error.getMessage());
        }

        @Override
        public void onRewardedVideoAdStarted(String placementId) {
            // 开始播放
            log("onRewardedVideoAdStarted ");
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdShowed(String placementId) {

        }

        @Override
        public void onRewardedVideoAdCompleted(String placementId) {

        }

    };

    public DravivanVideoAdapter(Context ctx, config.VideoConfig adPlugConfig, config.AdPlatConfig adPlatConfig, listener.AdCoreListener adCoreListener) {
        super(ctx, adPlugConfig, adPlatConfig, adCoreListener);
    }

    /**
     * 日志打印
     *
     * @param log
     */
    private void log(String log) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + log);
    }

    @Override
    public boolean isLoaded() {
        // Readiness is asked from the SDK for the stored placement id rather than tracked in this
        // class.
        return RewardedVideoAd.isReady(mPid);
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("startRequestAd ");
        String adIdVal = adPlatConfig.adIdVals;
        String[] idsValList = adIdVal.split(",");
        // Expects "appId,placementId"; fewer than two fields refuses the request.
        if (idsValList.length < 2) {
            log("\u53c2\u6570\u914d\u7f6e\u9519\u8bef ");
            return false;
        }
        String appId = idsValList[0];
        mPid = idsValList[1];

        // Returns true once initialisation is requested; the load itself starts only in
        // onInitSucceed.
        DravivanInitManager.getInstance().initSDK(ctx, appId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadVideo();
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
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread so only a ready placement is shown.
                if (isLoaded()) {
                    RewardedVideoAd.showAd(mPid);
                }
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Releases the SDK state for this placement, then drops the listener reference.
        RewardedVideoAd.destroy(mPid);
        mRewardedVideoListener = null;
    }

    private void loadVideo() {
        log("loadVideo ");
        // The listener is registered before loadAd, so the load callbacks for this placement reach
        // it.
        RewardedVideoAd.setAdListener(mPid,mRewardedVideoListener);
        RewardedVideoAd.loadAd(mPid);
    }
}
