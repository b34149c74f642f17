/*
 * Static entry point that fans app events out to several statistics backends. init wires
 * StatisticsAgent and StatisticsReporter to the shared Volley queue and executor and starts the
 * attribution, ND and launcher components. Map and JSON events go through reportEventInternal,
 * which lets StatisticFilter sample and annotate them, applies AdShowEventFilter, tells the ads
 * manager about game and level starts, and then sends them to AttributionTracker, StatisticsEvents
 * or NDStatisticHelper according to the platform flags checked by matchesFilter. Foreground and
 * background hooks pair a DurationTimer mark with StatisticFilter's last event to report
 * background time and where the user left off.
 */
package com.common.common.statistic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import adevent.AdShowEventFilter;

import com.android.volley.VolleySingleton;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.statistic2.StatisticsReporter;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.DurationTimer;
import com.common.common.utils.Logger2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.TrackingManager;

public class StatisticHelper {

    /**
     * Event names that trigger a flush of pending ND events; built on the first platform-1 event
     * from the online parameter dbt_flush_events and not rebuilt afterwards.
     */
    private static ArrayList<String> flushEvents = null;

    public static void init(Context context, ExecutorService executorService) {
        logDebug("统计SDK初始化(Application)");

        StatisticsAgent.init(context, VolleySingleton.getInstance(context).getRequestQueue(), executorService);
        StatisticsReporter.init(context, VolleySingleton.getInstance(context).getRequestQueue(), executorService);

        // delayReportStatistic comes from the bundled ads constants, not from online config, and
        // defaults to false.
        final boolean delayReport = ConstantsLoader.getAdsBoolean("delayReportStatistic", false);
        AttributionTracker.init(AppContext.getContext(), delayReport);
        NDStatisticHelper.initFormal(AppContext.getContext());

        new StatisticLauncher().launch(context);
        AttributionEventReport.getInstance().init();
    }

    public static void initGameActivity(Activity activity) {
        logDebug("统计SDK初始化(GameAct)");
    }

    public static void reportAppLevel(int level) {
        logDebug("统计SDK-App使用时长等级:" + level);
        RetentionTracker.onAppRunLevel(level);
        AttributionTracker.onAppRunLevel(level);
        TrackingManager.getInstance().onAppRunLevel(level);
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("level", level);
        // isAttribute is true but the flags are 1 and 4, so the event reaches NDStatisticHelper
        // and StatisticsEvents while AttributionTracker (platform 3) is skipped.
        reportEventInternal("app_run_level", bundle, true, 1, 4);
    }

    public static void reportTiming(Context context, String event, int ms) {
        logDebug("统计SDK-时长统计：" + event + ",ms:" + ms);
        StatisticsAgent.onDurationById(event, ms);
    }

    public static void reportDuration(Context context, String category, String action, int dataType, int ms) {
        logDebug("统计SDK-时长统计：" + category + ",label:" + action + ",ms:" + ms);
        StatisticsAgent.onDurationFull(category, action, dataType, ms);
    }

    public static void reportEvent(Context context, String category, String action) {
        logDebug("统计SDK-事件统计：" + category + ",label:" + action);
        StatisticsAgent.onEvent(category, action);
    }

    public static void reportCountEvent(Context context, String category, String action, int n) {
        logDebug("统计SDK-事件统计：" + category + ",label:" + action + ",n:" + n);
        StatisticsAgent.onEventWithCount(category, action, n);
    }

    public static void reportSimpleEvent(Context context, String eventId) {
        logDebug("统计SDK-事件统计：" + eventId);
        StatisticsAgent.onEventId(eventId);
    }

    public static void reportIntEvent(Context context, String eventId, int n) {
        logDebug("统计SDK-事件统计：" + eventId + ",n:" + n);
        StatisticsAgent.onEventTimes(eventId, n);
    }

    public static void reportOrderedEvent(String category, String action) {
        logDebug("统计SDK-顺序事件：" + category + ",label:" + action);
        StatisticsReporter.onEvent(category, action);
    }

    public static void reportPurchase(Float amount, String currency, String orderId, String payment) {
        logDebug("统计SDK-上报购买信息：" + amount + ",contentType:" + currency + ",contentId:" + orderId + ",currency:" + payment);
    }

    public static void reportAppUsage(Long duration, int level) {
        logDebug("统计SDK-获取App使用时长：" + duration);
        AttributionTracker.onAppUsage(duration, level);
    }

    public static void reportItemPurchase(String item, int count, double price) {
        logDebug("统计SDK-购买道具:" + item + ", number:" + count + ", price" + price);
    }

    public static void onPageStart(String page) {
        logDebug("统计SDK-页面开始");
    }

    public static void onPageEnd(String page) {
        logDebug("统计SDK-页面结束");
    }

    public static void onActivityResume(Activity activity) {
        logDebug("统计SDK-onResume");
    }

    public static void onActivityPause(Activity activity) {
        logDebug("统计SDK-onPause");
    }

    public static void onLevelStart(String level) {
        logDebug("统计SDK-游戏等级开始");
    }

    public static void onLevelComplete(String level) {
        logDebug("统计SDK-游戏等级完成");
    }

    public static void onLevelFail(String level) {
        logDebug("统计SDK-游戏等级失败");
    }

    public static void onAppForeground(Context context) {
        logDebug("统计SDK进入前台");
        if (ConstantsLoader.getAdsBoolean("onAppEnterForegroundReportDayStart", false)) {
            reportRetention(AppContext.getContext());
        }
        // Elapsed time since the mark that onAppBackground sets; when getElapsed returns null the
        // event is sent without background_duration. Flag 0 means all platforms.
        Long backTime = DurationTimer.getInstance().getElapsed("app_background");
        HashMap<String, Object> bundle = new HashMap<>();
        if (backTime != null) {
            bundle.put("background_duration", backTime);
            reportEventMap("app_foreground", bundle, 0);
        } else {
            reportEventWithoutParams("app_foreground", 0);
        }
        // Besides the map event, a category/action pair is also sent through StatisticsAgent.
        reportEvent(context, "app", "app_foreground");
        CrashGuard.reportApmEvent("app_foreground_apm", null);
    }

    public static void onAppBackground(Context context) {
        logDebug("统计SDK进入后台");
        StatisticsAgent.getInstance().onAppBackground();
        StatisticsReporter.getInstance().onAppBackground();
        HashMap<String, Object> bundle = new HashMap<>();
        // The last uncategorised event kept by StatisticFilter.recordEvent shows where the user
        // left the app; its params are merged in only when an event name exists.
        String event = StatisticFilter.getInstance().getEventName();
        HashMap<String, Object> eventParams = StatisticFilter.getInstance().getEventParams();
        if (event != null) {
            bundle.put("last_event", event);
            if (eventParams != null) {
                bundle.putAll(eventParams);
            }
        }
        reportEventMap("app_background", bundle, 0);
        reportEvent(context, "app", "app_background");
        // Marked after the background report, so the next onAppForeground can measure the time
        // spent in background.
        DurationTimer.getInstance().markTime("app_background", System.currentTimeMillis());
        CrashGuard.reportApmEvent("app_background_apm", null);
    }

    public static void reportRetention(Context context) {
        logDebug("统计SDK-上报留存");
        RetentionTracker.reportRetention(context);
        AttributionTracker.reportRetention(context);
        TrackingManager.getInstance().reportRetention(context);
    }

    public static void reportEventWithoutParams(String eventName, int... flags) {
        // An empty map rather than null, so reportEventInternal takes its normal path instead of
        // coming back here.
        HashMap<String, Object> params = new HashMap<>();
        reportEventMap(eventName, params, flags);
    }

    public static void reportEventDirect(Context context, String eventName, HashMap<String, Object> properties) {
        logDebug("统计SDK-事件统计：" + eventName + ",param:" + properties.toString());
        NDStatisticHelper.reportEventImmediate(eventName, new Gson().toJson(properties));
    }

    public static void reportEventMap(String eventName, HashMap<String, Object> properties, int... flags) {
        boolean isAttribute = false;
        // The att key only selects attribution routing; it is removed from the caller's map so it
        // is not uploaded. Example: {att: true, x: 1} is reported as {x: 1} with isAttribute true.
        if (properties != null && properties.containsKey("att")) {
            isAttribute = ConfigParser.asBoolean(properties.get("att"), false);
            properties.remove("att");
        }
        reportEventInternal(eventName, properties, isAttribute, flags);
    }

    public static void reportJsonEvent(String eventName, String jsonString, int... flags) {
        try {
            Gson gson = new Gson();
            HashMap<String, Object> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonString);
            // Only top-level keys are copied; nested objects stay as JSONObject or JSONArray
            // values. Invalid JSON is logged and the event is dropped.
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                params.put(key, value);
            }
            reportEventMap(eventName, params, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDebugMode(boolean isDebug) {
        logDebug("设置Debug模式:" + isDebug);
    }

    public static void reportEventInternal(String eventName, HashMap<String, Object> properties, boolean isAttribute, int... flags) {
        if (properties == null) {
            logDebug("统计SDK-新统计参数为空，执行onNewEvent(eventId, platforms)函数");
            // A null map is replaced by an empty one through reportEventWithoutParams, which
            // reaches this method again with isAttribute false.
            reportEventWithoutParams(eventName, flags);
        } else {
            // Besides sampling, this adds total_count to properties and updates the game, mode and
            // level state in StatisticFilter before anything is sent.
            boolean processed = StatisticFilter.getInstance().processEvent(eventName, properties, flags);
            if (!processed) {
                logDebug("统计SDK-新统计：" + eventName + " [SET FILTER], properties:" + properties.toString());
                return;
            }
            if (AdShowEventFilter.isFiltered(eventName, properties)) {
                logDebug("统计SDK-新统计：AdShowEvent ：" + eventName + " [SET FILTER], properties:" + properties.toString());
                return;
            }
            // The ad show filter may rename the event, and every check below uses the new name.
            eventName = AdShowEventFilter.resolveEventName(eventName, properties);


            if (TextUtils.equals("app_launch", eventName)) {
                logWarn("统计SDK-新统计：" + eventName + ", properties:" + properties.toString() + ". isAttribute:" + isAttribute);
            } else {
                logDebug("统计SDK-新统计：" + eventName + ", properties:" + properties.toString() + ". isAttribute:" + isAttribute);
            }

            if ("start".equals(eventName)) {
                JSONObject jsonObject = null;
                try {
                    // getString throws when game_name is missing; the exception is caught, so the
                    // event is still reported.
                    jsonObject = new JSONObject(properties);
                    String game_name = jsonObject.getString("game_name");
                    Logger2.debug("COM-StatisticHelper", "COMEnterGameManagerImp---onEnterGame---gameName:" + game_name);
                    AdsManagerHelper.getInstance().onEnterGame(game_name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if ("game_start".equals(eventName)||"game_continue".equals(eventName)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(properties);
                    // getString also turns a numeric mode_level into text, e.g. 3 becomes "3".
                    String level = jsonObject.getString("mode_level");
                    Logger2.debug("COM-StatisticHelper", "COMEnterGameManagerImp---onEnterLevel---level:" + level);
                    AdsManagerHelper.getInstance().modeLevel(eventName,level);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Attribution backends get the event only when isAttribute is set, and each is also
            // gated by its own platform number.
            if (isAttribute) {
                if (matchesFilter(3, flags)) {
                    AttributionTracker.onEvent(eventName, properties);
                }
                if (matchesFilter(4, flags)) {
                    StatisticsEvents.onEvent(eventName, properties);
                }
            }
            if (matchesFilter(1, flags)) {

                // Serialized with Gson and handed over right away; the flush below runs only for
                // listed events.
                NDStatisticHelper.reportEventImmediate(eventName, new Gson().toJson(properties));

                if (flushEvents == null) {
                    flushEvents = new ArrayList<>();

                    String events = ConfigParser.parseString(OnlineConfig.getOnlineConfigParams("dbt_flush_events"), "");
                    Log.d("COM-StatisticHelper", "在线获取的FLUSH_EVENTS为：" + events);
                    if (!TextUtils.isEmpty(events)) {
                        // Full-width commas are normalised first, so "a，b, c" yields [a, b, c].
                        events = events.replace("，", ",");
                        String[] eventList = events.split(",");
                        for (String e : eventList) {
                            flushEvents.add(e.trim());
                        }
                    }
                    Log.d("COM-StatisticHelper", "FLUSH_EVENTS为：" + flushEvents.toString());
                }
                if (flushEvents.contains(eventName)) {
                    NDStatisticHelper.flushPendingEvents();
                }
                // Platform-1 events are also passed to AttributionEventReport, whatever
                // isAttribute is.
                AttributionEventReport.getInstance().onEvent(eventName, properties);
            }
        }
    }

    /**
     * No flags, or a single 0, means all platforms; otherwise the platform must appear in the
     * list. Example: flags {1,4} match 1 and 4 but not 3, and {0,3} matches only 0 and 3, since 0
     * acts as a wildcard only on its own.
     */
    public static boolean matchesFilter(int platform, int... flags) {
        if (flags == null || flags.length == 0 || (flags.length == 1 && flags[0] == 0)) {
            return true;
        }
        for (int f : flags) {
            if (platform == f) {
                return true;
            }
        }
        return false;
    }

    protected static void logDebug(String msg) {
        Logger2.debug("COM-StatisticHelper", msg);
    }

    protected static void logWarn(String msg) {
        Logger2.warn("COM-StatisticHelper", msg);
    }
}
