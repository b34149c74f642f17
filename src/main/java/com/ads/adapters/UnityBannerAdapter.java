/*
 * Unity Ads banner adapter. startRequestAd reads the app id and placement id, starts SDK init and
 * returns false if it is not ready, and otherwise creates and loads a 320x50 BannerView. The
 * listener stores a successfully loaded view in loadAdView and notifies the base class.
 * startShowBannerAd adds that stored view on the UI thread, and onFinishClearCache detaches and
 * destroys the requested view.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;

public class UnityBannerAdapter extends BannerAdapterBase2 {
    public static final int ADPLAT_ID = 642;
    private String placementId = null;
    /**
     * Set only after a successful load; startShowBannerAd shows this view, not mBannerView.
     */
    private BannerView loadAdView;
    /**
     * View created for the current request; onFinishClearCache removes its listener and destroys
     * it.
     */
    private BannerView mBannerView;
    public UnityBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerListenerHolder adListenerHolder) {
        super(viewGroup, context, adzConfig, adPlatConfig, adListenerHolder);
    }

    @Override
    public void onFinishClearCache() {
        if (mUnityBannerListener != null) {
            mUnityBannerListener = null;
        }
        if (mBannerView != null) {
            // The listener is removed before destroy.
            mBannerView.setListener(null);
            mBannerView.destroy();
            mBannerView = null;
        }
        if (loadAdView != null) {
            loadAdView = null;
        }
    }


    @Override
    public boolean startRequestAd() {
        String adIdVals = adPlatConfig.adIdVals;
        String appid = "";
        String[] adIds = adIdVals.split(",");
        // both the app id and the placement id are required
        if (adIds.length >= 2) {
            appid = adIds[0];
            placementId = adIds[1];
            // While the SDK is not initialized, init is started with the app id and the request
            // reports not started.
            if (!UnityInitManager.getInstance().isInit()) {
                UnityInitManager.getInstance().initSDK(ctx, appid, null);
                return false;
            }
            log("广告开始请求 placementId:" + placementId);
            // The context is cast to Activity, and the banner size is fixed at 320x50.
            mBannerView = new BannerView((Activity) ctx, placementId, new UnityBannerSize(320, 50));
            mBannerView.setListener(mUnityBannerListener);
            mBannerView.load();
            return true;
        } else {
            return false;
        }
    }
    private BannerView.IListener mUnityBannerListener = new BannerView.Listener() {

        @Override
        public void onBannerLoaded(BannerView bannerView) {
            // Ignores callbacks after a timeout or a finishing activity, and ignores a null view
            // so that loadAdView is only set to a real banner.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing() || bannerView == null) {
                return;
            }
            log("onUnityBannerLoaded 请求成功:");
            loadAdView = bannerView;
            notifyRequestAdSuccess();
        }


        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onUnityBannerUnloaded :");
            notifyRequestAdFail(bannerErrorInfo.errorMessage);

        }

        @Override
        public void onBannerClick(BannerView bannerView) {
            log("onUnityBannerClick :");
            notifyClickAd();
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
            log("onBannerLeftApplication :");
            notifyClickAd();
        }

        @Override
        public void onBannerShown(BannerView bannerView) {
            log("onBannerShown :");
            notifyShowAd();
        }
    };


    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is added if no load has succeeded.
                if(loadAdView != null){
                    addAdView(loadAdView);
                }
            }
        });
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + "------Unity Banner " + msg);
    }
}
