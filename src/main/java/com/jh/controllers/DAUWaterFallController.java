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
 * 第一个加载成功的平台被展示；全部失败时回报 notifyReceiveAdFailed。横幅在展示后按刷新时间重新走一遍瀑布流。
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
    }

    /**
     * 预加载横幅瀑布流（不展示时也先请求）
     */
    public void loadWfBanner() {
        if (!isWfRequesting) {
            startRequestAd(0);
        }
    }

    /**
     * 刷新：重新从第一个平台走瀑布流
     */
    public void showCacheBanner() {
        if (!isWfRequesting) {
            startRequestAd(0);
        }
    }

    /**
     * 从配置的第 index 个平台开始按顺序请求
     */
    public void startRequestAd(final int index) {
        mWfHandler.post(new Runnable() {
            @Override
            public void run() {
                requestFrom(index);
            }
        });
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
            wfAdapter.handle(0);
            return;
        }
        isWfRequesting = false;
        mRequestAdapter = null;
        cacheBannerAdTask.setBannerRequestStatus(BannerRequestStatus.LOAD);
        notifyReceiveAdFailed("waterfall no fill");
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
        if (!success) {
            wfAdapter.setReaAdListener(null);
            wfAdapter.finish();
            requestFrom(mRequestIndex + 1);
            return;
        }
        isWfRequesting = false;
        cacheBannerAdTask.setShowAdapter(wfAdapter);
        cacheBannerAdTask.setBannerRequestStatus(BannerRequestStatus.SHOW);
        if (config instanceof BannerConfig) {
            showBidBannerAd(wfAdapter);
            cacheBannerAdTask.postRefresh();
        }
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
