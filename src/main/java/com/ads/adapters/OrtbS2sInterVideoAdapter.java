/*
 * Plays an OpenRTB server-side video bid as an interstitial through VastRewardVideoAd. preLoadBid
 * requests material type 3, and onBidResult stores the result, sets the request timeout from
 * online config and keeps the VAST XML with escaped quotes undone, then reports the share-adjusted
 * price. startRequestAd builds the video from that XML, forwards display, click, close and show
 * errors, and loads it, retrying while the video allows. isLoaded asks the video whether it is
 * ready. Win/loss and display tracking use the stored bid result's urls.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.OnlineConfig;
import com.common.common.utils.ConfigParser;

import java.util.Map;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import ads3.AdsUtil;
import ads3.LogUtil;
import bidding.BidRequest;
import bidding.BidResult;
import vast.VastAdListener;
import vast.VastLoadListener;
import vast.VastRewardVideoAd;

/**
 * Video 作为interstitial使用
 */
public class OrtbS2sInterVideoAdapter extends BaseInterstitialAdapter {
    private static final String TAG = "------Ortb S2S Inter Video ";
    public static final int ADPLAT_S2S_ID = 3;

    private VastRewardVideoAd mVastRewardVideo;
    private BidResult resultBidder;
    private String vastXml;

    public OrtbS2sInterVideoAdapter(Context ctx, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig,
                                    AdContext adContext) {
        super(ctx, adzConfig, adPlatConfig, adContext);
    }

    @Override
    public boolean isLoaded() {
        return mVastRewardVideo != null && mVastRewardVideo.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache ");
        if (mVastRewardVideo != null) {
            mVastRewardVideo.release();
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" prLoadBid");
        // Same shape as the banner request except material type 3.
        return new BidRequest().setPlatId(adPlatConfig.platType + "").setAdzTag(ConfigParser.valueToString(adPlatConfig.platId)).setAdzType(adzConfig.adzType)
                .setzKey(adzConfig.adzCode).setOpenRtb(1).setMaterialType(3)
                .setIdVal(adPlatConfig.adIdVals);
    }

    @Override
    public void receiveBidResult(boolean bidWin, double ecpm, String adapterPlatId, Map<String, Object> extrasMap) {
        super.receiveBidResult(bidWin, ecpm, adapterPlatId, extrasMap);
        // Nothing is reported until onBidResult has stored a result.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(bidWin, resultBidder.getNurl(), resultBidder.getLurl(),
                AdsUtil.getInstance().getReceiveBidPrice(resultBidder.getPrice(),adPlatConfig.sharePercent), adapterPlatId);
    }

    @Override
    public void onBidResult(BidResult bidResult) {
        log("onBidResult ");
        resultBidder = bidResult;
        // The timeout is read in seconds from "algorix_request_time".
        String timeStr = OnlineConfig.getOnlineConfigParams("algorix_request_time");
        int requestTime = 30;
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                requestTime = Integer.parseInt(timeStr);
            } catch (Exception e) {
            }
        }
        // Any parse failure keeps the default of 30, and the result is floored at 10 then turned
        // into milliseconds: "5" gives 10000, a missing value gives 30000, "45" gives 45000.
        setReqOutTime(Math.max(10, requestTime) * 1000);
        vastXml = bidResult.getAdm();
        // Turns each backslash-quote pair in the VAST XML into a plain quote.
        vastXml = vastXml.replace("\\\"", "\"");
        notifyBidPrice(AdsUtil.getInstance().getAdRealPrice(bidResult.getPrice(), adPlatConfig.sharePercent));
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Built from the vastXml stored by onBidResult, so it relies on a bid result having
        // arrived first.
        mVastRewardVideo = new VastRewardVideoAd(ctx, vastXml, adzConfig.adzType, adPlatConfig.platId);
        mVastRewardVideo.setListener(new VastAdListener() {
            @Override
            public void onDisplay() {
                log("onDisplay");
                notifyShowAd();
                receiveBidShow();
            }

            @Override
            public void onShowError() {
                log("onShowError ");
                notifyShowAdError(0, "error");
            }

            // Reward and completion have no interstitial meaning, so they are not forwarded.
            @Override
            public void onReward() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onClick() {
                log("click");
                notifyClickAd();
            }

            @Override
            public void onClose() {
                log(" onClose");
                notifyCloseAd();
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
                // A retry reuses this same listener; once canRetry is false, failure is reported
                // with an empty message.
                if (mVastRewardVideo.canRetry()) {
                    log("retry ");
                    mVastRewardVideo.loadAd(this);
                    return;
                }
                log("onAdFail ");
                notifyRequestAdFail("");
            }
        });
        return true;
    }

    private void receiveBidShow() {
        if (resultBidder != null) {
            // Sends the burl with the raw bid price, not the share-adjusted one.
            notifyAdDisplay(resultBidder.getBurl(), resultBidder.getPrice());
        }
    }

    @Override
    public void requestTimeOut() {
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        // The video is shown only if startRequestAd has built it.
        if (mVastRewardVideo != null) {
            mVastRewardVideo.show();
        }
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }
}
