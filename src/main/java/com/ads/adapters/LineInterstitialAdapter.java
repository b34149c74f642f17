/*
 * Loads and shows an interstitial from the Five ad SDK. startRequestAd reads the app id and
 * placement id from adIdVals and starts the SDK through FiveInitManager; once init succeeds,
 * loadInter builds a FiveAdInterstitial and loads it asynchronously. The load listener drops
 * results that arrive after a timeout or once the activity is finishing. On success it marks the
 * ad loaded and only then attaches the shared event listener, which turns impressions, clicks,
 * closes and view errors into notify calls. startShowAd shows on the UI thread when isLoaded
 * holds, and onFinishClearCache drops the ad, its event listener and the loaded flag.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elvovia.ad.FiveAdErrorCode;
import com.elvovia.ad.FiveAdInterface;
import com.elvovia.ad.FiveAdInterstitial;
import com.elvovia.ad.FiveAdInterstitialEventListener;
import com.elvovia.ad.FiveAdLoadListener;

import ads3.LogUtil;
import config.InterstitialConfig;
import config.AdPlatConfig;
import listener.AdContext;

//插屏广告播放
public class LineInterstitialAdapter extends BaseInterstitialAdapter {

    public FiveAdInterstitial mFiveAdInterstitial;
    public final static int ADPLAT_ID = 141;//当前适配器的ID
    private static final String TAG = "------Line Interstitial ";//log日志的tag
    private String mPid;
    /**
     * Set true only in onFiveAdLoad; reset at the start of each request, on load error and on
     * cache clear.
     */
    private boolean mSuccessLoaded;//是否已经加载成功

    //初始化adapter
    public LineInterstitialAdapter(Context context, InterstitialConfig config, AdPlatConfig adPlatConfig, AdContext adContext) {
        super(context, config, adPlatConfig, adContext);
    }

    //加载插屏广告的具体实现
    private void loadInter() {
        log("loadInter");

        // A new FiveAdInterstitial is created on every load, replacing any earlier one held in
        // mFiveAdInterstitial.
        mFiveAdInterstitial = new FiveAdInterstitial((Activity) ctx, mPid);
        mFiveAdInterstitial.setLoadListener(new FiveAdLoadListener() {
            @Override
            public void onFiveAdLoad(@NonNull FiveAdInterface fiveAdInterface) {
                // Results arriving once isTimeOut is set or the activity is finishing are dropped
                // without any notify call.
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                mSuccessLoaded = true;
                log("onFiveAdLoad");
                // The event listener is attached only after a successful load, so show-time events
                // are wired up only for an ad that loaded.
                mFiveAdInterstitial.setEventListener(fiveAdInterstitialEventListener);
                notifyRequestAdSuccess();
            }

            @Override
            public void onFiveAdLoadError(@NonNull FiveAdInterface fiveAdInterface, @NonNull FiveAdErrorCode fiveAdErrorCode) {
                if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                mSuccessLoaded = false;
                log("onFiveAdLoadError: " + fiveAdErrorCode);
                notifyRequestAdFail(fiveAdErrorCode.toString());
            }
        });

        mFiveAdInterstitial.loadAdAsync();
    }

    //设置请求广告条件
    @Override
    public boolean startRequestAd() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        log(" 广告开始");
        //应用ID,广告位ID
        String[] parts = adPlatConfig.adIdVals.split(",");
        // split drops trailing empty strings, so "app," yields a single entry and fails this
        // length check, while ",pid" yields an empty app id that the isEmpty check below rejects.
        if (parts.length < 2) {
            log("参数配置错误");
            return false;
        }
        String appId = parts[0];
        mPid = parts[1];
        log("appid : " + appId);
        log(" pid : " + mPid);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mPid)) {
            log("参数配置错误");
            return false;
        }

        // Cleared before init so isLoaded stays false until this request's own load succeeds.
        mSuccessLoaded = false;
        FiveInitManager.getInstance().initSDK(ctx, appId, new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object arg) {
                loadInter();
            }

            @Override
            public void onInitFail(Object arg) {

            }
        });

        return true;
    }

    //插屏广告是否已加载成功
    @Override
    public boolean isLoaded() {
        // Both checks are needed: onFinishClearCache nulls the ad, and the flag stays false until
        // onFiveAdLoad runs.
        return mFiveAdInterstitial != null && mSuccessLoaded;
    }

    //插屏广告的具体展示函数
    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {//放到主线程执行
            @Override
            public void run() {
                // isLoaded is checked again inside the runnable because the ad may be cleared
                // between this call and the runnable running.
                if (isLoaded()) {
                    mFiveAdInterstitial.showAd();
                }
            }
        });
    }

    //清理插屏广告缓存
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");

        mSuccessLoaded = false;
        fiveAdInterstitialEventListener = null;
        mFiveAdInterstitial = null;
    }

    //超时回调
    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");

        finish();
    }

    private FiveAdInterstitialEventListener fiveAdInterstitialEventListener = new FiveAdInterstitialEventListener() {
        @Override
        public void onImpression(@NonNull FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEventListener.super.onImpression(fiveAdInterstitial);
            log("onImpression");
            notifyShowAd();
        }

        @Override
        public void onClick(@NonNull FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEventListener.super.onClick(fiveAdInterstitial);
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onFullScreenClose(@NonNull FiveAdInterstitial fiveAdInterstitial) {
            FiveAdInterstitialEventListener.super.onFullScreenClose(fiveAdInterstitial);
            log("onClose");
            notifyCloseAd();
        }

        // A view error is reported with the SDK's numeric code and then also as a close, so
        // callers see the ad end after a failed display.
        @Override
        public void onViewError(@NonNull FiveAdInterstitial fiveAdInterstitial, @NonNull FiveAdErrorCode fiveAdErrorCode) {
            log("onViewError: " + fiveAdErrorCode);
            notifyShowAdError(fiveAdErrorCode.value, "展示错误");
            notifyCloseAd();
        }

	    // The remaining callbacks only forward to the interface defaults and report nothing.
	    @Override
	    public void onFullScreenOpen(FiveAdInterstitial fiveAdInterstitial) {
		    FiveAdInterstitialEventListener.super.onFullScreenOpen(fiveAdInterstitial);
	    }

	    @Override
	    public void onPause(FiveAdInterstitial fiveAdInterstitial) {
		    FiveAdInterstitialEventListener.super.onPause(fiveAdInterstitial);
	    }

	    @Override
	    public void onPlay(FiveAdInterstitial fiveAdInterstitial) {
		    FiveAdInterstitialEventListener.super.onPlay(fiveAdInterstitial);
	    }

	    @Override
	    public void onViewThrough(FiveAdInterstitial fiveAdInterstitial) {
		    FiveAdInterstitialEventListener.super.onViewThrough(fiveAdInterstitial);
	    }
    };

    private void log(String msg) {
        LogUtil.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
