/*
 * Adapts an AppLovin MAX interstitial to the base interstitial adapter for both waterfall and
 * client-side bidding use. startRequestAd takes the ad unit id from the first comma-separated
 * config value and initialises the AppLovin SDK. On success, loadAd reuses or creates the
 * MaxInterstitialAd, attaches load, review and revenue listeners, starts the load and sends
 * request reports. A load success is handled 200 ms later on the main thread, where the serving
 * network's name selects the reporting flags and extra parameters and the revenue becomes the
 * eCPM. Revenue callbacks feed price reports and a purchase report posted two seconds later.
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
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.common.common.utils.ConfigParser;
import com.google.ads.MaxReportManager;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;

import ads3.AdmobPurchaseReporter;
import ads3.BiddingReportManager;
import ads3.LogUtil;
import config.AdPlatConfig;
import config.InterstitialConfig;
import config.ChildConfig;
import listener.AdContext;

public class MaxInterstitialAdapter extends BaseInterstitialAdapter {
    private String mPid;
    public static final int ADPLAT_ID = 760;
    public static final int ADPLAT_C2S_ID = 859;
    /**
     * Virtual id entry matched to the serving child placement on load; setBidPlatformId reads it
     * for networks other than AppLovin.
     */
    private ChildConfig mVirIds = null;
    private MaxInterstitialAd interstitialAd;
    /**
     * Child placement resolved on load; startShowAd passes it to
     * MaxReportManager.saveBiddingPrice, and it stays null until the first load succeeds.
     */
    private String childPlacementId;
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * Cleared at the start of each request, filled by setWFPlatformId or setBidPlatformId, and
     * returned as the same map instance by getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();
    /**
     * Reset to 0 when each load starts and set to the loaded ad's revenue on success.
     */
    private double ecpm = 0;

    public MaxInterstitialAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, AdContext adContext) {
        super(ctx, adzConfig, adPlatConfig, adContext);
    }

    private void loadAd(String pid) {
        // A new ad object is created, and registered with MaxBiddingManager, only when none exists
        // or the unit id changed. Otherwise the existing one is reused and its listeners are
        // replaced below.
        if (interstitialAd == null || !pid.equals(mPid)) {
            interstitialAd = new MaxInterstitialAd(pid, (Activity) ctx);
            MaxBiddingManager.getInstance().addMaxAmazonInterstitial(ctx, adzConfig, interstitialAd);
        }

        mPid = pid;
        ecpm = 0D;
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                log(" onAdLoaded");
                // The success handling runs 200 ms later on the main thread, and the timeout and
                // Activity checks are made after that delay rather than at callback time.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut) {
                            return;
                        }
                        if (null == ctx || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        // A null network name becomes "" because the string switches in
                        // setWFPlatformId and setBidPlatformId would throw NullPointerException on
                        // null.
                        String name = maxAd.getNetworkName() != null ? maxAd.getNetworkName() : "";
                        log(" Inter Loaded name : " + name + " pid " + maxAd.getNetworkPlacement());

                        childPlacementId = BiddingReportManager.getInstance().getMaxBiddingReportPid(name, maxAd.getNetworkPlacement(), adzConfig, mPid);
                        mVirIds = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);

                        ecpm = maxAd.getRevenue();
                        // Bidding reports success with the revenue as price; waterfall uses the
                        // timeout-aware success notification without a price.
                        if (isBidding()) {
                            setBidPlatformId(name);
                            notifyRequestAdSuccess(ecpm);
                            reportUnionBidRequestSuccess(ecpm);
                        } else {
                            setWFPlatformId(name);
                            notifyWFRequestAdSuccessWithTimeOut();
                        }
                    }
                }, 200);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                log(" onAdLoadFailed : " + maxError.getMessage());
                if (isTimeOut || null == ctx || ((Activity) ctx).isFinishing()) {
                    return;
                }

                // In waterfall mode a failure still sends the request report before the failure
                // notification; in bidding mode only the failure is notified.
                if (!isBidding()) {
                    reportRequestAd();
                }
                notifyRequestAdFail(maxError.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                log(" onAdDisplayed ");
                notifyShowAd();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                log(" onAdHidden ");
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                log(" onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                log(" onAdDisplayFailed :" + maxError.getMessage());
                notifyShowAdError(maxError.getCode(), maxError.getMessage());
            }
        });

        interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:" + s);
                setCreativeId(s);
            }
        });

        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid " + ad);
                // The revenue is in currency units. For example, 0.0025 times 1,000,000 gives 2500
                // micros before formatting. A revenue of zero or less skips every price report,
                // but the purchase report is still posted.
                if (ad != null) {
                    double value = ad.getRevenue();
                    log("onAdRevenuePaid  singleShowPrice：" + value);

                    if (!isBidding()) {
                        //saveUserValue
                        saveUserValueGroupPrice(value);
                    }
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());

                    String name = ad.getNetworkName();
                    boolean canReport = false;
                    // AppLovin's own or exchange fill is reported through this adapter. Any other
                    // network gets a pid from MaxReportUtils, which is reported through
                    // MaxReportManager and later reused to look up that network's creative id.
                    if (TextUtils.equals(name, NETWORKNAME) || TextUtils.equals(name, NETWORKNAME_EXCHANGE)) {
                        canReport = true;
                    }
                    String pid = "";
                    if (ad.getRevenue() > 0) {
                        String priceMicros = ConfigParser.formatMicros(ad.getRevenue() * 1000000);
                        if (canReport) {
                            reportAdvPrice(priceMicros, 1);
                        } else {
                            pid = MaxReportUtils.getReportPid(ad, adzConfig, isBidding());
                            MaxReportManager.getInstance().reportPrice(pid, priceMicros, mPid);
                        }

                        reportUnionAdvPrice(priceMicros);
                    }
                    AdmobPurchaseReporter.PurchaseInfo adsRevenueBean = new AdmobPurchaseReporter.PurchaseInfo(ad.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, name);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    reportMaxValue(adsRevenueBean, canReport, pid);
                }
            }
        });

        interstitialAd.loadAd();
        setRotaRequestTime();

        // Request reports are sent after loadAd is called: bidding sends per-child and union bid
        // requests, and waterfall sends a union request.
        if (isBidding()) {
            reportChildBidRequest();
            reportUnionBidRequest();
        } else {
            reportUnionRequest();
        }
    }

    private void log(String msg) {
        String str = "------Max ";
        // The log prefix gains "C2S " in bidding mode, so the two modes can be told apart in debug
        // output.
        if (isBidding()) {
            str += "C2S ";
        }
        LogUtil.LogDByDebug(adPlatConfig.platId + str + "Interstitial " + msg);
    }

    @Override
    public boolean isLoaded() {

        // Ready only when an ad object exists and MAX reports it ready; after onFinishClearCache
        // this is false until the next load.
        if (null != interstitialAd && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        }
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (null != interstitialAd) {
            interstitialAd.setListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout ends the adapter through finish; load callbacks that arrive later are dropped
        // by their isTimeOut checks.
        finish();
    }

    @Override
    public boolean startRequestAd() {

        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        // Only the first value is used as the ad unit. An empty config splits to one empty string,
        // which the isEmpty check below rejects.
        String[] adids = adPlatConfig.adIdVals.split(",");
        if (adids.length < 1) {
            return false;
        }
        // The app id stays empty and is passed that way to initSDK.
        String appId = "";
        final String key = adids[0];
        log("广告开始 pid : " + key);
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }

        setCreativeId("");
        // The mediation provider is set on the SDK instance before initialisation starts.
        AppLovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        // Loading starts only from the init success callback, after the Activity is checked again;
        // an init failure is ignored. The method returns true once init is started, whatever its
        // outcome.
        AppLovinSdkManager.getInstance().initSDK(ctx, appId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                if (null == ctx || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd(key);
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
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        // The bidding price, lose price and lose platform are saved for the child placement before
        // showing.
        MaxReportManager.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread, because the ad may have been
                // cleared or used after startShowAd was called.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
        });
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    /**
     * The creative id is read two seconds after the revenue callback, at which point setCreativeId
     * from the review listener has had time to run. For other networks, the secondary creative id
     * comes from MaxReportManager using the pid resolved for the price report.
     */
    private void reportMaxValue(final AdmobPurchaseReporter.PurchaseInfo adsRevenueBean, final boolean canReport, final String pid) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                if (canReport) {
                    adsRevenueBean.setCreativeId(creativeId);
                } else {
                    String cd = MaxReportManager.getInstance().getCreativeId(pid);
                    adsRevenueBean.setCreativeId(cd);
                }

                AdmobPurchaseReporter.getInstance().reportMaxAppPurchase(adsRevenueBean);
            }
        }, 2000);
    }

    /**
     * For each configured virtual id with bidding set to 1, sends a bid-request report tagged with
     * 3 and this platform's id; a null or empty list sends nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> list = adPlatConfig.admobPlatVirIds;
        if (null == list || list.isEmpty()) {
            return;
        }

        for (VirIds virIds : list) {
            if (virIds.getBidding() == 1) {
                reportBidPriceRequest(virIds.getPlatformId(), virIds.getAdzPlat(), virIds.getVirId(), 3, adPlatConfig.platId);
            }
        }
    }

    /**
     * In waterfall mode, AppLovin and exchange fills are reportable and send a request report, and
     * the exchange also adds parent-platform parameters. Any other network turns data reporting
     * off and sends nothing here.
     */
    private void setWFPlatformId(String name) {
        switch (name) {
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
     * In bidding mode, the exchange gets its own platform id in the extra parameters. Other
     * networks turn data reporting off, and bid reporting follows the matched virtual id's bidding
     * flag, which is false when no entry was found.
     */
    private void setBidPlatformId(String name) {
        switch (name) {
            case NETWORKNAME:
                canReportData = true;
                break;
            case NETWORKNAME_EXCHANGE:
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                canReportData = true;
                break;
            default:
                canReportData = false;
                if (mVirIds != null) {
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
                } else {
                    canReportBidding = false;
                }
                break;
        }
    }

    @Override
    public int getMediationType() {
        return 3;
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public double getSDKPrice() {
        // A negative or zero revenue is reported as 0.
        return ecpm > 0 ? ecpm : 0;
    }
}
