/*
 * Loads and shows interstitial ads from the com.dravivan SDK for one placement and passes each SDK
 * event on to the base adapter's notify methods. startRequestAd reads the media id and placement
 * id from the platform config and starts SDK initialization through DravivanInitManager. The ad
 * loads only once that initialization succeeds. Later show, readiness and clear calls all address
 * the SDK by the stored placement id.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.dravivan.sdk.ad.interstitial.InterstitialAd;
import com.dravivan.sdk.ad.interstitial.InterstitialAdListener;

import listener.AdContext;
import config.AdPlatConfig;
import config.InterstitialConfig;
import ads3.LogUtil;

public class DravivanInterstitialAdapter extends BaseInterstitialAdapter {


    /**
     * Placement id taken from the second comma-separated part of adIdVals; every SDK call in this
     * class uses it.
     */
    private String mPid;
    private final static String TAG = "------ZDravivan Interstitial ";
    public final static int ADPLAT_ID = 258;

    public DravivanInterstitialAdapter(Context context, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig,
                                      AdContext adContext) {
        super(context, adzConfig, adPlatConfig, adContext);
    }

    /**
     * Maps SDK callbacks to base notifications; it is registered for the placement just before
     * each load.
     */
    private InterstitialAdListener mInterstitialAdListener = new InterstitialAdListener() {

        @Override
        public void onAdLoadSuccess(String placementId) {
            log("onAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadFailed(String placementId, com.dravivan.sdk.ad.utils.error.Error error) {
            // A null error still reports the failure, with an empty message.
            String msg = "";
            if (error != null) {
                msg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onAdLoadFailed " + msg);
            notifyRequestAdFail(msg);
        }

        @Override
        public void onAdDisplayed(String placementId) {
            log("onAdDisplayed ");
            notifyShowAd();
        }

        @Override
        public void onAdDisplayFailed(String placementId, com.dravivan.sdk.ad.utils.error.Error error) {
            String msg = "";
            if (error != null) {
                msg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }

            // A failed display is reported as a show error followed by a close, so the caller
            // treats the show attempt as finished.
            log("onAdDisplayFailed " + msg);
            notifyShowAdError(0, msg);
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(String placementId) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdClosed(String placementId) {
            log("onAdClosed ");
            notifyCloseAd();
        }
    };


    @Override
    public boolean startRequestAd() {
        // Returns false without requesting when there is no context or its activity is finishing;
        // ctx is used as an Activity here.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        log("startRequestAd ");
        // Example: "abc,123" gives media id abc and placement 123; "abc" alone has one part and
        // returns false; parts after the second are ignored.
        String[] ss = adPlatConfig.adIdVals.split(",");
        if (ss.length < 2) {
            log("参数配置错误 ");
            return false;
        }

        String mediaId = ss[0];
        mPid = ss[1];
        // Loading waits for initialization, and loadInter runs only on success; true is returned
        // at once, meaning only that the request was started.
        DravivanInitManager.getInstance().initSDK(ctx, mediaId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object result) {
                loadInter();
            }

            @Override
            public void onInitFail(Object result) {

            }
        });

        return true;
    }

    private void loadInter() {
        // The listener is set before loadAd so that load callbacks for this placement reach it.
        InterstitialAd.setAdListener(mPid, mInterstitialAdListener);
        InterstitialAd.loadAd(mPid);
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        // Showing is posted to the UI thread, and readiness is checked again there before showAd.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded()) {
                    InterstitialAd.showAd(mPid);
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK for the stored placement id.
        return InterstitialAd.isReady(mPid);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Destroys the SDK ad for the placement and drops the listener reference.
        InterstitialAd.destroy(mPid);
        mInterstitialAdListener = null;
    }

    private void log(String s) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + s);
    }
}
