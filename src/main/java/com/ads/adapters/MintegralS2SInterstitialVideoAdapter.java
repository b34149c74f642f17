/*
 * Runs a Mintegral interstitial video through a server-side bid and exposes it as a reward-video
 * adapter. preLoadBid reads the app and unit ids and builds a BidRequest with the buyer token, and
 * onBidResult keeps the returned payload and reports its price. startRequestAd then creates the
 * bid handler on the UI thread and loads from that payload, and startShowAd plays it once the
 * handler reports the bid ready. interstitialListener maps SDK events to load, show, click, close
 * and reward notifications. canReportVideoComplete links show to close, so a reward is notified
 * only for an ad that actually showed.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.ConfigParser;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;
import ads3.LogUtil;

public class MintegralS2SInterstitialVideoAdapter extends RewardVideoAdapterBase {

    public MintegralS2SInterstitialVideoAdapter(Context ctx, VideoConfig adzConfig, AdPlatConfig adPlatConfig, AdCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    public final static int ADPLAT_S2S_ID = 240;//Mintegral平台ID
    private String mAppid, mUnitid;

    private String mPayload;
    private MBBidInterstitialVideoHandler mbBidInterstitialVideoHandler;
    private BidResult resultBidder;

    /**
     * Written both from the UI-thread show runnable and from SDK callbacks, hence volatile.
     */
    private volatile boolean canReportVideoComplete = false;

    private void log(String log) {
        String tag = adPlatConfig.platId + "------Mintegral S2S Inters To Video ";
        LogUtil.LogDByDebug(tag + log);
    }

    @Override
    public boolean isLoaded() {
        // Ready only when the handler exists and the SDK reports the bid ready; a cleared handler
        // gives false.
        return mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady();
    }

    @Override
    public void onBidResult(BidResult bResult) {
        log(" onBidResult");
        this.resultBidder = bResult;
        // The payload must be stored here before startRequestAd runs, or the load step is skipped.
        this.mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Drops both the listener and the handler, so isLoaded reports false afterwards.
        if (interstitialListener != null) {
            interstitialListener = null;
        }
        if (mbBidInterstitialVideoHandler != null) {
            mbBidInterstitialVideoHandler = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String[] adIdStr = adPlatConfig.adIdVals.split(",");
        // At least three comma-separated entries are needed: index 0 is the app id and index 2 the
        // unit id; index 1 is not read here.
        if (adIdStr.length < 3) {
            return null;
        }
        mAppid = adIdStr[0];
        mUnitid = adIdStr[2];
        if (TextUtils.isEmpty(mUnitid)
                || ctx == null
                || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // If the SDK is not yet initialized, this call only starts init and returns null, so this
        // round makes no bid.
        if (!MintegralSdkManager.getInstance().isInit()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        String token = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + token);
        // The request carries the fixed platform id 15 as a string, the zone's platform id as the
        // tag, instl set to 1, and the buyer token.
        return new BidRequest().setAppId(mAppid)
                .setPlacementId(mUnitid).setPlatId(ConfigParser.toStringValue(15))
                .setAdzTag(ConfigParser.toStringValue(adPlatConfig.platId)).setInstl(1).setToken(token)
                .setSdkVer("MAL_16.5.91").setzKey(adzConfig.adzCode).setAdzType(this.adzConfig.adzType);

    }

    @Override
    public void receiveBidResult(boolean isWinner, double notifyPrice, String failureNoticeUrl, Map<String, Object> options) {
        super.receiveBidResult(isWinner, notifyPrice, failureNoticeUrl, options);
        // Without a stored bid result there are no win or loss URLs, so only the base handling
        // runs.
        if (this.resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWinner, this.resultBidder.getNurl(), this.resultBidder.getLurl(), notifyPrice, failureNoticeUrl);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // A new handler is created for each request from the unit id read in preLoadBid.
                mbBidInterstitialVideoHandler = new MBBidInterstitialVideoHandler(ctx, "", mUnitid);
                mbBidInterstitialVideoHandler.setInterstitialVideoListener(interstitialListener);
                // Loads only when a bid payload is present; otherwise no load callback follows.
                if (!TextUtils.isEmpty(mPayload) && mbBidInterstitialVideoHandler != null) {
                    mbBidInterstitialVideoHandler.loadFromBid(mPayload);
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null
                && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Reset before playing, so a close without a later onAdShow gives no reward.
                    canReportVideoComplete = false;
                    if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {
                        mbBidInterstitialVideoHandler.showFromBid();
                    }
                }
            });
        }
    }

    private NewInterstitialListener interstitialListener = new NewInterstitialListener() {
        @Override
        public void onLoadCampaignSuccess(MBridgeIds ids) {
            log("onLoadCampaignSuccess:" + ids);
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds ids) {
            log("onResourceLoadSuccess 请求成功" + ids);
            // A success callback is confirmed against isBidReady; if the bid is not ready, it is
            // reported as a failure.
            if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {
                String id = mbBidInterstitialVideoHandler.getRequestId();
                log("creativeId:" + id);
                setCreativeId(id);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败");
            }
        }

        @Override
        public void onResourceLoadFail(MBridgeIds ids, String msg) {
            log("id: " + ids + "onResourceLoadFail 请求失败 errorCode :" + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdShow(MBridgeIds ids) {
            log("id: " + ids + " onAdShow 展示广告");
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onShowFail(MBridgeIds ids, String msg) {
            log("id: " + ids + " onShowFail 展示失败" + msg);
            canReportVideoComplete = false;
            notifyShowAdError(0, msg);
        }

        @Override
        public void onAdClose(MBridgeIds ids, RewardInfo rewardinfo) {
            log(" onAdClose 广播广告 " + ids);
            // Completion and reward are notified only when onAdShow set the flag and no show
            // failure cleared it; the close itself is always notified.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked(MBridgeIds ids) {
            log(" onAdClicked 点击广告" + ids);
            notifyClickAd();
        }

        // This and the remaining callbacks only log.
        @Override
        public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardinfo) {
            log(" ==onAdCloseWithNIReward==  MBridgeIds :" + ids);
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log(" ==onEndcardShow==" + ids);

        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log(" onVideoComplete" + ids);
        }

    };

}
