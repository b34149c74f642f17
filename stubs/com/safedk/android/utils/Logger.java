/*
 * Stand-in for AppLovin SafeDK's com.safedk.android.utils.Logger, which the SafeDK build plugin
 * calls from the safedk_* wrappers it weaves around startActivity. Only the member the code calls.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static int d(String msg) {
        return Log.d("SafeDK", msg);
    }
}
