/*
 * Calls ActivityTaskManagerFix.hookActivityTaskManager when the launch task runs.
 */
package com.common.tasks;

import app.bugfix.ActivityTaskManagerFix;

import com.common.tasker.Task;

public class ProxyIAMTask extends Task {

    @Override
    public void run() {
        ActivityTaskManagerFix.hookActivityTaskManager();
    }
}
