/*
 * Times the cold launch with the shared DurationTimer under app_launch and reports it at most once
 * per process as an app_launch event with type cold_launch and the stopped reading as
 * _duration_ms.
 */
package com.common.common.utils;

import com.common.common.statistic.StatisticHelper;

import java.util.HashMap;

public class LaunchTracker {
    public static String launchEventName = "app_launch";

    private static boolean coldLaunchReported = false;

    public static void startLaunchTimer() {
        DurationTimer.getInstance().start(launchEventName);
    }

    public static void reportColdLaunch() {
        if (coldLaunchReported) {
            return;
        }
        // Set before stopping, so even a null reading blocks later reports.
        coldLaunchReported = true;
        Long v = DurationTimer.getInstance().stop(launchEventName);
        if (v != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "cold_launch");
            params.put("_duration_ms", v);
            StatisticHelper.reportEventMap(launchEventName, params, 1);
        }
    }
}
