/*
 * Adapts an AppLovin MAX app-open ad to the splash-ad framework of BaseAdAdapter, in both
 * waterfall and client-side bidding modes. startRequestAd takes the first comma-separated id as
 * the MAX unit id and initializes the AppLovin SDK; only on init success does loadAd build a fresh
 * MaxAppOpenAd wired to the shared listeners. The load callback works out which network filled the
 * ad, stores its revenue as ecpm, fills extraReportParameter and the canReport flags, then
 * notifies the base class. startShowAd later shows the ad on the UI thread, and the revenue
 * callback reports price and, two seconds later, a purchase record carrying creative ids.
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
import ads3.AdmobPurchaseReporter;
import ads3.BiddingReportManager;
import ads3.LogUtil;
import config.AdPlatConfig;
import config.SplashConfig;
import config.ChildConfig;
import listener.SplashAdConfig;
import com.common.common.utils.ConfigParser;
import com.google.ads.MaxReportManager;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

public class MaxHotSplashAdapter extends BaseAdAdapter {
    //平台id
    public static final int ADPLAT_ID = 760;
    public static final int ADPLAT_C2S_ID = 859;
    private static final String TAG = "------Max HotSplash ";
    private String mPid;
    private MaxAppOpenAd mMaxAppOpenAd;
    /**
     * Child account config matched to the filling network's placement; set in onAdLoaded and read
     * by setBidPlatformId, so it is null until a load succeeds.
     */
    private ChildConfig mVirIds = null;
    /**
     * Revenue of the last loaded ad as MAX reports it; reset to 0 on every loadAd so a failed
     * reload never reports an old price.
     */
    private double ecpm = 0;
    private static final String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * Resolved in onAdLoaded and used by startShowAd when saving the bidding price; it stays null
     * if show is reached before any successful load.
     */
    private String childPlacementId;

    /**
     * Cleared at each startRequestAd and filled by setBidPlatformId or setWFPlatformId;
     * getExtraReportParameter hands out this same map, not a copy.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public MaxHotSplashAdapter(ViewGroup viewGroup, Context context, SplashConfig platformInfo, AdPlatConfig adPlatConfig, SplashAdConfig adSplashInfo) {
        super(viewGroup, context, platformInfo, adPlatConfig, adSplashInfo);

    }


    /**
     * Destroys any previous instance first so only one MaxAppOpenAd is held, and sends the request
     * reports before the load starts.
     */
    private void loadAd() {
        if (mMaxAppOpenAd != null) {
            mMaxAppOpenAd.destroy();
            mMaxAppOpenAd = null;
        }
        ecpm = 0;
        mMaxAppOpenAd = new MaxAppOpenAd(mPid, ctx);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        if (isBidding()) {
            reportChildBidRequest();
            reportUnionBidRequest();
        } else {
            reportUnionRequest();
        }
        // The creative id stored here is what reportMaxValue later reads when it sends the
        // purchase record.
        mMaxAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });
        mMaxAppOpenAd.loadAd();
        setRotaRequestTime();
    }

    @Override
    public boolean isLoaded() {
        return mMaxAppOpenAd != null && mMaxAppOpenAd.isReady();
    }

    private MaxAdListener maxAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            // Callbacks that arrive after the request timed out or once the activity is finishing
            // are ignored; the cast requires ctx to be an Activity.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoaded ");
                String platform = "";
                // A missing network name becomes an empty string, which falls to the default
                // branch of both platform switches and marks the data as not reportable.
                if (maxAd.getNetworkName() != null) {
                    platform = maxAd.getNetworkName();
                }

                log("mSplashLoadName: " + platform);

                // The MAX placement is mapped to a child placement id, which in turn selects the
                // child VirIds used by the bidding branch.
                childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(platform, maxAd.getNetworkPlacement(), adzConfig, mPid);
                mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);

                ecpm = maxAd.getRevenue();
                // Only bidding passes the price to notifyRequestAdSuccess; waterfall success
                // carries no price.
                if (isBidding()) {
                    setBidPlatformId(platform);
                    notifyRequestAdSuccess(ecpm);
                    reportUnionBidRequestSuccess(ecpm);
                } else {
                    setWFPlatformId(platform);
                    notifyRequestAdSuccess();
                }

            }
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoadFailed: errorCode: " + maxError.getCode() + " errorMsg: " + maxError.getMessage());
                // In waterfall mode a failure still counts the request, as a success does through
                // setWFPlatformId for AppLovin networks; bidding requests were already reported in
                // loadAd.
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(maxError.getMessage());
            }
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            log("onAdDisplayed: ");
            notifyShowAd();

        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            log("onAdHidden: ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(final MaxAd maxAd) {
            log("onAdClicked: ");
            notifyClickAd();
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            log("onAdLoadFailed： errorCode: " + maxError.getCode() + " errorMsg: " + maxError.getMessage());
            notifyShowAdError(maxError.getCode(), maxError.getMessage());
        }

    };

    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd maxAd) {
            log("onAdRevenuePaid " + maxAd);
            if (maxAd != null) {
                String platform = maxAd.getNetworkName();
                // Revenue from AppLovin's own network or its exchange is reported under this
                // adapter; any other network goes through MaxReportManager with a resolved pid.
                boolean isAppLovin = TextUtils.equals(platform, NETWORK_NAME) || TextUtils.equals(platform, NETWORK_NAME_EXCHANGE);
                //收益上报
                String price = "";
                String pid = "";
                // Revenue is scaled to micros before formatting, e.g. 0.0025 becomes 2500. Zero
                // revenue skips the price reports, but the purchase record below is still sent.
                if (maxAd.getRevenue() > 0) {
                    price = ConfigParser.formatMicros(maxAd.getRevenue() * 1000000);
                    if (isAppLovin) {
                        reportAdvPrice(price, 1);
                    } else {
                        // pid stays empty unless revenue is positive and the network is not
                        // AppLovin, and reportMaxValue uses it to look up that network's creative
                        // id.
                        pid = MaxReportUtils.getReportPid(maxAd, adzConfig, isBidding());
                        MaxReportManager.getInstance().reportPrice(pid, price, mPid);
                    }
                    reportUnionAdvPrice(price);
                }
                AdmobPurchaseReporter.PurchaseInfo revenueBean = new AdmobPurchaseReporter.PurchaseInfo(maxAd.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, platform);
                revenueBean.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                reportMaxValue(revenueBean, isAppLovin, pid);
            }

        }
    };

    private void reportMaxValue(AdmobPurchaseReporter.PurchaseInfo revenueBean, boolean isAppLovin, String pid) {
        // The runnable reads creativeId when it runs on the main thread 2000 ms later, not when
        // revenue is paid, so an id set in between is included.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                revenueBean.setCreativeIdPrimary(creativeId);
                if (isAppLovin) {
                    revenueBean.setCreativeId(creativeId);
                } else {
                    String creativeId1 = MaxReportManager.getInstance().getCreativeId(pid);
                    revenueBean.setCreativeId(creativeId1);
                }
                AdmobPurchaseReporter.getInstance().reportMaxAppPurchase(revenueBean);
            }
        }, 2000);
    }

    //请求时调用的方法
    @Override
    public boolean startRequestAd() {
        // Returns false without requesting when the context is gone or finishing; the base class
        // gets no callback in that case.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Parameters from the previous request are dropped so a new fill starts from an empty map.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }

        // With "abc,def" the unit id is "abc"; an empty first entry is rejected by the isEmpty
        // check below.
        String[] keys = adPlatConfig.adIdVals.split(",");
        if (keys.length < 1) {
            return false;
        }
        mPid = keys[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // Resets the creative id so a record for the new ad cannot carry the previous ad's id.
        setCreativeId("");
        AppLovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        // Loading waits for SDK init; on init failure nothing loads and no fail is notified,
        // although this method has already returned true.
        AppLovinSdkManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) return;
                log("onInitSucceed");
                loadAd();
            }

            @Override
            public void onInitFail(Object o) {

            }
        });
        return true;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    //展示广告时调用的方法
    @Override
    public void startShowAd() {
        log("startShowAd ");
        // The bidding price is stored under the child placement before showing, whatever isLoaded
        // says.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the UI thread itself, so an ad that is not ready is
                // silently not shown.
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }
            }
        });

    }

    /**
     * Reports one bid request per child VirIds entry marked with bidding 1; entries with any other
     * value and a null or empty list report nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> bidlist = adPlatConfig.admobPlatVirIds;
        if (bidlist != null && !bidlist.isEmpty()) {
            for (VirIds virIds : bidlist) {
                if (virIds.getBidding() == 1) {
                    //上报子账户参与竞价的请求
                    reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 3, adPlatConfig.platId);
                }
            }
        }
    }

    private void setBidPlatformId(String platformName) {
        // platformName is never null here because onAdLoaded substitutes an empty string, so the
        // switch cannot throw on it.
        switch (platformName) {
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

                // Without matched child config, bidding data is not reported and no child
                // parameters are added.
                if (mVirIds == null) {
                    canReportBidding = false;
                } else {
                    if (mVirIds.bidding == 1) {
                        canReportBidding = true;
                    } else {
                        canReportBidding = false;
                    }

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
     * Only the two AppLovin networks count the request and become reportable; any other network
     * just turns data reporting off.
     */
    private void setWFPlatformId(String platformName) {
        switch (platformName) {
            case NETWORK_NAME:
                canReportData = true;
                reportRequestAd();
                break;
            case NETWORK_NAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
        }
    }


    @Override
    public double getSDKPrice() {
        // Negative revenue is reported as 0.0.
        return ecpm > 0 ? ecpm : 0.0;
    }

    @Override
    public int getMediationType() {
        return 3;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    private void log(String msg) {
        // The log prefix shows whether the adapter runs in bidding (C2S) or waterfall mode.
        if (isBidding()) {
            LogUtil.LogDByDebug(adPlatConfig.platId + "------Max C2S HotSplash " + msg);
        } else {
            LogUtil.LogDByDebug(adPlatConfig.platId + "------Max HotSplash " + msg);
        }
    }
}
