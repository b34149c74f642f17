package com.common.tasks;

import android.app.Activity;

import com.common.common.act.v2.ActivityHost;
import com.common.common.permission.PermissionDispatcher;
import com.common.common.permission.PermissionResultCallback;
import com.common.common.utils.Logger2;
import com.common.tasker.Task;

/**
 * 游戏页可见后按配置申请启动权限（结果经游戏页的 onRequestPermissionsResult 交给 PermissionDispatcher）
 */
public class PermissionTask extends Task {
    private String TAG = "GameTask-PermissionTask";

    @Override
    public boolean getCanRunCondition() {
        Activity act = ActivityHost.getInstance().getActivity();
        return act != null && !act.isFinishing();
    }

    @Override
    public void run() {
        PermissionDispatcher.checkRequestPermission(ActivityHost.getInstance().getActivity(), new PermissionResultCallback() {
            @Override
            public void onFinished() {
                Logger2.i(TAG, "permission request finished");
            }
        });
    }
}
