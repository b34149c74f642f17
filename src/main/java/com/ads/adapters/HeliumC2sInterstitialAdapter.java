/*
 * Adapts a Helium (Chartboost Mediation) interstitial placement to the base interstitial adapter
 * lifecycle. startRequestAd reads the app id, signature and placement id from a comma-separated
 * config string and initializes the SDK through a shared init adapter. Only after init succeeds
 * does it build and load the interstitial. The load listener turns the winning bid into a price,
 * creative id and child platform mapping, stored in fields that isLoaded and
 * getExtraReportParameter expose. startShowAd shows the cached ad on the UI thread, and
 * onFinishClearCache destroys it and resets the loaded flag.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.ad.HeliumFullscreenAdListener;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;
import com.common.common.utils.ConfigParser;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AdPlatConfig;
import config.InterstitialConfig;
import config.ChildConfig;
import listener.AdContext;
import ads3.BiddingReportManager;
import ads3.LogUtil;

public class HeliumC2sInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Platform id used to look up child virtual ids by the winning partner name in onAdCached.
     */
    public static final int ADPLAT_C2S_ID = 128;
    private HeliumInterstitialAd mHeliumInterstitialAd;

    /**
     * Set true only when onAdCached reports no error; reset at every request start and on cache
     * clear.
     */
    private boolean isLoad = false;

    private String mPartnerName = "";
    private ChildConfig mVirIds = null;
    /**
     * Filled by setBidPlatformId after a successful cache; getExtraReportParameter hands out this
     * same map.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public HeliumC2sInterstitialAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig,
                                        AdContext adContext) {
        super(ctx, adzConfig, adPlatConfig, adContext);
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public boolean isLoaded() {
        return isLoad;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mHeliumInterstitialAd != null) {
            mHeliumInterstitialAd.destroy();
            mHeliumInterstitialAd = null;
        }
        isLoad = false;
    }


    /**
     * Sends one bid-request report per configured virtual id, with mediation type 73 to match
     * getMediationType; a null or empty list sends nothing.
     */
    public void reportChildBidRequest() {
        List<VirIds> virIDs = adPlatConfig.admobPlatVirIds;
        if (virIDs != null && !virIDs.isEmpty()) {
            for (VirIds virId : virIDs) {
                reportBidPriceRequest(virId.getPlatformId(), virId.getAdzPlat(), virId.getVirId(), 73, adPlatConfig.platId);
            }
        }
    }


    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        isLoad = false;
        // Expects "appId,signature,placementId", so "a,b,c" gives app id a, signature b and
        // placement c. Fewer than three fields fails the request at once, and extra fields are
        // ignored.
        String[] params = adPlatConfig.adIdVals.split(",");
        if (params.length < 3) {
            return false;
        }
        final String appId = params[0];
        final String appSignature = params[1];
        final String placementId = params[2];
        log("appid : " + appId);
        log("appSignature : " + appSignature);
        log(" pid : " + placementId);
        // The context is cast to Activity, so a finishing activity stops the request before SDK
        // init.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSignature) || TextUtils.isEmpty(placementId)
                || ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // The whole config string goes to init. load runs only from onInitSucceed, so returning
        // true means the request started, not that an ad is ready; an init failure is only logged
        // here.
        HeliumInitAdapter.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseSdkInitManager.InitListener() {

            @Override
            public void onInitSucceed(@Nullable Object o) {
                load(placementId);
            }

            @Override
            public void onInitFail(@Nullable Object o) {
                log("init fail: " + o);
            }
        });


        return true;
    }

    private void load(String placementID) {

        mHeliumInterstitialAd = new HeliumInterstitialAd(ctx, placementID, new HeliumFullscreenAdListener() {
            @Override
            public void onAdCached(@NonNull String placementName, @NonNull String loadId, @NonNull Map<String, String> winningBidInfo, @Nullable ChartboostMediationAdException heliumAdError) {
                log("onAdCache placementName: " + placementName + " heliumAdError: " + heliumAdError);
                log("onAdCache loadId: " + loadId);
                // On a cache error the failure is reported and isLoad stays false.
                if (heliumAdError != null) {
                    notifyRequestAdFail(heliumAdError.getMessage());
                    return;
                }
                String creativeId = ConfigParser.getStringOrDefault(winningBidInfo.get("auction-id"), "");
                log(" creativeId:" + creativeId);
                setCreativeId(creativeId);
                // The partner name must be set before the virtual id lookup on the next line,
                // which setBidPlatformId then reads.
                mPartnerName = ConfigParser.getStringOrDefault(winningBidInfo.get("partner_id"), "");
                mVirIds = BiddingReportManager.getInstance().getVirIdsByName(adzConfig, mPartnerName, ADPLAT_C2S_ID);
                // The winning price is divided by 1000, so "1500" becomes 1.5.
                double price = ConfigParser.parseDouble(winningBidInfo.get("price")) / 1000.0;
                log("didReceiveWinningBid ecpm: " + price);
                // isLoad is set before the success notification so isLoaded already returns true
                // when listeners react.
                isLoad = true;
                setBidPlatformId();
                reportUnionBidRequestSuccess(price);
                notifyRequestAdSuccess(price);
            }

            @Override
            public void onAdClicked(@NonNull String placementName) {
                log("onAdClick placementName: " + placementName);
                notifyClickAd();
            }

            @Override
            public void onAdClosed(@NonNull String placementName, @Nullable ChartboostMediationAdException heliumAdError) {
                log("onAdClose placementName: " + placementName + " heliumAdError: " + heliumAdError);
                notifyCloseAd();
            }

            @Override
            public void onAdImpressionRecorded(@NonNull String placementName) {
                log(" onImpressionRecorded");
            }

            @Override
            public void onAdRewarded(@NonNull String placementName) {
                log(" onAdRewarded ");
            }

            @Override
            public void onAdShown(@NonNull String placementName, @Nullable ChartboostMediationAdException heliumAdError) {
                log(" onAdShown");
                if (heliumAdError != null) {
                    // Show errors are reported with code 0 and the SDK message, and no shown
                    // notification follows.
                    notifyShowAdError(0, heliumAdError.getMessage());
                    return;
                }
                notifyShowAd();
            }
        });
        // Bid requests are reported before load() starts, so they are recorded ahead of any cache
        // callback.
        reportChildBidRequest();
        reportUnionBidRequest();
        mHeliumInterstitialAd.load();
    }


    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Helium C2S inter " + msg);
    }

    private void setBidPlatformId() {
        BiddingReportManager.setChildParam(extraReportParameter, mVirIds, adPlatConfig.platId, getMediationType());
    }

    @Override
    public void startShowAd() {
        log(" showAd ");
        // Nothing is shown for a missing context or a finishing activity; the show call is posted
        // to the UI thread and rechecks the ad, which a cache clear may have nulled meanwhile.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mHeliumInterstitialAd != null) {
                    mHeliumInterstitialAd.show();
                }
            }
        });

    }

    @Override
    public int getMediationType() {
        // The same 73 is passed to child bid reports and to setChildParam.
        return 73;
    }
}
