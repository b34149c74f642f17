/*
 * Wraps an AppLovin MAX interstitial so the framework can drive it as a rewarded video.
 * startRequestAd reads the ad unit id, sets the MAX mediation provider and initializes the SDK;
 * only then does loadAd create or reuse the MaxInterstitialAd, attach listeners and load. Load
 * results are handled 200 ms later on the main looper, where the revenue is kept as ecpm for
 * bidding. Display and hide callbacks become video started, completed, rewarded and closed.
 * extraReportParameter is emptied at each request and filled only when the loaded network is the
 * exchange.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;
import ads3.LogUtil;

import java.util.HashMap;

public class AppLovinMaxC2sInterstitialAdapter extends RewardVideoAdapterBase {
    public static final int ADPLAT_C2S_ID = 242;//c2s
    public final static String TAG = "------Max C2S Inters To Video ";
    private MaxInterstitialAd interstitialAd;
    /**
     * Set only by onAdDisplayed and reset just before each show, so completion and reward are
     * reported only for an ad that actually displayed.
     */
    private volatile boolean canReportVideoComplete = false;
    private String mPid;
    /**
     * Revenue of the last loaded ad; reset to 0 at the start of each load so a new load never
     * reports the previous price.
     */
    private double ecpm = 0;
    private String mIntersLoadName;
    private static final String NETWORKNAME = "AppLovin";
    private static final String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * Emptied at the start of every request and returned as-is by getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public AppLovinMaxC2sInterstitialAdapter(Context ctx, VideoConfig config, AdPlatConfig adPlatConfig, AdCoreListener adCoreListener) {
        super(ctx, config, adPlatConfig, adCoreListener);
    }


    private void loadAd() {
        // The ad object is reused across loads until onFinishClearCache drops it; ctx must be an
        // Activity for this cast.
        if (interstitialAd == null) {
            interstitialAd = new MaxInterstitialAd(mPid, (Activity) ctx);
        }

        ecpm = 0;

        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {
                log("onAdLoaded");
                // The loaded result is read and reported 200 ms later on the main looper, so
                // notifyRequestAdSuccess runs on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A null network name keeps the name from the previous load.
                        if(maxAd.getNetworkName() != null){
                            mIntersLoadName = maxAd.getNetworkName();
                        }
                        log(" Inter Loaded name : " + mIntersLoadName + " pid " + maxAd.getNetworkPlacement());
                        ecpm = maxAd.getRevenue();
                        // Only bidding instances report a successful request from this callback;
                        // for non-bidding ones the load is only logged.
                        if (isBidding()) {
                            setBidPlatformId(mIntersLoadName);//针对中介做的特殊处理
                            notifyRequestAdSuccess(ecpm);
                        }

                        log("id: " + adPlatConfig.platId + ", isBidding:" + isBidding());

                    }
                }, 200);


            }


            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                log("onAdLoadFailed: " + maxError.getMessage());
                notifyRequestAdFail(maxError.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                //唯一显示标志
                log("onAdDisplayed");
                canReportVideoComplete = true;
                notifyVideoStarted();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                log("onAdHidden");
                // A hide without a prior display leaves the flag false, so only the close is
                // reported, with no completion or reward.
                if (canReportVideoComplete) {
                    notifyVideoCompleted();
                    notifyVideoRewarded("");
                }
                notifyCloseVideoAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                log("onAdClicked");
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
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });
        interstitialAd.loadAd();

        setRotaRequestTime();
    }


    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }


    /**
     * Only the exchange network name adds fields: platform 248, sub-platform flag 3 and this
     * config's platId as parent. Any other name leaves the map as it was after the clear.
     */
    private void setBidPlatformId(String mIntersLoadName) {
        switch (mIntersLoadName) {
            case NETWORKNAME_EXCHANGE:
                extraReportParameter.put("platformId", 248);//applovin adx
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);//父类平台 applovin
                break;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public double getSDKPrice() {
        // A negative revenue is reported as 0.
        return ecpm > 0 ? ecpm : 0;
    }

    @Override
    public boolean isCacheRequest() {
        // Cache requests follow bidding mode.
        return isBidding();
    }

    @Override
    public boolean isLoaded() {
        if (interstitialAd != null && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        }
        return false;
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

        // The listener is detached so callbacks from the dropped ad stop reaching this adapter;
        // the next loadAd builds a new instance.
        if (interstitialAd != null) {
            interstitialAd.setListener(null);
            interstitialAd = null;
        }

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }

        // Only the first comma-separated value is used. An empty adIdVals splits into one empty
        // string, which the isEmpty check below rejects.
        String[] strings = adPlatConfig.adIdVals.split(",");
        if (strings.length < 1) {
            return false;
        }
        mPid = strings[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // The MAX mediation provider is set on the SDK before initSDK is called.
        AppLovinSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        AppLovinSdkManager.getInstance().initSDK(ctx, "", new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object value) {
                // The Activity may have finished while init ran, in which case no load starts.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                log("onInitSucceed");
                loadAd();

            }

            // A failed init notifies nothing from here.
            @Override
            public void onInitFail(Object error) {

            }
        });

        // True only means the init and load were started; the outcome arrives later through the
        // MaxAdListener.
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is reset on the UI thread right before showing, so only this show's
                // onAdDisplayed can enable reward reporting.
                canReportVideoComplete = false;
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                }
            }
        });
    }
}
