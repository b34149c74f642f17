package com.common.common.utils;

import android.content.Context;

import app.config.OnlineConfig;

/**
 * 商店审核相关的在线参数。
 */
public class ReviewConfig {

    public static String get(Context context, String key) {
        return OnlineConfig.getParam(key);
    }
}
