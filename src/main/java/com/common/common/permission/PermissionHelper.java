package com.common.common.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐个申请 PermissionCallback 给出的、尚未授予的权限，全部申请完后回调未授予的权限
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 10001;

    private final Activity activity;
    private final PermissionCallback callback;
    private String[] needPermissions;
    private int index;
    private final List<String> deniedPermissions = new ArrayList<>();

    public PermissionHelper(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public String[] getNeedRequestPermissions() {
        List<String> need = new ArrayList<>();
        String[] permissions = callback.getPermissions();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!hasPermission(activity, permission)) {
                    need.add(permission);
                }
            }
        }
        needPermissions = need.toArray(new String[0]);
        return needPermissions;
    }

    public void startRequest() {
        getNeedRequestPermissions();
        index = 0;
        deniedPermissions.clear();
        requestNext();
    }

    /** 正在申请的权限，申请完后为空串 */
    public String getCurrentPermission() {
        if (needPermissions == null || index >= needPermissions.length) {
            return "";
        }
        return needPermissions[index];
    }

    public void handleRequestResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || needPermissions == null || index >= needPermissions.length) {
            return;
        }
        if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            deniedPermissions.add(needPermissions[index]);
        }
        index++;
        requestNext();
    }

    private void requestNext() {
        if (index < needPermissions.length) {
            ActivityCompat.requestPermissions(activity, new String[]{needPermissions[index]}, REQUEST_CODE);
        } else {
            callback.onResult(deniedPermissions.toArray(new String[0]));
        }
    }
}
