/*
 * Manages AppLovin MAX app-open ads for a cold-start splash and for hot splashes, forwarding load
 * and display events to one AppOpenSplashListener and revenue to a RevenueListener. initSplash
 * must come first: it sets the context and creates or clears the main-looper Handler that runs
 * timeouts and reloads. The cold path uses a timeout and mLoadCallBackFlag so only the first of
 * load, failure or timeout is reported, and it clears mContext when it ends. The hot path loads
 * through NetStateManager time tasks and reloads after each hide or display failure, and 60
 * seconds after a load failure.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import ads3.LogUtil;
import ads3.NetStateManager;

public class MaxAppOpenAdManager {
    private static final String TAG = "MaxAppOpenAdManager ";
    /**
     * Upper bound, in seconds, for the splash load timeout set through setRequestOutTime.
     */
    private static final int SPLASH_MAX_REQUEST_TIME = 8;

    private static volatile MaxAppOpenAdManager instance;
    private MaxAppOpenAd mAppOpenAd;
    private AppOpenSplashListener mAppOpenSplashListener;
    private RevenueListener mRevenueListener;
    private CreativeIdListener adViewListener;
    private Context mContext;
    private Handler mHandler;
    /**
     * Splash load timeout in seconds; startTimeOutListener multiplies it by 1000, so the default 3
     * waits 3000 ms.
     */
    private int mRequestOutTime = 3;
    /**
     * Reset to false when a cold splash request starts; the first of onAdLoaded, onAdLoadFailed or
     * the timeout sets it true, and later ones are not forwarded.
     */
    private boolean mLoadCallBackFlag;
    private String mHotSplashPid;
    /**
     * Hot splash reload step: it clears the flag and registers a NetStateManager time task that
     * loads mHotSplashPid when it fires, provided the context and pid are still usable then. It is
     * posted through mHandler, which initSplash clears.
     */
    private Runnable loadHotSplashRunnable = new Runnable() {
        @Override
        public void run() {
            log("loadHotSplash loadAppOpenAdRunnable run");
            mLoadCallBackFlag = false;
            NetStateManager.getInstance().addTimeTask(MaxAppOpenAdManager.this.toString(), new NetStateManager.TimeTaskCallback() {
                @Override
                public void taskTimeDown() {
                    if (mContext != null && !((Activity) mContext).isFinishing()
                            && mHotSplashPid != null) {
                        LogUtil.LogDByDebug("net controller time down : " + MaxAppOpenAdManager.this.toString());
                        loadAd(mHotSplashPid, HotSplashAdListener);
                    }
                }
            });
        }
    };

    private MaxAdListener SplashAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            log("Splash onAdLoaded ");
            if (mLoadCallBackFlag == false) {
                mLoadCallBackFlag = true;
                if (mAppOpenSplashListener != null) {
                    mAppOpenSplashListener.onAdLoaded(ad);
                }
            } else {
                // A load that arrives after the timeout already failed the splash is not
                // forwarded, and the context is released.
                mContext = null;
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("Splash onAdDisplayed ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayed(ad);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log("Splash onAdHidden ");
            // Clearing mContext on hide, load failure and display failure ends the cold splash;
            // loadSplash and loadHotSplash then return early until initSplash sets a context
            // again.
            mContext = null;
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdHidden(ad);
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("Splash onAdClicked ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            log("Splash onAdLoadFailed errorCode: " + error.getCode() + "errorMsg: " + error.getMessage());
            mContext = null;
            if (mLoadCallBackFlag == false) {
                mLoadCallBackFlag = true;
                if (mAppOpenSplashListener != null) {
                    mAppOpenSplashListener.onAdLoadFailed(adUnitId, error.getCode(), error.getMessage());
                }
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("Splash onAdDisplayFailed ");
            mContext = null;
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayFailed(ad, error.getCode(), error.getMessage());
            }
        }
    };

    /**
     * Hot splash callbacks ignore mLoadCallBackFlag and do not clear mContext, so the hot path
     * keeps scheduling reloads.
     */
    private MaxAdListener HotSplashAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {
            log("HotSplash onAdLoaded ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("HotSplash onAdDisplayed ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayed(ad);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log("HotSplash onAdHidden ");
            // Removing first keeps a single pending reload; after a hide the reload step is posted
            // at once.
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.post(loadHotSplashRunnable);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdHidden(ad);
            }
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("HotSplash onAdClicked ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            log("HotSplash onAdLoadFailed errorCode: " + error.getCode() + "errorMsg: " + error.getMessage());
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                // A failed hot load is retried after 60000 ms, one minute, replacing any reload
                // already scheduled.
                mHandler.postDelayed(loadHotSplashRunnable,60000);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdLoadFailed(adUnitId, error.getCode(), error.getMessage());
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            log("HotSplash onAdDisplayFailed ");
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.post(loadHotSplashRunnable);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayFailed(ad, error.getCode(), error.getMessage());
            }
        }
    };

    /**
     * Attached to every ad created by loadAd; it forwards paid revenue to mRevenueListener when
     * one is set.
     */
    public MaxAdRevenueListener adRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log("onAdRevenuePaid ");
            if (mRevenueListener != null) {
                mRevenueListener.onAdRevenuePaid(ad);
            }
        }
    };

    private MaxAppOpenAdManager() {
    }

    public static MaxAppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (MaxAppOpenAdManager.class) {
                // 双重检查
                if (instance == null) {
                    instance = new MaxAppOpenAdManager();
                }
            }
        }
        return instance;
    }

    public void initSplash(Context ctx) {
        log("init splash");
        // removeCallbacksAndMessages(null) drops every pending timeout and hot reload from an
        // earlier session before the flag is reset; the Handler is only ever built on the main
        // looper.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mLoadCallBackFlag = false;
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }
        this.mContext = ctx;
    }

    public void loadHotSplash(String pid) {
        log("loadHotSplash");
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        // The pid is stored before the null check, so a null pid also clears a previous hot splash
        // id and stops pending time tasks from loading.
        this.mHotSplashPid = pid;
        if (this.mHotSplashPid == null) {
            return;
        }
        // Keyed by this manager's toString(); the callback rechecks the context and pid because
        // either may change before NetStateManager fires it.
        NetStateManager.getInstance().addTimeTask(toString(), new NetStateManager.TimeTaskCallback() {
            @Override
            public void taskTimeDown() {
                if (mContext != null && !((Activity) mContext).isFinishing()
                        && mHotSplashPid != null) {
                    LogUtil.LogDByDebug("net controller time down : " + MaxAppOpenAdManager.this.toString());
                    loadAd(mHotSplashPid, HotSplashAdListener);
                }
            }
        });
    }


    public boolean loadSplash(String pid) {
        if (mContext == null || ( (Activity) mContext).isFinishing()) {
            return false;
        }
        if (TextUtils.isEmpty(pid)) {
            return false;
        }

        log("load Splash");
        // 判断当前无网情况下，不进行广告请求
        if (NetStateManager.getInstance().isStopRequestWithNoNet()) {
            // The no-network failure is reported with code 0 right away, and no timeout is
            // started.
            if(mAppOpenSplashListener!=null){
                mAppOpenSplashListener.onAdLoadFailed(pid,0,"无网请求失败");
            }
            return false;
        }
        // The timeout is posted before the load, so the load callbacks and the timeout compete on
        // mLoadCallBackFlag and whichever runs first is reported.
        startTimeOutListener();
        loadAd(pid, SplashAdListener);
        return true;
    }

    private void loadAd(String pid, MaxAdListener listener) {
        log("loadAd");
        // Each load replaces mAppOpenAd, so only the latest ad can be shown; the listeners are set
        // before loadAd so its callbacks reach them.
        mAppOpenAd = new MaxAppOpenAd(pid, mContext);
        mAppOpenAd.setListener(listener);
        mAppOpenAd.setRevenueListener(adRevenueListener);
        mAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                if (adViewListener != null) {
                    adViewListener.onCreativeIdGenerated(s, maxAd);
                }
            }
        });
        mAppOpenAd.loadAd();
    }


    public void showSplash() {
        showAdIfReady();
    }

    /**
     * Shows a ready ad and returns true; otherwise, including when mContext is null, a hot reload
     * is scheduled 60 s later and false is returned.
     */
    public boolean showHotSplash() {
        log("showHotSplash ");
        if (mContext != null) {
            if (showAdIfReady()) {
                return true;
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(loadHotSplashRunnable);
            mHandler.postDelayed(loadHotSplashRunnable, 60000);
        }
        return false;
    }

    private boolean adIsReady() {
        // Readiness needs the AppLovin SDK initialised, an ad created by loadAd, and that ad
        // reporting isReady.
        return AppLovinSdkManager.getInstance().getApplovinSdk(mContext).isInitialized() && mAppOpenAd != null &&
                mAppOpenAd.isReady();
    }

    private boolean showAdIfReady() {
        if (adIsReady()) {
            log("splash start show");
            mAppOpenAd.showAd();
            return true;
        }
        log("splash is not ready");
        return false;
    }

    private void log(String message) {
        LogUtil.LogDByDebug(TAG + message);
    }

    private void startTimeOutListener() {
        log("startTimeOutDetection RequestOutTime: " + mRequestOutTime);
        mLoadCallBackFlag = false;
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs mRequestOutTime * 1000 ms after the request, e.g. 8000 ms at the cap;
                    // it reports a failure with a null pid and code 1 only if no result arrived
                    // first.
                    if (!mLoadCallBackFlag) {
                        mLoadCallBackFlag = true;
                        log("request time out");
                        if (mAppOpenSplashListener != null) {
                            mAppOpenSplashListener.onAdLoadFailed(null, 1, "splash request timeout");
                        }
                    }
                }
            }, mRequestOutTime * 1000);
        }
    }


    public void setLoadTimeOut() {
        // Marks the current splash request as finished, so a later load result or the timeout is
        // not forwarded.
        mLoadCallBackFlag = true;
    }

    public void setAdListener(AppOpenSplashListener appOpenSplashListener) {
        this.mAppOpenSplashListener = appOpenSplashListener;
    }

    public void setAdReviewListener(CreativeIdListener listener) {
        this.adViewListener = listener;
    }


    public void setRequestOutTime(int requestOutTime) {
        // Values above 8 are capped, e.g. 10 becomes 8; values of 8 or less, including zero or
        // negative ones, are stored unchanged.
        if (requestOutTime > SPLASH_MAX_REQUEST_TIME) {
            mRequestOutTime = SPLASH_MAX_REQUEST_TIME;
        } else {
            mRequestOutTime = requestOutTime;
        }
    }

    public void setRevenueListener(RevenueListener revenueListener) {
        this.mRevenueListener = revenueListener;
    }

    public interface AppOpenSplashListener {
        void onAdLoaded(MaxAd ad);

        void onAdDisplayed(MaxAd ad);

        void onAdDisplayFailed(MaxAd ad, int errCode, String errMsg);

        void onAdHidden(MaxAd ad);

        void onAdClicked(MaxAd ad);

        /**
         * pid is null and errCode is 1 for the timeout; errCode is 0 for the no-network case in
         * loadSplash.
         */
        void onAdLoadFailed(String pid, int errCode, String errMsg);
    }

    public interface CreativeIdListener {
        void onCreativeIdGenerated(String s, MaxAd maxAd);
    }

    public interface RevenueListener {
        void onAdRevenuePaid(MaxAd ad);
    }
}
