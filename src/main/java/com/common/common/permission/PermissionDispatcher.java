package com.common.common.permission;

import android.app.Activity;

import com.common.common.managers.ManagerClient;
import com.common.route.permission.PermissionRequestProvider;

/**
 * 权限模块入口：交给 ManagerClient 中注册的 PermissionRequestProvider，没有注册时直接结束
 */
public class PermissionDispatcher {

    public static void checkRequestPermission(Activity activity, PermissionResultCallback callback) {
        PermissionRequestProvider provider = ManagerClient.findManager(PermissionRequestProvider.class);
        if (provider != null) {
            provider.checkRequestPermission(activity, callback);
        } else if (callback != null) {
            callback.onFinished();
        }
    }

    public static void onRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequestProvider provider = ManagerClient.findManager(PermissionRequestProvider.class);
        if (provider != null) {
            provider.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
