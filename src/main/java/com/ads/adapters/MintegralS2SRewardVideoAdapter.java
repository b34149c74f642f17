/*
 * Runs server-to-server bidding for Mintegral rewarded video, and the calls depend on each other
 * through shared fields. preLoadBid takes the app ID and unit ID from the ad ID list, makes sure
 * the SDK is initialised, and sends the buyer UID as the bid token. onBidResult stores the payload
 * and price, and receiveBidResult passes on win or loss with the bid's notice URLs. startRequestAd
 * builds the bid handler on the UI thread and loads from the stored payload. The listener reports
 * load, show, close and reward, and startShowAd plays the video only when the handler reports its
 * bid ready.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;
import ads3.LogUtil;
import com.common.common.utils.ConfigParser;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.Map;

public class MintegralS2SRewardVideoAdapter extends RewardVideoAdapterBase  {

    private MBBidRewardVideoHandler mMTGRewardVideoHandler;
    private BidResult resultBidder;

    public static final int ADPLAT_S2S_ID = 789;

    private String mAppid;
    private String mUnitid;

    private String mPayload;

    //构造函数
    public MintegralS2SRewardVideoAdapter(Context context, VideoConfig baseVideoAdConfig, AdPlatConfig adPlatConfig, AdCoreListener coreListener) {
        super(context, baseVideoAdConfig, adPlatConfig, coreListener);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    //日志
    private void log(String msg) {
        String logMsg = adPlatConfig.platId + "------Mintegral S2S Video " + msg;
        LogUtil.LogDByDebug(logMsg);
    }

    @Override
    public boolean isLoaded() {
        // Readiness depends on both the handler existing and the SDK reporting the bid ready, so
        // it is false before a request and after onFinishClearCache.
        if (mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()) {
            return true;
        }
         return false;
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log(" onBidResult");
        resultBidder = bidResult;
        // The payload is what loadFromBid uses later, so a bid result must arrive before
        // startRequestAd can load anything.
        mPayload = bidResult.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        if (mMTGRewardVideoHandler != null) {
            // The listener is detached before the reference is dropped, so later SDK callbacks no
            // longer reach mRewardVideoListener.
            mMTGRewardVideoHandler.setRewardVideoListener(null);
            mMTGRewardVideoHandler = null;
        }
    }
    //预请求bid
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String[] idValsArr = adPlatConfig.adIdVals.split(",");

        // At least three comma-separated entries are needed: entry 0 is the app ID, entry 2 is the
        // unit ID, and entry 1 is not read. For example, "app,x,unit" gives "app" and "unit".
        if (idValsArr.length < 3) {
            return null;
        }

        //读取App ID和广告位ID
        mAppid = idValsArr[0];
        mUnitid = idValsArr[2];

        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }

        // ctx is cast to Activity, and a finishing activity gets no bid.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }


        if (!MintegralSdkManager.getInstance().isInit()) {
            // Initialisation receives the full ID string, and this round returns null; bidding can
            // proceed on a call made after isInit turns true.
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        String buyerID = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerID);
        // The platform field is a fixed value, and this adapter's own platform ID goes in the adz
        // tag. Instl 0 marks the request as not an interstitial.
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
        // Without a stored bid result there are no notice URLs, so only the base class handling
        // runs.
        if (resultBidder == null) return;

        // The win or loss notice URL is reported together with the second price and the loss
        // reason.
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secondRealPrice, lossReason);

    }
    //超时回调
    @Override
    public void requestTimeOut() {
            log(" requestTimeOut");
            // A timeout ends this adapter's attempt through finish().
            finish();
    }

    //广告请求开始
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                    // The handler is created on the UI thread, so startRequestAd returns true
                    // before loading has even started, and the outcome arrives through the
                    // listener. If the payload is empty, no load is issued.
                    mMTGRewardVideoHandler = new MBBidRewardVideoHandler(ctx,"",mUnitid);
                    mMTGRewardVideoHandler.setRewardVideoListener(mRewardVideoListener);
                    if(!TextUtils.isEmpty(mPayload)&&mMTGRewardVideoHandler!=null)mMTGRewardVideoHandler.loadFromBid(mPayload);

            }
        });
        return true;
    }

    //广告显示开始
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the bid is not ready, the show request is silently dropped.
                if (null == mMTGRewardVideoHandler || !mMTGRewardVideoHandler.isBidReady()) {
                    return;
                }
                mMTGRewardVideoHandler.showFromBid();


            }
        });
    }

    public RewardVideoListener mRewardVideoListener = new RewardVideoListener() {

        @Override
        public void onVideoLoadSuccess(MBridgeIds id) {
            log("onVideoLoadSuccess:"+id.getUnitId());

            // Readiness is checked again because a success callback without a ready bid is treated
            // as a failure. The request ID is set as the creative ID before success is reported.
            if(mMTGRewardVideoHandler != null && mMTGRewardVideoHandler.isBidReady()){

                String creativeId = mMTGRewardVideoHandler.getRequestId();
                String creativeIdUnitId = mMTGRewardVideoHandler.getCreativeIdWithUnitId();
                log("creativeId:"+creativeId);
                log(" creativeIdWithUnitId:"+creativeIdUnitId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            }else{
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onLoadSuccess(MBridgeIds id) {
            log("onLoadSuccess");
        }

        @Override
        public void onVideoLoadFail(MBridgeIds id, String errorMsg) {
            log("onVideoLoadFail errorMsg = " + errorMsg);
            notifyRequestAdFail("errorMsg = " + errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds id) {
            log("onAdShow");
            notifyVideoStarted();
        }

        @Override
        public void onAdClose(MBridgeIds id, RewardInfo rewardInfo) {
            log("onAdClose");
            notifyCloseVideoAd();
        }

        @Override
        public void onShowFail(MBridgeIds id, String errorMsg) {
            log("onShowFail");//视频播放失败回调
            // A show failure is reported with code 0 and then as a close, so the caller sees the
            // video end either way.
            notifyShowAdError(0, errorMsg);
            notifyCloseVideoAd();
        }

        @Override
        public void onVideoAdClicked(MBridgeIds id) {
            log("onVideoAdClicked");
            notifyClickAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds id) {
            log("onVideoComplete");
            // The reward is granted with an empty label at completion, not at close.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }
        @Override
        public void onEndcardShow(MBridgeIds id) {
            log("onEndcardShow");
        }

    };

}
