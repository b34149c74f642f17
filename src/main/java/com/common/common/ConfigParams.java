package com.common.common;

import android.text.TextUtils;

import app.config.OnlineConfig;

/**
 * 在线参数的取值，未下发时用默认值。
 */
public class ConfigParams {

    public static String getString(String key, String defValue) {
        String value = OnlineConfig.getParam(key);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        String value = OnlineConfig.getParam(key);
        return TextUtils.isEmpty(value) ? defValue : "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
