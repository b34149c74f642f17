/*
 * Provider contract for runtime permission requests, with outcomes reported through
 * PermissionCallback or PermissionResultCallback. onRequestPermissionsResult matches the signature
 * of Android's activity permission-result callback, so an activity can forward its results here.
 */
package com.common.route.permission;

import android.app.Activity;

import com.common.common.permission.PermissionCallback;
import com.common.common.permission.PermissionResultCallback;

import provider.BaseProvider;

public interface PermissionRequestProvider extends BaseProvider {
    String TAG = "COM-PermissionRequestManager";


    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void requestPermission(PermissionCallback callback);

    void requestPermissionWithFrequencyLimit(PermissionCallback callback);

    void checkRequestPermission(Activity activity, PermissionResultCallback listener);
}
