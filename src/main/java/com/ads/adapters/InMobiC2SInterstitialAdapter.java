/*
 * Runs an InMobi interstitial through a client-side bid, then a load, then a show. preLoadBid
 * builds the InMobiInterstitial on the UI thread and starts a preload. The fetch callback turns
 * the returned bid into ecpm and reports it as the bid price, or reports 0 when the fetch fails.
 * startRequestAd then asks the same preload manager to load, and onAdLoadSucceeded sets the flag
 * that isLoaded returns. startShowAd shows the ad only if the SDK says it is ready, and
 * onFinishClearCache drops the instance so the next preLoadBid builds a new one; every SDK step
 * casts ctx to Activity, so ctx must be an Activity.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import ads3.LogUtil;
import bidding.BidRequest;
import config.InterstitialConfig;
import config.AdPlatConfig;
import listener.AdContext;

//插屏广告播放
public class InMobiC2SInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Last fetched bid divided by 1000, e.g. a bid of 2500 gives 2.5; a failed fetch leaves it
     * unchanged and reports 0 instead.
     */
    public double ecpm;//竞价的价格
    private InMobiInterstitial mInterstitial;
    /**
     * Set only by onAdLoadSucceeded and cleared by onAdFetchFailed and onFinishClearCache;
     * isLoaded returns it without asking the SDK.
     */
    private boolean interstialLoaded = false;
    public final static int ADPLAT_C2S_ID = 850;//当前适配器的ID


    //初始化adapter
    public InMobiC2SInterstitialAdapter(Context context, InterstitialConfig config, AdPlatConfig adPlatConfig, AdContext adContext) {
        super(context, config, adPlatConfig, adContext);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Inmobi C2S Interstitial " + msg);
    }

    //插屏广告是否已加载成功
    @Override
    public boolean isLoaded() {

        return interstialLoaded;
    }

    //清理插屏广告缓存
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        interstialLoaded = false;
        if (mInterstitial != null) {
            // With the reference gone, startShowAd and startRequestAd do nothing until preLoadBid
            // creates a new instance.
            mInterstitial = null;
        }
    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }

    //竞价
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        // The first comma-separated entry goes to SDK init and the second is the placement id,
        // which must parse as a whole number or parseLong throws NumberFormatException.
        String[] idArr = adPlatConfig.adIdVals.split(",");

        Long pid = Long.parseLong(idArr[1]);

        // While the SDK is not initialised, init is started with no listener and null is returned,
        // so no bid is placed on this call; a later call can proceed once isInit reports true.
        if (!InmobiSdkManager.getInstance().isInit()) {//需要先初始化
            InmobiSdkManager.getInstance().initSDK(ctx, idArr[0], null);
            return null;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitial = new InMobiInterstitial(ctx,
                        pid,
                        new InterstitialAdEventListener() {
                            @Override
                            public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                                log(" onAdFetchSuccessful ");
                                // The creative id is recorded before the price, so it is already
                                // set when notifyBidPrice runs.
                                String creativeId = adMetaInfo.getCreativeID();
                                log("creativeId:" + creativeId);
                                setCreativeId(creativeId);

                                ecpm = adMetaInfo.getBid() / 1000.0;

                                notifyBidPrice(ecpm);
                            }

                            @Override
                            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus adRequestStatus) {
                                log(" onAdLoadFailed ");
                                notifyRequestAdFail("");
                            }

                            @Override
                            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                                log(" onAdLoadSucceeded ");
                                interstialLoaded = true;
                                notifyRequestAdSuccess();
                            }

                            @Override
                            public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus adRequestStatus) {
                                // A failed fetch is reported as a bid of 0 rather than as a
                                // request failure, and it clears the loaded flag.
                                interstialLoaded = false;
                                log("onAdLoadFailed");
                                notifyBidPrice(0);
                            }

                            @Override
                            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                                log("onAdDismissed");
                                notifyCloseAd();
                            }

                            @Override
                            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                                log(" onAdDisplayed ");
                                notifyShowAd();
                            }

                            @Override
                            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                                log(" onAdDisplayFailed ");
                                notifyShowAdError(0, "");
                            }

                            @Override
                            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                                log(" onAdClicked ");
                                notifyClickAd();
                            }

                        }
                );
                // Only a preload happens here; the full load is started later by startRequestAd
                // through the same preload manager.
                mInterstitial.getPreloadManager().preload();
            }
        });

        // An empty BidRequest is returned once the preload is scheduled; the price itself arrives
        // later through notifyBidPrice in the fetch callback.
        return new BidRequest();
    }

    //广告展示
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked on the UI thread at show time, so a show before the load
                // completes or after onFinishClearCache does nothing.
                if (mInterstitial != null && mInterstitial.isReady()) {
                    mInterstitial.show();
                }

            }
        });
    }

    //超时回调
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timeout only logs and calls finish; nothing here touches the interstitial or its flag
        // directly.
        finish();
    }

    //设置请求广告条件
    @Override
    public boolean startRequestAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {//放到主线程执行
            @Override
            public void run() {
                // If preLoadBid never created the interstitial, no load is started, yet true is
                // still returned.
                if (mInterstitial != null) {
                    mInterstitial.getPreloadManager().load();
                }
            }
        });

        return true;
    }
}
