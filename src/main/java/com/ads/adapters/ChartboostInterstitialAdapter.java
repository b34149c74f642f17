/*
 * Requests and shows a Chartboost interstitial for one platform slot. startRequestAd parses app
 * id, signature and location from the comma-separated config and asks ChartboostSdkManager to
 * initialize. Only on init success does it create the Interstitial and cache it. The shared
 * interstitialCallback then reports the load result, show, clicks and dismissal through the base
 * class notify methods. isRequest and isNotifyClose stop load success and close from being
 * reported twice, and each new request and onFinishClearCache reset them.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;

public class ChartboostInterstitialAdapter extends BaseInterstitialAdapter {
    public final static int ADPLAT_ID = 709;
    /**
     * Created only after SDK init succeeds; until then isLoaded returns false and show does
     * nothing.
     */
    private Interstitial chartboostInterstitial;
    private boolean isNotifyClose = false;
    private boolean isRequest = false;
    private String pid;
    private static String TAG = ADPLAT_ID + "------ChartBoost Inters ";


    public ChartboostInterstitialAdapter(Context context, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig,
                                         AdContext adContext) {
        super(context, adzConfig, adPlatConfig, adContext);

    }

    @Override
    public boolean isLoaded() {
        if (chartboostInterstitial == null){
            return false;
        }
        log("isLoad: "+chartboostInterstitial.isCached());
        return chartboostInterstitial.isCached();
    }

    private void log(String s) {
        TAG =adPlatConfig.platId + " ------ChartBoost Inters ";
        LogUtil.LogDByDebug(TAG + s);
    }

    @Override
    public void onFinishClearCache() {
        // The flags are reset only while the activity is still alive.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            log(" onFinishClearCache");
            isNotifyClose = false;
            isRequest = false;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" 请求超时");
        finish();
    }

    //设置请求广告条件
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVal = adPlatConfig.adIdVals;
        // Three fields are required: "app,sig,loc" gives app id "app", signature "sig" and
        // location "loc", and any further fields are ignored.
        String[] strings = adIdVal.split(",");
        // The flags are reset before validation, so every new attempt starts with success and
        // close unreported.
        isNotifyClose = false;
        isRequest = false;
        if (strings.length < 3) {
            return false;
        }
        String appId = strings[0];
        String appSign = strings[1];
        pid = strings[2];
        log("appid : " + appId);
        log("appSignature : " + appSign);
        log(" pid : " + pid);

        // Any empty field, e.g. "app,,loc", rejects the request.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSign) || TextUtils.isEmpty(pid)) {
            return false;
        }

        // The full adIdVals string goes to the SDK manager. The Interstitial is created in the
        // callback, so this method returns true while the load is still pending, and an init
        // failure reports nothing here.
        ChartboostSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals,
                new BaseSdkInitManager.InitListener() {
                    @Override
                    public void onInitSucceed(Object o) {
                        chartboostInterstitial = new Interstitial(pid, interstitialCallback, null);
                        chartboostInterstitial.cache();
                    }

                    @Override
                    public void onInitFail(Object o) {

                    }
                });
        return true;
    }

    //展示广告条件
    @Override
    public void startShowAd() {
        log(" showAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Show runs on the UI thread and is skipped when no Interstitial was created.
                    if (chartboostInterstitial != null) {
                        chartboostInterstitial.show();
                    }

                }
            });
        }
    }

    private InterstitialCallback interstitialCallback = new InterstitialCallback() {

        @Override
        public void onAdLoaded(@NonNull CacheEvent event, @Nullable CacheError error) {
            log("onAdLoaded "+event+" "+error);
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                // A null error means caching succeeded; only the first success after a request is
                // reported.
                if (error == null) {
                    if (isRequest) {
                        log("请求成功 重复触发");
                    } else {
                        isRequest = true;
                        log("请求成功");
                        notifyRequestAdSuccess();
                    }
                } else {
                    // A failure carries the exception message when the error has one and an empty
                    // message otherwise. Failures are not deduplicated.
                    if (ctx != null && !((Activity) ctx).isFinishing()) {
                        String errorM = "";
                        if (error.getException() != null){
                            errorM = error.getException().getMessage();
                        }
                        log("请求失败 load error code:"+0+" "+errorM);
                        notifyRequestAdFail("location:"+0 +" "+errorM);
                    }
                }
            }
        }

        @Override
        public void onAdRequestedToShow(@NonNull ShowEvent event) {
        }

        @Override
        public void onAdShown(@NonNull ShowEvent event, @Nullable ShowError error) {
            log("onAdShown :" + event + " "+error);

            // The event's ad id is stored as the creative id whether the show succeeded or failed.
            String creativeid = event.getAdID();
            log("creativeId:" + creativeid);
            setCreativeId(creativeid);

            // A show error is reported as a show failure with code 0 instead of a show.
            if (error != null) {
                String strError = error.toString() ;
                notifyShowAdError(0, strError);
            } else {
                notifyShowAd();
            }
        }

        @Override
        public void onAdClicked(@NonNull ClickEvent event, @Nullable ClickError error) {
            log("点击广告");
            // Every click callback is forwarded, without a dedupe flag.
            notifyClickAd();
        }

        @Override
        public void onAdDismiss(@NonNull DismissEvent event) {
            // Dismissal is reported once, until the next request or clear resets the flag.
            if (isNotifyClose) return;
            log("关闭广告");
            isNotifyClose = true;
            notifyCloseAd();
        }

        @Override
        public void onImpressionRecorded(@NonNull ImpressionEvent event) {
            // Impressions are only logged; the show itself is reported from onAdShown.
            log(" onImpressionRecorded");
        }
    };
}
