package com.common.common.utils;

/**
 * 渠道名到 AppLovin MAX 所用商店名的换算（AppUtils.getChannelName）：MAX 只区分 Google Play 与 Amazon。
 */
public class MaxSdkManager {

    public static boolean isSupported(String name) {
        return "google".equals(name) || "amazon".equals(name);
    }

    public static String resolveName(String name) {
        return "amazon".equals(name) ? "amazon_appstore" : "google_play";
    }
}
