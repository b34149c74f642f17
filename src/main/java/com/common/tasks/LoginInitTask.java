/*
 * Initializes the LoginManager with the current application when the launch task runs.
 */
package com.common.tasks;

import services.LoginManager;

import com.common.common.UserApp;
import com.common.tasker.Task;

public class LoginInitTask extends Task {
    private String TAG = "Launch-LoginInitTask";

    @Override
    public void run() {
        LoginManager.init(UserApp.curApp());
    }
}
