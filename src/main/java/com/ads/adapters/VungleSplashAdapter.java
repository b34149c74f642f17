/*
 * Uses a Vungle interstitial as a splash ad that shows itself as soon as it loads. startRequestAd
 * checks the Activity, takes the placement ID from the config and loads. The listener reports load
 * success and then calls startShowAd, which plays on the UI thread only if canPlayAd holds.
 * Impression maps to show, end to close, and play failure to an error followed by close; a timeout
 * finishes the adapter.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.vungle.ads.AdConfig;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;
import com.vungle.ads.InterstitialAdListener;
import com.vungle.ads.VungleError;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.SplashConfig;
import listener.AdListenerHolder;

public class VungleSplashAdapter extends SplashAdapterBase2 {
    public static final int ADPLAT_ID = 111;
    private static final String TAG = "------Vungle Splash ";
    private InterstitialAd mInterstitialAd;
    /**
     * Placement ID, taken from the second comma-separated value of adIdVals.
     */
    private String mPid;

    public VungleSplashAdapter(ViewGroup rl, Context ctx, SplashConfig splashConfig,
            AdPlatConfig adPlatConfig, AdListenerHolder adContext) {
        super(rl, ctx, splashConfig, adPlatConfig, adContext);
    }
    

    private void loadAd() {
        // Each load builds a fresh ad bound to the shared listener, replacing any earlier ad.
        mInterstitialAd = new InterstitialAd(ctx, mPid, new AdConfig());
        mInterstitialAd.setAdListener(mInterstitialAdListener);
        mInterstitialAd.load(null);
    }

    private void showSplashAd() {
        // Does nothing when the ad cannot play, so no show or error notification follows.
        if (isLoaded()) {
            log("showSplashAd ");
            mInterstitialAd.play(ctx);
        }
    }
    
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClick ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
            notifyCloseAd();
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
            // Close follows the error, so a failed play ends the splash like a finished one.
            notifyCloseAd();
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            // Show is tied to the impression rather than to the start of play.
            notifyShowAd();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
            
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoad ");
            String creativeId = baseAd != null ? baseAd.getCreativeId() : "";
            setCreativeId(creativeId);
            notifyRequestAdSuccess();
            // The splash plays right after loading, without a separate show call from the caller.
            startShowAd();
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
           
        }
    };


    private void log(String msg) {
        String tag = adPlatConfig.platId + TAG;
        LogUtil.LogDByDebug(tag + msg);
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK's canPlayAd and is false before the first load.
        return mInterstitialAd != null && mInterstitialAd.canPlayAd();
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut 超时");
        finish();
    }

    @Override
    public boolean startRequestAd() {

        // Checked before parsing, so a finishing Activity refuses the request and leaves mPid
        // unchanged; ctx must be an Activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        // appId is only validated and logged here, and loading uses mPid alone; "app1,place1"
        // loads placement "place1".
        String appId = ids[0];
        mPid = ids[1];
        log("广告开始 appId：" + appId + " placementId:" + mPid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("ID 填写异常");
            return false;
        }

        loadAd();
        return true;
    }

    @Override
    public void startShowAd() {
        // Only a null ctx is skipped here; the cast below requires an Activity.
        if (ctx != null) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    showSplashAd();
                }
            });
        }

    }
}
