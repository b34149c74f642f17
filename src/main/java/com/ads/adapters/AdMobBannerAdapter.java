/*
 * Loads and places an AdMob adaptive anchored banner for one ad platform slot. startRequestAd
 * reads the unit id from the platform config and makes sure the AdMob SDK is initialized. It then
 * builds an AdView on the UI thread, sizes it from screen width and orientation, and starts
 * loading. The shared bannerListener turns AdMob callbacks into the base class notify calls, and
 * mRequestBack lets only the first load result per request through. startShowBannerAd attaches the
 * view built by the request using the height recorded then, while onPause, onResume and
 * onFinishClearCache forward lifecycle calls to the AdView and release it.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import com.common.common.utils.AppUtils;

import ads3.ErrorReporter;
import ads3.LogUtil;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;

public class AdMobBannerAdapter extends BannerAdapterBase2 {
    public final static int ADPLAT_ID = 807;//admob 广告 平台ID
    public static final int ADPLAT_ID2 = 881;
    private AdView mBanner = null;//横幅广告
    private boolean mHasBannerClick = false;//横幅广告是否点击
    /**
     * Set by the first of onAdLoaded or onAdFailedToLoad after a request and cleared when a new
     * request starts, so later result callbacks for the same request are ignored.
     */
    private boolean mRequestBack = false;
    /**
     * Unit id given to the AdView and to the request helper: the first two comma-separated fields
     * of adIdVals joined again with a comma, e.g. "a,b,c" gives "a,b".
     */
    private String mPid;

    public AdMobBannerAdapter(ViewGroup viewGroup, Context context, BannerConfig bannerConfig, AdPlatConfig adPlatConfig,
                              BannerListenerHolder listenerHolder) {
        super( viewGroup, context, bannerConfig, adPlatConfig, listenerHolder);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始") ;
        String adIdVal = adPlatConfig.adIdVals;
        String[] strings = adIdVal.split(",");
        // Fewer than two fields means no usable id, so the request is refused; split drops
        // trailing empty fields, so "abc," yields one field and is refused too.
        if (strings.length < 2) {
            return false;
        }
        String pid = strings[0] + "," +strings[1];
        mPid = pid;
        log("pid : " + pid);

        if (!TextUtils.isEmpty(pid)) {
            // The context is used as an Activity for runOnUiThread, and a finishing activity gets
            // no request.
            if (ctx == null || ((Activity)ctx).isFinishing()) {
                return false;
            }

            // When AdMob is not yet initialized, this attempt starts initialization and returns
            // false rather than waiting for it to finish.
            if (!AdmobInitManager.getInstance().isInit()) {
                AdmobInitManager.getInstance().initSDK(ctx, "", null);
                return false;
            }


            // Cleared before the load starts so that the first callback of this request is
            // accepted.
            mRequestBack = false;
            ((Activity)ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBanner = new AdView(ctx) ;
                    mBanner.setAdUnitId(mPid);
                    AdSize adSize = null;
                    // Portrait asks for the screen width, capped in getAdSize. Landscape asks for
                    // a fixed 360 dp anchored banner, which matches the 360 dp width
                    // startShowBannerAd gives the view.
                    if(ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                        int screenWidth = AppUtils.getScreenWidth(ctx);
                        adSize = getAdSize(screenWidth);
                    }else{
                        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, 360);
                    }

                    mBanner.setAdSize(adSize);
                    mBanner.setAdListener(bannerListener);
                    mBanner.loadAd(getRequest(ctx));
                    // The pixel height is kept for the layout params built in startShowBannerAd.
                    mBannerHeight = adSize.getHeightInPixels(ctx);
                    LogUtil.LogDByDebug("initBanner mBannerHeight ： "+mBannerHeight) ;
                }
            });
            return true;
        }
        return false ;
    }

    /**
     * AdMob 广告settings
     *
     * @param context
     * @return
     */
    private AdRequest getRequest(Context context) {
        // Request construction is delegated to the shared helper, with this slot's unit id passed
        // along.
        return AdmobAdapterHelper.getInstance().getRequest(context, null, mPid);
    }

    /**
     * 获取AdMob的AdSize尺寸
     *
     * @param widthPixel
     * @return Admob自适应横幅尺寸
     */
    private AdSize getAdSize(int widthPixel) {
        final WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        final float density = outMetrics.density;
        // Pixels are capped at 1536 and then converted to dp, because the adaptive size call takes
        // dp. For example, 1080 px at density 2.75 gives (int)392.7 = 392 dp, and 2048 px at
        // density 2.0 gives 1536/2 = 768 dp.
        final float adWidthPixels = (widthPixel > 1536) ? 1536 : widthPixel;

        final int adWidth = (int) (adWidthPixels / density);
       return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(ctx, adWidth);
    }


    /**
     * AdMob Banner广告监听回调
     */
    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        //广告加载失败
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Failures after the base class timeout or on a finishing activity are dropped;
            // otherwise only the first result per request reaches the listener and the error
            // reporter.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                if (mRequestBack) {
                    return;
                }
                mRequestBack = true;
                log("FailedToLoad = " + loadAdError.getCode() + " "+loadAdError.getMessage());
                notifyRequestAdFail("FailedToLoad = " + loadAdError.getCode());
                ErrorReporter.getInstance().reportErrorMsg(new ErrorReporter.AdErrorReport(loadAdError.getCode(), loadAdError.getMessage()));

            }
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression ");
            // Every impression callback reports a show, without a dedupe flag.
            notifyShowAd();
        }

        //广告加载成功
        @Override
        public void onAdLoaded() {
            // Success is reported once per request and resets the click flag, so a click on the
            // newly loaded ad is counted.
            if (!isTimeOut && ctx != null && !((Activity) ctx).isFinishing()) {
                if (null != mBanner) {
                    if (mRequestBack) {
                        return;
                    }

                    mRequestBack = true;
                    log("Loaded");
                    mHasBannerClick = false;
                    // Response info may be absent; when it is present, its response id is stored
                    // as the creative id.
                    if (mBanner.getResponseInfo() != null){
                        String s = mBanner.getResponseInfo().getResponseId();
                        log("creativeId:" + s);
                        setCreativeId(s);
                    }

                    ErrorReporter.getInstance().reportAdSuccess();
                    notifyRequestAdSuccess();
                }
            }
        }

        //广告界面打开
        @Override
        public void onAdOpened() {
            log("Opened");
            // Opening the ad also counts as a click and shares the flag with onAdClicked, so a
            // click followed by an open reports once.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
        }


    };

    @Override
    public void onFinishClearCache() {
        if (null != bannerListener) {
            bannerListener = null;
        }

        // The view is removed from the root layout first, then its listener is detached and it is
        // destroyed. Setting mBanner to null turns pause, resume and show into no-ops.
        if (this.rootView != null && mBanner != null) {
            rootView.removeView(mBanner);
        }
        if (mBanner != null) {
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }



    /** 调用onPause(), 广告已经停止 */
    @Override
    public void onPause() {
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    /** 调用onResume(), 恢复广告 */
    @Override
    public void onResume() {
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    /**
     * Pixel height of the ad size chosen in startRequestAd; it stays 0 until a request has built
     * the view.
     */
    private int mBannerHeight;
    @Override
    public void startShowBannerAd() {
        log(" startShowBannerAd");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }

        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is created asynchronously by startRequestAd, so there may be nothing to
                // attach yet.
                if (mBanner == null){
                    return;
                }

                RelativeLayout.LayoutParams pm;
                // Portrait stretches to the parent width. Landscape uses a 360 dp box centred in
                // the parent, the same width the landscape ad size was requested for.
                if(ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                    pm = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            mBannerHeight);
                }else{
                    pm = new RelativeLayout.LayoutParams(AppUtils.dipToPx(ctx, 360), mBannerHeight);
                    pm.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                }
                addAdView(mBanner, pm);
            }
        });

    }

    private void log(String s) {
        String TAG = adPlatConfig.platId + "------A4g Banner ";
        LogUtil.LogDByDebug(TAG + s);
    }
}
