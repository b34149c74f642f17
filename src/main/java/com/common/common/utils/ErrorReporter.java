package com.common.common.utils;

import android.content.Context;

import com.common.common.BuildFlags;

/**
 * 错误提示：写错误日志，调试包另以提示告知开发者；也用于向用户显示简短的错误提示。
 */
public class ErrorReporter {
    private static final String TAG = "COM-ErrorReporter";
    private static final ErrorReporter instance = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Context context, String msg, boolean longDuration) {
        Logger2.error(TAG, msg);
        if (BuildFlags.debug) {
            BigoSdkManager.getInstance().showToastEx(context, msg, longDuration);
        }
    }

    public void report(Context context, String msg) {
        report(context, msg, false);
    }

    public void report(String msg) {
        report(null, msg, false);
    }

    public void showToast(Context context, String msg) {
        BigoSdkManager.getInstance().showToast(context, msg);
    }

    public void showMessage(String msg) {
        BigoSdkManager.getInstance().showToast(msg);
    }

    public void showException(Context context, String msg, boolean longDuration) {
        Logger2.error(TAG, msg);
        BigoSdkManager.getInstance().showToastEx(context, msg, longDuration);
    }
}
