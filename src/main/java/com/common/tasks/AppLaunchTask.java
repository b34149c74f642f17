/*
 * Launch-time setup that records the open time, initialises statistics and the SDK, registers the
 * lifecycle callbacks on the current app, enables two feature flags and pre-initialises the
 * statistics helper.
 */
package com.common.tasks;

import sdk.SdkInit;

import com.common.common.UserApp;
import com.common.common.statistic.NDStatisticHelper;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.utils.ActivityHelper;
import com.common.common.utils.DurationTimer;
import com.common.tasker.Task;

import feature.FeatureFlags;

public class AppLaunchTask extends Task {
    public static final String TAG = "Launch-AppLaunchTask";

    @Override
    public void run() {
        // Recorded first, so every later setup step falls inside the time measured from app_open.
        DurationTimer.getInstance().recordTime("app_open", System.currentTimeMillis());//启动时.记录打点启动时间
        StatisticsEvents.init();
        SdkInit.init();

        UserApp.curApp().registerActivityLifecycleCallbacks(ActivityHelper.getInstance(UserApp.curApp()).getLifecycleCallbacks());

        FeatureFlags.enable(FeatureFlags.FLAG_FIRST);
        FeatureFlags.enable(FeatureFlags.FLAG_SECOND);
        NDStatisticHelper.preInit(UserApp.curApp());
    }
}
