/*
 * Performs the application-level in-app purchase initialization through the PayManagerTemplate
 * singleton, using the current app.
 */
package com.common.tasks;

import com.common.ad.PayManagerTemplate;
import com.common.common.UserApp;
import com.common.tasker.Task;

/**
 * 处理流程：在Application中初始化支付
 * pay参数
 */
public class PayInitTask extends Task {

    private String TAG = "Launch-PayInitTask";

    @Override
    public void run() {
        // IAP SDK 参数 以及初始化内购
        PayManagerTemplate.getInstance().initInApplication(UserApp.curApp());
    }
}
