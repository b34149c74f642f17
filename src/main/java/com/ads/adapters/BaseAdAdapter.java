/*
 * Base for full-screen ad adapters that wraps a subclass's startRequestAd in a request state
 * machine with a timeout, delayed result delivery and optional client-side bidding. A load begins
 * in handle or handleBidder and goes through startLoadHotSplash, which moves mState to
 * STATE_REQUEST, arms TimeDownRunnable and runs startRequestAd through AdsManager2's async runner.
 * The subclass then reports back through notifyRequestAdSuccess, notifyRequestAdFail or
 * notifyBidPrice. Results are posted on a main-looper Handler and checked against mState, so only
 * the first of a result or the timeout is delivered as the outcome. stopLoad clears every pending
 * post and blocks further loads.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import bidding.BidRequest;

import com.utils.AdsBidType;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏广告的基类如插屏，开屏，激励的广告请求的超时问题
 */
public abstract class BaseAdAdapter extends BaseAdsAdapter {
    /**
     * Receives load, bid, show, click and close callbacks; every call site checks it for null
     * because finish sets it to null.
     */
    public listener.SplashAdConfig coreListener;
    /**
     * Time at which startLoadHotSplash last began a request; the notify methods use it to decide
     * whether a result gets an extra 500 ms delay.
     */
    private long mFirstRequestTime;
    /**
     * Bound to the main looper, so timeouts and delayed results run on the main thread whichever
     * thread reported them.
     */
    private Handler mHandler;
    /**
     * Set by stopLoad and never cleared in this class, so once set every later startLoadHotSplash
     * ends in STATE_FAIL.
     */
    private boolean mStopLoad = false;
    public ViewGroup rootView;

    /**
     * Bid deadline for preloaded client-side bids, armed by handleBidder; it marks the bid timed
     * out so notifyBidPrice ignores late prices, and reports a zero price to coreListener.
     */
    private Runnable BidTimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            isBidTimeOut = true;
            ads3.LogUtil.LogDByDebug("TimeDownBideRequestRunnable run inter : " + adPlatConfig.platId);

            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(BaseAdAdapter.this);
            }

            recordAdReqInterReceiveMessage(false);
        }
    };


    /**
     * Request deadline armed by startLoadHotSplash after getReqOutTime and cancelled when a result
     * is handled; for a non-preloaded bid it forces a zero price, and it fails the request only if
     * mState is still STATE_REQUEST.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isBidding()) {//非竞价时统计超时
                recordAdReqInterReceiveMessage(false);
            }

            ads3.LogUtil.LogDByDebug("TimeDownRunnable run inter : " + adPlatConfig.platId);
            if (isBidding()) {
                if (!isPreLoadBid()) {
                    isTimeOut = true;
                    setBidAdPrice(0);
                    if (coreListener != null) {
                        coreListener.onBidPrice(BaseAdAdapter.this);
                    }
                }
            }


            // A result already moved mState on, so the timeout must not report a second outcome.
            if (BaseAdAdapter.this.mState != STATE_REQUEST) {
                ads3.LogUtil.LogD(getClass().getSimpleName() + "splash notifyRequestAdFail 已触发过回调，不重复接收");
                return;
            }

            BaseAdAdapter.this.mState = STATE_FAIL;

            //客户端竞价不上报超时失败
            if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                recordAdReqInterReceiveMessage(false);
            } else {
                BaseAdAdapter.this.reportTimeOutFail();
            }


        }
    };


    /**
     * @param splashConfig    当前广告位配置
     * @param platConfig      广告商配置
     */
    public BaseAdAdapter(ViewGroup rootView, Context ctx, config.AdConfig2 splashConfig, config.AdPlatConfig platConfig, listener.SplashAdConfig coreListener) {
        this.ctx = ctx;
        this.rootView = rootView;
        this.adzConfig = splashConfig;
        this.adPlatConfig = platConfig;
        mHandler = new Handler(Looper.getMainLooper());
        this.coreListener = coreListener;
    }

    @Override
    public void finish() {
        // After this, every listener notification in this class becomes a no-op.
        onFinishClearCache();
        this.coreListener = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    /**
     * 请求广告
     *
     * @return true开始请求了广告，false为本次没有请求广告
     */
    public abstract boolean startRequestAd();


    /**
     * 展示广告
     * 此时广告必须准备完毕
     */
    @Override
    public abstract void startShowAd();


    /**
     * 广告是否准备完毕
     */
    @Override
    public abstract boolean isLoaded();


    public abstract void onFinishClearCache();

    private void setLoadFail(String msg) {
        mState = STATE_FAIL;

    }

    /**
     * adzConfig must be an InterstitialConfig or the cast throws; a negative value falls back to
     * 5, e.g. -1 gives 5 while 3 stays 3.
     */
    public double getCountDown() {
        double countDown = ((config.InterstitialConfig) adzConfig).countDown;
        if (countDown < 0) {
            return 5;
        }
        return countDown;
    }

    @Override
    public Double getShowNumPercent() {
        ads3.LogUtil.LogDByDebug("adPlatConfig.percent : " + adPlatConfig.percent);
        // Divides the count kept by NumCountManager under adzId + "_" + platId + "_2" by the
        // platform's percent, e.g. a count of 3 with percent 0.5 gives 6.
        return ads3.NumCountManager.getInstance().getNumCount(adzConfig.adzId + "_" + adPlatConfig.platId + "_2") / adPlatConfig.percent;

    }

    @Override
    public boolean handle(int res) {
        setNewConfig();
        // A client-side bid without preload loads nothing here; its success goes through the
        // delayed path, which delivers it only if mState is STATE_REQUEST or the adapter is
        // bidding.
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            //客户端主动竞价-非请求直瀑广告挂上去
            reportRequestAd();//公共的上报请求
            notifyRequestAdSuccess();
            return false;
        }

        startLoadHotSplash();

        // Always false; the outcome arrives later through the listener.
        return false;
    }


    @Override
    public BidRequest handleBidder() {
        // Clears the previous round's timeout flag and price so a new bid starts from zero.
        isBidTimeOut = false;
        setBidAdPrice(0);
        BidRequest bidRequest = preLoadBid();

        if (bidRequest != null) {
            notifyBidPriceRequest();
        }

        if (getBiddingType() == AdsBidType.C2S) {

            if (isPreLoadBid()) {
                int delayTime = 0;
                // Without a bid request the delay stays 0, so BidTimeDownRunnable runs at once and
                // reports a zero price; with one it waits getReqOutTime.
                if (bidRequest != null) {
                    delayTime = getReqOutTime();
                }
                mHandler.postDelayed(BidTimeDownRunnable, delayTime);
            } else {
                startLoadHotSplash();
            }

        }
        return bidRequest;
    }

    /**
     * @return 用于请求竞价
     */
    public BidRequest preLoadBid() {

        // The default has no preloaded bid; subclasses that support one return a request.
        return null;
    }

    public void notifyBidPrice(double price) {
        // Prices arriving after either timeout are dropped, since a zero price was already
        // reported for them.
        if (isBidding() && !isBidTimeOut && !isTimeOut) {//在非请求直瀑和超时无效

            if (getBiddingType() == AdsBidType.C2S) {
                // Both deadlines are cancelled so a later timeout cannot override this price.
                mHandler.removeCallbacks(BidTimeDownRunnable);
                mHandler.removeCallbacks(TimeDownRunnable);
            }


            ads3.LogUtil.LogDByDebug(" Bidding 返回价格: " + price + " 底价: " + floorPrice);

            // Only a price strictly above floorPrice is kept as the bid; one equal to the floor
            // goes to the else branch.
            if (price > floorPrice) {
                setBidAdPrice(price);
                notifyBidPriceRequestSuccess();

            } else {
                if (price > 0) {
                    notifyBidPriceRequestSuccess();
                    //竞价成功，但是低于底价，模拟竞败进行购买流程
                    receiveBidResult(false, floorPrice + Math.random() / 100, "wtf", new HashMap<>());//wtf用于标记非竞败，是自发的，无二价通知
                } else {
                    //竞价失败会直接返回0
                    notifyReportBidPriceRequestFail("price 0");

                }

                // Any price at or below the floor leaves the adapter with a zero bid.
                setBidAdPrice(0);

            }

            if (coreListener != null) {
                coreListener.onBidPrice(this);
            }

        }
    }


    public void notifyShowAd(String msg, int metType) {
        ads3.LogUtil.LogD(getClass().getSimpleName() + " notifyShowAd");
        if (coreListener != null) {
            coreListener.onShowAd(this);
        }
        reportShowAd(msg, metType);
    }


    @Override
    public void notifyClickAd() {
        ads3.LogUtil.LogD(getClass().getSimpleName() + " notifyClickAd");
        reportClickAd();
        if (coreListener != null) {
            coreListener.onClickAd(this);
        }

    }

    /**
     * Going back to STATE_START lets the adapter be loaded again after the ad is closed.
     */
    public void notifyCloseAd() {
        ads3.LogUtil.LogD(getClass().getSimpleName() + " notifyCloseAd");
        adsOnInsertCloseNewEvent();
        mState = STATE_START;
        if (coreListener != null) {
            coreListener.onCloseAd(this);
        }
    }

    /**
     * 广告加载失败
     */
    @Override
    public void notifyRequestAdFail(final String error) {
        // A result arriving within 500 ms of the request start gets an extra 500 ms delay and a
        // later one none, e.g. a failure 200 ms in is handled at about 700 ms, one at 800 ms at
        // once.
        long duration = System.currentTimeMillis() - mFirstRequestTime;
        long delay = duration >= 500 ? 0 : 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delayFail(error);
            }
        }, delay);

    }

    /**
     * 广告加载成功
     */
    @Override
    public void notifyRequestAdSuccess() {
        // Same 500 ms rule as notifyRequestAdFail.
        long duration = System.currentTimeMillis() - mFirstRequestTime;

        long delay = duration >= 500 ? 0 : 500;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                delaySuccess();
            }
        }, delay);


    }

    /**
     * A loaded bidding ad reports its price instead of a plain success.
     */
    public void notifyRequestAdSuccess(double price) {
        notifyBidPrice(price);

    }

    /**
     * 处理广告加载失败
     */
    private void delayFail(final String error) {
        // Only the first result of a request is handled; a later failure, or one after the
        // timeout, is dropped.
        if (BaseAdAdapter.this.mState != STATE_REQUEST) {
            ads3.LogUtil.LogD(BaseAdAdapter.this.getClass().getSimpleName() + "inter notifyRequestAdFail 已触发过回调，不重复接收");
            return;
        }

        BaseAdAdapter.this.mState = STATE_FAIL;
        mHandler.removeCallbacks(TimeDownRunnable);

        ads3.LogUtil.LogD(BaseAdAdapter.this.getClass().getSimpleName() + " notifyRequestAdFail:" + error);
        //竞价的失败需要通知
        if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
            setBidAdPrice(0);
            if (coreListener != null) {
                coreListener.onBidPrice(BaseAdAdapter.this);
            }

            recordAdReqInterReceiveMessage(false);
        } else {
            reportRequestAdFail(error);
            if (coreListener != null) {
                coreListener.onReceiveAdFailed(BaseAdAdapter.this, error);
            }

        }


        if (!isBidding()) {//非竞价才需要统计该类型
            recordAdReqInterReceiveMessage(false);

        }
        setLoadFail("fail");


    }

    /**
     * 处理广告加载成功
     */
    private void delaySuccess() {

        // Bidding adapters pass this guard, so their success is delivered even if mState already
        // left STATE_REQUEST.
        if (BaseAdAdapter.this.mState != STATE_REQUEST && !isBidding()) {
            ads3.LogUtil.LogD(BaseAdAdapter.this.getClass().getSimpleName() + "inter notifyRequestAdSuccess 已触发过回调，不重复接收");
            return;
        }
        BaseAdAdapter.this.mState = STATE_SUCCESS;
        mHandler.removeCallbacks(TimeDownRunnable);


        ads3.LogUtil.LogD(BaseAdAdapter.this.getClass().getSimpleName() + " notifyRequestAdSuccess");
        if (coreListener != null) {
            coreListener.onReceiveAdSuccess(BaseAdAdapter.this);
        }

        reportRequestAdScucess();

        // For the WTF type the count becomes 1 here, after startLoadHotSplash set it to 0 when the
        // request began.
        if (getBiddingType() == AdsBidType.WTF) {
            setNumCount(1);
            recordAdReqInterReceiveMessage(true);
        }
    }

    @Override
    public void receiveBidResult(boolean result, double price, String loseReason, Map<String, Object> ext) {
        super.receiveBidResult(result, price, loseReason, ext);

    }

    /**
     * Runs on the caller up to arming the timeout; every early exit ends in STATE_FAIL, and the
     * canReqInterAd and show-limit exits also notify coreListener after 300 ms.
     */
    public void startLoadHotSplash() {
        mState = STATE_START;
        // ctx must be an Activity; the cast throws otherwise.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            mState = STATE_FAIL;
            return;
        }

        if (mStopLoad) {
            mState = STATE_FAIL;
            return;
        }
        if (!isBidding()) {//只针对非竞价
            if (!canReqInterAd()) {
                BaseAdAdapter.this.notifyOnReceiveAdFailed("canReqInterAd false");
                return;
            }
        }


        if (!canShowFourLimit() && getBiddingType() == AdsBidType.WTF) {
            notifyOnReceiveAdFailed("show four limit");
            return;
        }

        // Taken just before the request so the 500 ms rule in the notify methods measures from
        // here.
        mFirstRequestTime = System.currentTimeMillis();

        mState = STATE_REQUEST;

        // The timeout is armed before the async request starts, so a request that never calls back
        // still ends.
        mHandler.postDelayed(TimeDownRunnable, getReqOutTime());
        ads3.AdsManager2.getInstance().startAsyncTask(new Runnable() {

            @Override
            public void run() {

                if (startRequestAd()) {

                    // A client-side bid without preload announces a bid request instead of the
                    // plain request report.
                    if (getBiddingType() == AdsBidType.C2S && !isPreLoadBid()) {
                        notifyBidPriceRequest();
                    } else {
                        if (isCacheRequest()) {
                            reportRequestAd();
                        }
                    }
                    if (getBiddingType() == AdsBidType.WTF) {
                        setNumCount(0);
                    }


                } else {
                    // When startRequestAd declines, a client-side bid tells coreListener at once
                    // with whatever price is set, while other types fail after 300 ms.
                    if (getBiddingType() == AdsBidType.C2S) {
                        if (coreListener != null) {
                            coreListener.onBidPrice(BaseAdAdapter.this);
                        }
                    } else {
                        notifyOnReceiveAdFailed("start request fail");
                    }

                    // The timeout is cancelled because no request is in flight.
                    mHandler.removeCallbacks(TimeDownRunnable);
                    mState = STATE_FAIL;

                }


            }
        });

    }

    @Override
    public void stopLoad() {
        // Drops every pending timeout and delayed result, so none of them reaches coreListener
        // afterwards.
        mStopLoad = true;
        mHandler.removeCallbacksAndMessages(null);
    }


    @Override
    public void notifyShowAd() {
        ads3.LogUtil.LogD(getClass().getSimpleName() + " notifyShowAd");
        // A show after a bid timeout is not reported.
        if (isTimeOut) {
            return;
        }

        notifyShowAd(null, 0);

    }


    @Override
    public void notifyShowAdError(int code, String message) {
        reportShowAdError(code, message);
    }

    /**
     * Fails after a fixed 300 ms, without the state guard or timeout cancellation that delayFail
     * applies.
     */
    private void notifyOnReceiveAdFailed(final String msg) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mState = STATE_FAIL;
                if (coreListener != null) {
                    coreListener.onReceiveAdFailed(BaseAdAdapter.this, msg);
                }

            }
        }, 300);
    }

}
