/*
 * Runs an InMobi rewarded video in client-side bidding, built on the SDK's interstitial ad object.
 * preLoadBid creates the ad on the UI thread and starts a preload. The fetch callback turns the
 * bid into a price and reports it through notifyBidPrice. startRequestAd then finishes loading
 * that same preloaded ad. The listener maps load, display, dismiss, click and reward events onto
 * the base class notifications. startShowAd shows the ad only once the SDK reports it ready, and
 * isPreLoadBid returning true selects this preload-then-load path.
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

import bidding.BidRequest;
import config.VideoConfig;
import config.AdPlatConfig;
import listener.AdCoreListener;
import ads3.LogUtil;

public class InmobiC2SVideoAdapter extends RewardVideoAdapterBase {
    public static final int ADPLAT_C2S_ID = 850;
    private InMobiInterstitial mVideoAd = null;
    /**
     * Public, and set only in onAdFetchSuccessful from the SDK's bid.
     */
    public double ecpm;

    public InmobiC2SVideoAdapter(Context context, VideoConfig rewardVideoAdzConfig, AdPlatConfig adPlatConfig, AdCoreListener adCoreListener) {
        super(context, rewardVideoAdzConfig, adPlatConfig, adCoreListener);
    }

    private void log(String msg) {
        String dlogName = adPlatConfig.platId + "------" + "Inmobi C2S Video ";
        LogUtil.LogDByDebug(dlogName + msg);
    }

    @Override
    public boolean isLoaded() {
        // False before preLoadBid has created the ad and after onFinishClearCache has dropped it.
        return mVideoAd != null && mVideoAd.isReady();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Dropping the reference makes isLoaded false and makes startRequestAd and startShowAd do
        // nothing until a new preLoadBid creates another ad.
        if (mVideoAd != null) {
            mVideoAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) return null;

        // adIdVals is comma-separated: the first entry is the account id passed to SDK init, and
        // the second is parsed as the numeric placement id.
        String[] adidArray = adPlatConfig.adIdVals.split(",");
        Long mPid = Long.parseLong(adidArray[1]);
        // If the SDK is not initialized, init is started and returning null skips this bidding
        // round.
        if (!InmobiSdkManager.getInstance().isInit()) {
            InmobiSdkManager.getInstance().initSDK(ctx, adidArray[0], null);
            return null; // 如果没有初始化返回null
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mVideoAd = new InMobiInterstitial(ctx, mPid, new InterstitialAdEventListener() {
                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdFetchSuccessful ");
                        // The SDK bid is divided by 1000, e.g. a bid of 2.5 gives 0.0025.
                        ecpm = adMetaInfo.getBid() / 1000.0;
                        notifyBidPrice(ecpm);
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        String creativeId = adMetaInfo.getCreativeID();
                        log("creativeId:" + creativeId);
                        setCreativeId(creativeId);
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdLoadFailed ");
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log("onAdLoadFailed");
                        // A failed fetch still reports a price, 0.0, instead of leaving the bid
                        // unanswered.
                        notifyBidPrice(0.0);
                    }

                    @Override
                    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdDisplayed ");
                        notifyVideoStarted();
                    }

                    @Override
                    public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log(" onAdDisplayFailed ");
                        notifyShowAdError(0,"");// 播放呈现失败调用
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        log(" onAdDismissed ");
                        notifyCloseVideoAd(); //被关闭调用
                    }


                    @Override
                    public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                        log(" onRewardsUnlocked ");
                        // Unlocking the reward counts as both completion and reward, in that
                        // order.
                        notifyVideoCompleted(); //播放完成调用（正常）
                        notifyVideoRewarded(""); //播放完成调用（正常）
                    }
                });
                mVideoAd.getPreloadManager().preload();
            }
        });

        // An empty BidRequest is returned here; the price itself comes through notifyBidPrice from
        // the fetch callback.
        return new BidRequest();
    }

    @Override
    public boolean startRequestAd() {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoAd != null) {
                    // Finishes loading the ad created by preLoadBid; if preLoadBid returned early,
                    // nothing is loaded, yet true is still returned.
                    mVideoAd.getPreloadManager().load();
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked again on the UI thread just before show, because the
                // reference may have been cleared since the post.
                if (mVideoAd != null && mVideoAd.isReady()) {
                    mVideoAd.show();
                }
            }
        });

    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }
}
