package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 折叠屏判断：有铰链角度传感器的设备。
 */
public class FoldScreenUtil {

    public static boolean isFoldScreen(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
