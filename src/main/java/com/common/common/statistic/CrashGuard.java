package com.common.common.statistic;

import android.app.Application;
import android.content.Context;

import com.common.common.managers.ManagerClient;
import com.common.common.utils.Logger2;
import com.common.route.statistic.bugly.BuglyProvider;

import java.util.Map;

/**
 * 崩溃与异常上报：记录本进程是否发生过崩溃，异常交给已注册的 BuglyProvider
 */
public class CrashGuard {
    private static final String TAG = "COM-CrashGuard";

    private static volatile boolean crashed = false;
    // install 时 BuglyProvider 还未注册：注册后再初始化
    private static Context pendingContext;

    private static BuglyProvider getProvider() {
        return ManagerClient.findManager(BuglyProvider.class);
    }

    public static void install(Context context) {
        Logger2.debug(TAG, "install");
        BuglyProvider provider = getProvider();
        if (provider != null) {
            provider.initBugly(context instanceof Application ? context : context.getApplicationContext());
        } else {
            pendingContext = context;
        }
    }

    /**
     * BuglyProvider 注册后调用：install 时还未注册的，现在初始化
     */
    public static void onProviderRegistered() {
        Context context = pendingContext;
        pendingContext = null;
        if (context != null) {
            install(context);
        }
    }

    /**
     * 未捕获的异常（应用即将崩溃）
     */
    public static void record(Throwable e) {
        crashed = true;
        Logger2.error(TAG, "record crash: " + e);
        BuglyProvider provider = getProvider();
        if (provider != null) {
            provider.postCatchedException(e);
        }
    }

    /**
     * 捕获后继续运行的异常
     */
    public static void report(Throwable e) {
        Logger2.warn(TAG, "report exception: " + e);
        BuglyProvider provider = getProvider();
        if (provider != null) {
            provider.postCatchedException(e);
        }
    }

    public static void report(int type, String address, String extraInfo, String exceptionInfo, boolean showLogcat) {
        Logger2.warn(TAG, "report exception type:" + type + ", address:" + address + ", extra:" + extraInfo + ", info:" + exceptionInfo);
        BuglyProvider provider = getProvider();
        if (provider != null) {
            provider.reportException(type, address, extraInfo, exceptionInfo, showLogcat);
        }
    }

    /**
     * APM 打点（启动、前后台切换）
     */
    public static void reportApmEvent(String eventName, Map<String, Object> params) {
        Logger2.debug(TAG, "apm event: " + eventName);
        BuglyProvider provider = getProvider();
        if (provider != null) {
            provider.reportActiveEvent(eventName, params);
        }
    }

    public static void setExceptionExtras(String key, String value) {
        BuglyProvider provider = getProvider();
        if (provider != null) {
            provider.setExceptionExtrasFromGameStatic(key, value);
        }
    }

    public static boolean hasCrashed() {
        if (crashed) {
            return true;
        }
        BuglyProvider provider = getProvider();
        return provider != null && provider.isHappenException();
    }
}
