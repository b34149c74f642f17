/*
 * Adapts an AppLovin MAX banner view to the shared banner adapter lifecycle. startRequestAd takes
 * the first ad unit id, starts SDK init and fails the request if the SDK is not ready, then builds
 * a MaxAdView with review, load and revenue listeners, computes an adaptive height and loads. The
 * first load or fail callback of each request decides the outcome: it resolves which network
 * filled, sets the reporting parameters through the bidding or waterfall branch and notifies the
 * framework. startShowBannerAd saves bidding prices and attaches the view on the UI thread, and
 * onFinishClearCache detaches and destroys it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.google.ads.MaxReportManager;

import config.AdPlatConfig;
import config.BannerConfig;
import config.ChildConfig;
import gson.config.bean.local.VirIds;
import listener.BannerListenerHolder;
import ads3.AdmobPurchaseReporter;
import ads3.BiddingReportManager;
import ads3.LogUtil;

import java.util.HashMap;
import java.util.List;

public class AppLovinBannerAdapter extends BannerAdapterBase2 {

    public static final int ADPLAT_ID = 760;//平台id
    public static final int ADPLAT_C2S_ID = 859;//平台id

    /**
     * Network names MAX reports for AppLovin's own demand; any other name from getNetworkName is
     * handled as a third-party child network.
     */
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";

    /**
     * Created anew by each startRequestAd and set to null by onFinishClearCache, so every user
     * checks it for null first.
     */
    private MaxAdView bannerAdView;
    /**
     * Set in onAdLoaded and passed to saveBiddingPrice in startShowBannerAd; it is still null if
     * show runs before any load.
     */
    private String childPlacementId;
    private String mPid;
    /**
     * Pixel height computed in startRequestAd and reused by showBannerView, so both use the same
     * adaptive size.
     */
    private int mBannerHeight;
    /**
     * Reset to false by each request; the first load or fail callback sets it, and later callbacks
     * return early, so the framework is notified once per request.
     */
    private boolean isLoadBack;
    /**
     * Config entry for the filling child unit; when null, setBidPlatformId turns bidding reports
     * off.
     */
    private ChildConfig mVirIds = null;
    private double ecpm = 0;
    /**
     * Returned by getExtraReportParameter and filled by the two platform-id methods after a load.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public AppLovinBannerAdapter(ViewGroup rootContainer, Context ctx, BannerConfig adzConfig, AdPlatConfig platConfig, BannerListenerHolder listener) {
        super(rootContainer, ctx, adzConfig, platConfig, listener);
    }

    private void log(String msg) {
        String flag = isBidding() ? adPlatConfig.platId + "------Max C2S Banner " : adPlatConfig.platId + "------Max Banner ";
        LogUtil.LogDByDebug(flag + msg);
    }

    /**
     * Waits 2000 ms on the main looper before filling in creative ids and sending the report.
     * AppLovin demand uses this adapter's creativeId for both fields; other networks look up their
     * creative id in MaxReportManager by the pid from the revenue callback.
     */
    private void reportMaxValue(AdmobPurchaseReporter.PurchaseInfo adsRevenueBean, boolean primaryPlatform, String pid) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (primaryPlatform) {
                    adsRevenueBean.setCreativeId(creativeId);
                } else {
                    String creativeId = MaxReportManager.getInstance().getCreativeId(pid);
                    adsRevenueBean.setCreativeId(creativeId);
                }
                AdmobPurchaseReporter.getInstance().reportMaxAppPurchase(adsRevenueBean);
            }
        }, 2000);
    }

    /**
     * Bidding branch. For example, "APPLOVIN_EXCHANGE" puts platformId 871, isSubPlat 3 and the
     * parent platId. Any other network stops plain data reports and sends bidding reports only
     * when its config has bidding == 1.
     */
    private void setBidPlatformId(String networkName) {
        extraReportParameter.clear();
        switch (networkName) {
            case NETWORKNAME:
                canReportData = true;
                break;
            case NETWORKNAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
            default:
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                    return;
                }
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
                break;
        }
    }

    /**
     * Waterfall branch. Only the two AppLovin names report the request here, and the exchange uses
     * platformId 805 instead of the bidding value 871. Other networks just set canReportData to
     * false.
     */
    private void setWFPlatformId(String networkName) {
        switch (networkName) {
            case NETWORKNAME:
                canReportData = true;
                reportRequestAd();
                break;
            case NETWORKNAME_EXCHANGE:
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

    /**
     * Portrait spans the parent's width; landscape uses a fixed 360 dp, the same width used for
     * the adaptive height in startRequestAd. If the view was cleared, it returns without
     * notifyShowAd.
     */
    private void showBannerView() {
        int orientation = ctx.getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams adParams;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            adParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mBannerHeight);
        } else {
            adParams = new RelativeLayout.LayoutParams(
                    AppUtils.dipToPx(ctx, 360.0F),
                    mBannerHeight);
        }
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, ViewGroup.LayoutParams.MATCH_PARENT);
        if (bannerAdView == null) {
            return;
        }
        addAdView(bannerAdView, adParams);
        notifyShowAd();
    }

    /**
     * The extra parameter makes the pause take effect at once instead of after the current cycle,
     * so the view keeps the ad from this request.
     */
    private void stopBannerRefresh() {
        if (bannerAdView != null) {
            // 立即停止刷新
            bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }


    /**
     * A zero or negative revenue is reported as 0.
     */
    @Override
    public double getSDKPrice() {
        return ecpm > 0 ? ecpm : 0;
    }

    /**
     * Removes the view from rootView first, then drops the listener so no callback reaches a
     * destroyed view. Nulling the field makes later calls no-ops.
     */
    @Override
    public void onFinishClearCache() {
        if (rootView != null && bannerAdView != null) {
            rootView.removeView(bannerAdView);
        }
        if (bannerAdView != null) {
            bannerAdView.setListener(null);
            bannerAdView.destroy();
            bannerAdView.removeAllViews();
            bannerAdView = null;
        }
    }

    @Override
    public void onPause() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends a bid price request report with isSubPlat 3 for each configured child entry whose
     * bidding flag is 1. A null or empty list sends nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> list = adPlatConfig.admobPlatVirIds;
        if (list != null && !list.isEmpty()) {
            for (VirIds data : list) {
                if (data.getBidding() == 1) {
                    reportBidPriceRequest(data.getPlatformId(), data.getAdzPlat(), data.getVirId(), 3, adPlatConfig.platId);
                }
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        // Only the first comma-separated id is used. An empty adIdVals splits to a single ""
        // entry, which the isEmpty check below rejects.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }
        mPid = ids[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        // ctx is cast to Activity here and below, and MaxAdView needs an Activity, so any other
        // Context fails at the cast.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        AppLovinSdkManager manager = AppLovinSdkManager.getInstance();
        // When the SDK is not initialised, this sets the MAX mediation provider, starts init and
        // fails this request; a later request can then proceed.
        if (!manager.isInit()) {
            AppLovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            AppLovinSdkManager.getInstance().initSDK(ctx, "", null);
            return false;
        }
        // Clears the previous ad's creative id so a stale id is not attached to the next revenue
        // report.
        setCreativeId("");

        isLoadBack = false;
        ecpm = 0;
        bannerAdView = new MaxAdView(mPid, (Activity) ctx);
        bannerAdView.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:" + s);
                setCreativeId(s);
            }
        });
        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                log(" Banner onAdExpanded : ");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                log(" Banner onAdCollapsed : ");
            }

            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                log(" Banner onAdLoaded : ");
                // Results that arrive after the timeout, after the Activity starts finishing, or
                // after the view was cleared are dropped.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || bannerAdView == null) {
                    return;
                }
                if (isLoadBack) {
                    return;
                }
                isLoadBack = true;

                // A null network name becomes "", because a switch on a null String throws
                // NullPointerException in the platform-id methods.
                String networkName = ad.getNetworkName() != null ? ad.getNetworkName() : "";
                log(" Banner Loaded name : " + networkName + " pid " + ad.getNetworkPlacement());
                // Maps the filling network and its placement to the reporting pid, then looks up
                // that unit's config for bidding reports.
                childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(networkName, ad.getNetworkPlacement(), adzConfig, mPid);
                mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                ecpm = ad.getRevenue();
                // Bidding passes the loaded revenue as the price; the waterfall path notifies
                // success without a price.
                if (isBidding()) {
                    setBidPlatformId(networkName);
                    notifyRequestAdSuccess(ecpm);
                    reportUnionBidRequestSuccess(ecpm);
                } else {
                    setWFPlatformId(networkName);
                    notifyRequestAdSuccess();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" Banner onAdDisplayed : ");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                log(" Banner onAdDisplayFailed : ");
                notifyShowAdError(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" Banner onAdHidden : ");
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log(" Banner onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log(" Banner onAdLoadFailed code: " + error.getCode() + " msg: " + error.getMessage());
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                if (isLoadBack) {
                    return;
                }
                isLoadBack = true;
                // Waterfall reports the request on failure too, matching the success path in
                // setWFPlatformId; bidding skips it.
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(error.getCode() + "");
            }
        });
        bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Feeds every paid impression into the ecpm callback. For example, revenue 0.0025
                // becomes 2500 micros before formatMicros. AppLovin demand reports through
                // reportAdvPrice, and other networks report against their own pid. With zero
                // revenue the price reports are skipped, but the purchase info is still queued.
                log("onAdRevenuePaid " + ad);
                if (ad != null) {
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
                    String networkName = ad.getNetworkName();
                    boolean primaryPlatform = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);
                    String pid = "";
                    if (ad.getRevenue() > 0.0) {
                        String adPrice = ConfigParser.formatMicros(ad.getRevenue() * 1000000);
                        if (primaryPlatform) {
                            reportAdvPrice(adPrice, 1);
                        } else {
                            pid = MaxReportUtils.getReportPid(ad, adzConfig, isBidding());
                            MaxReportManager.getInstance().reportPrice(pid, adPrice, mPid);
                        }
                        reportUnionAdvPrice(adPrice);
                    }
                    AdmobPurchaseReporter.PurchaseInfo adsRevenueBean = new AdmobPurchaseReporter.PurchaseInfo(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, networkName);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    reportMaxValue(adsRevenueBean, primaryPlatform, pid);
                }
            }
        });

        // The adaptive height depends on width: portrait uses the Activity's width, and landscape
        // uses 360 dp, matching showBannerView. The dp result is converted to pixels for the
        // layout params.
        int heightDp;
        int orientation = ctx.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            heightDp = MaxAdFormat.BANNER.getAdaptiveSize((Activity) ctx).getHeight();
        } else {
            heightDp = MaxAdFormat.BANNER.getAdaptiveSize(360, ctx).getHeight();
        }
        mBannerHeight = AppLovinSdkUtils.dpToPx(ctx, heightDp);
        bannerAdView.setExtraParameter("adaptive_banner", "true");
        // Registers this view with MaxBiddingManager before loading, so that manager can work with
        // the same view.
        MaxBiddingManager.getInstance().addMaxAmazonBanner(ctx, adzConfig, bannerAdView);

        // Bidding reports each child bid request and then the union bid request; waterfall reports
        // only the union request.
        if (isBidding()) {
            reportChildBidRequest();
            reportUnionBidRequest();
        } else {
            reportUnionRequest();
        }
        stopBannerRefresh();
        if (bannerAdView == null) {
            return false;
        }
        // setRotaRequestTime runs only after loadAd has been issued, so failed setups above do not
        // record a request time.
        bannerAdView.loadAd();
        setRotaRequestTime();
        return true;
    }

    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        // Records winning and losing prices for the child pid resolved at load time before the
        // view is shown.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerView();
            }
        });
    }

    @Override
    public int getCostomSkipOutTime() {
        return 10000;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public int getMediationType() {
        return 3;
    }
}
