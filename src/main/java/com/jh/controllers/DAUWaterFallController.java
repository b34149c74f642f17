package com.jh.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ads.adapters.BaseAdsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.dau.BaseBidController;
import ads3.LogUtil;
import config.AdPlatConfig;
import config.BannerConfig;

/**
 * 瀑布流控制器（横幅、冷启开屏）：按配置顺序逐个平台请求，平台没有适配器类、建不出来或请求失败/超时就轮到下一个，
 * 第一个加载成功的平台与同时进行的竞价（Bidding）比价：竞价和瀑布流都返回（或超时）后，出价高者被展示（竞价胜出者
 * 此时才加载），都没有时回报 notifyReceiveAdFailed。横幅预加载的结果留到游戏展示时用，展示后按刷新时间重新请求竞价和瀑布流。
 */
public class DAUWaterFallController extends BaseBidController {
    private static final int DEFAULT_REQ_OUT_TIME = 10 * 1000;
    private static final int DEFAULT_REFRESH_TIME = 30 * 1000;

    public enum BannerRequestStatus {
        LOAD, REQUEST, SHOW
    }

    public ExecutorService bannerReqTimer;
    public CacheBannerAdTask cacheBannerAdTask = new CacheBannerAdTask();
    public boolean highMemorySDK = false;
    private final Handler mWfHandler = new Handler(Looper.getMainLooper());
    private BaseAdsAdapter mRequestAdapter;
    private int mRequestIndex = -1;
    private boolean isWfRequesting = false;
    private boolean isWfBack = false;               //本轮瀑布流已返回，等待竞价结果
    private boolean isBidRunning = false;           //竞价进行中
    private boolean isShowWanted = false;           //已要求展示，比价结果出来后即展示
    private BaseAdsAdapter mWfFillAdapter;          //本轮瀑布流填充的适配器
    private BaseAdsAdapter mCacheAdapter;           //比价选出、等待展示的横幅

    public class CacheBannerAdTask {
        private volatile boolean autoRefresh = false;
        private volatile BaseAdsAdapter showAdapter;
        private volatile BannerRequestStatus status = BannerRequestStatus.LOAD;
        private final Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (autoRefresh) {
                    showCacheBanner();
                }
            }
        };

        public void setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            if (!autoRefresh) {
                removeBannerRefreshTask();
            }
        }

        public void setShowAdapter(BaseAdsAdapter adapter) {
            showAdapter = adapter;
        }

        public void setBannerRequestStatus(BannerRequestStatus status) {
            this.status = status;
        }

        public void removeBannerRefreshTask() {
            mWfHandler.removeCallbacks(refreshRunnable);
        }

        private void postRefresh() {
            removeBannerRefreshTask();
            if (autoRefresh) {
                mWfHandler.postDelayed(refreshRunnable, getRefreshTime());
            }
        }
    }

    public void createBannerReqTimer() {
        if (bannerReqTimer == null) {
            bannerReqTimer = Executors.newSingleThreadExecutor();
        }
    }

    public void setHighMemorySDK(boolean highMemorySDK) {
        this.highMemorySDK = highMemorySDK;
    }

    @Override
    public void initBid(Context context) {
        super.initBid(context);
        setBidConfig();
    }

    public void startRequestBid() {
        setBidConfig();
        setRequestBid();
        isBidRunning = isStartRequestBid;
    }

    /**
     * 竞价结束（BaseBidController 回调），与瀑布流结果比价
     */
    @Override
    public void checkRequestComplete() {
        mWfHandler.post(new Runnable() {
            @Override
            public void run() {
                isBidRunning = false;
                selectShowAdapter();
            }
        });
    }

    /**
     * 预加载横幅瀑布流（不展示时也先请求）
     */
    public void loadWfBanner() {
        mWfHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isRequestRunning() && mCacheAdapter == null) {
                    requestFrom(0);
                }
            }
        });
    }

    /**
     * 本轮请求未结束：瀑布流请求中、等待竞价结果，或竞价胜出者加载中
     */
    private boolean isRequestRunning() {
        return isWfRequesting || isWfBack || mRequestAdapter != null;
    }

    /**
     * 刷新：重新请求竞价和瀑布流，结果出来后展示
     */
    public void showCacheBanner() {
        if (!isWfRequesting) {
            startRequestAd(0);
        }
    }

    /**
     * 展示：已有比价选出的横幅就展示它；否则（没有在请求时）从配置的第 index 个平台开始按顺序请求，结果出来后展示。
     * 横幅在 close() 的重置（bannerReqTimer）之后执行。
     */
    public void startRequestAd(final int index) {
        final Runnable request = new Runnable() {
            @Override
            public void run() {
                isShowWanted = true;
                if (mCacheAdapter != null) {
                    showCacheAdapter();
                } else if (!isRequestRunning()) {
                    if (!isBidRunning && config instanceof BannerConfig) {
                        startRequestBid();
                    }
                    requestFrom(index);
                }
            }
        };
        if (bannerReqTimer == null) {
            mWfHandler.post(request);
        } else {
            bannerReqTimer.execute(new Runnable() {
                @Override
                public void run() {
                    mWfHandler.post(request);
                }
            });
        }
    }

    private void requestFrom(int index) {
        mWfHandler.removeCallbacks(reqTimeOutRunnable);
        if (newConfig != null) {
            config = newConfig;
            newConfig = null;
        }
        List<AdPlatConfig> platConfigs = config == null ? new ArrayList<AdPlatConfig>() : new ArrayList<>(config.adPlatDistribConfigs);
        for (int i = index; i < platConfigs.size(); i++) {
            AdPlatConfig platConfig = platConfigs.get(i);
            Class<?> cls = getClassByAdPlatId(platConfig.platId);
            if (cls == null) {
                LogUtil.LogDByDebug("DAUWaterFallController-" + AdType + " 无此适配器 : " + platConfig.platId);
                continue;
            }
            BaseAdsAdapter wfAdapter = newDAUAdsdapter(cls, platConfig);
            if (wfAdapter == null) {
                LogUtil.LogDByDebug("DAUWaterFallController-" + AdType + " 适配器创建失败 : " + platConfig.platId);
                continue;
            }
            isWfRequesting = true;
            mRequestIndex = i;
            mRequestAdapter = wfAdapter;
            cacheBannerAdTask.setBannerRequestStatus(BannerRequestStatus.REQUEST);
            wfAdapter.setReaAdListener(new WfReqListener(wfAdapter));
            int outTime = wfAdapter.getRotaTimeOut() > 0 ? wfAdapter.getRotaTimeOut() : DEFAULT_REQ_OUT_TIME;
            wfAdapter.setReqOutTime(outTime);
            mWfHandler.postDelayed(reqTimeOutRunnable, outTime + 1000);
            LogUtil.LogDByDebug("DAUWaterFallController-" + AdType + " 请求平台 : " + platConfig.platId);
            if (!wfAdapter.handle(0) && config instanceof BannerConfig) {
                // 横幅适配器没有发起请求（如 SDK 尚未初始化）：轮到下一个
                onWfRequestBack(wfAdapter, false);
            }
            return;
        }
        isWfRequesting = false;
        mRequestAdapter = null;
        cacheBannerAdTask.setBannerRequestStatus(BannerRequestStatus.LOAD);
        isWfBack = true;
        mWfFillAdapter = null;
        selectShowAdapter();
    }

    private final Runnable reqTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRequestAdapter != null) {
                onWfRequestBack(mRequestAdapter, false);
            }
        }
    };

    private class WfReqListener implements BaseAdsAdapter.AdListener2 {
        private final BaseAdsAdapter wfAdapter;

        WfReqListener(BaseAdsAdapter wfAdapter) {
            this.wfAdapter = wfAdapter;
        }

        @Override
        public void ReqCallBack(final Boolean success) {
            mWfHandler.post(new Runnable() {
                @Override
                public void run() {
                    onWfRequestBack(wfAdapter, success != null && success);
                }
            });
        }

        @Override
        public void ShowCallBack() {
            // 开屏适配器加载成功即自行展示：展示也表示已填充
            ReqCallBack(true);
        }

        @Override
        public void ClickCallBack() {
        }
    }

    private void onWfRequestBack(BaseAdsAdapter wfAdapter, boolean success) {
        if (wfAdapter != mRequestAdapter) {
            return;
        }
        mWfHandler.removeCallbacks(reqTimeOutRunnable);
        mRequestAdapter = null;
        if (wfAdapter.isBidding()) {
            // 竞价胜出者的加载结果：失败时退回瀑布流的填充
            onBidLoad(success);
            BaseAdsAdapter wfFillAdapter = mWfFillAdapter;
            mWfFillAdapter = null;
            if (!success) {
                wfAdapter.setReaAdListener(null);
                wfAdapter.finish();
                wfAdapter = wfFillAdapter;
            } else if (wfFillAdapter != null) {
                wfFillAdapter.setReaAdListener(null);
                wfFillAdapter.finish();
            }
            onShowAdapterSelected(wfAdapter);
            return;
        }
        if (!success) {
            wfAdapter.setReaAdListener(null);
            wfAdapter.finish();
            requestFrom(mRequestIndex + 1);
            return;
        }
        isWfRequesting = false;
        isWfBack = true;
        mWfFillAdapter = wfAdapter;
        selectShowAdapter();
    }

    /**
     * 竞价和瀑布流都返回后比价（同 DauGroupController.selectSuccessShowAd）：竞价出价更高或瀑布流无填充时加载竞价胜出者，
     * 否则用瀑布流的填充；通知竞价胜负。开屏的瀑布流适配器加载成功即自行展示，竞价只在瀑布流无填充时胜出。
     */
    private void selectShowAdapter() {
        if (!isWfBack || isBidRunning) {
            return;
        }
        isWfBack = false;
        BaseAdsAdapter wfAdapter = mWfFillAdapter;
        double wfPrice = wfAdapter == null ? 0 : wfAdapter.getAdPrice();
        int wfPlatId = wfAdapter == null ? -1 : wfAdapter.getAdPlatId();
        BaseAdsAdapter bidAdapter = isSuccessBidAd() ? getBidWinAdapter() : null;
        double bidPrice = bidAdapter == null ? 0 : bidAdapter.getAdPrice();
        if (bidPrice > wfPrice && (wfAdapter == null || config instanceof BannerConfig)) {
            LogUtil.LogDByDebug("DAUWaterFallController-" + AdType + " Bidding win：platId:" + bidAdapter.getAdPlatId() + " price:" + bidPrice);
            if (wfPrice > bidAdapter.getLosePrice()) {
                bidAdapter.setLosePrice(wfPrice);
                bidAdapter.setLosePlat(wfPlatId);
            }
            setSelectAdapter(bidAdapter);
            mRequestAdapter = bidAdapter;
            bidAdapter.setReaAdListener(new WfReqListener(bidAdapter));
            mWfHandler.postDelayed(reqTimeOutRunnable, DEFAULT_REQ_OUT_TIME + 1000);
            loadBid();
            notifyBidResult(true, bidPrice);
            return;
        }
        mWfFillAdapter = null;
        LogUtil.LogDByDebug("DAUWaterFallController-" + AdType + " Waterfall win：platId:" + wfPlatId + " price:" + wfPrice);
        if (bidAdapter != null) {
            notifyBidResult(false, wfPrice);
            setBidFalse();
        }
        if (wfAdapter != null) {
            wfAdapter.setLosePrice(bidPrice);
            wfAdapter.setLosePlat(bidAdapter == null ? -1 : bidAdapter.getAdPlatId());
        }
        onShowAdapterSelected(wfAdapter);
    }

    /**
     * 比价选出的适配器：开屏的竞价胜出者即展示（瀑布流适配器已自行展示）；横幅留待展示，已要求展示时即展示
     */
    private void onShowAdapterSelected(BaseAdsAdapter adapter) {
        if (adapter == null) {
            notifyReceiveAdFailed("waterfall no fill");
        } else if (!(config instanceof BannerConfig)) {
            if (adapter.isBidding()) {
                showBidAd();
            }
        } else {
            if (mCacheAdapter != null && mCacheAdapter != adapter) {
                mCacheAdapter.finish();
            }
            mCacheAdapter = adapter;
            if (isShowWanted && getBannerRootView() != null) {
                showCacheAdapter();
            }
        }
    }

    private void showCacheAdapter() {
        BaseAdsAdapter adapter = mCacheAdapter;
        mCacheAdapter = null;
        isShowWanted = false;
        adapter.switchRootView(getBannerRootView());
        setSelectBannerShowAdapter(adapter);
        cacheBannerAdTask.setShowAdapter(adapter);
        cacheBannerAdTask.setBannerRequestStatus(BannerRequestStatus.SHOW);
        showBidBannerAd(adapter);
        cacheBannerAdTask.setAutoRefresh(true);
        cacheBannerAdTask.postRefresh();
    }

    public android.view.View getBannerRootView() {
        return null;
    }

    private int getRefreshTime() {
        if (config instanceof BannerConfig && ((BannerConfig) config).banRefreshTime > 0) {
            return (int) (((BannerConfig) config).banRefreshTime * 1000);
        }
        return DEFAULT_REFRESH_TIME;
    }

    public void notifyReceiveAdFailed(String msg) {
    }
}
