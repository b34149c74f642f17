/*
 * Loads and shows a rewarded video through the FiveAdVideoReward SDK. startRequestAd reads an app
 * id and a placement id from adIdVals, initialises the SDK through FiveInitManager and loads the
 * video from the init success callback. The load listener sets mSuccessLoaded and attaches the
 * event listener, which maps clicks, impressions, rewards, view errors and closes to the base
 * class notify methods. startShowAd shows the video on the UI thread only while isLoaded holds,
 * and onFinishClearCache drops the ad and the listener.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;
import com.elvovia.ad.FiveAdVideoReward;
import com.elvovia.ad.FiveAdVideoRewardEventListener;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;

public class LineVideoRewardAdapter extends RewardVideoAdapterBase {

    public static final int ADPLAT_ID = 141;
    private static final String TAG = "------Line Video ";
    /**
     * Created anew by each loadVideo call, and set to null by onFinishClearCache.
     */
    public FiveAdVideoReward mFiveAdVideoReward;
    private String mPid;
    /**
     * True only from a successful load callback until the next request, load failure or cache
     * clear; isLoaded depends on it.
     */
    private boolean mSuccessLoaded;

    /**
     * Attached in onFiveAdLoad, that is, only after a load has succeeded.
     */
    private FiveAdVideoRewardEventListener fiveAdInterstitialEventListener = new FiveAdVideoRewardEventListener() {
        @Override
        public void onClick(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onClick(fiveAdVideoReward);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onFullScreenClose(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onFullScreenClose(fiveAdVideoReward);
            log("onFullScreenClose");
            notifyCloseVideoAd();
        }

        @Override
        public void onFullScreenOpen(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onFullScreenOpen(fiveAdVideoReward);
        }

        @Override
        public void onImpression(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onImpression(fiveAdVideoReward);
            log("onImpression");
            notifyVideoStarted();
        }

        @Override
        public void onPause(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onPause(fiveAdVideoReward);
            log("onPause");
        }

        @Override
        public void onPlay(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onPlay(fiveAdVideoReward);
            log("onPlay");
        }

        @Override
        public void onReward(@NonNull FiveAdVideoReward fiveAdVideoReward) {
            // A reward first reports completion and then grants the reward, with an empty string
            // argument.
            log("onReward");
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onViewError(@NonNull FiveAdVideoReward fiveAdVideoReward, @NonNull FiveAdErrorCode fiveAdErrorCode) {
            // A view error reports the SDK error code and is then also reported as a close.
            log("onViewError");
            notifyShowAdError(fiveAdErrorCode.value,"展示错误");
            notifyCloseVideoAd();
        }

        @Override
        public void onViewThrough(FiveAdVideoReward fiveAdVideoReward) {
            FiveAdVideoRewardEventListener.super.onViewThrough(fiveAdVideoReward);
        }
    };

    public LineVideoRewardAdapter(Context context, VideoConfig adzConfig, AdPlatConfig adPlatConfig, AdCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    private void loadVideo() {
        log("loadVideo");
        // The SDK object takes an Activity, so ctx must be one here.
        mFiveAdVideoReward = new FiveAdVideoReward((Activity) ctx, mPid);
        mFiveAdVideoReward.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                // Results that arrive after requestTimeOut are ignored on both the success and the
                // error path.
                if (isTimeOut) {
                    return;
                }

                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    mSuccessLoaded = true;
                    log("onFiveAdLoad");
                    // The event listener is attached only at this point, after the load has
                    // succeeded.
                    mFiveAdVideoReward.setEventListener(fiveAdInterstitialEventListener);
                    notifyRequestAdSuccess();
                }
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode errorCode) {
                if (isTimeOut) {
                    return;
                }

                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    mSuccessLoaded = false;
                    log("onFiveAdLoadError: " + errorCode);
                    notifyRequestAdFail(errorCode.toString());
                }
            }
        });
        mFiveAdVideoReward.loadAdAsync();
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(this.adPlatConfig.platId + TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        return mFiveAdVideoReward != null && mSuccessLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        mSuccessLoaded = false;
        fiveAdInterstitialEventListener = null;
        mFiveAdVideoReward = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout ends this adapter through the base class finish() call.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        log(" 广告开始");
        // For example, "app1,place1" gives appid "app1" and mPid "place1"; a single entry or an
        // empty entry refuses the request.
        final String[] spilt = adPlatConfig.adIdVals.split(",");
        String appid = "";
        if (spilt.length < 2) {
            log("参数配置错误");
            return false;
        } else {
            appid = spilt[0];
            mPid = spilt[1];
        }

        log("appid : " + appid);
        log(" pid : " + mPid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }

        // Reset before initialisation so that isLoaded stays false until this request's load
        // succeeds.
        mSuccessLoaded = false;
        // loadVideo runs from the init success callback.
        FiveInitManager.getInstance().initSDK(ctx, appid, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                loadVideo();
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        // True means the request has started, not that an ad is available; the result comes later
        // through the load listener.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted runnable, since the ad may be cleared
                    // between the call and the run.
                    if (isLoaded()) {
                        mFiveAdVideoReward.showAd();
                    }
                }
            });
        }
    }
}
