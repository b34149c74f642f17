/*
 * Base class for banner adapters that drives one banner request from load to show and relays every
 * outcome to the controller. handle() either reports an ad already loaded or calls
 * startLoadBanner, which starts the timeout timer and asks the subclass's startRequestAd to reach
 * the SDK. The subclass then calls the notify* methods, which report stats and forward to
 * coreListener and, at most once each, to readBannerAdListener. For bidding, handleBidder and
 * notifyBidPrice share the bid price, the isBidTimeOut flag and a main-thread timeout runnable,
 * while the inherited isTimeOut flag makes late SDK callbacks be ignored. View changes always run
 * on the UI thread.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.common.common.utils.AppUtils;
import com.utils.AdsBidType;

import bidding.BidRequest;
import config.AdPlatConfig;
import config.BannerConfig;
import listener.BannerListenerHolder;
import ads3.LogUtil;
import view.BannerRootView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

public abstract class BannerAdapterBase2 extends BaseAdsAdapter {

    /**
     * Container the ad view is placed in; switchRootView can replace it while the adapter lives.
     */
    public BannerRootView rootView;
    /**
     * Set to null by finish, so each notify method checks it before calling.
     */
    public BannerListenerHolder coreListener;//轻广告的所有回调都从这个对象走
    public boolean showCloseBtn = false;

    /**
     * One-shot guards: readBannerAdListener hears the show and request callbacks at most once per
     * adapter, and nothing here resets them.
     */
    private volatile boolean isBannerShowCallBack = false;
    private volatile boolean isBannerReqCallBack = false;

    /**
     * Bound to the main looper so the bid timeout runnable runs on the UI thread.
     */
    private Handler mHandler;
    /**
     * Fires when no bid price arrived in time: it marks the bid as timed out so a late
     * notifyBidPrice is dropped, and reports a price of 0 so the auction is not left waiting.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {//time down
        @Override
        public void run() {
            isBidTimeOut = true;
            LogUtil.LogDByDebug("TimeDownBideRequestRunnable run banner : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(BannerAdapterBase2.this);
            }
            recordAdReqInterReceiveMessage(false);
        }
    };

    /**
     * The root must be a BannerRootView or the cast fails; the adapter keeps the result of
     * deepClone rather than the caller's AdPlatConfig.
     */
    public BannerAdapterBase2(ViewGroup root, Context context, BannerConfig adzConfig, AdPlatConfig adPlatConfig, BannerListenerHolder cl) {
        ctx = context;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig.deepClone();
        rootView = (BannerRootView) root;
        coreListener = cl;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Bidding adapters skip recordAdReqInterReceiveMessage here; the bid timeout and C2S failure
     * paths record it instead.
     */
    private void notifyControllerReqCallBack(boolean success) {
        if (readBannerAdListener != null) {
            if (!isBannerReqCallBack) {
                isBannerReqCallBack = true;
                if (!isBidding()) {
                    recordAdReqInterReceiveMessage(success);
                }
                readBannerAdListener.BannerReqCallBack(success);
            }
        }
    }

    /**
     * 外部调用的接口
     * <p>
     * sdk 加载时加入界面，默认适配成这个尺寸，子类请自行再调用一次进行  覆盖此方法
     */
    public void addAdView(View adView) {
        // Default layout is full width, 50dp high and centred; subclasses call the two-argument
        // overload for other sizes.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.dipToPx(ctx, 50));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addAdView(adView, params);
    }


    @Override
    public void finish() {
        // ctx is cast to Activity. Off the main thread, cleanup is posted to the UI thread; if the
        // activity is gone or finishing, the method returns early, so both cleanup and the
        // listener reset are skipped.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onFinishClearCache();
        } else {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFinishClearCache();
                }
            });
        }
        // Cleared right after posting, so no later notify call reaches the controller even if the
        // posted cleanup has not run yet.
        coreListener = null;
    }


    /**
     * 获取点击广告处的比例坐标
     */
    @Override
    public String getBannerClickPos() {
        int wDindow = rootView.getWidth();
        int hDindow = rootView.getHeight();
        float mDensity = ctx.getResources().getDisplayMetrics().density;
        float pxX = rootView.getBanner_X();
        float pxY = rootView.getBanner_Y();
        // The touch point is divided by the root size and written with three decimals and a '.'
        // separator in any locale, e.g. x=270, y=25 in a 1080x100 root gives "0.250,0.250".
        float rateX = pxX / rootView.getWidth();
        float rateY = pxY / rootView.getHeight();
        DecimalFormat df = new DecimalFormat("0.000");
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(decimalFormatSymbols);
        return df.format(rateX) + "," + df.format(rateY);
    }

    /**
     * 在 BannerAdapterBase 加载时调用sdk 请求广告(子类请自行再调用一次进行  覆盖此方法)， 进行一些条件的检查，即可加载广告
     *
     * @return true 表示可以加载， false 表示不能加载这个网络的广告
     */
    public boolean startLoadBanner() {
        // The timer starts before the SDK request so the timeout covers it. For C2S without
        // preload bidding, the price request is reported instead of a plain ad request.
        startTimer();//timeout timer
        if (startRequestAd()) {
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                notifyBidPriceRequest();
            } else {
                if (isCacheRequest()) reportRequestAd();
            }
            return true;
        } else {
            // If no request was started, the timer is stopped and C2S still reports onBidPrice, so
            // the auction gets the current price rather than waiting for the timeout.
            stopTimer();
            if (getBiddingType() == AdsBidType.C2S) {
                if (coreListener != null) {
                    coreListener.onBidPrice(BannerAdapterBase2.this);
                }
            }
        }
        return false;
    }

    @Override
    public boolean handle(int code) {
        // An ad already requested and loaded is reported as requested and successful at once,
        // without a new SDK call.
        if (isRequestAndLoad()) {//判断有没有请求过 且 加载过
            reportRequestAd();
            notifyRequestAdSuccess();
            return true;
        } else {
            return startLoadBanner();
        }
    }

    @Override
    public BidRequest handleBidder() {
        long outTime = 0;
        // Resets the timeout flag and the price so values from an earlier round do not carry over.
        isBidTimeOut = false;
        setBidAdPrice(0);
        BidRequest ret = preLoadBid();
        if (ret != null) {
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            if (isPreLoadBid()) {
                long reqOutTime = getReqOutTime();
                // When preLoadBid returns null, outTime stays 0 and the timeout runnable runs
                // almost at once, reporting price 0; otherwise it waits getReqOutTime() ms.
                if (ret != null) {
                    outTime = reqOutTime;
                }
                mHandler.postDelayed(BidTimeDownRunnable, outTime);
            } else {
                // C2S without preload bidding gets its price from a normal load.
                startLoadBanner();
            }
        }
        return ret;
    }

    @Override
    public void requestTimeOut() {
        finish();
    }

    @Override
    public void startShowAd() {
        // The controller is told once, then the subclass shows the banner.
        notifyControllerShow();
        startShowBannerAd();
    }

    public void hideCloseBtn() {
        showCloseBtn = false;
    }

    @Override
    public void switchRootView(View view) {
        rootView = (BannerRootView) view;
    }

    public void addAdView(View adView, RelativeLayout.LayoutParams params) {
        // A view arriving after the request timed out is discarded.
        if (isTimeOut) {
            LogUtil.LogDByDebug("请求超时 舍弃 不加载");
            return;
        }
        if (adView == null) {
            LogUtil.LogDByDebug(getClass().getSimpleName() + "addAdView adView is null");
            return;
        }
        if (rootView == null) {
            LogUtil.LogDByDebug(getClass().getSimpleName() + "addAdView rootView is null");
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Any earlier banner is removed first, so the root holds only one ad view.
            rootView.removeAllViews();
            rootView.addView(adView, params);
        } else {
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rootView.removeAllViews();
                    rootView.addView(adView, params);
                }
            });
        }
    }

    public boolean isHighMemoryBanner() {
        return false;
    }

    //=========================BiddingFunction============================================

    public BidRequest preLoadBid() {
        return null;
    }

    @Override
    public void receiveBidResult(boolean isWin, double loseMaxPrice, String loseReason, Map<String, Object> extra) {
        super.receiveBidResult(isWin, loseMaxPrice, loseReason, extra);
    }

    public void notifyBidPrice(double price) {
        // Prices are accepted only while bidding and before either timeout; the pending bid
        // timeout is cancelled for C2S.
        if (isBidding() && !isBidTimeOut && !isTimeOut) {
            if (getBiddingType() == AdsBidType.C2S) {
                mHandler.removeCallbacks(BidTimeDownRunnable);
            }
            LogUtil.LogDByDebug(" Bidding 返回价格: " + price + " 底价: " + floorPrice);
            // Example with floorPrice 1.0: 1.5 is stored as the bid; 0.8 counts as a returned
            // price, is then recorded as a loss at 1.0 plus under 0.01, and the price is reset to
            // 0; 0 or less is reported as a failed price request.
            if (price > floorPrice) {
                setBidAdPrice(price);
                notifyBidPriceRequestSuccess();
            } else {
                if (price > 0) {
                    notifyBidPriceRequestSuccess();
                    String loseReason = "wtf";
                    receiveBidResult(false, floorPrice + (Math.random() / 100), loseReason, new HashMap<String, Object>());
                } else {
                    notifyReportBidPriceRequestFail("price 0");
                }
                setBidAdPrice(0);
            }
            // Every accepted price, winning or not, ends with onBidPrice so the controller can
            // compare adapters.
            if (coreListener != null) {
                coreListener.onBidPrice(BannerAdapterBase2.this);
            }
        }
    }

    /**
     * 开始展示 banner
     */
    public abstract void startShowBannerAd();

    /**
     * 请求广告
     *
     * @return 是否发起了请求
     */
    public abstract boolean startRequestAd();

    /**
     * finish 退出时候调用 用于各平台清理缓存
     */
    public abstract void onFinishClearCache();

    /**
     * 显示的banner关闭时间
     *
     * @return 关闭时间的ms
     */
    public int getBannerCloseTime() {
        // Seconds to milliseconds with truncation, e.g. banCloseTime 2.5 gives 2500.
        int clsTime = (int) (((BannerConfig) adzConfig).banCloseTime * 1000);
        LogUtil.LogDByDebug("getBannerCloseTime clsTime : " + clsTime);
        return clsTime;
    }

    /**
     * banner 的刷新间隔时间
     *
     * @return 刷新间隔时间 ms
     */
    public int getBannerRefreshTime() {
        //多久执行请求下一个
        int refreshTime = (int) (((BannerConfig) adzConfig).banRefreshTime * 1000);
        // A positive platform banShowTime overrides the zone value; the cast applies before
        // multiplying, so 20.7 gives 20000, not 20700.
        if (adPlatConfig.banShowTime > 0) {//从platconfig获取，有就用
            refreshTime = (int) adPlatConfig.banShowTime * 1000;
        }
        return refreshTime;
    }

    /**
     * banner 请求失败后多久再入队
     */
    public int getBannerFailTime() {
        // Uses the zone refresh value only; the platform override above does not apply to retries.
        return (int) (((BannerConfig) adzConfig).banRefreshTime * 1000);
    }

    @Override
    public void notifyRequestAdSuccess() {
        // Success after a timeout is ignored. For the WTF bid type the count is set to 1 before
        // reporting.
        if (isTimeOut) {
            return;
        }
        if (AdsBidType.WTF == getBiddingType()) {
            setNumCount(1);//banner 1ci
        }
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess");
        stopTimer();
        reportRequestAdScucess();
        notifyControllerReqCallBack(true);
        if (coreListener != null)
            coreListener.onReceiveAdSuccess(BannerAdapterBase2.this);
    }

    @Override
    public void notifyRequestAdFail(String reason) {
        // After a timeout, only the "requestTimeOut" reason gets through, so the timeout's own
        // failure is still delivered while late SDK failures are dropped.
        if (isTimeOut && !"requestTimeOut".equals(reason)) {
            return;
        }
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdFail:" + reason);
        stopTimer();
        // For C2S without preload bidding, a failed load is turned into a zero bid instead of a
        // request failure report.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {//c2s
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(BannerAdapterBase2.this);
            }
            recordAdReqInterReceiveMessage(false);
        } else {
            reportRequestAdFail(reason);
            notifyControllerReqCallBack(false);
        }
        // The controller hears the failure in both branches.
        if (coreListener != null)
            coreListener.onReceiveAdFailed(BannerAdapterBase2.this, reason);
    }

    @Override
    public void notifyShowAd() {
        // Shows without an eCPM, with 0 passed as the C2S bidding flag.
        notifyShowAd(null, 0);
    }

    public void notifyControllerShow() {
        if (readBannerAdListener != null) {
            if (!isBannerShowCallBack) {
                isBannerShowCallBack = true;
                readBannerAdListener.BannerShowCallBack();
            }
        }
    }

    public void notifyShowAd(String eCPM, int isC2SBidding) {
        // A show reported after a timeout is dropped.
        if (isTimeOut) {
            return;
        }
        LogUtil.LogD(getClass().getSimpleName() + " notifyShowAd");
        reportShowAd(eCPM, isC2SBidding);
        if (coreListener != null)
            coreListener.onShowAd(BannerAdapterBase2.this);
    }

    @Override
    public void notifyShowAdError(int code, String msg) {
        // Show errors are only reported; coreListener is not told.
        reportShowAdError(code, msg);
    }

    @Override
    public void notifyClickAd() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null)
            coreListener.onClickAd(BannerAdapterBase2.this);
    }

    public void notifyCloseAd() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyCloseAd");
        if (coreListener != null)
            coreListener.onCloseAd(BannerAdapterBase2.this);
    }

    /**
     * Priced success skips the plain success path: after stopping the timer, the price decides the
     * outcome through notifyBidPrice.
     */
    public void notifyRequestAdSuccess(double price) {
        if (isTimeOut) {
            return;
        }
        stopTimer();
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestAdSuccess" + " price");
        notifyBidPrice(price);
    }


    /**
     * Lifecycle hooks do nothing by default; subclasses override them when their SDK needs it.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
