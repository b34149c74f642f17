/*
 * Shows Mintegral native ads as a banner for platform 821. startRequestAd needs at least three
 * comma-separated fields (app id, app key, unit id). If the SDK is not yet initialized, it passes
 * the whole id string to MintegralSdkManager and reports false. loadBannerAd creates a native
 * handler on the UI thread that asks for one ad. The listener validates the first campaign, builds
 * and renders a NativeBannerView, and reports success only after rendering. startShowAd later
 * registers that view with the campaign and attaches it. Cleanup and the close notification happen
 * only after an impression has set isShowed.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import view.NativeBannerView;
import ads3.LogUtil;

import java.util.List;
import java.util.Map;

public class StringDecoderState extends BannerAdapterBase {
    // 渠道ID==
    public static final int ADPLAT_ID = 821;

    private static final String TAG = "------Mintegral Native Banner ";

    private MBNativeHandler mMBNativeHandler;
    private Campaign campaign;
    private NativeBannerView mNativeBannerView;
    /**
     * Becomes true only when rendering succeeds, and is reset at the start of every request.
     * isLoaded reports it.
     */
    private boolean isloaded = false;
    /**
     * Set by the impression callback. It gates the release and close report in onFinishClearCache.
     */
    private boolean isShowed=false;
    //初始化需要参数
    private static final int ONLINE_CONFIG_APPID = 0,
            ONLINE_CONFIG_APPKEY = 1, ONLINE_CONFIG_UNITID = 2, ONLINE_CONFIG_SIZE = 3;

    public StringDecoderState(ViewGroup mAdContainer, Context ctx, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerListenerHolder listener) {
        super(mAdContainer, ctx, adzConfig, adPlatConfig,listener);
    }


    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            log("onAdLoaded");
            // Late loads after the base timeout, or after the Activity starts finishing, are
            // ignored and no result is reported.
            if (isTimeOut||ctx==null||((Activity) ctx).isFinishing()) {
                return;
            }
            if (list == null || list.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            // Only the first campaign is used, matching the ad_num of 1 requested in loadBannerAd.
            campaign = list.get(0);
            // A campaign with no app name counts as a failed load, because the name becomes the
            // banner title.
            if (campaign == null||TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }
            String url=campaign.getImageUrl();
            if (TextUtils.isEmpty(url)) {
                notifyRequestAdFail("url is null");
                return;
            }
            String title=campaign.getAppName(), desc=campaign.getAppDesc();
            // A missing call-to-action text falls back to a fixed label, so the button is never
            // empty.
            String callToActionText=(campaign.getAdCall()==null)?"look over now":campaign.getAdCall();
            MBAdChoice mbAdChoice=new MBAdChoice(ctx);
            mbAdChoice.setCampaign(campaign);

            // Rechecked after the ad choice view is built and before the banner view is created,
            // so a timeout in between still stops the work.
            if (isTimeOut||ctx==null||((Activity) ctx).isFinishing()) {
                return;
            }
            NativeBannerView.Builder builder = new NativeBannerView.Builder();
            mNativeBannerView = builder
                    .setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(title)
                    .setMediaUrl(campaign.getImageUrl())
                    .setDesc(desc)
                    .setCtaText(callToActionText)
                    .setAdOptionsView(mbAdChoice)
                    .setBannerType(((BannerConfig)adzConfig).bannerType)
                    .build(ctx);


            // Success is reported from the render callback, not from onAdLoaded, so the host sees
            // a loaded ad only once the view exists.
            mNativeBannerView.render(new NativeBannerView.RenderListener() {
                @Override
                public void onRenderFail(String msg) {
                    log("onRenderFail: "+msg);
                    notifyRequestAdFail("onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeBannerView nativeBannerView) {
                    log("onRenderSuccess");
                    //请求成功
                    notifyRequestAdSuccess();
                    // Set after the notification, so isLoaded still returns false while the
                    // success callback runs.
                    isloaded = true;
                }
            });
        }

        @Override
        public void onAdLoadError(String s) {
            log("onAdLoadError: "+s);
            if (isTimeOut||ctx==null||((Activity) ctx).isFinishing()) {
                return;
            }
            //请求失败
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
            //不需要处理
        }

        @Override
        public void onLoggingImpression(int i) {
            log("onLoggingImpression");
            //广告展示，需要曝光
            notifyShowAd();
            // Marks the ad as shown so onFinishClearCache will release the handler and report the
            // close.
            isShowed=true;
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            //通知点击
            notifyClickAd();
            // The banner view collapses after a click.
            if (mNativeBannerView!=null)
                mNativeBannerView.collasp();
        }
    };

    /**
     * Runs on the UI thread because the handler and its listener are created there. The result
     * arrives in mNativeAdListener.
     */
    private void loadBannerAd(final String pid) {

        log("loadBannerAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", pid);
                // Requests exactly one ad, which onAdLoaded then uses as list index 0.
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);
                mMBNativeHandler = new MBNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();
            }
        });


    }

    /**
     * 日志输出
     * @param msg 日志文本内容
     */
    private void log(final String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId+TAG + msg);
    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {
        // The handler is released only after an impression. A loaded but unshown ad keeps its
        // handler, and no close is reported.
        if (null != mMBNativeHandler&&isShowed) {
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
            isShowed=false;
            notifyCloseAd();
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        // Forwards the timeout to a banner view that is already rendering.
        if(mNativeBannerView !=null)
            mNativeBannerView.setTimeOut();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Flags are reset first, so results from an earlier request do not make this one look
        // loaded or shown.
        isloaded=false;
        isShowed=false;
        //所需参数 appid appkey unitid
        String[] ids=adPlatConfig.adIdVals.split(",");
        if (ids.length < ONLINE_CONFIG_SIZE)
            return false;
        String appid = ids[ONLINE_CONFIG_APPID];
        String appKey = ids[ONLINE_CONFIG_APPKEY];
        String unitid = ids[ONLINE_CONFIG_UNITID];
        log(" unitid: "+unitid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid) || ctx == null || ((Activity) ctx).isFinishing())
            return false;
        //初始化SDK
        if (!MintegralSdkManager.getInstance().isInit()) {
            //初始化
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return false;
        }

        loadBannerAd(unitid);
        return true;
    }

    @Override
    public void startShowAd() {
        // Needs a finished load. If the handler, view or campaign is missing, nothing is attached
        // and no error is reported.
        if(mMBNativeHandler != null && mNativeBannerView != null && campaign != null) {

            // The view is registered with the campaign before it is attached, which ties clicks
            // and impressions to this campaign.
            mMBNativeHandler.registerView(mNativeBannerView, campaign);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addAdView(mNativeBannerView,layoutParams);
        }
    }
}
