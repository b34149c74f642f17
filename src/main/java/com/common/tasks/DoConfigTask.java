/*
 * Runs an update check between two log lines marking its start and end; no result from the check
 * is used here.
 */
package com.common.tasks;

import sdk.UpdateChecker;

import com.common.common.utils.Logger2;
import com.common.tasker.Task;

public class DoConfigTask extends Task {
    public static final String TAG = "Launch-DoConfigTask";

    @Override
    public void run() {
        Logger2.info(TAG, "开始检查更新");
        UpdateChecker.checkUpdate();
        Logger2.info(TAG, "结束检查更新");
    }
}
