package com.common.common.utils;

import android.content.pm.PackageManager;

/**
 * 游戏页收到的权限申请结果逐项记入日志（相机相册、启动权限的结果由 PermissionUtil、PermissionDispatcher 处理）
 */
public class PermissionResultManager {
    private static final String TAG = "COM-PermissionResultManager";
    private static final PermissionResultManager instance = new PermissionResultManager();

    public static PermissionResultManager getInstance() {
        return instance;
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            Logger2.log(TAG, "requestCode:" + requestCode + ", " + permissions[i] + (granted ? " granted" : " denied"));
        }
    }
}
