package com.ads.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.AppContext;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads3.AdsManager2;
import ads3.AgeVerifier;

/**
 * ironSource SDK 管理：两种互斥的初始化方式。
 * 按实例（Demand Only，平台 647）：initSDK，插屏 / 激励视频的回调按实例 id 转给加载它的适配器；
 * 聚合（LevelPlay，C2S 235）：initIronsourceJhSDK，展示收益按广告类型转给注册的监听；保存当前横幅。
 */
public class IronSourceSdkManager extends BaseSdkInitManager {
    private static final String CHILD_DIRECTED_KEY = "is_child_directed";
    private static IronSourceSdkManager instance = null;

    private volatile boolean demandMode = false;
    private volatile boolean mediationMode = false;
    private volatile boolean jhInit = false;
    private boolean jhIniting = false;
    private final List<IronSourceInitCallback> jhCallbacks = new ArrayList<>();
    private final HashMap<String, IronSourceInterstitialListener> interstitialListeners = new HashMap<>();
    private final HashMap<String, IronSourceRewardedListener> rewardedListeners = new HashMap<>();
    private final HashMap<String, ImpressionDataListener> impressionListeners = new HashMap<>();
    private IronSourceBannerLayout bannerInstance;
    private Context mContext;

    public interface IronSourceInitCallback {
        void onInitSuccess();
    }

    public interface IronSourceInterstitialListener extends ISDemandOnlyInterstitialListener {
        void onAdFailedToLoad(int errorCode, String errorMsg);

        void onAdFailedToShow(int errorCode, String errorMsg);
    }

    public interface IronSourceRewardedListener extends ISDemandOnlyRewardedVideoListener {
        void onAdFailedToLoad(int errorCode, String errorMsg);

        void onAdFailedToShow(int errorCode, String errorMsg);
    }

    public interface ImpressionDataListener {
        void onImpressionSuccess(ImpressionData impressionData);
    }

    public static IronSourceSdkManager getInstance() {
        if (instance == null) {
            synchronized (IronSourceSdkManager.class) {
                if (instance == null) {
                    instance = new IronSourceSdkManager();
                }
            }
        }
        return instance;
    }

    private IronSourceSdkManager() {
        TAG = "IronSourceSdkManager ";
    }

    public boolean isDemandMode() {
        return demandMode;
    }

    public boolean isMediationMode() {
        return mediationMode;
    }

    public boolean isIronsourceJhInit() {
        return jhInit;
    }

    @Override
    public void updatePrivacyStates() {
        IronSource.setMetaData(CHILD_DIRECTED_KEY, AgeVerifier.isAgeRestrictedUser() ? "true" : "false");
    }

    private void setPrivacy(Context context) {
        AdsManager2 adsManager = AdsManager2.getInstance();
        if (adsManager.isLocationEea(context)) {
            IronSource.setConsent(adsManager.isAllowPersonalAds(context));
        }
        updatePrivacyStates();
    }

    /**
     * Demand Only 初始化（initSDK 调用）
     */
    @Override
    public void initPlatforSDK(Context context) {
        demandMode = true;
        mContext = context;
        setPrivacy(context);
        IronSource.setISDemandOnlyInterstitialListener(demandInterstitialListener);
        IronSource.setISDemandOnlyRewardedVideoListener(demandRewardedListener);
        IronSource.initISDemandOnly(context, FIRSTID, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        OnInitSuccess("");
    }

    /**
     * 聚合（LevelPlay）初始化，成功后回调；初始化中到来的回调排队
     */
    public void initIronsourceJhSDK(Context context, String appKey, IronSourceInitCallback callback) {
        if (jhInit) {
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }
        synchronized (jhCallbacks) {
            if (callback != null) {
                jhCallbacks.add(callback);
            }
            if (jhIniting) {
                return;
            }
            jhIniting = true;
        }
        log("initIronsourceJhSDK " + appKey);
        mediationMode = true;
        mContext = context;
        setPrivacy(context);
        IronSource.addImpressionDataListener(impressionDataListener);
        IronSource.init(context, appKey, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                log("initIronsourceJhSDK onInitializationComplete");
                jhInit = true;
                List<IronSourceInitCallback> callbacks;
                synchronized (jhCallbacks) {
                    jhIniting = false;
                    callbacks = new ArrayList<>(jhCallbacks);
                    jhCallbacks.clear();
                }
                for (IronSourceInitCallback initCallback : callbacks) {
                    initCallback.onInitSuccess();
                }
            }
        }, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.BANNER);
    }

    private Activity getActivity() {
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        }
        return (Activity) AppContext.getInstance().getCurrentActivity();
    }

    public void loadInterstitial(String instanceId, IronSourceInterstitialListener listener) {
        Activity activity = getActivity();
        if (activity == null) {
            listener.onAdFailedToLoad(0, "no activity");
            return;
        }
        synchronized (interstitialListeners) {
            interstitialListeners.put(instanceId, listener);
        }
        IronSource.loadISDemandOnlyInterstitial(activity, instanceId);
    }

    public void loadRewardedVideo(String instanceId, IronSourceRewardedListener listener) {
        Activity activity = getActivity();
        if (activity == null) {
            listener.onAdFailedToLoad(0, "no activity");
            return;
        }
        synchronized (rewardedListeners) {
            rewardedListeners.put(instanceId, listener);
        }
        IronSource.loadISDemandOnlyRewardedVideo(activity, instanceId);
    }

    /**
     * 展示收益的监听，按广告类型（interstitial / rewarded_video / banner）各保留最新的一个
     */
    public void registerImpressionDataListener(String adUnit, ImpressionDataListener listener) {
        synchronized (impressionListeners) {
            impressionListeners.put(adUnit, listener);
        }
    }

    public IronSourceBannerLayout getBannerInstance() {
        return bannerInstance;
    }

    public void saveBannerInstance(IronSourceBannerLayout banner) {
        bannerInstance = banner;
    }

    private IronSourceInterstitialListener getInterstitialListener(String instanceId) {
        synchronized (interstitialListeners) {
            return interstitialListeners.get(instanceId);
        }
    }

    private IronSourceRewardedListener getRewardedListener(String instanceId) {
        synchronized (rewardedListeners) {
            return rewardedListeners.get(instanceId);
        }
    }

    private final com.ironsource.mediationsdk.impressionData.ImpressionDataListener impressionDataListener = new com.ironsource.mediationsdk.impressionData.ImpressionDataListener() {
        @Override
        public void onImpressionSuccess(ImpressionData impressionData) {
            if (impressionData == null) {
                return;
            }
            ImpressionDataListener listener;
            synchronized (impressionListeners) {
                listener = impressionListeners.get(impressionData.getAdUnit());
            }
            if (listener != null) {
                listener.onImpressionSuccess(impressionData);
            }
        }
    };

    private final ISDemandOnlyInterstitialListener demandInterstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            IronSourceInterstitialListener listener = getInterstitialListener(instanceId);
            if (listener != null) {
                listener.onInterstitialAdReady(instanceId);
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError error) {
            IronSourceInterstitialListener listener = getInterstitialListener(instanceId);
            if (listener != null) {
                listener.onInterstitialAdLoadFailed(instanceId, error);
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            IronSourceInterstitialListener listener = getInterstitialListener(instanceId);
            if (listener != null) {
                listener.onInterstitialAdOpened(instanceId);
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            IronSourceInterstitialListener listener = getInterstitialListener(instanceId);
            if (listener != null) {
                listener.onInterstitialAdClosed(instanceId);
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError error) {
            IronSourceInterstitialListener listener = getInterstitialListener(instanceId);
            if (listener != null) {
                listener.onInterstitialAdShowFailed(instanceId, error);
            }
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            IronSourceInterstitialListener listener = getInterstitialListener(instanceId);
            if (listener != null) {
                listener.onInterstitialAdClicked(instanceId);
            }
        }
    };

    private final ISDemandOnlyRewardedVideoListener demandRewardedListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            IronSourceRewardedListener listener = getRewardedListener(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError error) {
            IronSourceRewardedListener listener = getRewardedListener(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdLoadFailed(instanceId, error);
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            IronSourceRewardedListener listener = getRewardedListener(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdOpened(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            IronSourceRewardedListener listener = getRewardedListener(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdClosed(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError error) {
            IronSourceRewardedListener listener = getRewardedListener(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdShowFailed(instanceId, error);
            }
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            IronSourceRewardedListener listener = getRewardedListener(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdClicked(instanceId);
            }
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            IronSourceRewardedListener listener = getRewardedListener(instanceId);
            if (listener != null) {
                listener.onRewardedVideoAdRewarded(instanceId);
            }
        }
    };
}
