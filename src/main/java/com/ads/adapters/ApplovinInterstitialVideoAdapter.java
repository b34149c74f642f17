/*
 * Adapts an AppLovin interstitial zone to the rewarded-video adapter contract. startRequestAd
 * takes the zone id from the first comma-separated field of adIdVals, initializes the SDK through
 * AppLovinSdkManager, and only then loads the next ad for that zone. A received ad sets both
 * interstitialAd and loaded, which together make isLoaded true, and startShowAd renders that ad on
 * the UI thread through the manager's dialog. Display, click and hide events come from a show
 * listener registered for the zone, and completion and reward are reported on hide only if a
 * display was seen after the latest show call.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;
import ads3.LogUtil;

/**
 * 描述：Applovin Interstitial to Video <br>
 */
public class ApplovinInterstitialVideoAdapter extends RewardVideoAdapterBase {
    public static final String TAG = "------Applovin Inters To Video ";
    public static final int ADPLAT_ID = 243;

    private AppLovinAd interstitialAd;
    private boolean loaded;

    /**
     * Set by adDisplayed and cleared at the start of each show, so a hide with no display since
     * the last show reports close only.
     */
    private volatile boolean canReportVideoComplete = false;
    /**
     * Lets only the first of adReceived or failedToReceiveAd act for a load; cleared before each
     * load and again after each show.
     */
    private boolean mIsCallBack = false;

    public ApplovinInterstitialVideoAdapter(Context ctx, VideoConfig videoConfig, AdPlatConfig adPlatConfig, AdCoreListener adListener) {
        super(ctx, videoConfig, adPlatConfig, adListener);

    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && loaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        loaded = false;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        loaded = false;
        // Example: "zoneA,extra" gives pid "zoneA"; a string of only commas such as ",," splits to
        // an empty array and fails here.
        String[] params = adPlatConfig.adIdVals.split(",");
        if (params.length < 1) {
            return false;
        }
        final String mPid = params[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // Returning true means only that the request started; the load result arrives later
        // through the load listener, and onInitFail does nothing.
        AppLovinSdkManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // ctx has to be an Activity for this cast; loading is skipped once the activity is
                // finishing.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd(mPid);
            }

            @Override
            public void onInitFail(Object o) {
            }
        });

        return true;
    }

    private void loadAd(String mPid) {
        log("loadAd");
        mIsCallBack = false;
        // Registered by zone id before the load, so this zone's display, click and hide events
        // reach this adapter.
        AppLovinSdkManager.getInstance().addShowListener(mPid, new AppLovinSdkManager.AppLovinShowListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                log("adClicked:"+appLovinAd.getZoneId());
                notifyClickAd();
            }

            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                canReportVideoComplete = true;
                log("adDisplayed:"+appLovinAd.getZoneId());
                notifyVideoStarted();
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                log("adHidden:"+appLovinAd.getZoneId());
                // Completion and reward are reported together only after a display in this show;
                // close is reported either way.
                if(canReportVideoComplete){
                    notifyVideoCompleted();
                    notifyVideoRewarded("");
                }
                notifyCloseVideoAd();
            }
        });
        final AppLovinSdk applovinSdk = AppLovinSdkManager.getInstance().getApplovinSdk(ctx);
        applovinSdk.getAdService().loadNextAdForZoneId(mPid, new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                if (mIsCallBack) {
                    return;
                }
                mIsCallBack = true;
                // Both loaded and interstitialAd must be set for isLoaded to return true.
                loaded = true;
                log("加载成功:" + appLovinAd.getZoneId());
                interstitialAd = appLovinAd;
                log("interstitialAd : " + interstitialAd);
                notifyRequestAdSuccess();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (mIsCallBack) {
                    return;
                }
                mIsCallBack = true;
                log("加载失败");
                notifyRequestAdFail(String.valueOf(errorCode));
            }
        });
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
                // Cleared before showing so the hide handler only counts a display that happens in
                // this show.
                canReportVideoComplete = false;
                if (interstitialAd != null && loaded) {
                    log("startShowAd interstitialAd : " + interstitialAd);
                    AppLovinSdkManager.getInstance().getDialog(ctx).showAndRender(interstitialAd);
                    mIsCallBack = false;
                }

            }
        });

    }


    private void log(String msg) {
        // Prefixes each message with the platform id and TAG.
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
