package com.common.common.permission;

/**
 * 权限申请：要申请的权限、各权限的说明（"名称 内容"），申请结果（未授予的权限，全部授予时为空）
 */
public interface PermissionCallback {
    String[] getPermissions();

    String[] getTitleDescs();

    void onResult(String[] manifestPermissions);
}
