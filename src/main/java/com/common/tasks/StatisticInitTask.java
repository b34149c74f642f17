/*
 * Initializes the statistics stack at launch and then sends the launch reports. run() sets up
 * install-time tracking and the event reporter, applies the configuration and starts the
 * statistics SDK. Only after that does it report the app-open events, an APM event, the
 * start-activity duration, an optional foreground event and the device performance score. The
 * first-launch flags come from InstallTimeUtil, so its init must precede every report that reads
 * them.
 */
package com.common.tasks;

import android.app.Activity;
import android.text.TextUtils;

import appinit.ConfigInitializer;

import com.common.common.AppContext;
import com.common.common.UserApp;
import com.common.common.OnlineConfig;
import com.common.common.act.v2.ActivityHost;
import com.common.common.statistic.StatisticsAgent;
import com.common.common.statistic.CrashGuard;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.DurationTimer;
import com.common.common.utils.EventReporter;
import com.common.common.utils.ExecutorProvider;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.Logger2;
import com.common.common.utils.OpenSourceResolver;
import com.common.game.GameActHelper;
import com.common.newstatistic.StatisticsReporter;
import com.common.tasker.Task;

import java.util.HashMap;
import java.util.Map;

public class StatisticInitTask extends Task {
    /**
     * Divisor that turns the millisecond duration into whole seconds.
     */
    private final long MILLI_SECOND = 1000;

    private String TAG = "Launch-StatisticInitTask";
    private String APP_OPEN_OLD_EVENT_KEY = "app";
    private String APP_FOREGROUND_EVENT_KEY = "app_foreground";
    private String START_ACT_PERFORMANCE_EVENT_KEY = "start_act";

    private void reportApmAppOpen() {
        CrashGuard.reportApmEvent("app_open_apm", null);
    }

    /**
     * Both flags are read once and shared by the two app-open events. The label event is sent
     * before StatisticsAgent starts reporting, the map event after it, and the reporter is flushed
     * last.
     */
    private void reportAppOpenEvent() {
        boolean isLifeFirst = InstallTimeUtil.getInstance().isLifeFirst();
        boolean isDayFirst = InstallTimeUtil.getInstance().isDayFirst();
        reportOldAppOpenEvent(isLifeFirst, isDayFirst);
        StatisticsAgent.getInstance().startReporting(UserApp.curApp());
        reportNewAppOpenEvent(isLifeFirst, isDayFirst);
        StatisticsReporter.getInstance().flush();
    }

    private void reportDeviceLevel() {
        GameActHelper.gameGetDevicePerformanceScore();
    }

    private void reportEnterForeground() {
        String channel = ChannelUtil.getInstance().resolveChannel();
        // A null or empty channel is skipped before the substring check.
        if (!TextUtils.isEmpty(channel) && channel.contains("google")) {
            Logger2.logDebug(TAG, "google channel add app_foreground event");
            StatisticHelper.reportEventWithoutParams(APP_FOREGROUND_EVENT_KEY, 0);
        }

    }

    private void reportNewAppOpenEvent(boolean isLifeFirst, boolean isDayFirst) {
        HashMap<String, Object> eventFields = new HashMap<String, Object>();
        int appOpenCount = InstallTimeUtil.getInstance().getLaunchCount();
        eventFields.put("count", appOpenCount);
        eventFields.put("life_first", isLifeFirst);
        eventFields.put("day_first", isDayFirst);
        // The online parameter report_appopen_to_af adds "att": true when it parses to a non-zero
        // int, with 0 as the fallback.
        boolean shouldAttachAf = ConfigParser.getInt(OnlineConfig.getOnlineConfigParams("report_appopen_to_af"), 0) != 0;
        if (shouldAttachAf) {
            eventFields.put("att", true);
        }

        Activity openActivity = null;
        // prefer the initialized host, otherwise the pending host reference
        if (ActivityHost.getInstance().isInitialized()) {
            if (ActivityHost.getInstance().getHost() != null) {
                openActivity = ActivityHost.getInstance().getHost().getAct();
            }
        } else {
            if (ActivityHost.getInstance().getHostReference() != null) {
                openActivity = ActivityHost.getInstance().getHostReference().getAct();
            }
        }


        // With no activity or no parsed intent data, the event carries only the count and
        // first-launch fields; empty open_source or open_uri values are left out.
        if (openActivity != null) {
            Map<String, String> intentParams = OpenSourceResolver.resolveOpenSource(openActivity.getIntent());
            if (intentParams != null) {
                String source = intentParams.get("open_source");
                String openUri = intentParams.get("open_uri");

                if (!TextUtils.isEmpty(source)) {
                    eventFields.put("open_source", source);
                }
                if (!TextUtils.isEmpty(openUri)) {
                    eventFields.put("open_uri", openUri);
                }
            }
        }

        EventReporter.logEventWithParams("app_open", eventFields, 0);
    }

    private void reportOldAppOpenEvent(boolean isLifeFirst, boolean isDayFirst) {
        // The label grows with the flags: both true gives "app_open_life_first_day_first", only
        // the day flag gives "app_open_day_first", and neither gives "app_open".
        StringBuffer value = new StringBuffer("app_open");
        if (isLifeFirst) {
            value.append("_life_first");
        }
        if (isDayFirst) {
            value.append("_day_first");
        }
        EventReporter.logLabelEventSimple(APP_OPEN_OLD_EVENT_KEY, value.toString());
    }

    private void reportStartActPerformance() {
        Long duration = DurationTimer.getInstance().getDuration("app_open", "start_act");
        // A null duration is skipped; whole-second division keeps 9999 ms (9 s) but drops 10000 ms
        // (10 s) and longer.
        if (duration != null && duration / MILLI_SECOND < 10) {
            HashMap<String, Object> eventFields = new HashMap<String, Object>();
            eventFields.put("count", OnlineConfig.getUserLauncherCount());
            eventFields.put("_duration_ms", duration);
            StatisticHelper.reportEventMap(START_ACT_PERFORMANCE_EVENT_KEY, eventFields, 0);
        }
    }

    @Override
    public void run() {
        InstallTimeUtil.getInstance().init(UserApp.curApp());
        EventReporter.initStatistics(UserApp.curApp(), ExecutorProvider.getInstance(AppContext.getAppType()).getExecutor());
        ConfigInitializer.getInstance().applyConfig(AppContext.getConfigContext(), false);
        EventReporter.initStatisticsSdk(UserApp.curApp());
        reportAppOpenEvent();
        reportApmAppOpen();
        reportStartActPerformance();
        // The foreground event is only considered while ActivityHost is not yet initialized, and
        // reportEnterForeground further limits it to google channels.
        if (!ActivityHost.getInstance().isInitialized()) {
            reportEnterForeground();
        }

        reportDeviceLevel();
    }
}
