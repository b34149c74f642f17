/*
 * Process task that initializes MiitSdk with the current application when it runs.
 */
package com.common.tasks;

import services.MiitSdk;

import com.common.common.UserApp;
import com.common.tasker.ProcessTask;

public class MiitInitTask extends ProcessTask {
    @Override
    public void run() {
        MiitSdk.init(UserApp.curApp());
    }
}
