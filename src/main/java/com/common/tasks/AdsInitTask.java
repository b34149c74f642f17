/*
 * Isolated task that runs all-process ads setup once it has an Application instance.
 */
package com.common.tasks;

import android.app.Application;
import android.content.Context;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.AppContext;
import com.common.tasker.IsolatedTask;

public class AdsInitTask extends IsolatedTask {
    private String TAG = "Launch-AdsManagerInitTask";

    @Override
    public void run() {
        // Falls back to the current app when AppContext gives null; if neither is an Application,
        // nothing is initialised.
        Context context = AppContext.getContext();
        if (context == null) {
            context = UserApp.curApp();
        }
        if (context instanceof Application) {
            AdsManagerHelper.getInstance().initAdsInAllProcess((Application) context);
        }
    }
}
