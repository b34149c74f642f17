/*
 * Wraps an AppLovin MAX app-open ad as a splash placement. startRequestAd takes the first
 * comma-separated id from the platform config and builds and loads a fresh MaxAppOpenAd, and the
 * two listener fields route SDK callbacks into the base class notify methods. When an ad loads,
 * its network name decides how it is reported. In bidding mode the revenue is handed up as a price
 * and showing waits for a startShowAd call; in waterfall mode the ad is shown at once. The revenue
 * listener reports each paid impression either as this adapter's own price or under the child
 * placement it resolves, then posts a delayed purchase report. ecpm, childPlacementId, mVirIds and
 * extraReportParameter are filled from the most recent load and read by later show and report
 * calls.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.common.common.utils.ConfigParser;
import com.google.ads.MaxReportManager;

import ads3.AdmobPurchaseReporter;
import ads3.BiddingReportManager;
import ads3.LogUtil;
import config.AdPlatConfig;
import config.ChildConfig;
import config.SplashConfig;
import gson.config.bean.local.VirIds;
import listener.AdListenerHolder;

import java.util.HashMap;
import java.util.List;

public class AppLovinSplashAdapter extends SplashAdapterBase2 {
    public static final int ADPLAT_ID = 760;

    public static final int ADPLAT_C2S_ID = 859;
    /**
     * Compared with MaxAd.getNetworkName() to tell an ad served by AppLovin itself, or its
     * exchange, from one served by a mediated network.
     */
    private static final String NETWORK_NAME = "AppLovin";

    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private static final String TAG = "------Max Splash ";


    private String mPid;
    private MaxAppOpenAd mMaxAppOpenAd;

    /**
     * Child config matched to the placement of the last loaded ad; setBidPlatformId treats null as
     * no match and turns off bidding reports.
     */
    private ChildConfig mVirIds = null;
    private String childPlacementId;


    /**
     * Revenue of the last loaded ad. It is reset to 0 before each load, so a failed load never
     * carries the previous price into getSDKPrice.
     */
    private double ecpm = 0.0;
    /**
     * Returned as-is by getExtraReportParameter. setBidPlatformId clears it first, while
     * setWFPlatformId only adds entries; the map itself is changed in place and never replaced.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap();

    public AppLovinSplashAdapter (
            ViewGroup viewGroup, Context context, SplashConfig adzConfig,
            AdPlatConfig adPlatConfig, AdListenerHolder adListenerHolder) {
        super(viewGroup, context, adzConfig, adPlatConfig, adListenerHolder);
    }

    @Override
    public boolean isLoaded () {
        // False before any request, because the ad object only exists after loadAd has run.
        return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady();
    }

    @Override
    public void onFinishClearCache () {
        log("onFinishClearCache");
    }

    @Override
    public boolean isCacheRequest () {
        return false;
    }

    @Override
    public void requestTimeOut () {
        log("requestTimeOut");
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter () {
        return extraReportParameter;
    }

    @Override
    public boolean startRequestAd () {
        // The context is cast to Activity, so this adapter needs an Activity context; a finishing
        // activity makes the request fail without loading.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            String adIdVals = adPlatConfig.adIdVals;

            // Only the first entry is used as the MAX ad unit id: "abc,xyz" gives mPid "abc". An
            // empty adIdVals splits to one empty string, which the isEmpty check below rejects.
            String[] adIds = adIdVals.split(",");
            if (adIds.length < 1) {
                return false;
            }

            mPid = adIds[0];
            log("广告开始 pid : " + mPid);
            if (TextUtils.isEmpty(mPid)) {
                return false;
            }
            // Clears the creative id of any earlier ad; the review listener sets it again for the
            // new one.
            setCreativeId("");

            // In bidding mode, a bid request is reported for each bidding child id before the load
            // starts.
            if (isBidding()) {
                reportChildBidRequest();
            }
            loadAd();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public double getSDKPrice () {
        return ecpm > 0 ? ecpm : 0.0;
    }

    /**
     * Reports a bid request for every configured child id whose bidding flag is 1; a null or empty
     * list reports nothing.
     */
    public void reportChildBidRequest () {
        List<VirIds> list = adPlatConfig.admobPlatVirIds;
        if (list != null && !list.isEmpty()) {
            for (VirIds childConfig : list) {
                if (childConfig.getBidding() == 1) {
                    reportBidPriceRequest(childConfig.getPlatformId(), childConfig.getAdzPlat(),
                            childConfig.getVirId(), 3, adPlatConfig.platId);
                }
            }
        }
    }

    private void loadAd () {
        // A new MaxAppOpenAd is built on every load, and all listeners are attached before loadAd
        // so that no callback is missed.
        ecpm = 0.0;
        mMaxAppOpenAd = new MaxAppOpenAd(mPid, ctx);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        mMaxAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:" + s);
                setCreativeId(s);
            }
        });
        mMaxAppOpenAd.loadAd();
    }

    private MaxAdListener maxAdListener = new MaxAdListener() {

        @Override
        public void onAdLoaded (MaxAd ad) {
            // Drops callbacks that arrive after the base timeout or after the activity started
            // finishing.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoaded ");
            // Defaults to "" when the SDK gives no network name, because a switch on a null String
            // in setBidPlatformId or setWFPlatformId would throw a NullPointerException.
            String mSplashLoadName = "";
            if (ad.getNetworkName() != null) {
                mSplashLoadName = ad.getNetworkName();
            }
            log("mSplashLoadName: " + mSplashLoadName);
            // Resolves the child placement and its config; startShowAd and setBidPlatformId read
            // them later.
            childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(mSplashLoadName, ad.getNetworkPlacement(), adzConfig, mPid);
            mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
            ecpm = ad.getRevenue();

            // Bidding mode passes the price up and leaves showing to the caller, while waterfall
            // mode shows the ad immediately after reporting success.
            if (isBidding()){
                setBidPlatformId(mSplashLoadName);
                notifyRequestAdSuccess(ecpm);
            } else {
                setWFPlatformId(mSplashLoadName);
                notifyRequestAdSuccess();
                startShowAd();
            }
        }

        @Override
        public void onAdLoadFailed (String s, MaxError maxError) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadFailed: errorCode: " + maxError.getCode() + " errorMsg: " + maxError.getMessage());
            // Only waterfall mode reports the request on failure; bidding mode reports it in
            // startRequestAd instead.
            if (!isBidding()) {
                reportRequestAd();
            }
            notifyRequestAdFail(maxError.getMessage());
        }

        @Override
        public void onAdDisplayed (MaxAd maxAd) {
            log("onAdDisplayed: ");
            notifyShowAd();
        }

        @Override
        public void onAdHidden (MaxAd maxAd) {
            log("onAdHidden: ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked (MaxAd maxAd) {
            log("onAdClicked: ");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed (MaxAd ad, MaxError maxError) {
            log("onAdLoadFailed: errorCode: " + maxError.getCode() + " errorMsg: " + maxError.getMessage());
            // A display failure is also reported as a close, so the splash flow ends as if the ad
            // had been dismissed.
            notifyShowAdError(maxError.getCode(), maxError.getMessage());
            notifyCloseAd();
        }
    };

    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid (MaxAd ad) {
            log("onAdRevenuePaid " + ad);
            if (ad != null) {
                String networkPlatformName = ad.getNetworkName();
                String childPlacementId = "";
                boolean isHighestECPM = false;
                // isHighestECPM is true only when AppLovin itself or its exchange served the ad;
                // any other network is reported under its child placement.
                if (TextUtils.equals(networkPlatformName, NETWORK_NAME) || TextUtils.equals(networkPlatformName, NETWORK_NAME_EXCHANGE)) {
                    isHighestECPM = true;
                }
                // Revenue is converted to micros before formatting, for example 0.0025 becomes
                // 2500. A zero or negative revenue skips the price report, but the purchase report
                // below still runs.
                if (ad.getRevenue() > 0) {
                    String adPrice = ConfigParser.formatMicros(ad.getRevenue() * 1000000L);
                    if (!isHighestECPM) {
                        childPlacementId = MaxReportUtils.getReportPid(ad, adzConfig, isBidding());
                        MaxReportManager.getInstance().reportPrice(childPlacementId, adPrice, mPid);
                    } else {
                        reportAdvPrice(adPrice, 1);
                    }
                }

                // A purchase record is built for every paid event. childPlacementId stays "" when
                // AppLovin or its exchange served the ad.
                AdmobPurchaseReporter.PurchaseInfo bean = new AdmobPurchaseReporter.PurchaseInfo(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, networkPlatformName);
                bean.setPrecisionTypeStr(ad.getRevenuePrecision());

                reportMaxValue(bean, isHighestECPM, childPlacementId);
            }

        }
    };


    /**
     * Rebuilds the extra report map for a bidding win. AppLovin and its exchange enable
     * canReportData, while any other network disables it and copies the matched child config's ids
     * into the map instead.
     */
    private void setBidPlatformId(String mSplashLoadName) {
        extraReportParameter.clear();
        switch (mSplashLoadName) {
            case NETWORK_NAME:
                canReportData = true;
                break;
            case NETWORK_NAME_EXCHANGE:
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                canReportData = true;
                break;
            default:
                canReportData = false;
                // With no matching child config the map stays empty and bidding reports are turned
                // off.
                if (mVirIds == null) {
                    canReportBidding = false;
                } else {
                    canReportBidding = mVirIds.bidding == 1;

                    extraReportParameter.put("platformId", mVirIds.platformId);
                    extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                    extraReportParameter.put("adIdVals", mVirIds.virId);
                    extraReportParameter.put("isSubPlat", 3);
                    extraReportParameter.put("pPlatId", adPlatConfig.platId);
                }
                break;
        }
    }

    /**
     * Waterfall counterpart of setBidPlatformId. Only AppLovin or its exchange report the request
     * here; other networks just disable canReportData. The map is not cleared here.
     */
    private void setWFPlatformId(String mSplashLoadName) {
        switch (mSplashLoadName) {
            case NETWORK_NAME:
                canReportData = true;
                reportRequestAd();
                reportRequest();
                break;
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                reportRequest();
                break;
            default:
                canReportData = false;
                break;
        }
    }

    /**
     * 曝光商业化上传
     */
    private void reportMaxValue(AdmobPurchaseReporter.PurchaseInfo adsRevenueBean, boolean isHighestECPM, String childPlacementId) {
        // creativeId is read when the runnable runs, 2000 ms later on the main thread, not when
        // revenue was paid, so a creative id set by the review listener within that window is
        // included.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (isHighestECPM) {
                    adsRevenueBean.setCreativeId(creativeId);
                } else{
                    // For a mediated network, the creative id is the one stored for the child
                    // placement.
                    String childCreativeId = com.google.ads.MaxReportManager.getInstance().getCreativeId(childPlacementId);
                    adsRevenueBean.setCreativeId(childCreativeId);
                }
                AdmobPurchaseReporter.getInstance().reportMaxAppPurchase(adsRevenueBean);
            }
        }, 2000);
    }


    @Override
    public void startShowAd () {
        log("startShowAd ");
        // Saves the bidding price under the child placement resolved at load time before showing.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the UI thread; an ad that is not ready is skipped
                // silently, with no callback.
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }
            }
        });
    }

    private void log (String msg) {
        // The log prefix differs between bidding and waterfall mode.
        if (isBidding()) {
            LogUtil.LogDByDebug(adPlatConfig.platId + "------Max C2S Splash " + msg);
        } else {
            LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
        }
    }
}
