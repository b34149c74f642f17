/*
 * Shows a Bigo native ad as a banner, in both a plain and a bidding (C2S) mode. startRequestAd
 * reads an app id and a slot id from the config, starts SDK init if needed, and starts a native ad
 * load. The ad then goes through the listener into renderBannerView, which builds the views on the
 * UI thread and renders a NativeBannerView. Success is reported only after render.
 * startShowBannerAd later attaches that view. receiveBidResult reports the auction outcome back to
 * the ad's bid, and onFinishClearCache removes the view and destroys the ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import com.common.common.utils.AppUtils;
import view.NativeBannerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads3.LogUtil;
import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

public class BigoNativeBannerAdapter2 extends BannerAdapterBase2 {
    public static final int ADPLAT_ID = 238;
    public static final int ADPLAT_C2S_ID = 239;

    /**
     * Set in onAdLoaded and read by rendering and bid reporting; destroyed and nulled in
     * onFinishClearCache.
     */
    private NativeAd mNativeAd;
    /**
     * Set only when rendering succeeds; until then showBannerView adds nothing.
     */
    private NativeBannerView mNativeBannerView;

    public BigoNativeBannerAdapter2(ViewGroup adsContainer, Context ctx, BannerConfig adzConfig, AdPlatConfig platConfig, BannerListenerHolder adListenerParamInfo) {
        super(adsContainer, ctx, adzConfig, platConfig, adListenerParamInfo);
    }

    private void log(String msg) {
        // The log prefix depends on isBidding(), so plain and C2S requests can be told apart in
        // the debug log.
        String tag = isBidding()? adPlatConfig.platId + "------Bigo C2S NativeBanner ":adPlatConfig.platId + "------Bigo NativeBanner ";
        LogUtil.LogDByDebug(tag + msg);
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        // adIdVals is split as "appid,pid", so "a,b" gives appid "a" and pid "b"; any fields after
        // the second are ignored, and fewer than two fields stop the request.
        String[] strs = adPlatConfig.adIdVals.split(",");
        if (strs.length < 2) {
            return false;
        }
        String appid = strs[0];
        String pid = strs[1];
        log("pid : " + pid);
        if (TextUtils.isEmpty(appid) || pid == null) {
            return false;
        }

        // ctx is cast to Activity here and in every callback, so this adapter works only with an
        // Activity context; a finishing Activity aborts the request.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // If the SDK is not initialised yet, this call only starts init and returns false, so the
        // first request never loads; a later request after init can proceed.
        if(!BigoSdkManager.getInstance().isInit()){
            BigoSdkManager.getInstance().initSDK(ctx,appid,null);
            return false;
        }
        log("start request");
        NativeAdRequest adRequest = new NativeAdRequest.Builder().withSlotId(pid).build();
        // The result of the load comes back through the listener field below, not through a return
        // value.
        NativeAdLoader adLoader = new NativeAdLoader.Builder().withAdLoadListener(listener).build();
        adLoader.loadAd(adRequest);
        log("return true");
        return true;
    }

    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        showBannerView();
    }


    /**
     * Receives the async load result and turns it into either a render or a request failure.
     */
    public AdLoadListener<NativeAd> listener = new AdLoadListener<NativeAd>() {
        @Override
        public void onAdLoaded(@NonNull NativeAd nativeAd) {
            // Once the base class has marked the request as timed out, a late load is dropped
            // without any notification.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (nativeAd == null) {
                notifyRequestAdFail("nativeAd null");
                return;
            }
            log("onAdLoaded");
            mNativeAd = nativeAd;
            String creativeId = mNativeAd.getCreativeId();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);
            // In bidding mode the bid price must be positive; it is divided by 1000 before
            // reporting, so a price of 2500 becomes 2.5. A missing or zero bid fails the request
            // even though an ad was loaded.
            if(isBidding()){
                if(mNativeAd.getBid() != null && mNativeAd.getBid().getPrice() > 0){
                    double  price = mNativeAd.getBid().getPrice() / 1000d;
                    renderBannerView(true,price);

                }else{
                    notifyRequestAdFail("bidding price null");
                }
            }else{
                // In plain mode the price argument is 0 and is not used for the success call.
                renderBannerView(false,0);
            }
        }

        @Override
        public void onError(@NonNull AdError adError) {
            // The error is logged before the timeout and Activity checks, so it shows in the log
            // even when no failure is reported.
            log("onError : " + adError.getMessage());
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyRequestAdFail("onError");
        }

    };


    /**
     * isBidding and price are captured by the render callback and decide which success call is
     * made once rendering finishes.
     */
    private void renderBannerView(boolean isBidding,double price) {
        if (isTimeOut) {
            return;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //设置广告展示回调
                mNativeAd.setAdInteractionListener(new AdInteractionListener() {

                    @Override
                    public void onAdOpened() {
                        log("onAdOpened ");

                    }

                    @Override
                    public void onAdClosed() {
                        //广告被用户关闭时将触发此回调
                        log("onAdClosed ");
                    }

                    @Override
                    public void onAdError(@NonNull AdError adError) {
                        log("onAdError "+adError.getMessage());
                    }

                    @Override
                    public void onAdImpression() {
                        log("onAdImpression ");
                        // The shown event comes from the SDK impression, not from
                        // startShowBannerAd adding the view.
                        notifyShowAd();
                    }

                    @Override
                    public void onAdClicked() {
                        //广告被用户点击时将触发此回调
                        log("onAdClicked ");
                        notifyClickAd();
                    }
                });

                // The same adRootView and mediaView are passed to the builder and later to
                // registerViewForInteraction, so both must stay these instances.
                RelativeLayout adRootView = new RelativeLayout(ctx);//ctx为Activity
                MediaView mediaView = new MediaView(ctx);

                TextView titleView = new TextView(ctx);
                titleView.setTag(2);

                TextView descView = new TextView(ctx);
                descView.setTag(6);

                TextView ctaView = new TextView(ctx);
                ctaView.setTag(7);
                log("getCreativeType "+mNativeAd.getCreativeType());
                log("getTitle " + mNativeAd.getTitle());
                log("getDescription "+ mNativeAd.getDescription());
                log("getCallToAction "+mNativeAd.getCallToAction());
                log("getAdvertiser "+mNativeAd.getAdvertiser());
                log("getWarning "+mNativeAd.getWarning());
                log("hasIcon "+mNativeAd.hasIcon());

                new NativeBannerView.Builder()
                        .setRenderType(1)
                        .setNativeAdLayout(adRootView)//根布局
                        .setMediaView(mediaView)//广告素材
                        .setTitle(mNativeAd.getTitle())//标题内容
                        .setTitleView(titleView)//标题
                        .setDesc(!TextUtils.isEmpty(mNativeAd.getDescription())? mNativeAd.getDescription():mNativeAd.getTitle())//描述内容
                        .setDescView(descView)//描述
                        .setCtaText(!TextUtils.isEmpty(mNativeAd.getCallToAction())?mNativeAd.getCallToAction():"install")//点击按钮文字
                        .setActionView(ctaView)//点击按钮
                        .setMediaLayoutType(2)//素材布局
                        .setFixType(1)
                        .setMediaW(AppUtils.dipToPx(ctx, 100.0f))
                        .build(ctx)
                        .render(new NativeBannerView.RenderListener() {
                            @Override
                            public void onRenderFail(String msg) {
                                log("render fail");
                                // A render failure is reported as a request failure, so a loaded
                                // ad that cannot be drawn counts as no fill.
                                notifyRequestAdFail("onAdFailedToLoad");
                            }

                            @Override
                            public void onRenderSuccess(NativeBannerView view) {
                                mNativeBannerView = view;
                                List<View> clickableViews = new ArrayList<View>();
                                clickableViews.add(titleView);
                                clickableViews.add(descView);
                                clickableViews.add(ctaView);
                                // The title, description and action views are registered as
                                // clickable before success is reported, so clicks are wired by the
                                // time the banner can be shown.
                                mNativeAd.registerViewForInteraction(adRootView, mediaView, null, null, clickableViews);

                                // This uses the captured parameter rather than calling isBidding()
                                // again, so the success call matches the mode the ad was loaded
                                // in.
                                if(isBidding){
                                    notifyRequestAdSuccess(price);
                                }else {
                                    notifyRequestAdSuccess();
                                }

                            }
                        });

            }
        });

    }

    /**
     * The base class handles the result first; then, only in bidding mode with a loaded ad that
     * has a bid, the result is passed to the SDK. A loss multiplies the winner price by 1000, the
     * reverse of the load-side scale, so 2.5 becomes 2500.
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String s, Map<String, Object> map) {
        super.receiveBidResult(isWin, winnerPrice, s, map);
        if(isBidding()){
            if(mNativeAd != null && mNativeAd.getBid() != null) {
                AdBid adBid = mNativeAd.getBid();
                if (isWin) {
                    adBid.notifyWin(0, "");
                } else {
                    adBid.notifyLoss(winnerPrice*1000, "", 101);
                }
            }
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if(listener != null){
            listener = null;
        }
        if(rootView != null && mNativeBannerView != null){
            rootView.removeView(mNativeBannerView);
        }
        if(mNativeAd != null){
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    /**
     * Detaches the rendered view from any earlier parent before adding it again, because an
     * Android View can have only one parent and addView would otherwise throw. It is laid out full
     * width, wrap height, and centred.
     */
    private void showBannerView() {
        log(" showBannerView ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        //展示广告
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeBannerView != null) {
                    // 将广告的 View 从父控件中移除
                    ViewGroup parentView = (ViewGroup) mNativeBannerView.getParent();
                    if (parentView != null) {
                        parentView.removeView(mNativeBannerView);
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    addAdView(mNativeBannerView,params);
                }
            }
        });
    }

}
