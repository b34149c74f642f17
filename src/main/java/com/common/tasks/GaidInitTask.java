/*
 * Process task that calls DeviceProfile.init to start fetching the GAID.
 */
package com.common.tasks;

import services.DeviceProfile;

import com.common.tasker.ProcessTask;

public class GaidInitTask extends ProcessTask {

    @Override
    public void run() {
        // 初始化获取GAID
        DeviceProfile.init();
    }
}
