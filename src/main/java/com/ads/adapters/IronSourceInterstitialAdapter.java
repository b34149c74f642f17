/*
 * Runs an IronSource demand-only interstitial addressed by an instance id. startRequestAd reads
 * the app key and instance id and returns false when the SDK manager is in mediation mode.
 * Otherwise it initializes the SDK and then loads through IronSourceSdkManager with the shared
 * listener. That listener turns IronSource callbacks into request success or failure, show, click
 * and close notifications. isLoaded and startShowAd check readiness by the same instance id.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import ads3.LogUtil;

/**
 * IronSource 插屏广告
 */

public class IronSourceInterstitialAdapter extends BaseInterstitialAdapter {

    public static final int ADPLAT_ID =647;
    /**
     * Set by startRequestAd; before the first request, isLoaded queries readiness with null.
     */
    private String mInstanceID;

    public IronSourceInterstitialAdapter(Context context, InterstitialConfig config, AdPlatConfig adPlatConfig, AdContext adContext) {
        super(context, config, adPlatConfig, adContext);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    private void log(String msg){
        String tag = adPlatConfig.platId + "------Ironsource interstitial ";
        LogUtil.LogDByDebug(tag + msg);
    }


    @Override
    public boolean isLoaded() {
        return  IronSource.isISDemandOnlyInterstitialReady(mInstanceID);
    }

    @Override
    public boolean startRequestAd() {

        // The first value is the app key and the second the instance id; for example "key,inst"
        // needs both to be non-empty.
        String[] strings = adPlatConfig.adIdVals.split(",");
        if (strings.length < 2) {
            return false;
        }
        String mAppId = strings[0];
        mInstanceID = strings[1];
        log("广告开始 pid : " + mInstanceID);
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mInstanceID)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // In mediation mode this adapter makes no request and reports the start as refused.
        if(IronSourceSdkManager.getInstance().isMediationMode()){
            return  false;
        }

        IronSourceSdkManager.getInstance().initSDK(ctx, mAppId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object value) {
                log("广告开始请求");
                IronSourceSdkManager.getInstance().loadInterstitial(mInstanceID,listener);
            }

            // A failed init notifies nothing from here.
            @Override
            public void onInitFail(Object error) {

            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only when ready. An exception thrown by the show is logged and not passed
                // on, and no show error is notified for it.
                if (IronSource.isISDemandOnlyInterstitialReady(mInstanceID)){
                    try {
                        IronSource.showISDemandOnlyInterstitial(mInstanceID);
                    } catch (Exception e) {
                        log("show error:"+e.toString());
                    }
                }
            }
        });

    }

    public IronSourceSdkManager.IronSourceInterstitialListener listener = new IronSourceSdkManager.IronSourceInterstitialListener(){

        @Override
        public void onInterstitialAdReady(String s) {
            log("onInterstitialAdReady:"+s);
            notifyRequestAdSuccess();
        }

        @Override
        public void onInterstitialAdLoadFailed(String s, IronSourceError ironSourceError) {
            log("onInterstitialAdLoadFailed:"+s+" error:"+ironSourceError.getErrorMessage());
            notifyRequestAdFail(ironSourceError.getErrorMessage());
        }

        @Override
        public void onInterstitialAdOpened(String s) {
            log("onInterstitialAdOpened:"+s);
            notifyShowAd();
        }

        @Override
        public void onInterstitialAdClosed(String s) {
            log("onInterstitialAdClosed:"+s);
            notifyCloseAd();
        }

        @Override
        public void onInterstitialAdShowFailed(String s, IronSourceError ironSourceError) {
            log("onInterstitialAdShowFailed:"+s+" error:"+ironSourceError.getErrorMessage());
            notifyShowAdError(ironSourceError.getErrorCode(),ironSourceError.getErrorMessage());
            // A failed show also reports a close, so the framework sees the interstitial as
            // finished.
            notifyCloseAd();
        }

        @Override
        public void onInterstitialAdClicked(String s) {
            log("onInterstitialAdClicked:"+s);
            notifyClickAd();
        }

        // This callback and the one below are left empty, so they notify nothing.
        @Override
        public void onAdFailedToLoad(int i, String s) {

        }

        @Override
        public void onAdFailedToShow(int i, String s) {

        }
    };

}
