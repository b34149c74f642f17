/*
 * Runs one native banner ad from the Mintegral SDK through server-to-server bidding. preLoadBid
 * reads the ad ids and builds the bid request. onBidResult stores the returned payload.
 * receiveBidResult reports a win or a loss. startRequestAd then loads the ad through an
 * MBBidNativeHandler on the UI thread. The shared listener takes the first campaign and renders it
 * into a NativeBannerView, and only a successful render marks the ad loaded. startShowBannerAd
 * attaches that cached view, and onFinishClearCache releases the handler and closes a shown ad.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.utils.ConfigParser;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import ads3.LogUtil;
import view.NativeBannerView;

import java.util.List;
import java.util.Map;

/**
 * Mintegral S2S 横幅广告
 */
public class MintegralS2sNativeBannerAdapter extends BannerAdapterBase2 {


    public static final int ADPLAT_S2S_ID=136;
    private String mAppid;
    private String mUnitid;
    /**
     * Bid payload copied from onBidResult; startRequestAd passes it to bidLoad and skips loading
     * when it is empty.
     */
    private String mPayload;
    private MBBidNativeHandler mMBNativeHandler;
    private BidResult resultBidder;
    /**
     * First campaign of the last load; startShowBannerAd registers the view only when both this
     * and the handler are non-null.
     */
    private Campaign campaign = null;
    private NativeBannerView mNativeBannerView;
    // 提前准备面板
    private NativeBannerView cacheNativeBannerView = null;
    /**
     * Set true only inside onRenderSuccess and reset by preLoadBid, so a fetched but unrendered
     * campaign still reports not loaded.
     */
    private boolean isloaded = false;
    /**
     * Set on the SDK impression callback so onFinishClearCache sends a close notification only for
     * an ad that was actually shown.
     */
    private boolean isShowed = false;

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Mintegral S2S Native Banner ";
        LogUtil.LogDByDebug(tag + msg);
    }

    public MintegralS2sNativeBannerAdapter(ViewGroup viewGroup, Context context,
                                           BannerConfig bannerConfig, AdPlatConfig adPlatConfig,
                                           BannerListenerHolder bannerListenerHolder) {
        super(viewGroup, context, bannerConfig, adPlatConfig, bannerListenerHolder);
    }

    /**
     * Keeps the whole result so receiveBidResult can later pass its win and loss URLs on.
     */
    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        mPayload = resultBidder.getPayLoad();

        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    /**
     * Releases the bid handler before clearing its listener, then clears the campaign and cached
     * view so a later show call does nothing. isShowed is reset before notifyCloseAd, so a
     * repeated call does not notify again.
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }
        if (mMBNativeHandler != null) {
            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler = null;
        }
        if (isShowed) {
            isShowed = false;
            notifyCloseAd();
        }
        if (campaign != null) {
            campaign = null;
        }
        if (cacheNativeBannerView != null) {
            cacheNativeBannerView = null;
        }
    }

    /**
     * Returns null whenever a bid cannot be made yet. Example: "a,b,c" gives appid "a" and unitid
     * "c", and the middle value is not read here. "a,b," splits to length 2 because String.split
     * drops trailing empty strings, so it returns null.
     */
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        isloaded = false;
        isShowed = false;
        String adIdVals = adPlatConfig.adIdVals;
        String[] split = adIdVals.split(",");
        if (split.length < 3) {
            return null;
        }
        mAppid = split[0];
        mUnitid = split[2];
        if (TextUtils.isEmpty(mUnitid)) {
            return null;

        }
        // ctx must be an Activity at this point, or the cast throws.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // If the SDK is not ready, this call only starts initialization and skips the bid, so a
        // later preLoadBid must run once init has finished.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        // The SDK buyer uid goes into the request as the bidding token.
        String token = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + token);

        return new BidRequest().setAppId(mAppid).setPlacementId(mUnitid)
                .setPlatId(ConfigParser.toStringValue(15))
                .setAdzTag(ConfigParser.toStringValue(adPlatConfig.platId)).setInstl(0)
                .setToken(token)
                .setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);

    }

    /**
     * Without a stored bid result there are no URLs to report, so only the base handling runs.
     */
    @Override
    public void receiveBidResult(boolean isWin, double shengyujia, String errorCode, Map<String, Object> hashMap) {
        super.receiveBidResult(isWin, shengyujia, errorCode, hashMap);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), shengyujia, errorCode);
    }

    /**
     * Only marks the view; the listener callbacks read the base isTimeOut flag and drop results
     * that arrive late.
     */
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        if (mNativeBannerView != null) {
            mNativeBannerView.setTimeOut();
        }
    }

    /**
     * 请求广告, 执行请求广告的逻辑,需要在子类实现
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String adIdVals = adPlatConfig.adIdVals;
        String[] split = adIdVals.split(",");
        if (split.length < 3) {
            return false;
        }
        String appid = split[0];
        String appkey = split[1];
        String unitid = split[2];
        log(" unitid: " + unitid);
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // ad_num is set to 1, so onAdLoaded is expected to receive a single campaign.
                Map<String, Object> nativeProperties = MBBidNativeHandler.getNativeProperties("", unitid);
                nativeProperties.put("ad_num", 1);
                nativeProperties.put("videoSupport", true);
                mMBNativeHandler = new MBBidNativeHandler(nativeProperties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);
                // The handler loads only through the bid payload, so with no payload no request is
                // made and no callback follows.
                if (mMBNativeHandler != null && !TextUtils.isEmpty(mPayload)) {
                    mMBNativeHandler.bidLoad(mPayload);
                }

            }
        });


        return true;
    }

    @Override
    public void startShowBannerAd() {
        log("startShowBannerAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            // Runs on the UI thread because it adds views to the layout.
            @Override
            public void run() {
                if (mMBNativeHandler != null && campaign != null) {
                    if (cacheNativeBannerView != null) {
                        // registerView binds the campaign to the cached view before the view is
                        // added, so the SDK can track impressions and clicks on it.
                        mMBNativeHandler.registerView(cacheNativeBannerView, campaign);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        addAdView(cacheNativeBannerView, layoutParams);
                    }
                }
            }
        });

    }

    /**
     * One listener shared by every handler created in startRequestAd; its callbacks turn SDK
     * events into base-class notifications.
     */
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {

        @Override
        public void onLoggingImpression(int i) {
            //Called when ad is expose from mintegral.
            log("onLoggingImpression");
            // The SDK impression, not startShowBannerAd, is what reports the ad as shown.
            notifyShowAd();
            isShowed = true;
        }

        @Override
        public void onAdLoadError(String error) {
            //Called when an error occurred.
            log("onAdLoadError: " + error);

            // Errors after a timeout are ignored, because the request was already treated as
            // failed.
            if (!isTimeOut) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                notifyRequestAdFail("onAdLoadError");
            }
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            //Called when template ad is received and successful.
            log("onAdFramesLoaded");
        }

        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            //Called when ad is received and successful.
            log("onAdLoaded");
            if (!isTimeOut) {
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }
                // Only the first campaign is used; a null or empty list counts as a failed
                // request.
                if (list != null && !list.isEmpty()) {
                    campaign = list.get(0);
                    // A campaign with no app name cannot fill the title, so it is rejected.
                    if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                        log("素材加载错误");
                        notifyRequestAdFail("素材加载错误");
                        return;
                    }
                    // 设置素材信息
                    if (TextUtils.isEmpty(campaign.getImageUrl())) {
                        notifyRequestAdFail("url is null");
                    } else {
                        String title = campaign.getAppName();
                        String desc = campaign.getAppDesc();
                        String callText = campaign.getAdCall();
                        // Falls back to a fixed call-to-action text when the campaign has none.
                        if (campaign.getAdCall() == null) {
                            callText = "look over now";
                        }
                        MBAdChoice mbAdChoice = new MBAdChoice(ctx);
                        mbAdChoice.setCampaign(campaign);
                        // The timeout flag is checked again just before the view is built, so a
                        // timeout raised meanwhile drops this result.
                        if (isTimeOut) {
                            return;
                        }
                        if (ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        // 设置父布局装载广告元素
                        if (mMBNativeHandler != null) {
                            // Tags the request with the creative id the handler reports for this
                            // unit.
                            String creativeId = mMBNativeHandler.getCreativeIdWithUnitId();
                            log("creativeId:" + creativeId);
                            setCreativeId(creativeId);
                        }
                        NativeBannerView.Builder builder = new NativeBannerView.Builder();
                        mNativeBannerView = builder
                                .setRenderType(0) // 设置渲染类型
                                .setNativeAdLayout(new RelativeLayout(ctx)) // 设置 ViewGroup，用来放置广告视图
                                .setTitle(title) // 设置标题
                                .setMediaUrl(campaign.getImageUrl()) // 设置封面图
                                .setDesc(desc) // 设置描述
                                .setCtaText(callText) // 设置行动按钮
                                .setAdOptionsView(mbAdChoice) // 设置 AdChoice 视图
                                .setBannerType(((BannerConfig) adzConfig).bannerType)
                                .build(ctx); // 构建广告布局
                        // Success is reported only after rendering. The rendered view is cached
                        // for startShowBannerAd and isloaded becomes true; a render failure
                        // reports the request as failed.
                        mNativeBannerView.render(new NativeBannerView.RenderListener() {
                            @Override
                            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                                log("onRenderSuccess");
                                cacheNativeBannerView = nativeBannerView;
                                notifyRequestAdSuccess();
                                isloaded = true;
                            }

                            @Override
                            public void onRenderFail(String s) {
                                log("onRenderFail: " + s);
                                notifyRequestAdFail("onRenderFail");
                            }
                        });
                    }
                } else {
                    log("素材加载错误");
                    notifyRequestAdFail("素材加载错误");
                }
            }


        }

        @Override
        public void onAdClick(Campaign campaign) {
            //Called when an ad is clicked.
            log("onAdClick");
            notifyClickAd();
        }
    };


}
