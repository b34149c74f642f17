/*
 * Shows an entry confirmation page on the host activity during launch and holds the task queue
 * until the page reports back. getCanRunCondition requires a host reference. run opens the page
 * and sets canDelayTask. The page callback then calls notifyWaitFinish to release the next task.
 */
package com.common.tasks;

import privacy.PrivacyPolicyNavigator;

import com.common.common.act.GameActController;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.template.ActivityTemplate;
import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.Logger2;
import com.common.tasker.Task;

/**
 * 处理流程：显示进入确认页，等待回调完成后再执行下一个任务
 */
public class EnterConfirmPageTask extends Task {

    public static final String TAG = "Launch-EnterConfirmPageTask";

    /**
     * Set to true only once run has opened the page. While it is false, waitForNotifyFinish tells
     * the queue not to wait, because no completion call will come.
     */
    private boolean canDelayTask = false;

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
        ActivityTemplate actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            canDelayTask = true;
            PrivacyPolicyNavigator.showEnterConfirmPage(actController.getAct(), new PrivacyDelegate() {
                @Override
                public void onComplete(int i, String s) {
                    Logger2.i(TAG,"enterConfirmPage callback");
                    // The callback's code and message are ignored, so any completion releases the
                    // queue.
                    notifyWaitFinish();
                }
            });
        }
    }

    @Override
    public boolean waitForNotifyFinish() {
        // 显示了进入确认页时，等待回调后才执行下一个
        return canDelayTask;
    }
}
