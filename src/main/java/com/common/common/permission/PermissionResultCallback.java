package com.common.common.permission;

/**
 * 启动时的权限申请流程结束（已申请完，或无需申请）
 */
public interface PermissionResultCallback {
    void onFinished();
}
