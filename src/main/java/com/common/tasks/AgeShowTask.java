/*
 * Shows an age gate dialog on the host activity and keeps the task open until the dialog callback
 * calls notifyWaitFinish. getCanRunCondition lets run proceed only when a host exists. If the
 * activity is null, no dialog appears and canDelayTask stays false, so the task does not wait.
 */
package com.common.tasks;

import android.app.Activity;

import com.common.common.act.v2.ActivityHost;
import com.common.common.utils.Logger2;
import com.common.route.age.ShowAgeCallBack;
import com.common.tasker.Task;

import agegate.AgeGate;

public class AgeShowTask extends Task {
    private static final String TAG = "Launch--AgeShowTask";
    private boolean canDelayTask = false;

    @Override
    public boolean getCanRunCondition() {
        // Uses the live host once the holder is initialised and the stored reference otherwise;
        // run reads the activity the same way.
        if (ActivityHost.getInstance().isInitialized()){
            return ActivityHost.getInstance().getHost() == null ? false : true;
        }else {
            return ActivityHost.getInstance().getHostReference() == null ? false : true;
        }
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        Logger2.info("TaskerDispatcher", "Meet condition of skip task，【" + mName + "】.");
    }

    @Override
    public void run() {
        Activity activity = null;
        if (ActivityHost.getInstance().isInitialized()){
            activity =  ActivityHost.getInstance().getHost().getAct();
        }else {
            activity = ActivityHost.getInstance().getHostReference().getAct();
        }
        if (activity != null){
            // Set before the dialog is requested, so waitForNotifyFinish reports true and the task
            // waits for the callback.
            canDelayTask = true;
            AgeGate.showDialog(activity, "2", new ShowAgeCallBack() {
                @Override
                public void ageFinish(Boolean isShareDataAvailable, Boolean isAnalyticAvailable) {
                    Logger2.debug("GDPR后显示弹窗，关闭回调");
                    notifyWaitFinish();
                }
            });
        }

    }

    @Override
    public boolean waitForNotifyFinish() {
        return canDelayTask;
    }
}
