/*
 * Isolated task that initialises ads with the current application through the helper, then logs
 * which thread ran it.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger2;
import com.common.tasker.IsolatedTask;

public class AdsAgreeOverseaTask extends IsolatedTask {
    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        Logger2.info(TAG, "AdsAgreeTask finish " + Thread.currentThread());
    }
}
