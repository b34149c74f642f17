/*
 * Runs an InMobi rewarded video without bidding, built on the SDK's interstitial ad object.
 * startRequestAd parses the account and placement ids and asks the SDK manager to initialize. When
 * init succeeds, it creates and loads the ad on the UI thread with the shared listener. That
 * listener forwards load, display, reward, click and dismiss events to the base class, and drops
 * load results after a timeout or once the activity is finishing. isShow tracks whether an ad is
 * on screen, so startShowAd does not show it a second time.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import config.VideoConfig;
import config.AdPlatConfig;
import listener.AdCoreListener;
import ads3.LogUtil;

public class InmobiVideoAdapter extends RewardVideoAdapterBase {
    public static final int ADPLAT_ID = 106;
    private InMobiInterstitial mVideoAd = null;

    /**
     * Parsed in startRequestAd and read later in the init callback when the ad is built.
     */
    private Long mPid;

    /**
     * True from onAdDisplayed until the ad is dismissed or the user leaves the app; reset at the
     * start of each request.
     */
    private boolean isShow = false;

    public InmobiVideoAdapter(Context context, VideoConfig rewardVideoAdzConfig, AdPlatConfig adPlatConfig, AdCoreListener adCoreListener) {
        super(context, rewardVideoAdzConfig, adPlatConfig, adCoreListener);
    }

    private void log(String msg) {
        String dlogName = adPlatConfig.platId + "------" + "Inmobi Video ";
        LogUtil.LogDByDebug(dlogName + msg);
    }

    @Override
    public boolean isLoaded() {
        return mVideoAd != null && mVideoAd.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Drops both the listener and the ad, so isLoaded is false afterwards.
        if (adListener != null) {
            adListener = null;
        }
        if (mVideoAd != null) {
            mVideoAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        isShow = false;
        log("广告开始");
        String[] adidVals = adPlatConfig.adIdVals.split(",");
        // With fewer than two ids, the request fails at once by returning false.
        if (adidVals.length < 2)
            return false;

        String accountid = adidVals[0];
        // Long.parseLong throws NumberFormatException if the second entry is not a number.
        mPid = Long.parseLong(adidVals[1]);

        log("pid : " + mPid);

        // Init is requested on every call; the ad is created only in the success callback, and
        // onInitFail is empty.
        InmobiSdkManager.getInstance().initSDK(ctx, accountid, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("start request");
                //请在这里启动广告请求
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each successful init builds a new ad object that replaces the previous
                        // one, using the shared listener field.
                        mVideoAd = new InMobiInterstitial(ctx, mPid, adListener);
                        mVideoAd.load();
                    }
                });
            }

            @Override
            public void onInitFail(Object o) {
            }
        });

        return true;
    }

    private InterstitialAdEventListener adListener = new InterstitialAdEventListener() {

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            // Load results that arrive after a timeout, or while the activity is finishing, are
            // ignored and never reach the base class.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoadSucceeded");
                String creativeId = adMetaInfo.getCreativeID();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess(); // 通知准备就绪
            }
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoadFailed");
                notifyRequestAdFail(status.getMessage());
            }
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            // Set here so that a further startShowAd returns early while this ad is on screen.
            isShow = true;
            log("onAdDisplayed");
            notifyVideoStarted(); // 播放开始调用
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            log("onAdWillDisplay");
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onRewardsUnlocked");
            notifyVideoCompleted(); // 播放完成调用（正常）。
            notifyVideoRewarded("");// 播放完成调用（正常）。
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onAdClickeds");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            isShow = false;
            log("onAdDismissed");
            notifyCloseVideoAd(); //被关闭调用
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            // Leaving the app also clears isShow, so a later startShowAd can show again.
            isShow = false;
            log("onUserLeftApplication");
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            log(" onAdDisplayFailed ");
            notifyShowAdError(0,"");// 播放呈现失败调用
        }

    };

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        // Stops a second show while an ad is already displayed.
        if (isShow) return;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isLoaded is checked again on the UI thread, because the ad may not exist yet or
                // may not be ready.
                if (isLoaded()) {
                    mVideoAd.show();
                }
            }
        });

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
