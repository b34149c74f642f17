/*
 * Finishes the launch sequence on the host activity. It may hide the welcome layout, then tells
 * the controller that initialization succeeded, then registers the lifecycle callbacks from
 * BackgroundStartFix. It runs only when a host reference exists and does not override
 * waitForNotifyFinish.
 */
package com.common.tasks;

import android.view.View;
import android.widget.RelativeLayout;

import app.bugfix.BackgroundStartFix;

import com.common.common.AppInfoProvider;
import com.common.common.act.GameActController;
import com.common.common.act.v2.ActivityHost;
import com.common.common.utils.Logger2;
import com.common.common.utils.WelcomeConfig;
import com.common.pay.R;
import com.common.tasker.Task;

public class EnterGameTask extends Task {

    private static final String TAG = "Launch-EnterGameTask";

    /**
     * Hides the view with id welcome rather than removing it, and only when WelcomeConfig allows
     * it. A layout without that view is left as it is.
     */
    private void tryRemoveWelcomeBg(GameActController actController) {
        if (!WelcomeConfig.shouldRemoveWelcomeBg()) {
            return;
        }
        RelativeLayout rl_welcom = actController.getAct().findViewById(R.id.welcome);
        if (rl_welcom != null) {
            rl_welcom.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean getCanRunCondition() {
        return ActivityHost.getInstance().getHostReference() != null;
    }

    /**
     * 如果执行前置条件不满足，则跳过任务，也就是不需要等待结束状态，直接开始下一个任务
     * 如果执行前置条件满足，则执行任务，等待任务结果返回，再执行下一个任务
     */
    @Override
    public void notifyNotRunConditionMakeEffect() {
        Logger2.i("TaskerDispatcher", "Meet condition of skip task，【" + mName + "】.");
    }

    @Override
    public void run() {
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
        // This is logged before the null check, so the app type is recorded even when there is no
        // host.
        Logger2.i(TAG,"AppType = " + AppInfoProvider.getAppInfo().getAppType() + ",theAct = " + actController);
        if (actController != null) {
            tryRemoveWelcomeBg(actController);
            actController.initSuccess();
            BackgroundStartFix.registerLifecycleCallbacks();
        }
    }
}
