/*
 * Shows InMobi banner ads in a bidding flow split into steps. preLoadBid builds the banner on the
 * UI thread and preloads it, and the bid price comes back through notifyBidPrice. startRequestAd
 * then loads the preloaded ad, and startShowBannerAd places its container in rootView. An
 * impression can arrive before or after the show call, so two volatile flags carry that state
 * between the SDK callbacks and the show path. The show is then reported whichever of the two
 * comes first.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import bidding.BidRequest;
import com.common.common.utils.AppUtils;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import ads3.LogUtil;

import java.util.Map;

/**
 * inmobi banner广告
 */
public class InmobiBannerAdapter extends BannerAdapterBase2 {

    public static final int ADPLAT_C2S_ID = 850;
    private InMobiBanner bannerAd;
    private RelativeLayout adContainer;
    /**
     * Set when an impression arrives before startShowBannerAd, so the show path can report it
     * later.
     */
    private volatile boolean isNotifyShow = false;
    /**
     * Set by startShowBannerAd; once it is true, onAdImpression reports the show directly instead
     * of deferring it.
     */
    private volatile boolean startShowBannerAd = false;

    public InmobiBannerAdapter(ViewGroup parent, Context ctx, BannerConfig bConf,
                               AdPlatConfig adPlatConf, BannerListenerHolder listener) {
        super(parent, ctx, bConf, adPlatConf, listener);
    }

    private void log(String msg){
        LogUtil.LogDByDebug(adPlatConfig.platId+"------Inmobi C2S Banner "+msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if(bannerAd != null) {
            bannerAd.destroy();
        }

        if(adContainer != null){
            adContainer = null;
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        if(bannerAd != null){
            bannerAd.pause();
        }

    }

    @Override
    public void onResume() {
        log("onResume");
        if(bannerAd != null){
            bannerAd.resume();
        }

    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // ctx is cast to Activity here and in the other request and show methods, so the adapter
        // requires an Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        String adIdVals = adPlatConfig.adIdVals;
        String[] idVals = adIdVals.split(",");
        if (idVals.length < 2){
            return null;
        }
        // The second part is parsed as a long placement id. For example, "key,1234" passes key to
        // initSDK and 1234 here. A non-numeric value throws NumberFormatException.
        final Long mPid = Long.parseLong(idVals[1]);

        if(!InmobiSdkManager.getInstance().isInit()){
            InmobiSdkManager.getInstance().initSDK(ctx,idVals[0],null);
            return null;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each preload builds a fresh banner and container, replacing any earlier ones.
                adContainer = null;
                bannerAd = new InMobiBanner(ctx, mPid);
                // Auto refresh is off, so the banner changes only when this adapter preloads and
                // loads again.
                bannerAd.setEnableAutoRefresh(false);
                bannerAd.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
                adContainer = new RelativeLayout(ctx);
                // The banner is sized at 320x50 dp, converted to pixels, and centred in its
                // container.
                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(AppUtils.dipToPx(ctx, 320), AppUtils.dipToPx(ctx, 50));
                rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                adContainer.addView(bannerAd, rlParams);
                bannerAd.setListener(new BannerAdEventListener() {
                    @Override
                    public void onAdDismissed(InMobiBanner inMobiBanner) {
                        log(" onAdDismissed ");
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdDisplayed(InMobiBanner inMobiBanner) {
                        log(" onAdDisplayed ");
                    }

                    @Override
                    public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdFetchFailed inMobiAdRequestStatus " + inMobiAdRequestStatus.getMessage());
                        // A failed fetch is reported as a bid price of 0 rather than as an error.
                        notifyBidPrice(0);
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
                        log(" onAdClicked ");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdFetchSuccessful ");
                        double bid = adMetaInfo.getBid();
                        // The SDK bid is divided by 1000 before it is reported. For example, a bid
                        // of 2.5 is reported as 0.0025.
                        double price = bid / 1000.0;
                        log("inmobi auction success price " + price);
                        notifyBidPrice(price);
                    }

                    @Override
                    public void onAdImpression(@NonNull InMobiBanner inMobiBanner) {
                        log(" onAdImpression ");
                        if (startShowBannerAd) {
                            notifyShowAd();
                        } else {
                            isNotifyShow = true;
                        }
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        log(" onAdLoadFailed ");
                        notifyRequestAdFail("");
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
                        log(" onAdLoadSucceeded ");
                        final String creativeId = adMetaInfo.getCreativeID();
                        log("creativeId:"+creativeId);
                        setCreativeId(creativeId);
                        notifyRequestAdSuccess();
                    }
                });
                log("banner preload ");

                if(bannerAd != null)
                    bannerAd.getPreloadManager().preload();

            }
        });
        return new BidRequest();
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.getPreloadManager().load();
            }
        });
        return true;
    }

    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd");
        // Set before the activity check and the posted UI work, so an impression arriving in
        // between is reported directly.
        startShowBannerAd = true;
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(AppUtils.dipToPx(ctx, 320), AppUtils.dipToPx(ctx, 50));
                rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // Nothing is shown until preLoadBid has built adContainer and rootView is set. Any
                // previous children of rootView are removed first.
                if (rootView != null && adContainer != null) {
                    rootView.removeAllViews();
                    rootView.addView(adContainer, rlParams);
                    // Reports the show now if the impression came before this call.
                    if (isNotifyShow) {
                        notifyShowAd();
                    }
                }
            }
        });

    }

    @Override
    public boolean isPreLoadBid() {
        return true;
    }
}
