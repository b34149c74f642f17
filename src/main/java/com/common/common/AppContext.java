package com.common.common;

import android.app.Application;
import android.content.Context;

import com.common.common.utils.Logger2;

/**
 * 应用全局上下文：保存 Application、应用类型与各模块共享的运行状态。
 */
public class AppContext {
    private static final String TAG = "COM-AppContext";
    private static volatile AppContext instance;
    private static Application application;
    private static String appType = AppType.APP.name;

    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    public void attach(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAppType() {
        return appType;
    }

    public static void setAppType(String type) {
        appType = type;
    }

    public static String getPackageName() {
        return application == null ? "" : application.getPackageName();
    }

    public static void log(String msg) {
        Logger2.log(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }
}
