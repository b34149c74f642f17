/*
 * Plays a rewarded video won through server-to-server OpenRTB bidding, with the ad markup
 * delivered as VAST XML. The calls must come in order: preLoadBid builds the bid request, and
 * onBidResult stores the bid, its timeout and the VAST XML. startRequestAd then creates and loads
 * a VastRewardVideoAd from that XML. receiveBidResult reports a win or a loss through the stored
 * bid's URLs. Video events go to the base notify methods, and a display also reports the bid's
 * billing URL and price.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import bidding.BidRequest;
import bidding.BidResult;
import listener.AdCoreListener;
import config.AdPlatConfig;
import config.VideoConfig;
import vast.VastAdListener;
import vast.VastLoadListener;
import vast.VastRewardVideoAd;
import ads3.LogUtil;
import ads3.AdsUtil;
import com.common.common.OnlineConfig;
import com.common.common.utils.ConfigParser;

import java.util.Map;

public class OrtbS2SVideoAdapter extends RewardVideoAdapterBase {

    public final static int ADPLAT_S2S_ID = 3;
    private final static String TAG = "------Ortb S2S Video ";
    private VastRewardVideoAd mVastRewardVideo;
    /**
     * VAST markup from the last bid result; it is null until onBidResult runs, so startRequestAd
     * has to follow that call.
     */
    private String vastXml;
    /**
     * The bid kept for display, win and loss reporting; it is null while no bid result has
     * arrived.
     */
    private BidResult resultBidder;

    public OrtbS2SVideoAdapter(Context context, VideoConfig adzConfig, AdPlatConfig adPlatConfig, AdCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    private void log(String s) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + s);
    }

    /**
     * Reports the display with the bid's billing URL and price, and does nothing when no bid is
     * stored.
     */
    private void receiveBidShow() {
        if (resultBidder != null) {
            notifyAdDisplay(resultBidder.getBurl(), resultBidder.getPrice());
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Each request makes a new player from the current vastXml, replacing any earlier player.
        mVastRewardVideo = new VastRewardVideoAd(ctx, vastXml, adzConfig.adzType,adPlatConfig.platId);
        mVastRewardVideo.setListener(new VastAdListener() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onClick() {

                log("click");
                notifyClickAd();
            }

            @Override
            public void onShowError() {
                notifyShowAdError(0, "error");
            }

            @Override
            public void onDisplay() {
                log("onDisplay");
                notifyVideoStarted();
                receiveBidShow();
            }

            @Override
            public void onClose() {
                log(" onClose");
                notifyCloseVideoAd();
            }

            @Override
            public void onReward() {
                log(" onReward");
                // Completion is notified before the reward, and the reward is sent with an empty
                // string.
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
        });
        mVastRewardVideo.loadAd(new VastLoadListener() {
            @Override
            public void onAdLoad() {
                log(" onAdLoad ");
                notifyRequestAdSuccess();
            }

            @Override
            public void onAdFail() {
                //vast 广告加载失败之后，可重试时再加载一次
                if (mVastRewardVideo.canRetry()) {
                    log("retry ");
                    mVastRewardVideo.loadAd(this);
                } else {
                    //当前广告段失败
                    log("onAdFail ");
                    notifyRequestAdFail("");
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        if (mVastRewardVideo != null) {
            mVastRewardVideo.show();
        }
    }

    @Override
    public boolean isLoaded() {
        return mVastRewardVideo != null && mVastRewardVideo.isReady();
    }

    @Override
    public BidRequest preLoadBid() {
        log("preLoadBid ");
        // platType becomes a string by concatenation with an empty string; setOpenRtb and
        // setMaterialType take fixed values, and the raw adIdVals go in as the id value.
        BidRequest request = new BidRequest()
                .setPlatId("" + adPlatConfig.platType)
                .setAdzTag(ConfigParser.toAdzTag(adPlatConfig.platId))
                .setAdzType(adzConfig.adzType)
                .setzKey(adzConfig.adzCode)
                .setOpenRtb(1)
                .setMaterialType(3)
                .setIdVal(adPlatConfig.adIdVals);
        return request;
    }

    @Override
    public void onBidResult(BidResult result) {
        log("onBidResult ");
        this.resultBidder = result;
        // Example: a configured value of "5" is raised to the floor of 10, giving a 10000 ms
        // timeout; a missing or non-numeric value gives 30 and 30000 ms.
        String reqTimeStr = OnlineConfig.getOnlineConfigParams("algorix_request_time");
        int reqTime = 30;
        if (!TextUtils.isEmpty(reqTimeStr)) {
            try {
                reqTime = Integer.parseInt(reqTimeStr);
            } catch (Exception e) {
                reqTime = 30;
            }
        }
        reqTime = Math.max(10, reqTime);
        log("reqTime " + reqTime);

        setReqOutTime(reqTime * 1000);
        vastXml = result.getAdm();
        // Turns each backslash-quote pair into a plain quote, so id=\"x\" becomes id="x".
        vastXml = vastXml.replace("\\\"", "\"");
        // The price reported for bidding is derived from the bid price and the platform's share
        // percent by AdsUtil.getAdRealPrice.
        notifyBidPrice(AdsUtil.getInstance().getAdRealPrice(result.getPrice(), adPlatConfig.sharePercent));
    }

    @Override
    public void receiveBidResult(boolean isWin, double ecpm, String lossReason, Map<String, Object> maps) {
        // The base class handles the result first; without a stored bid there are no win or loss
        // URLs to report.
        super.receiveBidResult(isWin, ecpm, lossReason, maps);
        if (resultBidder == null) {
            return;
        }
        // A win uses the bid's notice URL and a loss its loss URL, along with the price from
        // getReceiveBidPrice and the loss reason.
        notifyDisplayWinner(isWin
                , resultBidder.getNurl()
                , resultBidder.getLurl()
                , AdsUtil.getInstance().getReceiveBidPrice(resultBidder.getPrice(), adPlatConfig.sharePercent)
                , lossReason);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache ");

        // Releases the player's resources when the adapter is cleared.
        if (mVastRewardVideo != null) {
            mVastRewardVideo.release();
        }

    }

    @Override
    public void requestTimeOut() {

    }

}
