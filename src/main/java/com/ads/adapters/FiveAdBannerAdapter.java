/*
 * Wraps a banner ad SDK's custom layout as a banner adapter. startRequestAd reads an app id and a
 * placement id from the comma-separated config, makes sure the SDK is initialised, and then calls
 * loadBanner, which builds the layout and loads it asynchronously. The load callbacks report
 * success or failure to the base class unless the request has timed out or the Activity is
 * finishing. startShowBannerAd does nothing until a layout exists. Once one does, it wraps the
 * layout in a centred RelativeLayout on the UI thread. onFinishClearCache detaches both views and
 * drops the references.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.common.common.utils.AppUtils;
import com.elvovia.ad.FiveAdCustomLayout;
import com.elvovia.ad.FiveAdCustomLayoutEventListener;
import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdLoadListener;

import ads3.LogUtil;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;

public class FiveAdBannerAdapter extends BannerAdapterBase2 {
    /**
     * Placement id taken from the second config value in startRequestAd and used by loadBanner to
     * build the layout.
     */
    private String mPid;
    public RelativeLayout mBannerLayout;
    public FiveAdCustomLayout mFiveAdCustomLayout;
    public static final int ADPLAT_ID = 141;
    private static final String TAG = "------Line Banner ";
    private static final int BANNER_DEFAULT_WIDTH = 320;

    public FiveAdBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerListenerHolder listenerHolder) {
        super(viewGroup, context, adzConfig, adPlatConfig, listenerHolder);
    }

    private void loadBanner() {
        // The fixed 320 dp width is converted to pixels before the layout is built; the height is
        // left to the SDK here.
        int width = AppUtils.dipToPx(ctx, BANNER_DEFAULT_WIDTH);
        // A new layout is created on every load, so any earlier instance held in this field is
        // replaced.
        mFiveAdCustomLayout = new FiveAdCustomLayout(ctx, mPid, width);
        mFiveAdCustomLayout.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAd) {
                // ctx is cast to Activity, so this adapter requires an Activity context. The guard
                // drops callbacks that arrive after a timeout or once the Activity is finishing.
                if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                    if (mFiveAdCustomLayout != null) {
                        log("onFiveAdLoad");
                        notifyRequestAdSuccess();
                        // The event listener is attached only after a successful load, so click,
                        // impression and removal are reported only for a loaded ad.
                        mFiveAdCustomLayout.setEventListener(fiveAdCustomLayoutEventListener);
                    }
                }
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAd, @NonNull FiveAdErrorCode errorCode) {
                log("onFiveAdLoadError: " + errorCode);
                if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                    notifyRequestAdFail(errorCode.toString());
                }
            }
        });

        mFiveAdCustomLayout.loadAdAsync();
    }

    /**
     * Maps view events on the loaded layout to the base class notifications for click, show and
     * close.
     */
    private FiveAdCustomLayoutEventListener fiveAdCustomLayoutEventListener = new FiveAdCustomLayoutEventListener() {

        @Override
        public void onClick(@NonNull FiveAdCustomLayout customLayout) {
            FiveAdCustomLayoutEventListener.super.onClick(customLayout);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onImpression(@NonNull FiveAdCustomLayout customLayout) {
            FiveAdCustomLayoutEventListener.super.onImpression(customLayout);
            log("onImpression");
            notifyShowAd();
        }

        @Override
        public void onRemove(@NonNull FiveAdCustomLayout customLayout) {
            FiveAdCustomLayoutEventListener.super.onRemove(customLayout);
            log("onClose");
            notifyCloseAd();
        }

        @Override
        public void onViewError(@NonNull FiveAdCustomLayout customLayout, @NonNull FiveAdErrorCode errorCode) {
            log("onViewError: " + errorCode);
            // A view error reports a show error carrying the SDK's numeric code and is then
            // followed by a close notification.
            notifyShowAdError(errorCode.value, "展示错误");
            notifyCloseAd();
        }
    };


    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (fiveAdCustomLayoutEventListener != null) {
            fiveAdCustomLayoutEventListener = null;
        }

        // The views are detached and the references cleared only when all three are non-null;
        // otherwise the fields keep their values.
        if (null != rootView && null != mBannerLayout && null != mFiveAdCustomLayout) {
            mBannerLayout.removeView(mFiveAdCustomLayout);
            rootView.removeView(mBannerLayout);
            mFiveAdCustomLayout = null;
            mBannerLayout = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        if (null != ctx && !((Activity) ctx).isFinishing()) {
            // Expects "appId,placementId". For example, "123,456" gives appId "123" and pid "456".
            // A value such as "123," splits to a single element, because Java drops trailing empty
            // strings, so it fails here.
            String[] adIdVals = adPlatConfig.adIdVals.split(",");
            if (adIdVals.length < 2) {
                log("参数配置错误");
                return false;
            }

            String adAppid = adIdVals[0];
            mPid = adIdVals[1];

            log("appid : " + adAppid);
            log(" pid : " + mPid);
            if (!TextUtils.isEmpty(adAppid) && !TextUtils.isEmpty(mPid)) {
                // When the SDK is not yet initialised, this attempt only starts initialisation
                // with a null listener and reports failure. No load is started for this request.
                if (!FiveInitManager.getInstance().isInit()) {
                    FiveInitManager.getInstance().initSDK(ctx, adAppid, null);
                    return false;
                }
                loadBanner();
                return true;
            } else {
                log("参数配置错误");
            }
        }
        return false;
    }

    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd");
        if (null != ctx && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mFiveAdCustomLayout) {
                        // A new container is created on each call and holds the banner at 50 dp
                        // high with wrap-content width.
                        mBannerLayout = new RelativeLayout(ctx);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                AppUtils.dipToPx(ctx, 50));
                        //设置到RelativeLayout中间
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                        mBannerLayout.addView(mFiveAdCustomLayout, params);
                        addAdView(mBannerLayout);
                    }
                }
            });
        }
    }
}
