package com.common.common.utils;

import java.lang.reflect.Method;

/**
 * Firebase Remote Config 的取值：应用里带有 Firebase Remote Config 时从中取，否则返回空串。
 */
public class RemoteConfigHelper {
    private static final String TAG = "COM-RemoteConfigHelper";
    private static final String REMOTE_CONFIG_CLASS = "com.google.firebase.remoteconfig.FirebaseRemoteConfig";

    public static String getConfigValue(String key) {
        try {
            Class<?> clazz = Class.forName(REMOTE_CONFIG_CLASS);
            Object remoteConfig = clazz.getMethod("getInstance").invoke(null);
            Method getString = clazz.getMethod("getString", String.class);
            Object value = getString.invoke(remoteConfig, key);
            return value == null ? "" : value.toString();
        } catch (ClassNotFoundException e) {
            return "";
        } catch (Throwable e) {
            Logger2.w(TAG, "getConfigValue " + key + " failed: " + e);
            return "";
        }
    }
}
