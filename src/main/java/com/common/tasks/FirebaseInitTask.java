/*
 * Process task that starts the Firebase statistics setup through StatisticsEvents when it runs.
 */
package com.common.tasks;

import com.common.common.statistic.StatisticsEvents;
import com.common.tasker.ProcessTask;

public class FirebaseInitTask extends ProcessTask {

    @Override
    public void run() {
        // 初始化Firebase
        StatisticsEvents.initFirebase();
    }
}
