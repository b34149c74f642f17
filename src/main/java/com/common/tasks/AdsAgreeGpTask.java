/*
 * Process task that runs the ads helper's cold-launch setup with the application context and logs
 * the current thread.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger2;
import com.common.tasker.ProcessTask;

public class AdsAgreeGpTask extends ProcessTask {
    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAdsAfterColdLaunch(UserApp.curApp().getApplicationContext());
        Logger2.info(TAG, "AdsAgreeTask finish " + Thread.currentThread());
    }
}
