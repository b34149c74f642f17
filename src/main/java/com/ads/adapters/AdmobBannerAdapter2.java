/*
 * Loads and shows an AdMob anchored adaptive banner for one ad zone, passing load, impression,
 * click, close and paid-price events to the shared banner base. startRequestAd takes the first
 * comma-separated id as the pid and initializes the SDK. On success, reqAd builds the AdView on
 * the UI thread, sizes it and starts the load. The AdListener then accepts exactly one load result
 * per request through mRequestBack. startShowAd attaches the view using the height computed during
 * the request, and onFinishClearCache detaches it and destroys it once it has made an impression.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import ads3.AdmobPurchaseReporter;
import ads3.ErrorReporter;
import ads3.LogUtil;

/**
 * admob banner
 *
 */

public class AdmobBannerAdapter2 extends BannerAdapterBase {

    // 广告联盟ID
    public static final int ADPLAT_ID = 108;
    /**
     * A new AdView is created on each reqAd; this becomes null only after onFinishClearCache
     * destroys a banner that was shown.
     */
    private AdView mBanner = null;//谷歌Banner
    private String mPid; //广告pid
    /**
     * Pixel height of the size chosen in reqAd; startShowAd uses it for the layout height, so it
     * is only meaningful after a request has run.
     */
    private int mBannerHeight;
    /**
     * Shared by onAdOpened and onAdClicked so that notifyClickAd fires once per loaded ad,
     * whichever callback comes first; onAdLoaded resets it.
     */
    private boolean mHasBannerClick = false;

    /**
     * Set by the first load result, success or failure, and cleared in startRequestAd, so any
     * later callbacks for the same request are ignored.
     */
    private boolean mRequestBack = false;
    /**
     * Mediation adapter class name from the load response; comparing it with ADMOB_ADAPTER_NAME
     * decides how prices and request data are reported.
     */
    private String mBannerLoadName = "";

    public AdmobBannerAdapter2(ViewGroup sholderView, Context ctx, BannerConfig adzCfg,
                               AdPlatConfig adPlatCfg, BannerListenerHolder rotaListener) {
        super(sholderView, ctx, adzCfg, adPlatCfg, rotaListener);
    }

    @Override
    public int getMediationType() {
        return 1;
    }

    private void log(String logStr) {
        String tag = adPlatConfig.platId + "------Admob Banner ";
        LogUtil.LogDByDebug(tag + logStr);
    }

    private AdRequest getRequest(Context context) {
        // Passes the zone config and the current pid, so mPid must already be set by
        // startRequestAd.
        return AdmobAdapterHelper.getInstance().getRequestWithBundle(context, null, adzConfig, mPid);
    }

    /**
     * Both flags are cleared at the start of every request; isloaded turns true only after
     * onAdLoaded passes all its guards.
     */
    private boolean isloaded = false;
    private boolean isShowed = false;

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    /**
     * 防止banner刷新多次出现多个，先从父容器移除
     */
    @Override
    public void onFinishClearCache() {
        // The view is always removed, but only a banner that produced an impression is destroyed
        // and reported closed; an unshown banner stays in mBanner.
        if (rootView != null && mBanner != null) {
            rootView.removeView(mBanner);
        }
        if (mBanner != null && isShowed) {
            // The listener is detached before destroy so the destroyed view sends no further
            // callbacks into this adapter.
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
            isShowed = false;
            notifyCloseAd();
        }
    }

    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    @Override
    public boolean startRequestAd() {
        isloaded = false;
        isShowed = false;
        // Only the first comma-separated value is used; an empty first value fails the isEmpty
        // check below, and the method returns false.
        String vals[] = adPlatConfig.adIdVals.split(",");
        if (vals.length >= 1) {
            mPid = vals[0];
            log("pid : " + mPid);
            // ctx is cast to Activity here and elsewhere, so the adapter requires an Activity
            // context or the cast throws.
            if (!TextUtils.isEmpty(mPid) && ctx != null && !((Activity) ctx).isFinishing()) {
                log("start request");
                mRequestBack = false;
                // Returning true only means the request started; the outcome arrives later through
                // bannerListener, and only if onInitSucceed runs reqAd.
                AdmobInitManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.InitListener() {
                    @Override
                    public void onInitSucceed(Object val) {
                        reqAd();
                    }

                    @Override
                    public void onInitFail(Object val) {
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Converts a pixel width to dp for the adaptive size, e.g. 1080 px at density 2.75 gives 392
     * dp; 1600 px at density 2.0 is first clamped to 1536 and gives 768 dp, not 800.
     */
    private AdSize getAdSize(int screenWidth) {
        Display display = ((WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        screenWidth = screenWidth > 1536 ? 1536 : screenWidth;

        float density = outMetrics.density;

        int adWidth = (int) (screenWidth / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
    }

    private void reqAd() {
        // The AdView is created, configured and loaded inside a Runnable posted to the Activity's
        // UI thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                mBanner = new AdView(ctx);
                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (adValue != null) {
                            // Converts micros to currency units, e.g. 1,250,000 micros becomes
                            // 1.25.
                            AdmobPurchaseReporter.PurchaseInfo purchaseInfo = new AdmobPurchaseReporter.PurchaseInfo(adValue.getValueMicros() / 1000000.0d, adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);
                            purchaseInfo.setPrecisionType(adValue.getPrecisionType());
                            if (TextUtils.equals(mBannerLoadName, AdmobAdapterHelper.ADMOB_ADAPTER_NAME)) { //只有当渠道为admob时才设置
                                purchaseInfo.setCreativeId(creativeId);
                            }
                            // The reporter's check runs before the value check, so a vetoed event
                            // never reaches any price reporting.
                            boolean canReport = AdmobPurchaseReporter.getInstance().canReportAdmobPurchase(purchaseInfo);
                            if (!canReport) {
                                return;
                            }
                            if (adValue.getValueMicros() <= 0) {
                                return;
                            }
                            String price = ConfigParser.formatPrice(adValue.getValueMicros());
                            // A price from AdMob itself goes to reportAdvPrice; otherwise it is
                            // reported against this zone's show id if one exists, or saved for the
                            // zone until one does.
                            if (TextUtils.equals(mBannerLoadName, AdmobAdapterHelper.ADMOB_ADAPTER_NAME)) { //只有当渠道为admob时才设置
                                reportAdvPrice(price, 1);
                            } else {
                                String showId = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                                if (!TextUtils.isEmpty(showId)) {
                                    ReportManager.getInstance().reportPrice(showId, price, mPid);
                                } else {
                                    ReportManager.getInstance().saveShowPrice(adzConfig.adzId, price);
                                }
                            }
                            //联盟上报
                            reportUnionAdvPrice(price);
                        }

                    }
                });

                mBanner.setAdUnitId(mPid);
                AdSize adSize = null;
                // Portrait uses the screen width; landscape uses a fixed 360 dp width, matching
                // the 360 dp centred container in startShowAd.
                if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int screenWidth = AppUtils.getScreenWidth(ctx);
                    adSize = getAdSize(screenWidth);
                } else {

                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }
                mBanner.setAdSize(adSize);
                mBanner.setAdListener(bannerListener);
                mBanner.loadAd(getRequest(ctx));
                // Computed right after the load starts, so startShowAd has a height even though
                // the load result is still pending.
                mBannerHeight = adSize.getHeightInPixels(ctx);
                setRotaRequestTime();
                reportUnionRequest();
            }
        };
        ((Activity) ctx).runOnUiThread(runnable);

    }

    private AdListener bannerListener = new AdListener() {

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdLoaded() {
            // Drops results that arrive after a timeout, for a finishing Activity, for a destroyed
            // banner, or after this request already had its result.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (mBanner == null) {
                return;
            }
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            log("Loaded");
            mHasBannerClick = false;
            if (mBanner.getResponseInfo() != null) {
                mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
            }
            // canReportData is true only when AdMob itself served the ad, and only then is the
            // request reported here; the failure path always reports it.
            if (!TextUtils.equals(mBannerLoadName, AdmobAdapterHelper.ADMOB_ADAPTER_NAME)) { //只有当渠道为admob时才设置
                canReportData = false;
            } else {
                canReportData = true;
                reportRequestAd();
            }
            ErrorReporter.getInstance().reportAdSuccess();

            notifyRequestAdSuccess();
            // Set after notifying, so isLoaded stays false while notifyRequestAdSuccess runs.
            isloaded = true;
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
            // This flag is what allows onFinishClearCache to destroy the banner.
            isShowed = true;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (mRequestBack) {
                return;
            }
            mRequestBack = true;
            reportRequestAd();
            log("FailedToLoad = " + loadAdError.getCode());
            notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode());

            ErrorReporter.getInstance().reportErrorMsg(new ErrorReporter.AdErrorReport(loadAdError.getCode(), loadAdError.getMessage()));
            // The rotation request time is also updated on failure, as it is in reqAd when each
            // load starts.
            setRotaRequestTime();
        }

        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };

    @Override
    public void startShowAd() {

        RelativeLayout.LayoutParams lp;
        // Portrait spans the full parent width; landscape uses 360 dp, centred, to match the width
        // requested in reqAd.
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
        } else {
            lp = new RelativeLayout.LayoutParams(AppUtils.dipToPx(ctx, 360), mBannerHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
        // Expects reqAd to have run, since it supplies both mBanner and mBannerHeight.
        addAdView(mBanner, lp);

    }

    @Override
    public void requestTimeOut() {
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }
}
