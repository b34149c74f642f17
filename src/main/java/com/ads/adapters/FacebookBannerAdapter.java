/*
 * Runs a Meta Audience Network banner that takes part in bidding. preLoadBid builds a bid request
 * from the configured placement and an SDK token. onBidResult stores the returned payload and
 * reports the price. startRequestAd then loads a banner with that payload. One shared listener
 * forwards load, impression and click events to the base class, and drops load results after a
 * timeout or once the activity is finishing. Showing and clearing change the view tree on the UI
 * thread, and ctx is cast to Activity throughout, so the adapter needs an Activity context.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import config.AdPlatConfig;
import config.BannerConfig;
import bidding.BidRequest;
import bidding.BidResult;
import listener.BannerListenerHolder;
import com.common.common.utils.ConfigParser;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import ads3.LogUtil;

public class FacebookBannerAdapter extends BannerAdapterBase2 {
    public static final int ADPLAT_BKS_ID = 737; // 广告平台ID
    private AdView mFacebookBanner = null;
    /**
     * Starts empty and is filled by onBidResult; startRequestAd passes it to both the AdView
     * constructor and the load config.
     */
    private String bidPayLoad = "";
    /**
     * Set only in preLoadBid from the first configured id, so it stays null until a bid request
     * has been built.
     */
    private String mPlacementId;
    private BidResult resultBidder;

    public FacebookBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig bannerConfig,
                                 AdPlatConfig adPlatConfig, BannerListenerHolder bannerListenerHolder) {
        super(viewGroup, context, bannerConfig, adPlatConfig, bannerListenerHolder);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        try {
           mFacebookBanner = new AdView(ctx, mPlacementId, bidPayLoad);
            AdView.AdViewLoadConfig loadAdConfig = mFacebookBanner.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .withBid(bidPayLoad).build();
            mFacebookBanner.loadAd(loadAdConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    private void log(String msg) {
        String dlogName = adPlatConfig.platId + "------" + "Facebook BKS Banner ";
        LogUtil.LogDByDebug(dlogName + msg);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult"); // 做竞价拉去广告结果回调，要调用这个方法
        this.resultBidder = resultBidder;
        bidPayLoad = resultBidder.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes the view from the container before destroying it, then nulls the field
                // so startShowBannerAd finds nothing to attach.
                if (rootView != null ) rootView.removeView(mFacebookBanner);
                if (mFacebookBanner != null) {
                    mFacebookBanner.destroy();
                    mFacebookBanner = null;
                }
            }
        });
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx == null || ((Activity) ctx).isFinishing()) return null;
/**********  判断adxid是否合法 StartID**********/
        String[] adidArray = adPlatConfig.adIdVals.split(",");
        if (adidArray.length < 2)
            return null;

        // When the SDK is not ready, this starts initialization and skips this bidding round by
        // returning null; a later round can bid once init has finished.
        if (!FacebookInitManager.getInstance().isInit()) {
            log(" sdk no Init");
            FacebookInitManager.getInstance().initSDK(ctx,"",null);
            return null; // 如果没有初始化返回null
        }

        mPlacementId = adidArray[0];
        // The app id is the part of the placement id before the first underscore, e.g. "123_456"
        // gives "123"; without an underscore the whole id is used.
        String appId = mPlacementId.split("_")[0];
/**********  判断adxid是否合法 EndID**********/
        String token = FacebookInitManager.getInstance().getFaceBookToken(ctx);
        if (TextUtils.isEmpty(token)) {
            log(" no Token");
            return null;
        }
        // The bid name joins a fixed prefix to the platform id, e.g. platId 737 gives
        // "facebook_737".
        String bidName = "facebook_" + adPlatConfig.platId;
        return new BidRequest().setBidName(bidName).setPlatId(ConfigParser.toStringValue(adPlatConfig.platId))
                .setAppId(appId).setPlacementId(mPlacementId)
                .setToken(token).setInstl(0)
                .setAdzType(adzConfig.adzType).setImpressionId("FB Ad Impression");

    }

    @Override
    public void startShowBannerAd() {
        log("startShowBannerAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) return;
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner is null before any load and after onFinishClearCache, and in that
                // case nothing is shown.
                if (rootView == null || mFacebookBanner == null) return;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // Clears any earlier banner from the container so only this one is shown, centred
                // and at full width.
                rootView.removeAllViews();
                rootView.addView(mFacebookBanner, params);
            }
        });
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onLoggingImpression(Ad ad) {
            // Impressions and clicks are forwarded without the timeout or finishing check that
            // load results get.
            log(" onLoggingImpression"); //展现成功调用，收入相关
            notifyShowAd(); // 通知sdk,展现成功
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // Errors that arrive after the request timed out, or while the activity is finishing,
            // are ignored and never reach the base class.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onError:" +  error.getErrorMessage()); // 拉取广告失败调用
                notifyRequestAdFail(error.getErrorMessage());
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                log("onAdLoaded"); // 拉取广告成功调用
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            log(" onAdClicked");// 被点击调用，收入相关
            notifyClickAd(); // 通知sdk,点击成功
        }
    };
}
