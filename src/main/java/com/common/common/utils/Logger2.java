package com.common.common.utils;

import android.util.Log;

/**
 * 统一日志入口：各模块以不同的方法名调用，全部写到 android.util.Log。
 */
public class Logger2 {
    public static final String TAG = "COM-Log";
    private static boolean enabled = true;
    /** 调试工具文件所在路径（空时按 APP_TOOLS 目录推算） */
    public static String toolPath = "";

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static boolean isLogEnabled() {
        return enabled;
    }

    public static boolean isSupportLog() {
        return enabled;
    }

    private static void write(int priority, String tag, Object... msgs) {
        if (!enabled) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(msg);
        }
        Log.println(priority, tag == null ? TAG : tag, builder.toString());
    }

    public static void log(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, Object... msgs) {
        write(Log.DEBUG, tag, msgs);
    }

    public static void print(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void logMsg(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void logMessage(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void d(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, Object... msgs) {
        write(Log.DEBUG, tag, msgs);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void debug(String tag, Object... msgs) {
        write(Log.DEBUG, tag, msgs);
    }

    public static void logDebug(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void logDebug(String tag, Object... msgs) {
        write(Log.DEBUG, tag, msgs);
    }

    public static void v(String tag, Object... msgs) {
        write(Log.VERBOSE, tag, msgs);
    }

    public static void verbose(String tag, Object... msgs) {
        write(Log.VERBOSE, tag, msgs);
    }

    public static void i(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void i(String tag, Object... msgs) {
        write(Log.INFO, tag, msgs);
    }

    public static void info(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void info(String tag, Object... msgs) {
        write(Log.INFO, tag, msgs);
    }

    public static void logInfo(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void logInfo(String tag, Object... msgs) {
        write(Log.INFO, tag, msgs);
    }

    public static void w(String msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void w(String tag, Object... msgs) {
        write(Log.WARN, tag, msgs);
    }

    public static void warn(String msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void warn(String tag, Object... msgs) {
        write(Log.WARN, tag, msgs);
    }

    public static void logWarn(String msg) {
        write(Log.WARN, TAG, msg);
    }

    public static void logWarn(String tag, Object... msgs) {
        write(Log.WARN, tag, msgs);
    }

    public static void e(String msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, Object... msgs) {
        write(Log.ERROR, tag, msgs);
    }

    public static void error(String msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void error(String tag, Object... msgs) {
        write(Log.ERROR, tag, msgs);
    }
}
