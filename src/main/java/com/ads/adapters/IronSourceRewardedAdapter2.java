/*
 * Runs IronSource rewarded video through the SDK's manual-load flow and reports bids and revenue
 * to several reporters. startRequestAd reads an app key and instance id, initialises the SDK,
 * installs a listener, then loads. When an ad is ready, it resolves which network served it into
 * childPlacementId and mVirIds and reports success with the ad's revenue as the bid. startShowAd
 * uses childPlacementId from that step, so it must follow a successful load. Impression revenue is
 * reported as the adapter's own price when IronSource served the ad, and per child placement
 * otherwise.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adv.core.AdsManager;
import com.common.common.utils.ConfigParser;
import com.google.ads.IronsourceReportManager;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import config.AdPlatConfig;
import config.VideoConfig;
import config.ChildConfig;
import gson.config.bean.local.VirIds;
import listener.AdCoreListener;
import ads3.LogUtil;
import ads3.BiddingReportManager;
import ads3.AdmobPurchaseReporter;

import java.util.HashMap;
import java.util.List;

/**
 * Ironsource C2S 激励视频广告
 */
public class IronSourceRewardedAdapter2 extends RewardVideoAdapterBase {

    public static final int ADPLAT_C2S_ID = 235;
    private static final String NETWORKNAME = "ironsource";
    /**
     * Child placement resolved in onAdReady from the serving network and instance, and read later
     * by startShowAd for saving and reporting prices.
     */
    private String childPlacementId;
    /**
     * Virtual id config for the serving network. It stays null when nothing matches, which turns
     * bidding reports off for networks other than IronSource.
     */
    private ChildConfig mVirIds = null;
    /**
     * Filled by setBidPlatformId for networks other than IronSource with the child's ids and the
     * parent platId, and returned by getExtraReportParameter. Entries are only overwritten, never
     * removed.
     */
    private volatile HashMap<String,Object> extraReportParameter = new HashMap<>();

    public IronSourceRewardedAdapter2(Context ctx, VideoConfig vConf,
                                        AdPlatConfig adPlatConf, AdCoreListener adLis) {
        super(ctx, vConf, adPlatConf, adLis);

    }

    private void log(String msg){
        LogUtil.LogDByDebug(adPlatConfig.platId+"------Ironsource C2S Video "+msg);
    }

    /**
     * Sets the reporting flags by network. The own network enables data reporting. Any other
     * network disables it and enables bidding reports only when mVirIds exists with bidding equal
     * to 1. Must run after mVirIds is resolved; a null network name throws, because a switch on a
     * String dereferences it.
     */
    private void setBidPlatformId(String adNetwork){
        switch (adNetwork){
            case NETWORKNAME:
                canReportData = true;
                break;
            default:
                canReportData = false;
                if(mVirIds == null){
                    canReportBidding = false;
                    return;
                }

                if(mVirIds.bidding == 1)
                    canReportBidding = true;
                else
                    canReportBidding = false;

                extraReportParameter.put("platformId",mVirIds.platformId);
                extraReportParameter.put("adzPlat",mVirIds.adzPlat);
                extraReportParameter.put("adIdVals",mVirIds.virId);
                // 5 matches getMediationType and the value passed in reportChildBidRequest.
                extraReportParameter.put("isSubPlat",5);
                extraReportParameter.put("pPlatId",adPlatConfig.platId);
                break;

        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public int getMediationType() {
        return 5;
    }

    @Override
    public boolean isLoaded() {
        log(" isReady "+ IronSource.isRewardedVideoAvailable());
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

    }

    /**
     * Sends one bid-request report for each configured virtual id, each tagged with mediation type
     * 5 and the parent platId. A null or empty list sends nothing.
     */
    public void reportChildBidRequest() {
        List<gson.config.bean.local.VirIds> virIdsList = adPlatConfig.admobPlatVirIds;
        if(virIdsList != null && !virIdsList.isEmpty()){
            for(gson.config.bean.local.VirIds virIds : virIdsList){
                reportBidPriceRequest(virIds.getPlatformId(),virIds.getAdzPlat(),virIds.getVirId(),5,adPlatConfig.platId);
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        String[] idVals = adIdVals.split(",");
        if (idVals.length < 2) {
            return false;
        }

        String appkey = idVals[0];
        final String instanceid = idVals[1];
        log("appkey : " + appkey);
        log("instanceid : " + instanceid);

        if(TextUtils.isEmpty(appkey) || TextUtils.isEmpty(instanceid)){
            return false;
        }

        // ctx is cast to Activity here and in startShowAd, so an Activity context is required.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        if(IronSourceSdkManager.getInstance().isDemandMode()){
            return false;
        }

        IronSourceSdkManager.getInstance().initIronsourceJhSDK(ctx, appkey, new IronSourceSdkManager.IronSourceInitCallback() {
            @Override
            public void onInitSuccess() {
                // The listener is set inside the init callback, before loadRewardedVideo. It is a
                // single global SDK listener, so each request replaces the one set earlier.
                IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {
                    @Override
                    public void onAdOpened(AdInfo adInfo) {
                        log(" onAdOpened");
                        notifyVideoStarted();
                    }

                    @Override
                    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                        log(" onAdShowFailed");
                        notifyShowAdError(error.getErrorCode(), error.getErrorMessage());
                    }

                    @Override
                    public void onAdClicked(Placement placement, AdInfo adInfo) {
                        log(" onAdClicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdRewarded(Placement placement, AdInfo adInfo) {
                        log(" onAdRewarded");
                        // The reward callback reports both the reward and completion, reward
                        // first.
                        notifyVideoRewarded("");
                        notifyVideoCompleted();
                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        log(" onAdClosed");
                        notifyCloseVideoAd();
                    }

                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        log(" onAdReady ");
                        // A ready callback without ad info counts as a failed request.
                        if(adInfo == null){
                            notifyRequestAdFail("");
                            return;
                        }
                        log("onVideoAdLoaded network "+adInfo.getAdNetwork()+" adUnit "+ adInfo.getAdUnit()+" instanceName "+adInfo.getInstanceName()+
                                " instanceId "+adInfo.getInstanceId()+" Revenue "+ adInfo.getRevenue());

                        // Order matters: the child placement is resolved first, the virtual ids
                        // are looked up from it, and only then can setBidPlatformId set the
                        // reporting flags.
                        childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(),adInfo.getInstanceId(),adzConfig,instanceid);
                        mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId,instanceid);
                        setBidPlatformId(adInfo.getAdNetwork());

                        double bid = adInfo.getRevenue();
                        // Revenue serves as the bid, and zero or negative revenue counts as a
                        // failure. For example, 0.0 fails, while 0.002 succeeds with a bid of
                        // 0.002.
                        if(bid > 0){
                            notifyRequestAdSuccess(bid);
                            reportUnionBidRequestSuccess(bid);
                        }else{
                            notifyRequestAdFail("");
                        }
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError error) {
                        log(" onAdLoadFailed "+error.toString());
                        notifyRequestAdFail(" onAdLoadFailed");
                    }
                });

                // After the load starts, the request time is recorded, then bid requests are
                // reported for every child virtual id and then through reportUnionBidRequest.
                IronSource.loadRewardedVideo();
                setRotaRequestTime();
                reportChildBidRequest();
                reportUnionBidRequest();
            }
        });


        return true;
    }

    @Override
    public void startShowAd() {
        log(" showAd ");
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());
        // Registers impression reporting for the rewarded_video format before the show is
        // requested.
        IronSourceSdkManager.getInstance().registerImpressionDataListener("rewarded_video", new IronSourceSdkManager.ImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                log("onImpressionSuccess "+impressionData.toString());
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,impressionData.getRevenue());
                String adnetwork = impressionData.getAdNetwork();
                // Own flow means the impression's network name is exactly "ironsource"; revenue
                // from any other network is reported against the child placement instead.
                boolean isOwnFlow = TextUtils.equals(adnetwork,"ironsource")?true:false;
                if (impressionData.getRevenue()>0){

                    // Revenue is scaled by 1,000,000 before formatting. For example, 0.0025
                    // becomes 2500.0 before formatMicros turns it into the price string.
                    String price = ConfigParser.formatMicros(impressionData.getRevenue() * 1000000f);
                    if(isOwnFlow){
                        reportAdvPrice(price, 1);
                    }else {
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId,price,"");
                    }

                    reportUnionAdvPrice(price);
                }

                // Purchase info, including the network name, is reported for every impression,
                // even when revenue is zero.
                AdmobPurchaseReporter.PurchaseInfo revenueBean = new AdmobPurchaseReporter.PurchaseInfo(impressionData.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, adnetwork);
                revenueBean.setPrecisionTypeStr(impressionData.getPrecision());
                AdmobPurchaseReporter.getInstance().reportIrsAppPurchase(revenueBean);
            }
        });

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows only if the SDK still has an ad available when the UI thread runs this.
                if(IronSource.isRewardedVideoAvailable())
                    IronSource.showRewardedVideo();
            }
        });
    }
}
