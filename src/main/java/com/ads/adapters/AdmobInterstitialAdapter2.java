/*
 * Requests and shows an AdMob interstitial for one ad slot and passes its events to the base
 * adapter. startRequestAd resets the per-request flags and builds the unit ID from the config. It
 * loads on the UI thread, but only after the shared SDK init manager reports success. The load
 * callback stores the ad, its load time and response ID, and attaches a full-screen callback that
 * forwards close, show error, show and click. isLoaded combines the loaded flag with a one-hour
 * freshness check, and onFinishClearCache drops the ad and the load callback.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ads3.ErrorReporter;
import ads3.LogUtil;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;

public class AdmobInterstitialAdapter2 extends BaseInterstitialAdapter {
    // 渠道ID
    public static final int ADPLAT_ID = 807;
    // 第二组
    public static final int ADPLAT_ID2 = 881;
    // 广告对象
    private InterstitialAd mInterstitialAd;
    // 插屏参数
    private String mPid;

    // 广告是否加载成功
    private boolean interstialLoaded = false;

    /**
     * isShow and isClick let show and click notifications fire at most once per request;
     * startRequestAd clears both.
     */
    private boolean isShow = false;
    private boolean isClick = false;
    //记录加载成功时的时间
    private long mInterLoadedTime = 0;
    // 一小时
    private static long ONE_HOUR_TIME = 1 * 60 * 60;

    public AdmobInterstitialAdapter2(Context cxt, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, AdContext adContext) {
        super(cxt, adzConfig, adPlatConfig, adContext);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Resetting these lets this request report its own success again and lets show and click
        // notifications fire again.
        interstialLoaded = false;
        isShow = false;
        isClick = false;
        // ID参数
        String pIdNmid = adPlatConfig.adIdVals;
        // Only the first two comma-separated values are used, rejoined as the unit ID, so "a,b,c"
        // gives mPid "a,b". A value with no comma gives one part and is refused. So does "a,",
        // because split drops the trailing empty part.
        String[] keys = pIdNmid.split(",");
        if (keys.length < 2) {
            return false;
        }
        mPid = keys[0] + "," + keys[1];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // 初始化
        AdmobInitManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // ctx is cast to Activity here and in startShowAd, so it must be an Activity; if
                // that Activity is finishing, the load is skipped entirely.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("loadInters mInterstitialAd : " + mInterstitialAd);
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 加载广告
                        InterstitialAd.load(ctx, mPid, getRequest(), mInterAdLoadListener);
                    }
                });
            }

            @Override
            public void onInitFail(Object o) {

            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd  ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a loaded ad the show request does nothing and sends no notification.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show((Activity) ctx);
                }
            }
        });

    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        // Clearing the flag makes isLoaded report false from here on.
        interstialLoaded = false;
        if (mInterAdLoadListener != null) {
            mInterAdLoadListener = null;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // True only after a successful load that is at most an hour old. For example, an ad loaded
        // at second 1000 and checked at 4700 is 3700 seconds old; 3700 > 3600, so it counts as not
        // ready.
        return interstialLoaded && isReadyShow();
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    private AdRequest getRequest() {
        return AdmobAdapterHelper.getInstance().getRequest(ctx, null, mPid);
    }
    private boolean isReadyShow(){
        boolean isReady = true;
        // Uses seconds since the epoch to match mInterLoadedTime. While mInterLoadedTime is still
        // 0 (nothing loaded yet), the age check is skipped and the result stays true.
        long nowTime = System.currentTimeMillis()/1000;
        long time = nowTime - mInterLoadedTime;
        LogUtil.LogE("showInterstitial time : " + time);
        if(mInterLoadedTime != 0 && time > ONE_HOUR_TIME){
            isReady = false;
            LogUtil.LogE("showInterstitial over time  ");
        }
        return isReady;
    }

    private void log(String msg) {
        String interId = "Interstitial";
        // The "INTERSTITAL3" slot code only changes the log label.
        if (TextUtils.equals("INTERSTITAL3", adzConfig.adzCode)) {
            interId = "Home Interstitial";
        }
        String tag = adPlatConfig.platId + "------A4g " + interId;
        LogUtil.LogDByDebug(tag + msg);
    }

    /**
     * 插屏广告监听器
     */
    private InterstitialAdLoadCallback mInterAdLoadListener = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            // The flag stops a second onAdLoaded in one request from replacing the ad or notifying
            // twice. A load failure clears it, so a later success is still reported once.
            if (!interstialLoaded) {// 失败后成功也只回调一次
                interstialLoaded = true;
                log(" Loaded");
                mInterstitialAd = interstitialAd;
                // Load time is kept in seconds; isReadyShow reads it for the one-hour limit.
                mInterLoadedTime = System.currentTimeMillis()/1000;
                if (mInterstitialAd != null) {
                    // The response ID is what gets recorded as the creative ID.
                    String creativeId = mInterstitialAd.getResponseInfo().getResponseId();
                    log("creativeId:" + creativeId);
                    setCreativeId(creativeId);
                }
                notifyRequestAdSuccess();
                ErrorReporter.getInstance().reportAdSuccess();
                // The callback is attached to each loaded ad object, so every new ad gets its own
                // forwarding.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        log(" Closed");
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        log(" onAdFailedToShowFullScreenContent");
                        // Show failures pass on the SDK error code and message; no close
                        // notification is sent here.
                        notifyShowAdError(adError.getCode(), adError.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        log(" onAdImpression");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        log(" Opened");
                        if (!isShow) {
                            notifyShowAd();
                            isShow = true;
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        log(" onAdClicked");
                        if (!isClick) {
                            notifyClickAd();
                            isClick = true;
                        }
                    }
                });


            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Clearing the flag makes isLoaded false and lets a later success in this request be
            // accepted. The listener receives only the error code, while the reporter gets both
            // code and message.
            interstialLoaded = false;
            log("FailedToLoad = " + loadAdError.getCode() + " " + loadAdError.getMessage());
            notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode());
            ErrorReporter.getInstance().reportErrorMsg(new ErrorReporter.AdErrorReport(loadAdError.getCode(), loadAdError.getMessage()));

        }
    };
}
