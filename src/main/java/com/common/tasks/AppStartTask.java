/*
 * Runs app initialisation, then starts online time tracking for the current app.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.tasker.Task;
import onlinetime.OnlineTimeAgent;
import startup.AppInit;

public class AppStartTask extends Task {
    private String TAG = "Launch-AppStartTask";

    @Override
    public void run() {
        AppInit.init();
        OnlineTimeAgent.start(UserApp.curApp());
    }
}
