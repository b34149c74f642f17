/*
 * Loads a Vungle rewarded video through server-side bidding. preLoadBid reads the app id and
 * placement id from adIdVals and, once the SDK is initialised, builds a BidRequest carrying the
 * Vungle bidding token and the ad zone data. onBidResult keeps the returned result, takes its
 * payload as ad markup and reports its price. startRequestAd then creates a RewardedAd for the
 * placement and loads that markup, so it relies on both earlier steps having run. Listener
 * callbacks become notify calls, and receiveBidResult passes the stored win and loss URLs on
 * together with the outcome.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.common.common.utils.ConfigParser;
import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.RewardedAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

import ads3.LogUtil;
import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import listener.AdCoreListener;
import config.VideoConfig;

//激励视频S2S竞价广告
public class VungleS2SRewardedAdapter extends RewardVideoAdapterBase {

    /**
     * Created anew by each startRequestAd; onFinishClearCache leaves it in place, so isLoaded
     * keeps following canPlayAd.
     */
    private RewardedAd mRewardedAd;

    public final static int ADPLAT_S2S_ID = 790;//当前适配器的ID


    /**
     * Set by preLoadBid from the second adIdVals entry, before the init check, and read later by
     * startRequestAd.
     */
    private String placementId = null;
    private BidResult resultBidder;//竞价结果
    /**
     * Payload of the bid result, handed to load by startRequestAd.
     */
    private String adMarkup;

    //初始化adapter
    public VungleS2SRewardedAdapter(Context context, VideoConfig config, AdPlatConfig adPlatConfig, AdCoreListener listener) {
        super(context, config, adPlatConfig, listener);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Vungle S2S Video " + msg);
    }

    @Override
    public boolean isLoaded() {
        return mRewardedAd != null && mRewardedAd.canPlayAd();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");

    }

    //返回竞价请求
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");

        String[] idArr = adPlatConfig.adIdVals.split(",");
        if (idArr.length < 2) {
            return null;
        }
        placementId = idArr[1];

        // While the SDK is not initialised, init is started with no listener and null is returned,
        // so no bid is made on that call.
        if (!VungleInitManager.getInstance().isInit()) {//需要先初始化
            VungleInitManager.getInstance().initSDK(ctx, idArr[0], null);
            log(" vungle s2s not init");
            return null;
        }

        // The token is taken using the application context rather than ctx.
        String vungleToken = VungleAds.getBiddingToken(com.common.common.AppContext.getContext().getApplicationContext());

        // The constant 7 and instl 0 are fixed for this adapter; the other fields come from
        // adIdVals, adPlatConfig and adzConfig.
        BidRequest bidRequest = new BidRequest().setAppId(idArr[0]).setPlacementId(placementId)
                .setPlatId(ConfigParser.valueToString(7)).setAdzTag(ConfigParser.valueToString(adPlatConfig.platId)).setInstl(0).setToken(vungleToken)
                .setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);

        return bidRequest;
    }

    //广告展示
    @Override
    public void startShowAd() {
        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {//放到主线程执行
            @Override
            public void run() {
                if (isLoaded()) {
                    mRewardedAd.play(ctx);
                }
            }
        });
    }

    //竞价结果回传接口
    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");

        this.resultBidder = resultBidder;

        // The markup is stored before the price is reported, so it is in place for a later
        // startRequestAd.
        adMarkup = resultBidder.getPayLoad();

        notifyBidPrice(resultBidder.getPrice());
    }

    //超时回调
    @Override
    public void requestTimeOut() {
        // A timeout only logs; it neither cancels a load nor calls finish.
        log("requestTimeOut ");
    }

    //设置请求广告条件
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");

        mRewardedAd = new RewardedAd(ctx, placementId, new AdConfig());
        mRewardedAd.setAdListener(mRewardedAdListener);
        mRewardedAd.load(adMarkup);

        return true;
    }

    private RewardedAdListener mRewardedAdListener = new RewardedAdListener() {
        @Override
        public void onAdLoaded(@NonNull BaseAd ad) {
            log("onAdLoaded ");
            // A null ad gives an empty creative id.
            String creativeId = ad != null ? ad.getCreativeId() : "";

            setCreativeId(creativeId);

            notifyRequestAdSuccess();
        }

        @Override
        public void onAdStart(@NonNull BaseAd ad) {

        }

        @Override
        public void onAdImpression(@NonNull BaseAd ad) {
            log("onAdImpression ");
            notifyVideoStarted();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd ad) {
            log("onAdEnd ");
            notifyCloseVideoAd();
        }

        @Override
        public void onAdClicked(@NonNull BaseAd ad) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd ad) {
        }

        @Override
        public void onAdRewarded(@NonNull BaseAd ad) {
            // Completion and reward are reported only from onAdRewarded, while onAdEnd reports
            // only the close.
            log("onAdRewarded ");
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd ad, @NonNull VungleError vungleError) {
            log("onAdFailedToLoad " + vungleError.getErrorMessage());
            notifyRequestAdFail(vungleError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd ad, @NonNull VungleError vungleError) {
            log("onAdFailedToPlay ");
            // A play failure reports the SDK error code and message, then a close.
            notifyShowAdError(vungleError.getCode(), vungleError.getErrorMessage());
            notifyCloseVideoAd();
        }
    };

    //效果上报
    @Override
    public void receiveBidResult(boolean isWin, double win_cpm, String loss_reason, Map<String, Object> ext_loss_reason) {
        super.receiveBidResult(isWin, win_cpm, loss_reason, ext_loss_reason);

        // Without a stored bid result there are no win or loss URLs to pass on, so only the base
        // handling runs.
        if (resultBidder == null) {
            return;
        }

        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), win_cpm, loss_reason);
    }
}
