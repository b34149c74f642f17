/*
 * Starts the splash flow for the host activity and holds the task open until the splash reports
 * back. After that, the privacy navigator moves on and the wait is released.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.act.GameActController;
import com.common.common.act.v2.ActivityHost;
import com.common.common.utils.Logger2;
import com.common.route.WelcomeActRoute;
import com.common.tasker.Task;
import privacy.PrivacyPolicyNavigator;

public class WelcomeHelperTask extends Task {
    private boolean canDelayTask = false;

    /**
     * Success and failure lead to the same steps; only the log differs.
     */
    private void executeNext(boolean success) {
        UserApp.LogD(TAG, success ? "onSuccess" : "fail");
        PrivacyPolicyNavigator.navigateNext();
        notifyWaitFinish();
    }

    @Override
    public boolean getCanRunCondition() {
        return ActivityHost.getInstance().getHostReference() != null;
    }

    @Override
    public boolean waitForNotifyFinish() {
        return canDelayTask;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        Logger2.logDebug("TaskerDispatcher", "Meet condition of skip task，【" +
                mName + "】.");
    }

    @Override
    public void run() {

        GameActController gameActController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (gameActController != null) {
            // Set before the splash starts so that waitForNotifyFinish reports a wait; with no
            // host it stays false.
            canDelayTask = true;
            // The callback is registered before startSplashTask so it is in place whenever the
            // splash completes.
            WelcomeActRoute.getInstance().setSplashCallback(new WelcomeActRoute.WelcomeActCompleteInterface() {
                @Override
                public void onSuccess() {
                    executeNext(true);
                }

                @Override
                public void onFail() {
                    executeNext(false);
                }
            });

            WelcomeActRoute.getInstance().startSplashTask();
        }
    }

    public static final String TAG = "Launch-WelcomeHelperTask";
}
