/*
 * Completes in-app purchase setup in two steps: an application-level init, then an activity-level
 * init when a host activity is available.
 */
package com.common.tasks;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.common.act.GameActController;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.template.ActivityTemplate;
import com.common.tasker.Task;

/**
 * 处理流程：处理隐私协议同意后的操作
 * pay参数
 */
public class PayAgreeTask extends Task {

    private String TAG = "Launch-PayAgreeTask";

    @Override
    public void run() {
        // IAP SDK 参数 以及初始化内购
        PayManagerTemplate.getInstance().initAfterPrivac(UserApp.curApp());
        ActivityTemplate gameActController = (GameActController) ActivityHost.getInstance().getHostReference();
        // Without a host controller or activity, only the application-level init runs. The
        // activity step is skipped and nothing here retries it.
        if (gameActController != null && gameActController.getAct() != null) {
            PayManagerTemplate.getInstance().initInStartAct(gameActController.getAct());
        }
    }
}
