/*
 * S2S banner adapter built on the Vungle SDK. preLoadBid reads the app id and placement id from
 * the config, gets a bidding token and builds a BidRequest. onBidResult stores the returned markup
 * and passes its price to notifyBidPrice. startRequestAd then loads a BannerAd with that markup,
 * and its listener maps SDK events onto the base notify methods. preLoadBid and onBidResult must
 * run before startRequestAd, since they set placementId and adMarkup.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import bidding.BidRequest;
import bidding.BidResult;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import ads3.LogUtil;
import com.common.common.AppContext;
import com.common.common.utils.ConfigParser;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAdListener;
import com.vungle.ads.BannerAdSize;
import com.vungle.ads.BaseAd;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;

import java.util.Map;

public class VungleBannerS2SAdapter extends BannerAdapterBase2 {
    public static final int ADPLAT_S2S_ID = 790;

    private String placementId = null;
    private String adMarkup;
    private BannerAd mBannerAd;
    private View mBannerView;
    /**
     * Kept so receiveBidResult can report the outcome through its win and loss URLs.
     */
    private BidResult resultBidder;

    public VungleBannerS2SAdapter(ViewGroup layout, Context context, BannerConfig configBanner, AdPlatConfig adPlatConfig, BannerListenerHolder cl) {
        super(layout, context, configBanner, adPlatConfig, cl);
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        adMarkup = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        // Teardown runs on the UI thread and is skipped when the activity is gone.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                log(" rootView:" + rootView);
                if (rootView != null) {
                    rootView.removeView(mBannerView);
                }
                if (mBannerAd != null) {
                    // Finishes the ad and removes its listener, so no SDK callbacks arrive after
                    // teardown.
                    mBannerAd.finishAd();
                    mBannerAd.setAdListener(null);
                    mBannerAd = null;
                }
            }
        });

    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // adIdVals is split on commas: the first part is the app id and the second is the
        // placement id; fewer than two parts means no bid.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return null;
        }
        placementId = adIds[1];

        // If the SDK is not yet initialised, initialisation starts and this round returns no bid
        // request.
        if (!VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().initSDK(ctx, adIds[0], null);
            log(" vungle s2s not init");
            return null;
        }

        String token = VungleAds.getBiddingToken(AppContext.getContext().getApplicationContext());

        BidRequest re = new BidRequest();
        return re.setAppId(adIds[0]).setPlacementId(placementId)
                .setPlatId(ConfigParser.toStringValue(7))
                .setAdzTag(ConfigParser.toStringValue(adPlatConfig.platId))
                .setInstl(0)
                .setToken(token)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
    }

    @Override
    public void receiveBidResult(boolean isWin, double secPrice, String resultCur, Map<String, Object> extData) {
        super.receiveBidResult(isWin, secPrice, resultCur, extData);
        // Without a stored bid result, only the base handling runs; otherwise the win or loss is
        // reported using the result's URLs.
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), secPrice, resultCur);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // A new BannerAd is created for each request, using the placementId set in preLoadBid.
        mBannerAd = new BannerAd(ctx, placementId, BannerAdSize.BANNER);
        mBannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onAdStart(@NonNull BaseAd baseAd) {

            }

            @Override
            public void onAdImpression(@NonNull BaseAd baseAd) {
                log("onAdImpression ");
                notifyShowAd();
            }

            @Override
            public void onAdEnd(@NonNull BaseAd baseAd) {
                log("onAdEnd ");
                notifyCloseAd();
            }

            @Override
            public void onAdClicked(@NonNull BaseAd baseAd) {
                log("onAdClicked ");
                notifyClickAd();
            }

            @Override
            public void onAdLeftApplication(@NonNull BaseAd baseAd) {

            }

            @Override
            public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                log("onAdFailedToLoad " + adError.getErrorMessage());
                notifyRequestAdFail(adError.getErrorMessage());
            }

            @Override
            public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
                log("onAdFailedToPlay " + adError.getErrorMessage());
                notifyShowAdError(adError.getCode(), adError.getErrorMessage());
                // A playback failure is reported as a show error and then also as a close.
                notifyCloseAd();
            }

            @Override
            public void onAdLoaded(@NonNull BaseAd baseAd) {
                log("onAdLoaded ");
                notifyRequestAdSuccess();
                // The creative id is recorded after the success notification.
                setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            }
        });
        // Loads the creative from the markup stored by onBidResult.
        mBannerAd.load(adMarkup);
        return true;
    }

    @Override
    public void startShowBannerAd() {
        log("startShowBannerAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            public void run() {
                if (mBannerAd != null) {
                    // The view is fetched at show time and kept, so onFinishClearCache can remove
                    // it from rootView.
                    mBannerView = mBannerAd.getBannerView();
                    if (mBannerView != null) {
                        addAdView(mBannerView);
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Vungle S2S Banner " + msg);
    }

}
