/*
 * Base class for reward-video adapters. It moves each load through mState (START, then REQUEST,
 * then SUCCESS or FAIL), arms a timeout on a main-looper Handler, and passes SDK events on to
 * AdCoreListener. startloadVideo checks its gates, sets REQUEST, posts TimeDownRunnable and runs
 * the subclass's startRequestAd on an async task. The subclass then reports through
 * notifyRequestAdSuccess or notifyRequestAdFail, which post their handling onto the handler; the
 * posted handlers drop any result that arrives after state has left REQUEST. Bidding goes through
 * handleBidder, preLoadBid and notifyBidPrice, and every price outcome is reported with
 * onBidPrice. Closing the video resets state and starts the next load, except while bidding.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import bidding.BidRequest;
import config.AdPlatConfig;
import config.VideoConfig;
import listener.AdCoreListener;
import ads3.AdsManager2;
import ads3.FullScreenViewUtil;
import ads3.LogUtil;
import ads3.NumCountManager;
import com.common.common.utils.ConfigParser;
import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

public abstract class RewardVideoAdapterBase extends BaseAdsAdapter {
    /**
     * Makes notifyCloseVideoAd run once per show; addFullScreenView sets it back to false.
     */
    public boolean isVideoClose;
    /**
     * Epoch seconds recorded when playback starts; 0 means no start was recorded, so no close
     * duration is reported.
     */
    private long videoShowTime = 0;
    public AdCoreListener coreListener;
    /**
     * Epoch milliseconds when the current request began; used for the 500 ms deferral and the
     * late-success check.
     */
    private long mFirstRequestTime;
    private FullScreenViewUtil fullScreenViewUtil = null;
    /**
     * Count of consecutive load failures, reset only by a successful load and compared against
     * mMaxReqFailTimes in startloadVideo.
     */
    private int mFailTime = 0;
    /**
     * Default is large enough that loads are in effect never blocked; a positive maxReqFailTimes
     * in the config replaces it.
     */
    private double mMaxReqFailTimes = 9999999;
    /**
     * Set only by stopLoad and cleared only in the constructor, so once set it blocks every later
     * startloadVideo call.
     */
    private boolean mStopLoad = false;
    /**
     * Bound to the main looper, so timeouts and deferred load results always run on the UI thread,
     * whichever thread reported them.
     */
    private Handler mHandler;

    public RewardVideoAdapterBase(Context context, VideoConfig adzConfig, AdPlatConfig adPlatConfig, AdCoreListener listener) {
        super();
        this.ctx = context;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = listener;
        this.mHandler = new Handler(Looper.getMainLooper());

        // A zero or negative config value keeps the default limit.
        if (adPlatConfig.maxReqFailTimes > 0) {
            mMaxReqFailTimes = adPlatConfig.maxReqFailTimes;
        }

        mStopLoad = false;
    }

    public abstract void onFinishClearCache();

    @Override
    public int getAdPlatId() {
        return adPlatConfig.platId;
    }

    @Override
    public boolean handle(int adapterIndex) {
        this.setNewConfig();
        // In C2S mode without preload, the load already ran in handleBidder, so this reports the
        // request and success without loading again.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            reportRequestAd();
            notifyRequestAdSuccess();
        } else {
            startloadVideo();
        }
        // Always returns false, whichever branch was taken.
        return false;
    }

    public void reSetConfig(VideoConfig adzConfig, AdPlatConfig adPlatConfig) {
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
    }

    @Override
    public double getAdPriorityPercent() {
        // Priority and percent are scaled by 100, and the platform id adds a tiny fraction that
        // breaks ties; for example, priority 2, percent 0.3 and platId 790 give 230.00079.
        return (adPlatConfig.priority + adPlatConfig.percent) * 100 + adPlatConfig.platId / 1000000D;
    }

    /**
     * 播放完成
     */
    public void notifyVideoCompleted() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyVideoCompleted");
        reportVideoCompletedAd();
        if (coreListener != null) {
            coreListener.onVideoCompleted(this);
        }
    }

    /**
     * 奖励
     */
    public void notifyVideoRewarded(String type) {
        LogUtil.LogD(getClass().getSimpleName() + " notifyVideoRewarded");
        if (coreListener != null) {
            coreListener.onVideoRewarded(this, type);
        }
    }

    /**
     * 视频开始播放
     */
    public void notifyVideoStarted(String cStyleTemplateInterstitialFullAdSourceId, int templateId) {
        LogUtil.LogD(getClass().getSimpleName() + " notifyVideoStarted");
        // Stored in seconds to match the close-duration calculation in notifyCloseVideoAd.
        videoShowTime = System.currentTimeMillis() / 1000;
        //上报广告开始播放的信息
        reportShowAd(cStyleTemplateInterstitialFullAdSourceId, templateId);
        if (coreListener != null) {
            coreListener.onVideoStarted(this);
        }
    }

    /**
     * 视频开始播放
     */
    public void notifyVideoStarted() {
        notifyVideoStarted(null, 0);
    }

    public void notifyCloseVideoAd() {
        // Both the overlay touch and the SDK close callback can land here, so only the first one
        // reports the close and reloads.
        if (isVideoClose) {
            return;
        }
        isVideoClose = true;

        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }

        LogUtil.LogD(getClass().getSimpleName() + " notifyCloseVideoAd");
        int closeTime = ConfigParser.clamp(System.currentTimeMillis() / 1000 - videoShowTime, 0); //防止未知原因，导致播放时间统计出问题：负数和异常数据排除
        // Caps the reported duration at one hour; a show that started 5000 s ago reports 3600.
        if (closeTime > 60 * 60) {
            closeTime = 60 * 60;
        }

        LogUtil.LogD(getClass().getSimpleName() + " closeTime : " + closeTime);
        LogUtil.LogD(getClass().getSimpleName() + " videoShowTime : " + videoShowTime);
        LogUtil.LogDByDebug("canReportData " + canReportData);
        // Skips the report when no start was recorded, and sets videoShowTime back to 0 so a
        // second close cannot report the same show again.
        if (!(videoShowTime == 0 || closeTime < 0)) {
            //初始化关闭广告的变量
            videoShowTime = 0;
            reportIntersClose(closeTime); //上报广告展示时间
        }
        // Returns to START so the next startloadVideo can begin from a clean state.
        mState = STATE_START;
        if (coreListener != null) {
            coreListener.onVideoAdClosed(this);
        }

        // Assumes ctx is an Activity. Bidding adapters are not reloaded automatically here.
        if (ctx == null || ((Activity) ctx).isFinishing() || isBidding()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setNewConfig();
                startloadVideo();
            }
        });
    }

    @Override
    public void notifyClickAd() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyClickAd");

        reportClickAd();
        if (coreListener != null) {
            coreListener.onVideoAdClicked(this);
        }
    }

    private void delayFail(String error) {
        // Only the first outcome of a request counts; a failure that arrives after success or
        // timeout is ignored.
        if (!(mState == STATE_REQUEST)) {
            LogUtil.LogD(getClass().getSimpleName() + "video notifyRequestVideoAdFail 已触发过回调，不重复接收");
            return;
        }

        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestVideoAdFail:" + error);
        // Cancels the pending timeout so it cannot report a second failure.
        mHandler.removeCallbacks(TimeDownRunnable);
        setLoadFail("fail");

        // In C2S mode without preload, a load failure is reported as a zero bid price through
        // onBidPrice instead of a load failure.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }
            recordAdReqInterReceiveMessage(false);
        } else {
            reportRequestAdFail(error);
            if (coreListener != null) {
                coreListener.onVideoAdFailedToLoad(this, error);
            }
        }

        if (!isBidding()) {
            recordAdReqInterReceiveMessage(false);
        }
    }

    @Override
    public void notifyRequestAdFail(final String error) {
        // A failure reported 200 ms after the request starts is held for a further 500 ms. One
        // reported at 800 ms is posted with no delay but still runs through the handler on the
        // main thread.
        long delayTime = 500;
        if (System.currentTimeMillis() - mFirstRequestTime >= 500) {
            delayTime = 0;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(error);
            }
        }, delayTime);
    }

    private void setLoadFail(String msg) {
        mState = STATE_FAIL;
        // startloadVideo compares this counter with mMaxReqFailTimes.
        mFailTime++;
    }

    private void delaySuccess() {
        // Accepted while a request is pending, or at any time while bidding, because a bidding
        // load can succeed after its state has changed.
        if (!(mState == STATE_REQUEST || isBidding())) {
            LogUtil.LogD(getClass().getSimpleName() + "video notifyRequestVideoAdSuccess 已触发过回调，不重复接收");
            return;
        }

        notifyAdSuccess();
    }

    /**
     * Used when a WTF success arrives after the timeout: it skips the state check and marks the
     * show as a timeout show.
     */
    private void delaySuccessWithStateFail() {
        setTimeOutShowType();
        notifyAdSuccess();
    }

    private void notifyAdSuccess() {
        LogUtil.LogD(getClass().getSimpleName() + " notifyRequestVideoAdSuccess");
        // A success clears the run of failures, so the failure limit counts only consecutive
        // failures.
        mFailTime = 0;
        mState = STATE_SUCCESS;
        mHandler.removeCallbacks(TimeDownRunnable);

        reportRequestAdScucess();
        // Only WTF loads update the show count and the request-interval record.
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
        if (coreListener != null) {
            coreListener.onVideoAdLoaded(this);
        }
    }

    @Override
    public void notifyRequestAdSuccess() {
        long delayTime = 500;
        // Same deferral as notifyRequestAdFail: the result is held for 500 ms if the request
        // started less than 500 ms ago.
        if (System.currentTimeMillis() - mFirstRequestTime >= 500) { //时差
            delayTime = 0;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delayTime);
    }

    public void notifyWFRequestAdSuccessWithTimeOut() {
        // Both times are in milliseconds, since getReqOutTime is also the postDelayed delay. A
        // success within the timeout takes the normal deferred path.
        if (System.currentTimeMillis() - mFirstRequestTime < getReqOutTime()) {
            this.notifyRequestAdSuccess();
            return;
        }

        // A late success is forced through even if TimeDownRunnable has already set FAIL; it runs
        // at once on the main thread, otherwise it is posted there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            delaySuccessWithStateFail();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    delaySuccessWithStateFail();
                }
            });
        }
    }

    private void notifyOnVideoAdFailedToLoad(final String reason) {
        // Used for gate rejections before any request is sent; it sets FAIL and reports the
        // failure after 300 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_FAIL;
                if (coreListener != null) {
                    coreListener.onVideoAdFailedToLoad(RewardVideoAdapterBase.this, reason);
                }
            }
        }, 300); //300延迟
    }

    public void notifyRequestAdSuccess(double price) {
        // This overload feeds the bid-price path, not the load-success path.
        notifyBidPrice(price);
    }

    public void startloadVideo() {
        //开始请求
        mState = STATE_START;
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            mState = STATE_FAIL;
            return;
        }

        final long currentTime = System.currentTimeMillis();

        // With maxReqFailTimes 3, loads stop after the fourth consecutive failure. This exit, like
        // the one above, sets FAIL without calling the listener.
        if (mFailTime > mMaxReqFailTimes || mStopLoad) {
            mState = STATE_FAIL;
            return;
        }
        // The request-interval gate applies only to non-bidding adapters.
        if (!isBidding()) {
            if (!canReqInterAd()) {
                notifyOnVideoAdFailedToLoad("canReqInterAd false");
                return;
            }
        }

        // The show-count limit applies only to WTF adapters.
        if (!canShowFourLimit() && getBiddingType() == AdsBidType.WTF) {
            notifyOnVideoAdFailedToLoad("show four limit");
            return;
        }

        // State and time are set before the timeout is armed and the request starts, so callbacks
        // from startRequestAd find REQUEST.
        mFirstRequestTime = currentTime;
        mState = STATE_REQUEST;
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
        // startRequestAd runs off the main thread; true means the request was sent, and its result
        // arrives later through the notify methods.
        AdsManager2.getInstance().startAsyncTask(new Runnable() {
            @Override
            public void run() {
                if (startRequestAd()) {
                    // In C2S mode without preload, the bid request is reported; for a cache
                    // request, the ad request is reported.
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                        notifyBidPriceRequest();
                    } else if (isCacheRequest()) {
                        reportRequestAd();
                    }
                    if (getBiddingType() == AdsBidType.WTF) {
                        setNumCount(0);
                    }
                } else {
                    // A C2S request that fails to start is reported through onBidPrice; any other
                    // mode reports a load failure.
                    if (getBiddingType() == AdsBidType.C2S) {
                        if (coreListener != null) {
                            coreListener.onBidPrice(RewardVideoAdapterBase.this);
                        }
                    } else {
                        notifyOnVideoAdFailedToLoad("start request fail");
                    }
                    // Cancels the timeout, since this request has already ended.
                    mHandler.removeCallbacks(TimeDownRunnable);
                    mState = STATE_FAIL;
                }
            }
        });
    }

    @Override
    public abstract void startShowAd();

    public abstract boolean startRequestAd();

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public abstract boolean isLoaded();

    @Override
    public void finish() {
        // Clears the subclass cache first, then drops the listener, so any later notify calls
        // reach no listener.
        onFinishClearCache();
        coreListener = null;
    }

    @Override
    public void notifyShowAdError(int errorCode, String error) {
        reportShowAdError(errorCode, error);
    }

    @Override
    public void notifyShowAd() {
    }

    @Override
    public void stopLoad() {
        mStopLoad = true;
        // Cancels every pending timeout and deferred result, in addition to blocking future loads.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 解析竞价成功和失败的返回参数
     *
     * @param isSuccess true代表竞胜，false代表竞败
     * @param secondPrice 竞胜:代表第二名的价格，竞败:代表胜者的价格
     */
    @Override
    public void receiveBidResult(boolean isSuccess, double secondPrice, String resultMsg, Map<String, Object> obj) {
        super.receiveBidResult(isSuccess, secondPrice, resultMsg, obj);
    }

    @Override
    public Double getShowNumPercent() {
        LogUtil.LogDByDebug("adPlatConfig.percent : " + adPlatConfig.percent);
        // The count key is adzId_platId_2, and the count is divided by the configured percent.
        String countKey = adzConfig.adzId + "_" + adPlatConfig.platId + "_2";
        return NumCountManager.getInstance().getNumCount(countKey) / adPlatConfig.percent;
    }

    /**
     * Bidder interface
     *
     * @return 返回要发送的类
     */
    public BidRequest preLoadBid() {
        return null;
    }

    public void notifyBidPrice(double price) {
        // Prices that arrive after a bid timeout or a load timeout, or when not bidding, are
        // dropped.
        if (!isBidding() || isBidTimeOut || isTimeOut) {
            return;
        }

        // A C2S price ends both the bid timer and the load timer.
        if (getBiddingType() == AdsBidType.C2S) {
            mHandler.removeCallbacks(BidTimeDownRunnable);
            mHandler.removeCallbacks(TimeDownRunnable);
        }
        LogUtil.LogDByDebug(" Bidding 返回价格: " + price + " 底价: " + floorPrice);
        // With a floor of 1.0, a price of 1.5 is kept. A price of 0.8 is reported as returned but
        // immediately lost at a second price between 1.0 and 1.01, and its price is set to 0. A
        // price of 0 reports a request failure.
        if (price > floorPrice) {
            setBidAdPrice(price);
            notifyBidPriceRequestSuccess();
        } else {
            if (price > 0) {
                notifyBidPriceRequestSuccess();
                receiveBidResult(false, floorPrice + (Math.random()) / 100, "wtf", new HashMap<String, Object>());
            } else {
                notifyReportBidPriceRequestFail("price 0");
            }
            setBidAdPrice(0);
        }
        if (coreListener != null) {
            coreListener.onBidPrice(this);
        }
    }

    /**
     * Bidder 处理逻辑
     */
    @Override
    public BidRequest handleBidder() {
        // Clears the timeout flag and the price before each bid round.
        isBidTimeOut = false;
        setBidAdPrice(0);
        BidRequest re = preLoadBid();
        // A non-null request means a preload bid was issued.
        if (re != null) {
            notifyBidPriceRequest();
        }
        if (getBiddingType() == AdsBidType.C2S) {
            // For a preload bid, the bid timer fires after getReqOutTime. If preLoadBid returned
            // null, it fires at once and reports a price of 0.
            if (isPreLoadBid()) {
                int delay = 0;
                if (re != null) {
                    delay = getReqOutTime();
                }
                mHandler.postDelayed(BidTimeDownRunnable, delay);
            } else {
                // In C2S mode without preload, the ad is loaded now and its price comes from the
                // load callbacks.
                startloadVideo();
            }
        }
        return re;
    }

    @Override
    public void resetBidShowNumCount() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void requestTimeOut() {

    }

    @Override
    public void addFullScreenView() {
        // Re-arms closing for the new show; the overlay is created once and reused, and touching
        // it closes the ad.
        isVideoClose = false;
        if (fullScreenViewUtil == null) {
            fullScreenViewUtil = new FullScreenViewUtil(ctx);
        }
        fullScreenViewUtil.addFullScreenView(new FullScreenViewUtil.FullScreenCloseListener() {
            @Override
            public void onTouchCloseAd() {
                LogUtil.LogDByDebug("notifyCloseVideoAd 蒙层 通知关闭");
                notifyCloseVideoAd();
            }
        });
    }

    /**
     * Fires getReqOutTime after a request starts unless success, failure, a bid price or stopLoad
     * removes it first.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() { //异步timer 回调的run 方法

            if (!isBidding()) {
                recordAdReqInterReceiveMessage(false);
            }
            LogUtil.LogDByDebug("TimeDownRunnable run video : " + adPlatConfig.platId);
            // A load-based bid that times out sets isTimeOut, so a late notifyBidPrice is ignored
            // and the price stays 0.
            boolean isBidThenTimeOut = isBidding() && !isPreLoadBid();
            if (isBidThenTimeOut) {
                isTimeOut = true;
                setBidAdPrice(0);
                if (coreListener != null) {
                    coreListener.onBidPrice(RewardVideoAdapterBase.this);
                }
            }

            // Acts only if the request is still pending. An S2S timeout also calls finish, which
            // clears the cache and drops the listener.
            if (mState == STATE_REQUEST) {
                setLoadFail("time out");

                if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                    recordAdReqInterReceiveMessage(false);
                } else {
                    reportTimeOutFail();
                    if (coreListener != null) {
                        coreListener.onVideoAdFailedToLoad(RewardVideoAdapterBase.this, "time out");
                    }

                    if (getBiddingType() == AdsBidType.S2S) {
                        finish();
                    }
                }
            } else {
                LogUtil.LogD(getClass().getSimpleName() + "video time out 已触发过回调，不重复接收");
            }
        }
    };

    /**
     * Preload-bid timeout: isBidTimeOut blocks any later notifyBidPrice, and a price of 0 is
     * reported.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() { //异步timer 回调的run 方法
            isBidTimeOut = true;
            LogUtil.LogDByDebug("TimeDownBideRequestRunnable run video : " + adPlatConfig.platId);
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(RewardVideoAdapterBase.this);
            }
            recordAdReqInterReceiveMessage(false);
        }
    };
}
