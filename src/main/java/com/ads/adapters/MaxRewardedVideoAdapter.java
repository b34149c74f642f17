/*
 * Loads and shows a rewarded video through the AppLovin MAX SDK, either as a waterfall entry or as
 * a bidder, depending on the base class's isBidding. startRequestAd validates the unit id and
 * waits for the shared AppLovin SDK to initialize. loadAd then builds or reuses the MaxRewardedAd,
 * installs the review, ad and revenue listeners, and starts loading. The load callback finds which
 * underlying network filled, fills the extra report parameters and notifies success, with or
 * without a price. The revenue listener later reports the paid price and sends a delayed purchase
 * record, and startShowAd saves bidding prices before showing the ad on the UI thread.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.common.common.utils.ConfigParser;
import com.google.ads.MaxReportManager;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

import config.ChildConfig;
import config.VideoConfig;
import config.AdPlatConfig;
import ads3.AdmobPurchaseReporter;
import ads3.BiddingReportManager;
import ads3.LogUtil;
import listener.AdCoreListener;

public class MaxRewardedVideoAdapter extends RewardVideoAdapterBase {
    public final static int ADPLAT_ID = 760;
    public final static int ADPLAT_C2S_ID = 859;


    /**
     * Network names under which MAX reports its own demand; any other name is a mediated network
     * and is reported through virtual ids.
     */
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";

    private String mPid;

    private MaxRewardedAd rewardedAd;
    /**
     * Virtual-id config looked up from childPlacementId after each load; a null value turns bid
     * reporting off in setBidPlatformId.
     */
    private ChildConfig mVirIds = null;
    private String childPlacementId;
    /**
     * Revenue of the last loaded ad, reset to 0 at each load and returned by getSDKPrice.
     */
    private double ecpm = 0;


    public MaxRewardedVideoAdapter(Context context, VideoConfig adzConfig, AdPlatConfig adPlatConfig, AdCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }


    private void loadAd(String adId) {
        // The existing instance is reused only when the unit id is unchanged. A new unit id, or a
        // cache cleared to null, gets a fresh instance, which is also registered with the bidding
        // manager.
        if (rewardedAd == null || !adId.equals(mPid)) {
            rewardedAd = MaxRewardedAd.getInstance(adId, (Activity) ctx);
            MaxBiddingManager.getInstance().addMaxAmazonVideo(ctx, adzConfig, rewardedAd);
        }

        mPid = adId;
        ecpm = 0;

        // All three listeners are replaced on each call, including when the instance is reused.
        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:" + s);
                setCreativeId(s);
            }
        });

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                log(" onAdLoaded");
                // The result is handled 200 ms later on the main thread, and the timeout and
                // activity checks run only then, so a load that times out during the delay is
                // dropped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                            // A missing network name becomes the empty string, so the platform-id
                            // string switches never receive null.
                            String name = "";
                            if (maxAd.getNetworkName() != null) {
                                name = maxAd.getNetworkName();
                            }
                            log(" Video Loaded name : " + name + " pid " + maxAd.getNetworkPlacement());
                            // The child placement id both selects mVirIds and is saved with the
                            // bidding prices at show time.
                            childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(name, maxAd.getNetworkPlacement(), adzConfig, mPid);
                            mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                            ecpm = maxAd.getRevenue();
                            // Bidding reports success with the revenue as its price, while the
                            // waterfall path uses the base class's timeout-aware success instead.
                            if (isBidding()) {
                                setBidPlatformId(name);
                                notifyRequestAdSuccess(ecpm);
                                reportUnionBidRequestSuccess(ecpm);
                            } else {
                                setWFPlatformId(name);
                                notifyWFRequestAdSuccessWithTimeOut();
                            }
                        }
                    }
                }, 200);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                log("onAdLoadFailed: " + maxError.getMessage());
                if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                    // In waterfall mode a failed load counts the request here; a successful one
                    // counts it in setWFPlatformId, and only for MAX's own networks.
                    if (!isBidding()) {
                        reportRequestAd();
                    }
                    notifyRequestAdFail(maxError.getMessage());

                }

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                log(" onAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                log( " onAdHidden");
                notifyCloseVideoAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                log( "  onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                log( "  onAdDisplayFailed : ");
                notifyShowAdError(maxError.getCode(), maxError.getMessage());
            }


            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                log("onRewardedVideoStarted");
                notifyVideoStarted();
            }




            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                log(" onRewardedVideoCompleted");
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, final MaxReward maxReward) {
                log( " onUserRewarded");
                // A granted reward is reported as both a completion and a reward;
                // onRewardedVideoCompleted itself only logs.
                notifyVideoCompleted();
                notifyVideoRewarded("");

            }
        });

        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                log("onAdRevenuePaid ad " + maxAd);
                if (null != maxAd) {
                    double price = maxAd.getRevenue();
                    log("onAdRevenuePaid  singleShowPrice：" + price);
                    String thirdPlatId = maxAd.getNetworkName();

                    // User value group pricing is saved only in waterfall mode.
                    if (!isBidding()) {
                        saveUserValueGroupPrice(price);
                    }

                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, maxAd.getRevenue());

                    // Revenue from MAX's own networks is reported as an advertiser price directly.
                    // For other networks it goes through MaxReportManager keyed by a report pid,
                    // and that pid is also used later to look up that network's creative id.
                    boolean isExchangePlat = TextUtils.equals(thirdPlatId, NETWORKNAME) || TextUtils.equals(thirdPlatId, NETWORKNAME_EXCHANGE);
                    String creativeIdPrimary = "";
                    if (maxAd.getRevenue() > 0) {
                        // Revenue is scaled to micros before formatting, e.g. 0.0025 becomes
                        // 2500.0. Zero or negative revenue skips price reporting but still reaches
                        // the purchase report below.
                        String formatRevenue = ConfigParser.formatMicros(maxAd.getRevenue() * 1000000);
                        if (isExchangePlat) {
                            reportAdvPrice(formatRevenue, 1);
                        } else {
                            creativeIdPrimary = MaxReportUtils.getReportPid(maxAd, adzConfig, isBidding());
                            MaxReportManager.getInstance().reportPrice(creativeIdPrimary, formatRevenue, mPid);
                        }
                        reportUnionAdvPrice(formatRevenue);
                    }


                    AdmobPurchaseReporter.PurchaseInfo postData = new AdmobPurchaseReporter.PurchaseInfo(maxAd.getRevenue(), adPlatConfig.platId
                            , adzConfig.adzCode, thirdPlatId);
                    postData.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                    reportMaxValue(postData, isExchangePlat, creativeIdPrimary);


                }
            }
        });

        rewardedAd.loadAd();
        setRotaRequestTime();
        if (isBidding()) {
            reportChildBidRequest();
            reportUnionBidRequest();
        } else {
            reportUnionRequest();
        }


    }


    private void log(String msg) {

        String log = isBidding() ? adPlatConfig.platId + "------Max C2S Video " : adPlatConfig.platId + "------Max Video ";
        LogUtil.LogDByDebug(log + msg);
    }


    /**
     * Waits two seconds on the main thread and reads the creativeId field only then, so a value
     * set by the review listener in the meantime is included. The primary creative id is always
     * that field. The secondary id is the same field for MAX's own networks, and otherwise the id
     * that MaxReportManager holds for creativeIdPrimary.
     */
    private void reportMaxValue(AdmobPurchaseReporter.PurchaseInfo adsRevenueBean, boolean isDuo, String creativeIdPrimary) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (isDuo) {
                    adsRevenueBean.setCreativeId(creativeId);
                } else {
                    String creativeId = MaxReportManager.getInstance().getCreativeId(creativeIdPrimary);
                    adsRevenueBean.setCreativeId(creativeId);
                }
                AdmobPurchaseReporter.getInstance().reportMaxAppPurchase(adsRevenueBean);
            }
        }, 2_000);

    }


    /**
     * Used only in bidding mode after a load. Exchange demand is reported under platform 871 as a
     * sub-platform of this one, and MAX's own network needs no extras. Any other network turns off
     * direct data reporting and takes its ids and bidding flag (on only when it is 1) from
     * mVirIds.
     */
    private void setBidPlatformId(String thirdPlatId){
        switch (thirdPlatId){
            case NETWORKNAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
            case NETWORKNAME:
                canReportData = true;
                break;
            default:
                canReportData = false;
                if(mVirIds==null){
                    canReportBidding = false;
                }else{
                    if(mVirIds.bidding==1){
                        canReportBidding = true;
                    }else {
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
     * Waterfall counterpart: exchange demand is reported as platform 805, and the request is
     * counted only for MAX's own networks; any other network turns off data reporting.
     */
    private void setWFPlatformId(String thirdPlatId){
        switch (thirdPlatId){
            case NETWORKNAME_EXCHANGE:
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            case NETWORKNAME:
                canReportData = true;
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
        }
    }
    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public int getMediationType() {
        return 3;
    }

    @Override
    public double getSDKPrice() {
       // Never returns a negative price; after a load attempt that has not succeeded, this is 0.
       return  ecpm > 0 ? ecpm : 0;
    }

    /**
     * Cleared at the start of each request and filled by the platform-id setters after a load; the
     * getter returns this same map.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    public boolean isLoaded() {

        if (rewardedAd != null && rewardedAd.isReady()) {
            log(" isLoad true : ");
            return true;
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (rewardedAd != null) {
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    /**
     * Sends one bid-price request report for each configured virtual id whose bidding flag is 1,
     * tagged as sub-platform 3 of this platform.
     */
    public void reportChildBidRequest() {
        if (adPlatConfig.admobPlatVirIds != null && !adPlatConfig.admobPlatVirIds.isEmpty()) {
            List<VirIds> rewards = adPlatConfig.admobPlatVirIds;

            for (VirIds virIds : rewards) {
                if (virIds.getBidding() == 1) {
                    reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 3, adPlatConfig.platId);
                }
            }

        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        if(extraReportParameter.size()>0){
            extraReportParameter.clear();
        }
        String platIds = adPlatConfig.adIdVals;
        // Only the first comma-separated value is used as the unit id. For example, "," splits
        // into no elements and fails here, while "" splits into one empty element and fails the
        // emptiness check below.
        String[] adzConfigIds = platIds.split(",");
        if (adzConfigIds.length < 1) { //配置出错，不再调用
            return false;
        }
        String unitId = adzConfigIds[0];
        log( "广告开始" + " pid : " + unitId);
        if (TextUtils.isEmpty(unitId)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        setCreativeId("");
        // Loading starts only from the init-success callback, and only if the activity is still
        // alive; so true here means the request was started, not that an ad loaded.
        AppLovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        AppLovinSdkManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd(unitId);
            }

            @Override
            public void onInitFail(Object o) {

            }
        });


        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        // Bidding prices are saved under the child placement id from the last load, before the ad
        // is shown.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread, and an ad that is not ready is
                // simply not shown.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.showAd();
                }
            }
        });
    }
}
