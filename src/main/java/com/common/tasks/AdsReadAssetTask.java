/*
 * Plain task that runs the all-process ads setup and then the regular ads setup, in that order,
 * and logs completion.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger2;
import com.common.tasker.Task;

public class AdsReadAssetTask extends Task {
    private String TAG = "Launch-AdsReadAssetTask";

    @Override
    public void run() {
        AdsManagerHelper.getInstance().initAdsInAllProcess(UserApp.curApp());
        AdsManagerHelper.getInstance().initAds(UserApp.curApp());
        Logger2.info(TAG, "AdsReadAssetTask finish ");
    }
}
