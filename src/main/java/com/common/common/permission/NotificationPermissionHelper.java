package com.common.common.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.common.common.utils.Logger2;

/**
 * 通知权限（Android 13 起需要运行时申请）
 */
public class NotificationPermissionHelper {
    public static final int REQUEST_CODE = 10002;

    public static void request(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 33) {
            return;
        }
        if (PermissionHelper.hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            Logger2.log("COM-PermissionRequestManager", "通知权限已授予");
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
    }
}
