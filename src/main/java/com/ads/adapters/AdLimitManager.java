/*
 * Adapts a Google Mobile Ads interstitial to the base interstitial adapter. startRequestAd takes
 * the first comma-separated ad id, waits for AdmobInitManager to initialize, then loads on the UI
 * thread through mInterAdLoadListener. On a successful load the callback stores the ad and its
 * creative id, and attaches two listeners: a paid-event listener for revenue reporting, and a
 * full-screen callback that turns click, show, dismiss and show-error events into base-class
 * notifications. The flags interstialLoaded, isShow and isClick are reset at each request so that
 * load, show and click are each reported only once. isLoaded also rejects an ad served by the
 * AdMob adapter once it is more than an hour old.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.common.common.utils.ConfigParser;
import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import ads3.AdmobPurchaseReporter;
import ads3.ErrorReporter;
import ads3.LogUtil;

public class AdLimitManager extends BaseInterstitialAdapter {
    private InterstitialAd mInterstitialAd;
    /**
     * Set on the first successful load of a request; cleared on load failure, at request start and
     * on cache clear. isLoaded depends on it.
     */
    private boolean interstialLoaded = false;
    public final static int ADPLAT_ID = 108;
    private String mPid;
    private boolean isShow = false;
    private boolean isClick = false;
    /**
     * Load time in epoch seconds, set only when the mediation adapter name matches the AdMob
     * adapter name; a value of 0 turns off the age check in isReadyShow.
     */
    private long mInterLoadedTime = 0;
    /**
     * Counted in seconds to match the seconds-based load age, so 3600 means one hour.
     */
    private static long ONE_HOUR_TIME = 60 * 60;         // 1个小时
    /**
     * Mediation adapter class name of the loaded ad; it chooses between the AdMob price path and
     * the ReportManager price path.
     */
    private String mIntersLoadName = "";

    public AdLimitManager(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, AdContext adContext) {
        super(ctx, adzConfig, adPlatConfig, adContext);
    }

    private InterstitialAdLoadCallback mInterAdLoadListener = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            // Only the first load callback of a request is handled; a repeat before startRequestAd
            // resets the flag is ignored.
            if (!interstialLoaded) {
                interstialLoaded = true;
                log(" Loaded");
                AdLimitManager.this.mInterstitialAd = interstitialAd;
                if (mInterstitialAd.getResponseInfo() != null) {
                    mIntersLoadName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                    String id = mInterstitialAd.getResponseInfo().getResponseId();
                    log(" creativeId:" + id);
                    setCreativeId(id);
                }
                log("  Loaded name : " + mIntersLoadName);
                // An ad from the AdMob adapter itself turns on data reporting and records its load
                // time, so the one-hour age limit applies to it; ads from other mediated adapters
                // skip both.
                if (TextUtils.equals(mIntersLoadName, AdmobAdapterHelper.ADMOB_ADAPTER_NAME)) {
                    canReportData = true;
                    mInterLoadedTime = System.currentTimeMillis() / 1000;
                    reportRequestAd();
                } else {
                    canReportData = false;
                    mInterLoadedTime = 0;
                }
                notifyRequestAdSuccess();
                ErrorReporter.getInstance().reportAdSuccess();
                mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        LogUtil.LogE(" onPaidEvent mInterstitialAd adValue.getValueMicros() : " + adValue.getValueMicros());
                        // Converts micros to currency units, e.g. 2,500,000 micros becomes 2.5.
                        double valueMicros = adValue.getValueMicros() / 1000000d;

                        AdmobPurchaseReporter.PurchaseInfo info = new AdmobPurchaseReporter.PurchaseInfo(valueMicros, adPlatConfig.platId, adzConfig.adzCode, mIntersLoadName);
                        info.setPrecisionType(adValue.getPrecisionType());
                        if (TextUtils.equals(mIntersLoadName, AdmobAdapterHelper.ADMOB_ADAPTER_NAME)) {
                            info.setCreativeId(creativeId);
                        }
                        // The purchase reporter can veto the event, and it runs before the
                        // zero-value check, so it also sees events with a value of zero.
                        if (!AdmobPurchaseReporter.getInstance().canReportAdmobPurchase(info)) {
                            return;
                        }

                        if (adValue.getValueMicros() <= 0) {
                            return;
                        }

                        // Only non-bidding requests record the value toward the user value group
                        // price.
                        if (!isBidding()) {
                            saveUserValueGroupPrice(valueMicros);
                        }

                        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, adValue.getValueMicros() / 1000000d);

                        // The price string is built from the raw micros value, not from the
                        // converted value.
                        String price = ConfigParser.toStringValue(adValue.getValueMicros());
                        if (TextUtils.equals(mIntersLoadName, AdmobAdapterHelper.ADMOB_ADAPTER_NAME)) {
                            reportAdvPrice(price, 1);
                        } else {
                            // Other mediated sources report through ReportManager. If a show id
                            // already exists for this zone, the price is sent at once with the
                            // placement id; otherwise it is saved against the zone id.
                            String showId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                            if (!TextUtils.isEmpty(showId)) {
                                ReportManager.getInstance().reportPrice(showId, price, mPid);
                            } else {
                                ReportManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                            }
                        }
                        reportUnionAdvPrice(price);
                    }
                });
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        log(" onAdClicked");
                        // Only the first click of a request is notified; isClick is reset in
                        // startRequestAd.
                        if (!isClick) {
                            notifyClickAd();
                            isClick = true;
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        log(" Closed");
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when ad fails to show.
                        log(" onAdFailedToShowFullScreenContent");
                        notifyShowAdError(adError.getCode(), adError.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        log(" onAdImpression");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Only the first opening of a request is notified, guarded by isShow,
                        // which startRequestAd resets.
                        log(" Opened");
                        // Called when ad is shown.
                        if (!isShow) {
                            notifyShowAd();
                            isShow = true;
                        }
                    }
                });
            }
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // A failed load clears the loaded flag and still reports the request before notifying
            // the failure with the error code.
            interstialLoaded = false;
            reportRequestAd();
            // Handle the error
            log("FailedToLoad = " + loadAdError.getCode());
            notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode());
            ErrorReporter.getInstance().reportErrorMsg(new ErrorReporter.AdErrorReport(loadAdError.getCode(), loadAdError.getMessage()));
        }

    };

    private AdRequest getRequest() {
        // Uses the current placement id, so startRequestAd must set mPid before this runs.
        return AdmobAdapterHelper.getInstance().getRequestWithBundle(ctx, null, adzConfig, mPid);
    }

    /**
     * Returns false only when a load time was recorded and more than ONE_HOUR_TIME seconds have
     * passed. E.g. loaded at 1000 s and checked at 4700 s gives 3700 > 3600, so false. When
     * mInterLoadedTime is 0 it returns true.
     */
    private boolean isReadyShow() {
        long nowTime = System.currentTimeMillis() / 1000;

        long showTime = nowTime - mInterLoadedTime;
        LogUtil.LogE("showInterstitial time : " + showTime);
        if (mInterLoadedTime != 0 && showTime > ONE_HOUR_TIME) {
            LogUtil.LogE("showInterstitial over time  ");
            return false;
        }
        return true;
    }


    private void log(String log) {
        // The label depends only on whether adzCode equals INTERSTITAL3; the tag also carries the
        // platform id.
        String adzCode = TextUtils.equals("INTERSTITAL3", adzConfig.adzCode) ? "Home Interstitial" : "Interstitial";
        String tag = adPlatConfig.platId + "------Admob " + adzCode;
        LogUtil.LogDByDebug(tag + log);
    }

    @Override
    public boolean isLoaded() {
        return interstialLoaded && isReadyShow();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Drops the loaded flag, the load callback and the ad, so isLoaded returns false
        // afterwards.
        interstialLoaded = false;
        if (mInterAdLoadListener != null) {
            mInterAdLoadListener = null;
        }

        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // On timeout the adapter ends through the base-class finish.
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // Resetting all three flags first lets a new request report load, show and click again.
        interstialLoaded = false;
        isShow = false;
        isClick = false;

        // Only the first comma-separated entry is used as the placement id. A value made only of
        // commas, such as ",", splits to an empty array and fails here.
        String[] adIdStr = adPlatConfig.adIdVals.split(",");
        if (adIdStr.length < 1) {
            return false;
        }
        mPid = adIdStr[0];
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // The method returns true as soon as initialization is requested. The load happens later,
        // and an init failure ends the request with no notification.
        AdmobInitManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("loadInters mInterstitialAd : " + mInterstitialAd);
                // ctx is cast to Activity, so the adapter needs an Activity context; if that
                // Activity is finishing, nothing is loaded.
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    ((Activity) ctx).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The load runs on the UI thread, and the rotation request time and
                            // union request report are recorded right after the load call.
                            InterstitialAd.load(ctx, mPid, getRequest(), mInterAdLoadListener);
                            setRotaRequestTime();
                            reportUnionRequest();
                        }
                    });
                }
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
        if (ctx != null
                && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Showing does nothing if no ad has been stored yet or the ad was cleared.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show((Activity) ctx);
                    }
                }
            });
        }
    }

    @Override
    public int getMediationType() {
        return 1;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }
}
