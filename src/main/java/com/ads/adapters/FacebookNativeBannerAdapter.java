/*
 * Serves a Facebook Audience Network native banner through header bidding. preLoadBid first makes
 * sure the SDK is initialized, then builds a BidRequest from the placement id, the app id taken
 * from it and an SDK token. onBidResult keeps the payload and reports the price. startRequestAd
 * loads a NativeBannerAd with that payload on the UI thread; on load, initBannerView renders a
 * NativeBannerView, registers it for clicks and reports success. startShowBannerAd puts the
 * rendered view into rootView, and onFinishClearCache removes it and destroys the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import ads3.LogUtil;
import view.NativeBannerView;

/**
 * facebook banner类
 */

public class FacebookNativeBannerAdapter extends BannerAdapterBase2 {

    /**
     * Recreated by every startRequestAd; onAdLoaded compares against it, so callbacks from a
     * replaced ad count as failures.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Set only by preLoadBid, so startRequestAd needs a prior successful preLoadBid to have a
     * placement id.
     */
    private String mPlacementId;
    //竞价结果接口对象
    private BidResult resultBidder;
    //竞价结果中的payload字段
    private String payload = "";
    /**
     * Created per render and shared with the AdOptionsView and registerViewForInteraction.
     */
    private NativeAdLayout bannerContainer;
    public static final int ADPLAT_BKS_ID=854;
    /**
     * Set only after a successful render; while it is null, startShowBannerAd adds nothing.
     */
    private NativeBannerView bannerView;

    public FacebookNativeBannerAdapter(ViewGroup container, Context ctx, BannerConfig config, AdPlatConfig adPlatConfig, BannerListenerHolder listenerHolder) {
        super(container, ctx, config, adPlatConfig, listenerHolder);
    }

    public NativeAdListener listener = new NativeAdListener() {
        @Override
        public void onMediaDownloaded(Ad ad) {
            log(" onMediaDownloaded ");
        }

        @Override
        public void onAdLoaded(final Ad ad) {
            // View building must happen on the UI thread, so the check and render are posted
            // there.
            log(" onAdLoaded ");
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Render only the current, loaded ad; anything else counts as a failed load
                    if (nativeBannerAd != null && nativeBannerAd == ad && nativeBannerAd.isAdLoaded()) {
                        initBannerView();
                        return;
                    }
                    notifyRequestAdFail("load null");
                }
            });
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            log(" onError " + adError.getErrorMessage());
            // Native Banner Ad failed to load
            notifyRequestAdFail(adError.getErrorMessage());
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Native Banner Ad clicked
            log(" onAdClick ");
            notifyClickAd();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Native Banner Ad impression
            log(" onLoggingImpression");
            // The show is reported when the SDK logs an impression, not when the view is added to
            // rootView.
            notifyShowAd();
        }
    };


    /**
     * Runs on the UI thread from onAdLoaded, after a check that nativeBannerAd is the loaded
     * current ad.
     */
    private void initBannerView() {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        bannerContainer=new NativeAdLayout(ctx);
        MediaView mediaView=new MediaView(ctx);
        AdOptionsView optionsView=new AdOptionsView(ctx, nativeBannerAd, bannerContainer);
        NativeBannerView.Builder builder=new NativeBannerView.Builder();
        // A 30 dp square media view is combined with the advertiser name as title, the social
        // context as description and the call to action text; render type 1 and media layout type
        // 1 are passed through as given.
        NativeBannerView nativeBannerView=builder.setRenderType(1).setNativeAdLayout(bannerContainer).setMediaView(mediaView).setTitle(nativeBannerAd.getAdvertiserName()).setDesc(nativeBannerAd.getAdSocialContext()).setCtaText(nativeBannerAd.getAdCallToAction()).setAdOptionsView(optionsView).setMediaLayoutType(1).setMediaW(AppUtils.dipToPx(ctx,30.0f)).setMediaH(AppUtils.dipToPx(ctx,30.0f)).build(ctx);
        nativeBannerView.render(new NativeBannerView.RenderListener() {
            @Override
            public void onRenderSuccess(final NativeBannerView nativeBannerView) {
                log(" onRenderSuccess");
                // Interaction is registered only after rendering succeeds, using the container and
                // media view built above.
                nativeBannerAd.registerViewForInteraction(bannerContainer, mediaView);
                bannerView=nativeBannerView;
                notifyRequestAdSuccess();
            }

            @Override
            public void onRenderFail(String error) {
                notifyRequestAdFail("render fail");
            }
        });
    }

    @Override
    public void onBidResult(BidResult bidder) {
        log(" onBidResult");
        resultBidder = bidder;
        // The payload is kept for the withBid call in startRequestAd, and the price goes to the
        // bidding flow.
        payload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(rootView!=null) {
                    rootView.removeView(bannerView);
                }
                if (nativeBannerAd != null) {
                    nativeBannerAd.destroy();
                    nativeBannerAd = null;
                }
            }
        });
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        if (ctx==null){
            return null;
        }
        String[] strings = adPlatConfig.adIdVals.split(",");
        // At least two comma-separated values are required, though only the first is used. For
        // example "123_456,x" gives placement 123_456 and app id 123.
        if (strings.length<2){
            return null;
        }
        // If the SDK is not ready, init is started and this bid round is skipped by returning
        // null; a later call can bid once init is done.
        if(!FacebookInitManager.getInstance().isInit()){
            log(" sdk no Init");
            FacebookInitManager.getInstance().initSDK(ctx,"",null);
            return null;
        }
        mPlacementId = strings[0];
        String appId = strings[0].split("_")[0];
        String token= FacebookInitManager.getInstance().getFaceBookToken(ctx);
        // Without a token no bid request is made.
        if (TextUtils.isEmpty(token)){
            return null;
        }


        String bidname ="facebook_"+adPlatConfig.platId;
        String mPlatId= ConfigParser.toStringValue(adPlatConfig.platId);
        // Instl 0 and adzType 3 are fixed values sent with every request from this adapter.
        BidRequest adRequest = new BidRequest() //生成BidRequest
                .setBidName(bidname) //竞价名称
                .setPlatId(mPlatId)//竞价平台Id
                .setAppId(appId)//竞价平台AppId
                .setPlacementId(mPlacementId)//竞价广告Id
                .setToken(token)
                .setInstl(0)
                .setAdzType(3)
                .setImpressionId("FB Ad Impression")
                ;
        return adRequest;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Returns true once the load is posted; success or failure comes later through the
        // listener.
        if (ctx==null || ((Activity) ctx).isFinishing()){
            return false;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Instantiate a NativeAd object.
                nativeBannerAd = new NativeBannerAd(ctx, mPlacementId);

                // Request an ad
                NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .withBid(payload).build();
                // Uses the payload from onBidResult, or the empty default if no bid result has
                // arrived.
                nativeBannerAd.loadAd(loadAdConfig);
            }
        });

        return true;
    }

    @Override
    public void startShowBannerAd() {
        log("startShowBannerAd");
        if (ctx==null || ((Activity) ctx).isFinishing()){
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log(" rootView:"+rootView+" bannerView:"+bannerView);
                if(rootView!=null && bannerView!=null){
                    // Clears rootView so this banner is its only child; the banner fills the
                    // width, wraps its height and is centered.
                    rootView.removeAllViews();
                    RelativeLayout.LayoutParams layoutParams =
                            new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // -1 is RelativeLayout.TRUE, which turns the centering rule on.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                    rootView.addView(bannerView, layoutParams);
                }
            }
        });
    }

    private void log(String msg){
        String tag = adPlatConfig.platId + "------Facebook BKS Native Banner ";
        LogUtil.LogDByDebug(tag + msg);
    }


}
