/*
 * Builds a native banner from a Mintegral native ad and shows it through BannerAdapterBase2. Once
 * MintegralSdkManager is initialised, startRequestAd parses the config and creates an
 * MBNativeHandler on the UI thread; its listener receives the campaign. onAdLoaded validates the
 * first campaign and builds a NativeBannerView from its title, image, description, call-to-action
 * text and ad-choice view. Success is reported only after rendering succeeds. startShowBannerAd
 * registers the rendered view with the handler and adds it to the banner container, and
 * onFinishClearCache releases the handler and drops the cached campaign and view.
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

import java.util.List;
import java.util.Map;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import view.NativeBannerView;

public class MintegralNativeBanner extends BannerAdapterBase2 {


    private static final String TAG = "------Mintegral Native Banner ";
    /**
     * These are positions of the comma-separated fields in adIdVals, plus the minimum field count
     * a request needs.
     */
    private static final int ONLINE_CONFIG_APPID = 0;
    private static final int ONLINE_CONFIG_APPKEY = 1;
    private static final int ONLINE_CONFIG_UNITID = 2;
    private static final int ONLINE_CONFIG_SIZE = 3;
    public static final int ADPLAT_ID = 821;//平台id

    private MBNativeHandler mMBNativeHandler;
    /**
     * The view built in onAdLoaded is kept so requestTimeOut can mark it timed out;
     * nativeBannerView below is the one delivered by the render callback and is the one shown.
     */
    private NativeBannerView mNativeBannerView;
    /**
     * Holds the first campaign of the latest load, which startShowBannerAd needs together with
     * nativeBannerView for registerView.
     */
    private Campaign campaign;
    private NativeBannerView nativeBannerView;


    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {

        @Override
        public void onAdFramesLoaded(List<Frame> frames) {
            log("onAdFramesLoaded");

        }

        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            log("onAdLoaded");
            // Results arriving after the request timed out, or after the Activity started
            // finishing, are dropped without any notification.
            if (isTimeOut) {
                return;
            }

            if (null == ctx || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (list == null || list.isEmpty()) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            // Only one ad is requested (ad_num is 1), so only the first campaign is used; it must
            // have an app name and an image URL, and that URL becomes the banner media.
            campaign = list.get(0);
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail("url is null");
                return;
            }

            String title = campaign.getAppName();
            String desc = campaign.getAppDesc();
            // A null call-to-action falls back to a fixed English label, while an empty one is
            // kept as is.
            String ctaText = (null == campaign.getAdCall() ? "look over now" : campaign.getAdCall());
            MBAdChoice mMBAdChoice = new MBAdChoice(ctx);
            mMBAdChoice.setCampaign(campaign);

            // The timeout and Activity checks are repeated after the ad-choice view is created and
            // before the banner is built.
            if (isTimeOut) {
                return;
            }
            if (null == ctx || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (mMBNativeHandler != null) {
                // The handler's request id is recorded as the creative id.
                String creativeId = mMBNativeHandler.getRequestId();
                log("creativeId:"+creativeId);
                setCreativeId(creativeId);
            }
            NativeBannerView.Builder builder = new NativeBannerView.Builder();
            // Render type 0 is used with a fresh RelativeLayout as the native ad layout, and the
            // campaign image URL is passed as the media.
            mNativeBannerView = builder.setRenderType(0)
                    .setNativeAdLayout(new RelativeLayout(ctx))
                    .setTitle(title)
                    .setMediaUrl(campaign.getImageUrl())
                    .setDesc(desc)
                    .setCtaText(ctaText)
                    .setAdOptionsView(mMBAdChoice)
                    .build(ctx);

            mNativeBannerView.render(new NativeBannerView.RenderListener() {
                @Override
                public void onRenderSuccess(NativeBannerView view) {
                    log("onRenderSuccess");
                    nativeBannerView = view;
                    // Success is reported only once the view has rendered; a load whose render
                    // fails is reported as a request failure instead.
                    notifyRequestAdSuccess();

                }

                @Override
                public void onRenderFail(String message) {
                    log("onRenderFail: " + message);
                    notifyRequestAdFail("onRenderFail");
                }
            });
        }

        @Override
        public void onLoggingImpression(int adsourceType) { //广告展示回调
            // Impressions and clicks are reported without the timeout and Activity checks used by
            // the load callbacks.
            log("onLoggingImpression");
            //展示
            notifyShowAd();
        }

        @Override
        public void onAdClick(Campaign campaign) { //点击回调
            log("onAdClick");
            //点击
            notifyClickAd();
        }

        @Override
        public void onAdLoadError(String message) {
            log("onAdLoadError: " + message);
            if (isTimeOut) {
                return;
            }
            if (null == ctx || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyRequestAdFail("onAdLoadError");
        }
    };

    public MintegralNativeBanner(ViewGroup viewGroup, Context context, BannerConfig bannerConfig, AdPlatConfig adPlatConfig, BannerListenerHolder listenerHolder) {
        super(viewGroup, context, bannerConfig, adPlatConfig, listenerHolder);
    }

    @Override
    public void onFinishClearCache() {
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }

        // The handler is released before its listener is detached. Afterwards the handler,
        // rendered view and campaign are null, so startShowBannerAd does nothing until a new load
        // renders.
        if (mMBNativeHandler != null) {
            mMBNativeHandler.release();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }

        if (nativeBannerView != null) {
            nativeBannerView = null;
        }
        if (campaign != null) {
            campaign = null;
        }
    }


    @Override
    public void requestTimeOut() {//超时
        log(" requestTimeOut 请求超时");
        // Only the view built by onAdLoaded can be marked; if no load result has arrived yet, just
        // the log is written.
        if (mNativeBannerView != null)
            mNativeBannerView.setTimeOut();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String APPID = "";
        String APPKEY = "";
        String unitid = "";
        String adString = adPlatConfig.adIdVals;
        // adIdVals is expected as "appId,appKey,unitId"; for example "a,k,u" gives APPID "a",
        // APPKEY "k" and unitid "u". Fewer than three fields fails the request, and only APPID and
        // unitid must be non-empty.
        String[] sourceStrArray = adString.split(",");
        if (sourceStrArray.length < ONLINE_CONFIG_SIZE) {
            return false;
        } else {
            APPID = sourceStrArray[ONLINE_CONFIG_APPID];
            APPKEY = sourceStrArray[ONLINE_CONFIG_APPKEY];
            unitid = sourceStrArray[ONLINE_CONFIG_UNITID];
        }
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(APPID) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // If the SDK is not initialised yet, initialisation starts with the whole adIdVals string
        // and no listener, and this request is reported as failed; a later request after
        // initialisation goes on to loadBannerAd.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
           return false;
        } else {
            loadBannerAd(unitid);
        }
        return true;
    }

    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd");
        // 展示广告
        if (null == ctx || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner is shown only when a handler, a rendered view and its campaign are
                // all present; otherwise the call does nothing.
                if (mMBNativeHandler != null && nativeBannerView != null && campaign != null) {
                    mMBNativeHandler.registerView(nativeBannerView, campaign);
                    // The banner takes full width and its content's height, centred in the parent
                    // container.
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    addAdView(nativeBannerView, params2);
                }

            }
        });
    }

    /**
     * On the UI thread, each request replaces mMBNativeHandler with a new handler, and the result
     * comes back through mNativeAdListener.
     */
    private void loadBannerAd(final String unitid) {
        log("loadBannerAd");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Properties are built from an empty first argument and the unit id, then limited
                // to one ad with video support enabled.
                Map<String, Object> properties = MBNativeHandler.getNativeProperties("", unitid);
                properties.put("ad_num", 1);
               properties.put("videoSupport", true);

                mMBNativeHandler = new MBNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                mMBNativeHandler.load();

            }
        });
    }


    private void log(String objLog){
        LogUtil.LogDByDebug(adPlatConfig.platId +TAG+objLog);
    }

}
