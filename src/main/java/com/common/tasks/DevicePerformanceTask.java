/*
 * Logs its start, then asks the performance manager singleton to collect device performance data.
 */
package com.common.tasks;

import com.common.common.utils.Logger2;
import com.common.common.utils.PerformanceManager;
import com.common.tasker.Task;

public class DevicePerformanceTask extends Task {
    private String TAG = "Launch-Game-DevicePerformanceTask";

    @Override
    public void run() {
        Logger2.info(TAG, "DevicePerformanceTask start !");
        PerformanceManager.getInstance().collect();
    }
}
