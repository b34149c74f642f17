package com.common.common.statistic;

import android.content.Context;
import android.os.Bundle;

import com.common.common.AppContext;
import com.common.common.managers.ManagerClient;
import com.common.common.utils.Logger2;
import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.HashMap;

/**
 * Firebase 统计：事件、用户属性、在线参数与推送，交给已注册的 FirebaseProvider
 */
public class StatisticsEvents {
    private static final String TAG = "COM-StatisticsEvents";

    private static FirebaseProvider getProvider() {
        return ManagerClient.findManager(FirebaseProvider.class);
    }

    public static void init() {
        Logger2.debug(TAG, "init, provider registered: " + (getProvider() != null));
    }

    public static void initFirebase() {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.firebaseInit(AppContext.getContext());
            provider.fcmInit();
        }
    }

    /**
     * 在线参数阶段：拉取 Firebase 在线参数
     */
    public static void initStatistics(Context context) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.fireConfigInit();
        }
    }

    public static void logEvent(String eventName, Bundle params) {
        Logger2.debug(TAG, "logEvent: " + eventName + ", params:" + params);
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.onEventBundle(eventName, params);
        }
    }

    public static void onEvent(String eventName, HashMap<String, Object> params) {
        Logger2.debug(TAG, "onEvent: " + eventName + ", params:" + params);
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.onEventMap(eventName, params);
        }
    }

    public static void recordEvent(String eventName) {
        logEvent(eventName, new Bundle());
    }

    public static void logUserProperty(String key, String value) {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.setUserProperty(key, value);
        }
    }

    /**
     * GDPR 结果确定后同步 DMA 授权状态
     */
    public static void logGdprResult() {
        FirebaseProvider provider = getProvider();
        if (provider != null) {
            provider.setDMAConsent();
        }
    }

    public static String getRemoteConfigValue(String key) {
        FirebaseProvider provider = getProvider();
        if (provider == null) {
            return "";
        }
        String value = provider.getFireConfigValue(key);
        return value == null ? "" : value;
    }

    public static void reportAdRevenue(float value, int adPlatform, String adFormat, String adSource, int precisionType) {
        Bundle params = new Bundle();
        params.putString("ad_platform", String.valueOf(adPlatform));
        params.putString("ad_format", adFormat);
        params.putString("ad_source", adSource);
        params.putInt("precision_type", precisionType);
        params.putDouble("value", value);
        params.putString("currency", "USD");
        logEvent("ad_impression", params);
    }

    /**
     * 从通知栏打开时，把推送携带的参数交给 Firebase 消息处理
     */
    public static void trackExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        FirebaseProvider provider = getProvider();
        if (provider != null && provider.isValidFCMBundle(extras)) {
            provider.receiveMessageFromBundle(extras);
        }
    }
}
