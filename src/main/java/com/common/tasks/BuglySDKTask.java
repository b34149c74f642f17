/*
 * Process task that hands the current app to the event reporter to set up device information.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.utils.EventReporter;
import com.common.tasker.ProcessTask;

public class BuglySDKTask extends ProcessTask {
    private String TAG = "Launch-BuglySDKTask";

    @Override
    public void run() {
        EventReporter.initDeviceInfo(UserApp.curApp());
    }

}
