package com.common.common.statistic;

import android.app.Application;
import android.content.Context;

import com.common.common.AppContext;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.Logger2;
import com.common.route.statistic.af.AppsFlyerProvider;

import java.util.HashMap;

/**
 * 归因统计（AppsFlyer）：事件、在线时长与次日留存，交给已注册的 AppsFlyerProvider
 */
public class AttributionTracker {
    private static final String TAG = "COM-AttributionTracker";

    private static boolean sdkStarted = false;

    private static AppsFlyerProvider getProvider() {
        return ManagerClient.findManager(AppsFlyerProvider.class);
    }

    /**
     * @param delayReport 为 true 时推迟到第一次上报事件时再启动归因 SDK
     */
    public static void init(Context context, boolean delayReport) {
        Logger2.debug(TAG, "init, delayReport:" + delayReport);
        if (!delayReport) {
            startSdk();
        }
    }

    private static synchronized AppsFlyerProvider startSdk() {
        AppsFlyerProvider provider = getProvider();
        if (provider != null && !sdkStarted) {
            sdkStarted = true;
            provider.initSDK((Application) AppContext.getContext().getApplicationContext(), false);
        }
        return provider;
    }

    public static void onEvent(String eventName, HashMap<String, Object> params) {
        Logger2.debug(TAG, "onEvent: " + eventName + ", params:" + params);
        AppsFlyerProvider provider = startSdk();
        if (provider != null) {
            provider.onEvent(AppContext.getContext(), eventName, params);
        }
    }

    public static void onAppRunLevel(int level) {
        AppsFlyerProvider provider = startSdk();
        if (provider != null) {
            provider.onEventOnLineTimeNum(level);
        }
    }

    public static void onAppUsage(Long duration, int level) {
        AppsFlyerProvider provider = startSdk();
        if (provider != null) {
            provider.onEventOnLineTime(duration, level);
        }
    }

    public static void reportRetention(Context context) {
        AppsFlyerProvider provider = startSdk();
        if (provider != null) {
            provider.onEventNextDayStart(context);
        }
    }
}
