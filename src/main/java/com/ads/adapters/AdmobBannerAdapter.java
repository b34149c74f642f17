/*
 * Loads and shows an AdMob banner for one ad slot, and reports its outcome and paid revenue to the
 * mediation layer. startRequestAd reads the first ad unit id and checks that the SDK is
 * initialized. On the UI thread it then builds an AdView sized to the screen and starts the load.
 * The listener reports at most one success or failure per request through the mRequestBack flag.
 * startShowBannerAd only attaches an mBanner that the request runnable has already created, and
 * the lifecycle methods forward to that view or destroy it.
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

import com.adv.core.AdsManager;
import ads3.ErrorReporter;
import ads3.LogUtil;
import ads3.AdmobPurchaseReporter;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

public class AdmobBannerAdapter extends BannerAdapterBase2 {
    //平台id
    public static final int ADPLAT_ID = 108;
    /**
     * Created on the UI thread by startRequestAd; it is null until then and again after
     * onFinishClearCache.
     */
    private AdView mBanner = null;
    /**
     * Makes the click and open callbacks notify a click only once; it is reset only when a new
     * banner loads.
     */
    private boolean mHasBannerClick = false;
    /**
     * Cleared before each request; the first load result sets it, so later success or failure
     * callbacks for the same request are dropped.
     */
    private boolean mRequestBack = false;
    /**
     * Mediation adapter class that served the last fill, compared with the AdMob adapter name to
     * decide which reporting path applies.
     */
    private String mBannerLoadName = "";
    /**
     * Pixel height of the chosen adaptive size, reused as the layout height when the banner is
     * attached.
     */
    private int mBannerHeight;
    /**
     * First entry of the comma separated id list, used as the ad unit id and in price reports.
     */
    private String mPid;

    public AdmobBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig adzConfig2, AdPlatConfig adPlatConfig, BannerListenerHolder adListenerParam) {
        super(viewGroup, context, adzConfig2, adPlatConfig, adListenerParam);
    }

    private com.google.android.gms.ads.AdListener bannerListener = new com.google.android.gms.ads.AdListener() {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            // Both onAdClicked and onAdOpened can fire for one tap, so the shared flag keeps the
            // click count at one.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Callbacks that arrive after a timeout or while the activity is finishing are
            // ignored; ctx is cast to Activity here.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                if (mRequestBack) {
                    return;
                }
                mRequestBack = true;
                // A failure always counts as a request, whereas a success counts only for fills
                // served by the AdMob adapter itself.
                reportRequestAd();
                log("FailedToLoad = " + loadAdError.getCode());
                notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode());
                ErrorReporter.getInstance().reportErrorMsg(new ErrorReporter.AdErrorReport(loadAdError.getCode(), loadAdError.getMessage()));
            }
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
        }

        @Override
        public void onAdLoaded() {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing() && mBanner != null) {
                if (mRequestBack) {
                    return;
                }
                mRequestBack = true;
                log("Loaded");
                mHasBannerClick = false;
                // Response info may be absent, in which case mBannerLoadName keeps its previous
                // value.
                if (mBanner.getResponseInfo() != null) {
                    mBannerLoadName = mBanner.getResponseInfo().getMediationAdapterClassName();
                    String creativeId = mBanner.getResponseInfo().getResponseId();
                    log("creativeId:" + creativeId);
                    setCreativeId(creativeId);
                }
                // Fills served through another mediated network turn canReportData off and skip
                // the request report.
                if (!TextUtils.equals(mBannerLoadName, AdmobAdapterHelper.ADMOB_ADAPTER_NAME)) {
                    canReportData = false;
                } else {
                    canReportData = true;
                    reportRequestAd();
                }

                ErrorReporter.getInstance().reportAdSuccess();
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdOpened() {
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }
    };

    private AdRequest getRequest(Context context) {
        return AdmobAdapterHelper.getInstance().getRequestWithBundle(context, null, adzConfig, mPid);
    }

    private void log(String msg) {
        String log = adPlatConfig.platId + "------Admob Banner ";
        LogUtil.LogDByDebug(log + msg);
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
    public void onFinishClearCache() {
        if (bannerListener != null) {
            bannerListener = null;
        }
        // The banner is taken out of the container before it is destroyed, so no destroyed view
        // stays in the layout.
        if (rootView != null && mBanner != null) {
            rootView.removeView(mBanner);
        }
        if (mBanner != null) {
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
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
        log("广告开始");
        // Only the first id is used; a value made only of commas splits into no elements and fails
        // here.
        String[] keys = adPlatConfig.adIdVals.split(",");
        if (keys.length < 1) {
            return false;
        }
        mPid = keys[0];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // If the SDK is not ready, initialization is started and this request reports as not
        // started; a later call can proceed once isInit returns true.
        if (!AdmobInitManager.getInstance().isInit()) {
            AdmobInitManager.getInstance().initSDK(ctx, "", null);
            return false;
        }

        // Reset before the load begins so that the next first callback is accepted.
        mRequestBack = false;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBanner = new AdView(ctx);
                mBanner.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(com.google.android.gms.ads.AdValue adValue) {
                        if (adValue != null) {
                            // The value comes in micros, so 2500 micros becomes 0.0025 in currency
                            // units.
                            AdmobPurchaseReporter.PurchaseInfo revenueBean = new AdmobPurchaseReporter.PurchaseInfo(adValue.getValueMicros() / 1000000d, adPlatConfig.platId, adzConfig.adzCode, mBannerLoadName);
                            revenueBean.setPrecisionType(adValue.getPrecisionType());
                            if (TextUtils.equals(mBannerLoadName, AdmobAdapterHelper.ADMOB_ADAPTER_NAME)) {
                                revenueBean.setCreativeId(creativeId);
                            }
                            // The purchase reporter can veto the event, in which case nothing
                            // further is reported.
                            if (!AdmobPurchaseReporter.getInstance().canReportAdmobPurchase(revenueBean)) {
                                return;
                            }

                            // The eCPM callback receives even zero values; non-positive amounts
                            // stop before any price reporting.
                            AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, adValue.getValueMicros() / 1000000d);
                            if (adValue.getValueMicros() <= 0) return;

                            String price = ConfigParser.formatPrice(adValue.getValueMicros());
                            // Fills served by AdMob itself report the price directly. For mediated
                            // fills the price goes to ReportManager under the show id stored for
                            // this slot, or is saved against the slot id when no show id is stored
                            // yet.
                            if (TextUtils.equals(mBannerLoadName, AdmobAdapterHelper.ADMOB_ADAPTER_NAME)) {
                                reportAdvPrice(price, 1);
                            } else {
                                String pid = ReportManager.getInstance().getShowIdValue(adzConfig.adzId);
                                if (!TextUtils.isEmpty(pid)) {
                                    ReportManager.getInstance().reportPrice(pid, price, mPid);
                                } else {
                                    ReportManager.getInstance().saveShowPrice(adzConfig.adzId,price);
                                }
                            }
                            reportUnionAdvPrice(price);
                        }
                    }
                });
                mBanner.setAdUnitId(mPid);
                AdSize adSize;
                // Portrait uses the screen width; landscape uses a fixed 360 dp width, matching
                // the 360 dp layout width used when showing.
                if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    int sWidth = AppUtils.getScreenWidth(ctx);
                    adSize = getAdSize(sWidth);
                } else {
                    adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                }
                mBanner.setAdSize(adSize);
                mBanner.setAdListener(bannerListener);
                mBanner.loadAd(getRequest(ctx));
                // The height is taken in pixels from the same size object, so the layout in
                // startShowBannerAd matches the banner.
                mBannerHeight = adSize.getHeightInPixels(ctx);
                setRotaRequestTime();
                reportUnionRequest();
            }
        });
        return true;
    }

    private AdSize getAdSize(int sWidth) {
        Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // The width is capped at 1536 pixels, then converted to dp: 1080 px at density 2.75 gives
        // 392 dp, while 2000 px at density 2.0 is capped to 1536 and gives 768 dp.
        int adWidthPixels = sWidth > 1536 ? 1536 : sWidth;

        float density = outMetrics.density;

        // The cast truncates, so fractional dp are dropped.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
    }

    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the request runnable has not run yet, or the banner was cleared, nothing is
                // attached.
                if (mBanner != null) {
                    RelativeLayout.LayoutParams layoutParams;
                    if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Portrait stretches the banner across the parent; landscape uses a 360 dp
                        // wide strip centered in the parent.
                        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
                    } else {
                        layoutParams = new RelativeLayout.LayoutParams(AppUtils.dipToPx(ctx, 360.0f), mBannerHeight);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    }
                    addAdView(mBanner, layoutParams);
                }
            }
        });
    }
}
