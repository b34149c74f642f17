package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 系统内存状态。
 */
public class MemoryInfo {

    public static boolean isLowMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info.lowMemory;
        } catch (Exception e) {
            return false;
        }
    }
}
