/*
 * Loads and shows Mintegral new-interstitial ads for the interstitial controller. startRequestAd
 * takes the unit id from the third comma-separated config value, initialises the SDK through
 * MintegralSdkManager, and on success runs loadVideo on the UI thread. loadVideo reuses the
 * handler for the same unit and reports success at once if an ad is ready, or else starts a load.
 * videoListener maps SDK callbacks onto the base class's notify methods. interHandler and mPid are
 * shared by loading, showing, callbacks and cleanup.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import config.AdPlatConfig;
import config.InterstitialConfig;
import listener.AdContext;
import ads3.LogUtil;

public class MintegralNewInterstitialAdapter extends BaseInterstitialAdapter {
    public final static int ADPLAT_ID = 661;
    public final static int ADPLAT_ID2 = 804;
    /**
     * Static and shared by all instances; log rewrites it from the configured platId on every
     * call.
     */
    private static String TAG = ADPLAT_ID + "------Mintegral New Inters ";
    private String mPid;
    private MBNewInterstitialHandler interHandler = null;

    public MintegralNewInterstitialAdapter(Context context, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, AdContext adsContext) {
        super(context, adzConfig, adPlatConfig, adsContext);
    }

    private void loadVideo(final String unitid) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new handler is built only when none exists or the unit id changed; mPid then
                // records the unit in use.
                if (interHandler == null || !unitid.equals(mPid)) {
                    interHandler = new MBNewInterstitialHandler(ctx, "", unitid);
                    interHandler.setInterstitialVideoListener(videoListener);
                }
                mPid = unitid;
                // An ad that is already ready is reported as loaded without another load call,
                // with its request id used as the creative id.
                if (interHandler.isReady()) {
                    log(" loadVideo isReady ");
                    String creativeId = interHandler.getRequestId();
                    log("creativeId:" + creativeId);
                    setCreativeId(creativeId);
                    notifyRequestAdSuccess();
                } else { //load
                    log("loadVideo noReady");
                    interHandler.load();
                }
            }
        });
    }

    private void log(String str) {
        // Rebuilt each time so messages carry adPlatConfig.platId rather than ADPLAT_ID.
        TAG = adPlatConfig.platId + "------Mintegral New Inters ";
        LogUtil.LogDByDebug(TAG + str);
    }

    @Override
    public boolean isLoaded() {
        return interHandler != null && interHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // Detaches the listener from the handler before dropping both references, so later SDK
        // callbacks do not reach this adapter.
        if (videoListener != null) videoListener = null;
        if (interHandler != null) {
            interHandler.setInterstitialVideoListener(null);
            interHandler = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // Example: "a,b,c" gives unit id "c"; fewer than three values means no request.
        final String[] adIdVals = adPlatConfig.adIdVals.split(",");
        // 第三个值是广告位 id
        if (adIdVals.length < 3) return false;
        final String unitid = adIdVals[2];
        log(" unitid: " + unitid);
        // Returns true once init is started, before the load result is known. The whole adIdVals
        // string goes to the SDK manager, and onInitFail reports nothing here.
        if (!TextUtils.isEmpty(unitid) && ctx != null && !((Activity) ctx).isFinishing()) {
            MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new BaseSdkInitManager.InitListener() {
                @Override
                public void onInitSucceed(Object o) {
                    loadVideo(unitid);
                }

                @Override
                public void onInitFail(Object o) {
                }
            });
            return true;
        }
        return false;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows only a handler that is ready; otherwise nothing happens and nothing is
                    // reported.
                    if (interHandler != null) {
                        if (interHandler.isReady()) {
                            interHandler.show();
                        }
                    }
                }
            });
        }


    }

    private NewInterstitialListener videoListener = new NewInterstitialListener() {

        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
            log("onLoadCampaignSuccess:" + mBridgeIds);
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
            log("onResourceLoadSuccess 请求成功" + mBridgeIds);
            // A load-success callback without a ready handler is reported as a failure.
            if (interHandler != null && interHandler.isReady()) {
                String creativeId = interHandler.getRequestId();
                String creativeIdWithUnitId = interHandler.getCreativeIdWithUnitId();
                log("creativeId:" + creativeId);
                log(" creativeIdWithUnitId:" + creativeIdWithUnitId);
                setCreativeId(creativeId);
                // onAdLoadSuccess
                notifyRequestAdSuccess();
            } else {
                // onAdLoadFailed
                notifyRequestAdFail("虽然返回成功，实际失败");
            }
        }

        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
            log("id: " + mBridgeIds + "onResourceLoadFail 请求失败 errorCode :" + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " onAdShow 展示广告");
            // onInterstitialShowed
            notifyShowAd();
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String errorCode) {
            log("id: " + mBridgeIds + " onShowFail 展示失败" + errorCode);
            // Dropping the handler makes isLoaded false and makes the next loadVideo build a new
            // one; close is then reported so the caller can move on.
            if (interHandler != null) interHandler = null;
            notifyShowAdError(0, errorCode);
            // onInterstitialClosed
            notifyCloseAd();
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log(" ==onEndcardShow==" + mBridgeIds);
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" onAdClose 广播广告 " + mBridgeIds);
            notifyCloseAd();
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mIds, RewardInfo info) {
            // Only logged; no reward or close is reported from this callback.
            log(" ==onAdCloseWithNIReward==  MBridgeIds :" + mIds);

        }

        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {
            log(" onAdClicked 点击广告" + mBridgeIds);
            notifyClickAd();
        }

        @Override
        public void onVideoComplete(MBridgeIds ids) {
            log(" onVideoComplete 视频播放完成" + ids);

        }

    };
}
