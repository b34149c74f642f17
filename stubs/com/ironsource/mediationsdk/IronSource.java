// Stand-in for the ironSource SDK's com.ironsource.mediationsdk.IronSource: demand-only (per instance) and
// LevelPlay mediation interstitials, rewarded videos and banners. Loads fill or fail by
// IronSourceStandInSettings; callbacks are posted on the main looper. A show opens the ad, reports the
// impression (mediation), rewards (rewarded) and closes it, click-less.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> demandInterstitials = new HashSet<>();
    private static final Set<String> demandRewardedVideos = new HashSet<>();
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static ISDemandOnlyInterstitialListener demandInterstitialListener;
    private static ISDemandOnlyRewardedVideoListener demandRewardedListener;
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static AdInfo interstitial;
    private static AdInfo rewardedVideo;

    public static void initISDemandOnly(Context context, String appKey, AD_UNIT... adUnits) {
    }

    public static void init(Context context, String appKey, final InitializationListener listener, AD_UNIT... adUnits) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete();
                }
            }
        });
    }

    public static void setConsent(boolean consent) {
    }

    public static void setMetaData(String key, String value) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    static void reportImpression(AdInfo adInfo) {
        ImpressionData data = new ImpressionData(adInfo.getAdUnit(), adInfo.getAdNetwork(), adInfo.getRevenue());
        for (ImpressionDataListener listener : new ArrayList<>(impressionListeners)) {
            listener.onImpressionSuccess(data);
        }
    }

    private static IronSourceError loadError() {
        return new IronSourceError(IronSourceStandInSettings.errorCode, IronSourceStandInSettings.errorMessage);
    }

    private static AdInfo newAdInfo(String adUnit, String instanceId) {
        return new AdInfo(adUnit, IronSourceStandInSettings.adNetwork, instanceId, IronSourceStandInSettings.revenue);
    }

    // demand-only interstitials and rewarded videos, by instance id

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        demandInterstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        demandRewardedListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, final String instanceId) {
        final boolean fill = IronSourceStandInSettings.fill;
        final IronSourceError error = loadError();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    demandInterstitials.add(instanceId);
                    demandInterstitialListener.onInterstitialAdReady(instanceId);
                } else {
                    demandInterstitialListener.onInterstitialAdLoadFailed(instanceId, error);
                }
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return demandInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(final String instanceId) {
        final boolean ready = demandInterstitials.remove(instanceId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    demandInterstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "not ready"));
                    return;
                }
                demandInterstitialListener.onInterstitialAdOpened(instanceId);
                demandInterstitialListener.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, final String instanceId) {
        final boolean fill = IronSourceStandInSettings.fill;
        final IronSourceError error = loadError();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    demandRewardedVideos.add(instanceId);
                    demandRewardedListener.onRewardedVideoAdLoadSuccess(instanceId);
                } else {
                    demandRewardedListener.onRewardedVideoAdLoadFailed(instanceId, error);
                }
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return demandRewardedVideos.contains(instanceId);
    }

    public static void showISDemandOnlyRewardedVideo(final String instanceId) {
        final boolean ready = demandRewardedVideos.remove(instanceId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    demandRewardedListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "not ready"));
                    return;
                }
                demandRewardedListener.onRewardedVideoAdOpened(instanceId);
                demandRewardedListener.onRewardedVideoAdRewarded(instanceId);
                demandRewardedListener.onRewardedVideoAdClosed(instanceId);
            }
        });
    }

    // LevelPlay mediation

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final boolean fill = IronSourceStandInSettings.fill;
        final AdInfo adInfo = newAdInfo("interstitial", "is-inters");
        final IronSourceError error = loadError();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    interstitial = adInfo;
                    interstitialListener.onAdReady(adInfo);
                } else {
                    interstitialListener.onAdLoadFailed(error);
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitial != null;
    }

    public static void showInterstitial() {
        final AdInfo adInfo = interstitial;
        interstitial = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adInfo == null) {
                    interstitialListener.onAdShowFailed(new IronSourceError(509, "not ready"), null);
                    return;
                }
                interstitialListener.onAdOpened(adInfo);
                reportImpression(adInfo);
                interstitialListener.onAdShowSucceeded(adInfo);
                interstitialListener.onAdClosed(adInfo);
            }
        });
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static void loadRewardedVideo() {
        final boolean fill = IronSourceStandInSettings.fill;
        final AdInfo adInfo = newAdInfo("rewarded_video", "is-rewarded");
        final IronSourceError error = loadError();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    rewardedVideo = adInfo;
                    rewardedListener.onAdReady(adInfo);
                } else {
                    rewardedListener.onAdLoadFailed(error);
                }
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideo != null;
    }

    public static void showRewardedVideo() {
        final AdInfo adInfo = rewardedVideo;
        rewardedVideo = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adInfo == null) {
                    rewardedListener.onAdShowFailed(new IronSourceError(509, "not ready"), null);
                    return;
                }
                rewardedListener.onAdOpened(adInfo);
                reportImpression(adInfo);
                rewardedListener.onAdRewarded(new Placement(), adInfo);
                rewardedListener.onAdClosed(adInfo);
            }
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, String placementName) {
        final boolean fill = IronSourceStandInSettings.fill;
        final AdInfo adInfo = newAdInfo("banner", "is-banner");
        final IronSourceError error = loadError();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (banner.listener == null) {
                    return;
                }
                if (fill) {
                    banner.adInfo = adInfo;
                    banner.listener.onAdLoaded(adInfo);
                } else {
                    banner.listener.onAdLoadFailed(error);
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.listener = null;
        banner.adInfo = null;
    }
}
