/*
 * Shows a banner from the Fyber Inneractive SDK. startRequestAd reads an app id and a placement id
 * from the config, starts SDK init if needed, replaces any previous ad spot with a new one, and
 * requests an ad. On success the spot's selected view controller is bound to a fresh
 * RelativeLayout, which startShowBannerAd later adds once the controller reports a non-zero
 * content size. mAdListener turns the SDK's display events into show, click, error and close
 * notifications.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import com.fyber.inneractive.sdk.external.ImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import ads3.LogUtil;

public class FyberBannerAdapter extends BannerAdapterBase2 {
    public static final int ADPLAT_ID = 678;
    /**
     * Placement id, the second config field, used to build the ad request.
     */
    private String mPid = "";

    /**
     * The spot of the latest request; callbacks for any other spot are ignored.
     */
    private InneractiveAdSpot mBannerSpot;
    /**
     * Set from the spot when a request succeeds; startShowBannerAd shows nothing while it is null.
     */
    private InneractiveAdViewUnitController controller;

    /**
     * The container the controller renders into; created on success and added to the banner area
     * on show.
     */
    private ViewGroup layout;

    public FyberBannerAdapter(ViewGroup adsContainer, Context ctx, BannerConfig adzConfig, AdPlatConfig platConfig, BannerListenerHolder adListenerParamInfo) {
        super(adsContainer, ctx, adzConfig, platConfig, adListenerParamInfo);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Fyber Banner ";
        LogUtil.LogDByDebug(tag + msg);
    }

    @Override
    public void onFinishClearCache() {
        if(requestListener != null){
            requestListener = null;
        }
        if(mAdListener !=null){
            mAdListener = null;
        }
        if (mBannerSpot != null) {
            mBannerSpot.setRequestListener(null);
            mBannerSpot.destroy();
            mBannerSpot = null;
        }
        if(controller != null){
            controller = null;
        }
        if(layout != null){
            layout = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        // Same "appid,pid" format as the other adapters: fewer than two comma-separated fields
        // ends the request with false.
        String[] strs = adPlatConfig.adIdVals.split(",");
        if (strs.length < 2) {
            return false;
        }
        String appid = strs[0];
        mPid = strs[1];
        log("pid : " + mPid);
        if (TextUtils.isEmpty(appid) || mPid == null) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // When the SDK is not initialised, this call only starts init and returns false; a later
        // request can load once init is done.
        if(!FyberInitManager.getInstance().isInit()){
            FyberInitManager.getInstance().initSDK(ctx,appid,null);
            return false;
        }

        // Any earlier spot is destroyed first, so only one spot is live per adapter.
        if (mBannerSpot != null) {
            mBannerSpot.destroy();
        }
        mBannerSpot = InneractiveAdSpotManager.get().createSpot();
        mBannerSpot.setMediationName(InneractiveMediationName.OTHER);
        // Adds a view unit controller to the spot; the one the SDK selects is read back in the
        // success callback.
        InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
        mBannerSpot.addUnitController(controller);
        InneractiveAdRequest request = new InneractiveAdRequest(mPid);
        // The listener is set before requestAd so the result is delivered.
        mBannerSpot.setRequestListener(requestListener);
        mBannerSpot.requestAd(request);
        return true;
    }


    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {

        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
            // A callback from a spot other than the current one, such as one already replaced, is
            // dropped by comparing identity.
            if (mBannerSpot == null || inneractiveAdSpot != mBannerSpot) {
                return;
            }
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onInneractiveSuccessfulAdRequest");
            // The events listener is set and the layout bound before success is reported, so
            // impression and click events arrive once the view is shown.
            layout = new RelativeLayout(ctx);
            controller = (InneractiveAdViewUnitController) mBannerSpot.getSelectedUnitController();
            controller.setEventsListener(mAdListener);
            controller.bindView(layout);
            // Content size is converted from pixels to dp by dividing by screen density, e.g. a
            // 150-pixel height at density 3.0 rounds to 50.
            float density = ctx.getResources().getDisplayMetrics().density;

            int height = Math.round(controller.getAdContentHeight() / density);
            int width = Math.round(controller.getAdContentWidth() / density);
            notifyRequestAdSuccess();
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
            log("onInneractiveFailedAdRequest errorCode : " + inneractiveErrorCode);
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            // Connection errors and timeouts map to a network message, NO_FILL to its own message,
            // and any other code is put in the message as is.
            if (inneractiveErrorCode == InneractiveErrorCode.CONNECTION_ERROR || inneractiveErrorCode == InneractiveErrorCode.CONNECTION_TIMEOUT) {
                notifyRequestAdFail(" net error 网络错误");
            }else if(inneractiveErrorCode == InneractiveErrorCode.NO_FILL){
                notifyRequestAdFail(" InneractiveErrorCode.NO_FILL");
            }else{
                String error = " error："+ inneractiveErrorCode;
                notifyRequestAdFail(error);
            }
        }
    };

    @Override
    public void startShowBannerAd() {
        log("startShowBannerAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (controller != null){
                    if(controller.getAdContentWidth() > 0 && controller.getAdContentHeight() > 0){
                        if(layout != null){
                            addAdView(layout);
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the impression variant that carries ImpressionData sends the shown event; the variant
     * without data does nothing.
     */
    public InneractiveAdViewEventsListenerWithImpressionData mAdListener = new InneractiveAdViewEventsListenerWithImpressionData() {
        @Override
        public void onAdImpression(InneractiveAdSpot adSpot) {
        }

        @Override
        public void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData) {
            log("onAdImpression");
            // The creative id is taken from the impression data when that data is present.
            if(impressionData != null){
                String creativeId = impressionData.getCreativeId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            notifyShowAd();
        }

        @Override
        public void onAdClicked(InneractiveAdSpot adSpot) {
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {

        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            log(" onAdEnteredErrorState");
            // Display errors are reported with code 0 and the SDK's message.
            notifyShowAdError(0,adDisplayError.getMessage());

        }

        @Override
        public void onAdExpanded(InneractiveAdSpot adSpot) {

        }

        @Override
        public void onAdResized(InneractiveAdSpot info) {

        }

        @Override
        public void onAdCollapsed(InneractiveAdSpot info) {
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot info) {
            log("onAdWillCloseInternalBrowser");
            notifyCloseAd();
        }

    };


}
