package com.adv.core;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.AdsManager2;
import ads2.AdsFacade;
import ads3.LogUtil;

/**
 * 广告实现类的清单：各聚合类型的管理器（adzUnionType 0 ADV，3 MAX），以及控制器按 ADPLAT_ID
 * 选用的适配器类（键 app / banner / splash / hotSplash / inters / icon / video）。
 * 类按名字加载，没有打进包的类不列入。
 */
public class AdsClassLoader {
    private static final String ADAPTER_PACKAGE = "com.ads.adapters.";

    private static final String[][] MANAGERS = {
            {AdsFacade.ADV_MANAGER, "ads.AdvAdsManager"},
            {AdsFacade.MAX_MANAGER, "ads.MaxAdsManager"},
    };

    private static final String[] APP = {"AppLovinPlatformAdapter", "AdsSdkInitAdapter", "AdPlatformAdapter",
            "PlatformSdkAdapter", "PlatformSdkAdapter2", "PlatformSdkAdapter3", "FacebookPlatformAdapter",
            "SdkInitAdapter", "MultiPlatAdsSdkAdapter", "AdvApiTagHolder"};

    private static final String[] BANNER = {"AdMobBannerAdapter", "AdmobBannerAdapter", "AdmobBannerAdapter2",
            "AppLovinBannerAdapter", "AppLovinNativeBannerAdapter", "BigoNativeBannerAdapter",
            "BigoNativeBannerAdapter2", "DravivanNativeBannerAdapter", "DravivanS2sNativeBannerAdapter",
            "FacebookBannerAdapter", "FacebookNativeBannerAdapter", "FiveAdBannerAdapter", "FyberBannerAdapter",
            "InmobiBannerAdapter", "InmobiBannerAdapter2", "IronSourceBannerC2SAdapter", "MintegralBannerAdapter",
            "MintegralNativeBanner", "MintegralS2sNativeBannerAdapter",
            "OrtbS2sBannerAdapter", "StringDecoderState", "UnityBannerAdapter", "VungleBannerS2SAdapter",
            "VungleS2SNativeBannerAdapter"};

    private static final String[] SPLASH = {"AppLovinSplashAdapter", "VungleSplashAdapter"};

    private static final String[] HOT_SPLASH = {"MaxHotSplashAdapter", "VungleS2SInterstitialAdapter", "VungleSplashAd"};

    private static final String[] INTERS = {"AdLimitManager", "AdmobInterstitialAdapter2", "BigoInterstitialAdapter",
            "ChartboostInterstitialAdapter", "DravivanInterstitialAdapter", "FacebookInterstitialAdapter",
            "HeliumC2sInterstitialAdapter", "InMobiC2SInterstitialAdapter", "InterstitialVideoAdapter",
            "IronSourceC2SInterstitialAdapter", "IronSourceInterstitialAdapter", "LineInterstitialAdapter",
            "MaxInterstitialAdapter", "MintegralNewInterstitialAdapter", "OrtbS2sInterBannerAdapter",
            "OrtbS2sInterVideoAdapter", "UnityInterstitialAdapter", "VungleInterstitialAdapter2",
            "VungleS2SInterstitialAdapter2", "com.jh.adapters.BigoNativeInterstitialAdapter"};

    private static final String[] ICON = {"AdvApiIconAdapter"};

    private static final String[] VIDEO = {"AppLovinMaxC2sInterstitialAdapter", "ApplovinInterstitialVideoAdapter",
            "DravivanS2sRewardedVideoAdapter", "DravivanVideoAdapter", "InmobiC2SVideoAdapter", "InmobiVideoAdapter",
            "IronSourceRewardedAd", "IronSourceRewardedAdapter2", "LineVideoRewardAdapter", "MaxRewardedVideoAdapter",
            "MintegralInterstitialVideoAdapter", "MintegralS2SInterstitialVideoAdapter",
            "MintegralS2SRewardVideoAdapter", "OrtbS2SVideoAdapter", "UnityInterstitialVideoAdapter",
            "UnityVideoAdapter", "VungleRewardedAdapter", "VungleS2SRewardedAdapter"};

    public static HashMap<String, AdsManager2> getManagerClass() {
        HashMap<String, AdsManager2> managers = new HashMap<>();
        for (String[] item : MANAGERS) {
            try {
                Method getInstance = Class.forName(item[1]).getMethod("getInstance");
                managers.put(item[0], (AdsManager2) getInstance.invoke(null));
            } catch (Throwable e) {
                LogUtil.LogDByDebug("AdsClassLoader no manager " + item[1] + " : " + e);
            }
        }
        return managers;
    }

    public static HashMap<String, List<Class<?>>> getAdapterClass() {
        HashMap<String, List<Class<?>>> adapters = new HashMap<>();
        adapters.put("app", loadClasses(APP));
        adapters.put("banner", loadClasses(BANNER));
        adapters.put("splash", loadClasses(SPLASH));
        adapters.put("hotSplash", loadClasses(HOT_SPLASH));
        adapters.put("inters", loadClasses(INTERS));
        adapters.put("icon", loadClasses(ICON));
        adapters.put("video", loadClasses(VIDEO));
        return adapters;
    }

    private static List<Class<?>> loadClasses(String[] names) {
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name.contains(".") ? name : ADAPTER_PACKAGE + name));
            } catch (Throwable e) {
                // 没有打进包的适配器
            }
        }
        return classes;
    }
}
