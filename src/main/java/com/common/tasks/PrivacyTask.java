/*
 * Shows the privacy dialog on the host activity and blocks the launch queue until the user
 * answers. A refusal finishes the host activity and exits the app without releasing the queue. Any
 * other code runs the app's post-privacy initialization and then calls notifyWaitFinish.
 */
package com.common.tasks;

import privacy.PrivacyPolicyNavigator;

import com.common.common.UserApp;
import com.common.common.act.GameActController;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.template.ActivityTemplate;
import com.common.common.managers.PrivacyDelegate;
import com.common.common.utils.Logger2;
import com.common.tasker.Task;

/**
 * 处理流程：弹出隐私协议框，用户不同意时退出App，同意后继续执行下一个任务
 */
public class PrivacyTask extends Task {

    private String TAG = "Launch-PrivacyTask";

    /**
     * Finishes the host activity only if one is still referenced, then always asks the app to
     * exit.
     */
    private void exitApp() {
        UserApp.LogD(TAG, "隐私政策协议弹框，用户选择不同意，并且平台要求退出App");
        if (ActivityHost.getInstance().getHostReference() != null) {
            ((GameActController) ActivityHost.getInstance().getHostReference()).finishAct();
        }
        UserApp.curApp().doAppExit();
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
        ActivityTemplate actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            PrivacyPolicyNavigator.showPrivacyDialog(actController.getAct(), new PrivacyDelegate() {
                @Override
                public void onComplete(int i, String s) {
                    UserApp.LogD(TAG, "隐私政策协议弹框完成,code:" + i + ",msg:" + s);
                    // code i为0表示用户拒绝
                    if (i == 0) {
                        exitApp();
                    } else {
                        // initAfterPrivacy runs before notifyWaitFinish, so it has been called
                        // before the next task is released.
                        UserApp.curApp().initAfterPrivacy();
                        notifyWaitFinish();
                    }
                }
            });
        }
    }

    @Override
    public boolean waitForNotifyFinish() {
        // Always waits, unlike the other dialog tasks, so the queue continues only through the
        // consent branch of the callback.
        return true;
    }
}
