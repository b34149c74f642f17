/*
 * Process task that initialises ads with the application and then, if a host controller with an
 * activity exists, again with that activity.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.act.GameActController;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.template.ActivityTemplate;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger2;
import com.common.tasker.ProcessTask;

public class AdsAgreeTask extends ProcessTask {
    private String TAG = "Launch-AdsAgreeTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        // The host reference is cast to GameActController, so any other type throws here; a null
        // reference passes the cast and is skipped below.
        ActivityTemplate controller = (GameActController) ActivityHost.getInstance().getHostReference();
        if (null != controller && null != controller.getAct()) {
            AdsManagerHelper.getInstance().initAds(controller.getAct());
        }
        Logger2.info(TAG, "initAdsInAllProcess finish " + Thread.currentThread());
    }
}
