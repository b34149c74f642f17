/*
 * Loads an IronSource LevelPlay banner for a client-side bidding slot, reports its price, and
 * shows it in the adapter's root view. startRequestAd splits the configured ids and makes sure the
 * shared IronSource SDK is initialised. It then replaces the banner held by IronSourceSdkManager
 * with a new one and starts the load. The listener turns the filling network and its revenue into
 * success or failure and sets the bid-report flags. startShowBannerAd must follow a successful
 * load, because it reports with the childPlacementId set in onAdLoaded; it then registers the
 * impression listener and attaches the banner on the UI thread.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adv.core.AdsManager;
import com.common.common.utils.ConfigParser;
import com.google.ads.IronsourceReportManager;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

import ads3.AdmobPurchaseReporter;
import ads3.BiddingReportManager;
import ads3.LogUtil;

import config.AdPlatConfig;
import config.BannerConfig;
import config.ChildConfig;
import listener.BannerListenerHolder;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

public class IronSourceBannerC2SAdapter extends BannerAdapterBase2 {
    public static final int ADPLAT_C2S_ID = 235;

    private static final String NETWORKNAME = "ironsource";
    /**
     * Created in startRequestAd and also saved in IronSourceSdkManager so the next request can
     * destroy it; set to null by onFinishClearCache, after which showBannerView adds nothing.
     */
    private IronSourceBannerLayout banner;

    /**
     * Virtual id config for the non-IronSource network that filled the load, looked up in
     * onAdLoaded; null when there is no match, which turns bidding reports off in
     * setBidPlatformId.
     */
    private ChildConfig mVirIds = null;
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Child placement id resolved in onAdLoaded; it keys the saved bidding price and the price
     * report for non-IronSource impressions.
     */
    private String childPlacementId;

    public IronSourceBannerC2SAdapter(ViewGroup viewGroup, Context context, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerListenerHolder bannerListener2) {
        super(viewGroup, context, adzConfig, adPlatConfig, bannerListener2);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Ironsource C2S Banner " + msg);
    }


    /**
     * Sets report flags from the network that filled the banner. For "ironsource" only
     * canReportData is set true, and canReportBidding keeps its value. Any other network turns
     * canReportData off, and canReportBidding then follows mVirIds.bidding == 1. The virtual id
     * fields and this platform's id are also put into extraReportParameter, which
     * getExtraReportParameter hands out.
     */
    private void setBidPlatformId(String network) {
        switch (network) {
            case NETWORKNAME:
                canReportData = true;
                break;
            default:
                canReportData = false;
                // With no virtual ids for the network, bidding is not reported and
                // extraReportParameter keeps whatever entries it held before.
                if (mVirIds == null) {
                    canReportBidding = false;
                    return;
                } else {
                    if (mVirIds.bidding == 1) {
                        canReportBidding = true;
                    } else {
                        canReportBidding = false;
                    }
                    extraReportParameter.put("platformId", mVirIds.platformId);
                    extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                    extraReportParameter.put("adIdVals", mVirIds.virId);
                    extraReportParameter.put("isSubPlat", 5);
                    extraReportParameter.put("pPlatId", adPlatConfig.platId);
                }
                break;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }


    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (rootView != null && banner != null) {
            rootView.removeView(banner);
            banner = null;
        }
    }

    /**
     * 做第三方的出价 的上报
     */
    public void reportChildBidRequest() {
        // Sends one bid-price request report per configured virtual id, each with sub-platform
        // type 5 and this platform's id as parent; a null or empty list sends nothing.
        List<VirIds> vIds = adPlatConfig.admobPlatVirIds;
        if (vIds == null || vIds.isEmpty()) {
            return;
        }
        for (VirIds virIds : vIds) {
            reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 5, adPlatConfig.platId);
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals must hold at least "appKey,instanceId", e.g. "key1,inst2" gives appKey key1 and
        // instanceid inst2. Extra fields are ignored, and a value such as "key1," splits to one
        // element and fails.
        String[] idStrs = adPlatConfig.adIdVals.split(",");
        if (idStrs.length < 2) {
            return false;
        }
        String appKey = idStrs[0];
        String instanceid = idStrs[1];
        log("appkey : " + appKey);
        log("instanceid : " + instanceid);
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(instanceid)) {
            return false;
        }
        // ctx is cast to Activity here and below, so the adapter needs an Activity context; a
        // finishing Activity ends the request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // While the SDK is not initialised, this call starts initialisation and fails the current
        // request; later requests take the else branch once isIronsourceJhInit reports true.
        if (!IronSourceSdkManager.getInstance().isIronsourceJhInit()) {
            IronSourceSdkManager.getInstance().initIronsourceJhSDK(ctx, appKey, null);
            return false;
        } else {
            // The manager holds the last created banner; it is destroyed before a new one replaces
            // it at saveBannerInstance below.
            IronSourceBannerLayout lastAd = IronSourceSdkManager.getInstance().getBannerInstance();
            if (lastAd != null) {
                log(" destroyLastBanner");
                IronSource.destroyBanner(lastAd);
            }
            // Rechecked after the destroy, so a request that timed out or whose Activity is
            // closing creates no banner.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return false;
            }
            banner = IronSource.createBanner((Activity) ctx, ISBannerSize.BANNER);
            if (banner != null) {

                banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        // Callbacks arriving after isTimeOut was set, or after the Activity began
                        // finishing, are dropped so a late result is not reported.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        log(" onAdLoaded ");
                        if (adInfo == null) {
                            notifyRequestAdFail("");
                            return;
                        }
                        log("onBannerAdLoaded network "+adInfo.getAdNetwork()
                                +" adUnit "+adInfo.getAdUnit()+" instanceName "+adInfo.getInstanceName()
                                +" instanceId "+adInfo.getInstanceId()
                                +" Revenue "+adInfo.getRevenue());
                        // The filling network and instance map to a child placement id and its
                        // virtual ids, which setBidPlatformId then uses to choose the report
                        // flags.
                        childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(adInfo.getAdNetwork(), adInfo.getInstanceId(),
                                adzConfig, instanceid);
                        mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(childPlacementId, instanceid);
                        setBidPlatformId(adInfo.getAdNetwork());
                        double revenue = adInfo.getRevenue();
                        // Only a positive revenue counts as a fill; a revenue of 0.0 is reported
                        // as a failure even though a banner loaded.
                        if (revenue > 0) {
                            notifyRequestAdSuccess(revenue);
                            reportUnionBidRequestSuccess(revenue);
                        } else {
                            notifyRequestAdFail("");
                        }
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        String missErrorStr = " onAdLoadFailed 请求失败  msg:" + ironSourceError.toString();
                        log(missErrorStr);
                        notifyRequestAdFail(missErrorStr);
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {
                        log(" onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdScreenPresented(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdScreenDismissed(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdLeftApplication(AdInfo adInfo) {

                    }
                });
                // Saved before loading, so the next startRequestAd can destroy it even if this
                // load never calls back.
                IronSourceSdkManager.getInstance().saveBannerInstance(banner);
                IronSource.loadBanner(banner, instanceid);
                setRotaRequestTime();
            }
        }
        reportChildBidRequest();
        reportUnionBidRequest();
        return true;
    }

    @Override
    public void startShowBannerAd() {
        log("startShowBannerAd");
        // Uses childPlacementId from onAdLoaded, so this must run after a successful load; the
        // prices come from getAdPrice, getLosePrice and getLosePlat.
        IronsourceReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        IronSourceSdkManager.getInstance().registerImpressionDataListener("banner", new IronSourceSdkManager.ImpressionDataListener() {
            @Override
            public void onImpressionSuccess(ImpressionData impressionData) {
                log("onImpressionSuccess " + impressionData.toString());
                AdsManager.getInstance().ecpmCallBack(adzConfig.adzType,impressionData.getRevenue());
                String adNetwork = impressionData.getAdNetwork();/*广告源*/
                boolean isIrs = TextUtils.equals(adNetwork,NETWORKNAME);
                // Revenue is scaled by one million before formatting, e.g. 0.0025 becomes 2500.
                // IronSource-filled impressions go to reportAdvPrice and others to the placement
                // report, and both go to the union report. Zero revenue skips the price reports
                // but still reaches the purchase reporter below.
                if (impressionData.getRevenue() > 0) {
                    String price = ConfigParser.formatDouble(impressionData.getRevenue() * 1000000);
                    if(isIrs){
                        reportAdvPrice(price,1);
                    }else{
                        IronsourceReportManager.getInstance().reportPrice(childPlacementId, price, "");
                    }
                    reportUnionAdvPrice(price);
                }
                AdmobPurchaseReporter.PurchaseInfo info = new AdmobPurchaseReporter.PurchaseInfo(impressionData.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, adNetwork);
                info.setPrecisionTypeStr(impressionData.getPrecision());// 描述精度
                AdmobPurchaseReporter.getInstance().reportIrsAppPurchase(info);
            }
        });
        showBannerView();
    }

    private void showBannerView() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log(" showBannerView");
                if (banner != null) {
                    // A View can have only one parent, so the banner is detached from any earlier
                    // container before addAdView attaches it.
                    ViewGroup bannerParent = (ViewGroup) banner.getParent();
                    if (bannerParent != null) {
                        bannerParent.removeView(banner);
                    }
                    addAdView(banner);
                    notifyShowAd();
                }
            }
        });
    }

    @Override
    public boolean canShowLoad() {
        return false;
    }

    @Override
    public int getMediationType() {
        // Same value 5 that reportChildBidRequest and setBidPlatformId send as the sub-platform
        // type.
        return 5;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }
}
