package com.common.newstatistic;

import android.content.Context;

import com.common.common.utils.Logger2;

import java.util.TimeZone;

/**
 * 用户信息 SDK 配置：每个应用一个实例
 */
class NDUserInfoConfig {
    private static volatile NDUserInfoConfig instance;

    final Context context;
    final String name;
    private TimeZone timeZone = TimeZone.getDefault();

    enum LaunchMode {
        NORMAL,
        DEBUG
    }

    private NDUserInfoConfig(Context context) {
        this.context = context.getApplicationContext();
        this.name = this.context.getPackageName();
    }

    static NDUserInfoConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (NDUserInfoConfig.class) {
                if (instance == null) {
                    instance = new NDUserInfoConfig(context);
                }
            }
        }
        return instance;
    }

    void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    TimeZone getTimeZone() {
        return timeZone;
    }

    LaunchMode getLaunchMode() {
        return isDebug() ? LaunchMode.DEBUG : LaunchMode.NORMAL;
    }

    boolean isDebug() {
        return Logger2.isDebug();
    }
}
