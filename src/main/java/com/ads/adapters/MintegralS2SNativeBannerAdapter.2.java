package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.AdzConfig2;
import listener.AdRequestListener;
import views.NativeBannerView;
import logging.LogUtil;
import com.common.common.utils.ConfigParser;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.mbridge.msdk.widget.MBAdChoice;

import java.util.List;
import java.util.Map;

public class MintegralS2SNativeBannerAdapter extends BannerAdapterBase {

    public static final int ADPLAT_S2S_ID = 136;

    private BidResult resultBidder;

    private String mPayload;

    private String mAppid;
    private String mUnitid;

    private MBBidNativeHandler mMBNativeHandler;
    private Campaign campaign;
    private NativeBannerView mNativeBannerView;
    private boolean isloaded = false;
    private boolean isShowed = false;



    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    //构造函数
    public MintegralS2SNativeBannerAdapter(ViewGroup viewGroup, Context context, AdzConfig2 adzConfig2, AdPlatConfig adPlatConfig2, AdRequestListener adRequestListener) {
        super(viewGroup, context, adzConfig2, adPlatConfig2, adRequestListener);

    }
    //日志
    private void log(String msg) {
        String logMsg = adPlatConfig.platId + "------Mintegral S2S Native Banner " + msg;
        LogUtil.LogDByDebug(logMsg);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        mPayload = bidResult.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        if (mNativeAdListener != null) {
            mNativeAdListener = null;
        }
        if (mMBNativeHandler != null&&isShowed) {

            mMBNativeHandler.bidRelease();
            mMBNativeHandler.setAdListener(null);
            mMBNativeHandler=null;
            isShowed = false;
            notifyCloseAd();
        }
    }

    //预请求bid
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        isloaded = false;
        isShowed = false;
        String[] idValsArr = adPlatConfig.adIdVals.split(",");

        if (idValsArr.length < 3) {
            return null;
        }

        //读取App ID和广告位ID
        mAppid = idValsArr[0];
        mUnitid = idValsArr[2];

        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }


        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        String buyerID = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerID);
        BidRequest bidRequest = new BidRequest()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(ConfigParser.toStringValue(15))
                .setAdzTag(ConfigParser.toStringValue(adPlatConfig.platId))
                .setInstl(0)
                .setToken(buyerID)
                .setSdkVer("MAL_16.5.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return bidRequest;




    }

    //竞价结果回调
    @Override
    public void receiveBidResult(boolean isWin, double secondRealPrice, String lossReason, Map<String, Object> extras) {
        super.receiveBidResult(isWin, secondRealPrice, lossReason, extras);
        if (resultBidder == null) return;

        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secondRealPrice, lossReason);
    }

    //超时回调
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 请求超时");
        if(mNativeBannerView!=null)
        {
            mNativeBannerView.setTimeOut();
        }

    }
    //广告请求开始
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");



        String[] idValsArr = adPlatConfig.adIdVals.split(",");

        if (idValsArr.length < 3) {
            return false;
        }

        //读取ids
        final String appid = idValsArr[0];
        final String appkey = idValsArr[1];
        final String unitid = idValsArr[2];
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
                Map<String, Object> properties = MBBidNativeHandler.getNativeProperties("", unitid);
                properties.put("ad_num", 1);
                properties.put("videoSupport", true);

                mMBNativeHandler = new MBBidNativeHandler(properties, ctx);
                mMBNativeHandler.setAdListener(mNativeAdListener);

                if (mMBNativeHandler != null && !TextUtils.isEmpty(mPayload)) {
                    mMBNativeHandler.bidLoad(mPayload);
                }
            }
        });
        return true;
    }

    //广告显示开始
    @Override
    public void startShowAd() {
        log("startShowAd");
        //注册自渲染广告视图 mNativeBannerView，并添加至布局中
        if (mMBNativeHandler != null) {
            if (mNativeBannerView != null && campaign != null) {
                mMBNativeHandler.registerView(mNativeBannerView, campaign);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                addAdView(mNativeBannerView, layoutParams);
            }
        }
    }



    // 原生广告监听器
    private NativeListener.NativeAdListener mNativeAdListener = new NativeListener.NativeAdListener() {
        @Override
        public void onAdLoaded(List<Campaign> list, int i) {
            log("onAdLoaded");
            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            if (list != null && !list.isEmpty()) {
                campaign = list.get(0);
            } else {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            // 从Campaign中取相应的素材
            if (campaign == null || TextUtils.isEmpty(campaign.getAppName())) {
                log("素材加载错误");
                notifyRequestAdFail("素材加载错误");
                return;
            }

            if (TextUtils.isEmpty(campaign.getImageUrl())) {
                notifyRequestAdFail("url is null");
            } else {
                String title = campaign.getAppName();//标题
                String desc = campaign.getAppDesc();//描述
               final String callActionText = null == campaign.getAdCall() ? "look over now" : campaign.getAdCall();
                // 创建MBAdChoice控件
                MBAdChoice mBAdChoice = new MBAdChoice(ctx);
                mBAdChoice.setCampaign(campaign);


                if (isTimeOut) return;
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                NativeBannerView.Builder  builder=new NativeBannerView.Builder();
                mNativeBannerView =builder.setRenderType(0)
                        .setNativeAdLayout(new RelativeLayout(ctx))
                        .setTitle(title)
                        .setMediaUrl(campaign.getImageUrl())
                        .setDesc(desc)
                        .setCtaText(callActionText)
                        .setAdOptionsView(mBAdChoice)
                        .setBannerType(((AdzConfig2) adzConfig).bannerType)
                        .build(ctx);
                mNativeBannerView.render(new NativeBannerView.RenderListener() {
                    @Override
                    public void onRenderSuccess(NativeBannerView nativeBannerView) {
                        log("onRenderSuccess");
                        notifyRequestAdSuccess();
                        isloaded=true;
                    }

                    @Override
                    public void onRenderFail(String required) {
                        log("onRenderFail: "+required);
                        notifyRequestAdFail("onRenderFail");
                    }
                });


            }
        }

        @Override
        public void onLoggingImpression(int i) {
            log("onLoggingImpression");
            notifyShowAd();
            isShowed=true;
        }

        @Override
        public void onAdLoadError(String s) {
            log("onAdLoadError: "+s);
            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            notifyRequestAdFail("onAdLoadError");
        }

        @Override
        public void onAdClick(Campaign campaign) {
            log("onAdClick");
            notifyClickAd();
        }

        @Override
        public void onAdFramesLoaded(List<Frame> list) {
            log("onAdFramesLoaded");
        }


    };

}
