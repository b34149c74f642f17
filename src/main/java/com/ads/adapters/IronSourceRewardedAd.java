/*
 * Adapts the IronSource demand-only rewarded video API to RewardVideoAdapterBase. startRequestAd
 * reads an app id and an instance id from the platform config and initialises the SDK through
 * IronSourceSdkManager. When that succeeds, it loads the instance with the shared listener, which
 * turns SDK events into the base class notify calls. isLoaded and startShowAd check and play that
 * same instance id, so startRequestAd must set mInstanceID first. The context is cast to Activity
 * throughout, so it must be an Activity.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;

public class IronSourceRewardedAd extends RewardVideoAdapterBase {
    public static final int ADPLAT_ID = 647;//平台id

    private static final String TAG = "------Ironsource Video ";

    private void log(String objLog){
        LogUtil.LogDByDebug(adPlatConfig.platId +TAG+objLog);
    }

    public IronSourceRewardedAd(Context context, VideoConfig videoConfig, AdPlatConfig adPlatConfig, AdCoreListener listener) {
        super(context, videoConfig, adPlatConfig, listener);
    }


    /**
     * 当转到后台运行暂停时
     */
    @Override
    public void onPause() {
        // The host Activity's lifecycle is forwarded to the SDK; if ctx is not an Activity the
        // cast throws ClassCastException.
        IronSource.onPause((Activity) ctx);
    }

    /**
     * 到activity时运行
     */
    @Override
    public void onResume() {
        IronSource.onResume((Activity) ctx);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    /**
     * Taken from the second field of adIdVals by startRequestAd and read by isLoaded and
     * startShowAd; it stays null until a request has parsed at least two fields.
     */
    private String mInstanceID;
    /**
     * Passed to loadRewardedVideo, this listener maps each SDK event for the instance to the
     * matching base-class notification.
     */
    public IronSourceSdkManager.IronSourceRewardedListener listener = new IronSourceSdkManager.IronSourceRewardedListener() {
        @Override
        public void onRewardedVideoAdOpened(String s) {
            log("onRewardedVideoAdOpened:"+s);
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdShowFailed(String s, IronSourceError ironSourceError) {
            log("onRewardedVideoAdShowFailed：:"+s +" error:"+ironSourceError.getErrorMessage());
            // A failed show is reported as a show error and then as a close, the same close signal
            // sent by onRewardedVideoAdClosed.
            notifyShowAdError(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String s, IronSourceError ironSourceError) {
            log("onRewardedVideoAdLoadFailed:"+s+ " error:"+ironSourceError.getErrorMessage());
            notifyRequestAdFail(ironSourceError.getErrorMessage());
        }

        @Override
        public void onRewardedVideoAdClicked(String s) {
            log("onRewardedVideoAdClicked:"+s);
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdClosed(String s) {
            log("onRewardedVideoAdClosed:"+s);
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String s) {
            log("onRewardedVideoAdLoadSuccess:"+s);
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdFailedToShow(int i, String s) {

        }

        @Override
        public void onRewardedVideoAdRewarded(String s) {
            log("onRewardedVideoAdRewarded:"+s);
            // A granted reward is reported as completion followed by a reward notification with an
            // empty string argument.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdFailedToLoad(int i, String s) {

        }


    };

    @Override
    public boolean isLoaded() {
        // The SDK is asked directly for the instance loaded by startRequestAd; no local loaded
        // flag is kept.
        return IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceID);
    }

    /**
     * 请求超时回调
     */
    @Override
    public void requestTimeOut() {
        //超时回调
        log("requestTimeOut");
    }

    //请求广告
    @Override
    public boolean startRequestAd() {
        // adIdVals is expected as "appId,instanceId"; for example "abc,12" gives appId "abc" and
        // mInstanceID "12", while "abc" alone has one field and fails the request.
        String adIdString = adPlatConfig.adIdVals;
        String appId ="";
        String[] sourceStrArray = adIdString.split(",");
        if (sourceStrArray.length < 2) {
            return false;
        } else {
            appId = sourceStrArray[0];
            mInstanceID = sourceStrArray[1];
        }
        log("广告开始 pid : "+mInstanceID);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mInstanceID)){
            return false;
        }
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // When the manager reports mediation mode, this demand-only adapter declines the request.
        if (IronSourceSdkManager.getInstance().isMediationMode()){
            return false;
        }
        // Returning true only means the request began; the load result arrives later through
        // listener once initialisation succeeds, and nothing is reported from here when
        // initialisation fails.
        IronSourceSdkManager.getInstance().initSDK(ctx, appId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                IronSourceSdkManager.getInstance().loadRewardedVideo(mInstanceID,listener);

            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
    }

    //展示广告
    @Override
    public void startShowAd() {
        log(" startShowAd");
        // 展示广告
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Availability is checked again on the UI thread, so an instance that is not
                // available is skipped without notification; exceptions from the show call are
                // only logged.
                if (IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceID)) {
                    try {
                        IronSource.showISDemandOnlyRewardedVideo(mInstanceID);
                    } catch (Exception e) {
                        log("show error:"+e.toString());
                    }
                }
            }
        });
    }
}
