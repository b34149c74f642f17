/*
 * Wraps StatisticHelper and StatisticsEvents in static calls, filling in AppContext.getContext()
 * or a flag of 0 where the caller gives none. Most methods forward one call, and the Bundle-based
 * ones build fixed parameter names for StatisticsEvents. The once-only variants read a boolean
 * through AppContext, log, then set it, so a matching event is sent just once while that flag
 * holds. Flag keys take three shapes: app_new_event_ plus key, app_event_ plus key, and app_event_
 * plus key plus _label_ plus value; methods that build the same shape share one flag.
 */
package com.common.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.common.AppContext;
import com.common.common.statistic.CrashGuard;
import com.common.common.statistic.StatisticHelper;
import com.common.common.statistic.StatisticsEvents;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import device.DeviceIdentifier;

public class EventReporter {

    public static void initStatisticsSdk(Context context) {
        StatisticHelper.reportRetention(context);
    }

    public static void logTutorialBegin(String value) {
        StatisticsEvents.logEvent("tutorial_begin", new Bundle());
    }

    public static void logValueEvent(String key, int value, double adCost) {
        StatisticHelper.reportItemPurchase(key, value, adCost);
    }

    public static void logContextEvent(Context context, String key, String value) {
        StatisticHelper.reportEvent(context, key, value);
    }

    public static void logSimpleEvent(String key) {
        StatisticHelper.onPageStart(key);
    }

    public static void logNewEventOnceWithParams(String key, HashMap<String, Object> params, int... flags) {
        // The flag is keyed on key alone and shared with logNewEventOnceFlags and
        // logNewEventWithLabelFlags, so whichever of the three runs first for a key blocks the
        // other two.
        boolean newUser = AppContext.getBoolean("app_new_event_" + key, false);
        if (!newUser) {
            logEventWithParams(key, params, flags);
            // The flag is set only after the log call returns, so if logging throws it stays false
            // and the next call tries again.
            AppContext.putBoolean("app_new_event_" + key, true);
        }
    }

    public static void logIntValue(String key, int duration) {
        logIntEvent(AppContext.getContext(), key, duration);
    }

    public static void logNewEventWithLabel(String key, String value) {
        // Unlike logNewEventSimple, this goes through the once-only path, so a second call with
        // the same key is dropped even when value differs.
        logNewEventWithLabelFlags(key, value, 0);
    }

    public static void logCountEvent(Context context, String key, String value, int count, int duration) {
        StatisticHelper.reportDuration(context, key, value, count, duration);
    }

    public static void logEventWithFlags(String key, int... flags) {
        StatisticHelper.reportEventWithoutParams(key, flags);
    }

    public static void logEventLabelOnce(String key, String value, int count) {
        // The flag key includes the label, e.g. key level and value 3 give
        // app_event_level_label_3, so each distinct value is sent once; logLabelEventNoRepeat
        // reads the same flag.
        boolean newUser = AppContext.getBoolean(("app_event_" + key) + "_label_" + value, false);
        if (!newUser) {
            logEventWithLabelAndValue(AppContext.getContext(), key, value, count);
            AppContext.putBoolean(("app_event_" + key) + "_label_" + value, true);
        }
    }

    public static void logNewEventWithFlags(String key, String params, int... flags) {
        StatisticHelper.reportJsonEvent(key, params, flags);
    }

    public static void logIntEvent(Context context, String key, int duration) {
        StatisticHelper.reportIntEvent(context, key, duration);
    }

    public static void logShareEvent(String method, String contentId) {
        // Uses the same content_type and item_id parameter names as logSelectContent; only the
        // event name differs.
        Bundle params = new Bundle();
        params.putString("content_type", method);
        params.putString("item_id", contentId);
        StatisticsEvents.logEvent("share", params);
    }

    public static void logPlainEvent(Context context, String key) {
        StatisticHelper.reportSimpleEvent(context, key);
    }

    public static void logStringEvent(String value) {
        StatisticHelper.onPageEnd(value);
    }

    public static void logRawEvent(String key) {
        StatisticHelper.onLevelFail(key);
    }

    public static void releaseStatistics(Context context) {

    }

    // Uses the MAC address, then a fallback id, when no device id is available.
    public static String buildDeviceInfoJson(Context context) {
        try {
            JSONObject deviceJson = new JSONObject();
            String did = "";
            // Each source sits in its own try, so a lookup that throws leaves its string empty and
            // the next fallback is still tried.
            try {
                did = DeviceIdentifier.getDeviceId();
            } catch (Exception e) {
            }
            String mac = "";
            try {
                mac = DeviceIdentifier.getMacAddress();
                // The mac entry is written only when the lookup returns without throwing.
                deviceJson.put("mac", mac);
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(did)) {
                did = mac;
            }
            // Example: the device id lookup throws and the MAC is empty, so the fallback id is
            // used; if that also fails, did stays empty.
            if (TextUtils.isEmpty(did)) {
                try {
                    did = DeviceIdentifier.getFallbackId();
                } catch (Exception e) {
                }
            }
            // device_id is written even when empty, so a successful result always carries that
            // key.
            deviceJson.put("device_id", did);
            return deviceJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Null, not an empty JSON string, signals that the object could not be built.
            return null;
        }
    }

    public static void initDeviceInfo(Context context) {
        CrashGuard.install(context);
    }

    public static void setCurrentScreen(String screenName) {

    }

    public static void setUserId(String userId) {
    }

    public static void logUserProperty(Context context, String params) {
    }

    public static void logEventWithCount(String key, String value, int count) {
        // The caller's count goes into the duration argument of logCountEvent, and the count
        // argument is fixed at 1.
        logCountEvent(AppContext.getContext(), key, value, 1, count);
    }

    public static void logEventNumber(String key, int value) {
        // Routes through reportTiming, while logIntValue with the same arguments routes through
        // reportIntEvent.
        logContextIntEvent(AppContext.getContext(), key, value);
    }

    public static void logTwoParams(String key, String params) {
        StatisticHelper.reportOrderedEvent(key, params);
    }

    public static void logSelectContent(String method, String item) {
        Bundle b = new Bundle();
        b.putString("content_type", method);
        b.putString("item_id", item);
        StatisticsEvents.logEvent("select_content", b);
    }

    public static void logLabelEventSimple(String key, String value) {
        logContextEvent(AppContext.getContext(), key, value);
    }

    public static void logStepEvent(String step) {
        // logStepEvent, logEventName and logRawEvent map to onLevelStart, onLevelComplete and
        // onLevelFail in that order.
        StatisticHelper.onLevelStart(step);
    }

    public static void logContextIntEvent(Context context, String key, int duration) {
        StatisticHelper.reportTiming(context, key, duration);
    }

    public static void logNewEventSimple(String key, String value) {
        // Passes flag 0 with no once-only check, so every call is forwarded.
        logNewEventWithFlags(key, value, 0);
    }

    public static void logLabelEventNoRepeat(String key, String value) {
        // Same flag key as logEventLabelOnce, so sending a key and label through either method
        // blocks both for that pair.
        boolean newUser = AppContext.getBoolean(("app_event_" + key) + "_label_" + value, false);
        if (!newUser) {
            logContextEvent(AppContext.getContext(), key, value);
            AppContext.putBoolean(("app_event_" + key) + "_label_" + value, true);
        }
    }

    public static void logEventOnceNoRepeat(String key) {
        // Without a label part this flag is separate from the labelled once-only methods, unless
        // key itself contains _label_.
        boolean newUser = AppContext.getBoolean("app_event_" + key, false);
        if (!newUser) {
            logPlainEvent(AppContext.getContext(), key);
            AppContext.putBoolean("app_event_" + key, true);
        }
    }

    public static void logEventWithMap(Context ctx, String eventName, HashMap<String, Object> params) {
        StatisticHelper.reportEventDirect(ctx, eventName, params);
    }

    public static void logPlainEventNoContext(String key) {
        logPlainEvent(AppContext.getContext(), key);
    }

    public static void initStatistics(Context context, ExecutorService executor) {
        StatisticHelper.init(context, executor);
    }

    public static void logTutorialComplete(String character) {
        StatisticsEvents.logEvent("tutorial_complete", new Bundle());
    }

    public static void logCurrencyEarned(String virtualCurrencyName, int amount) {
        // logCurrencyEarned and logCurrencySpent build the same two parameters, with value as an
        // int; only the event name differs.
        Bundle params = new Bundle();
        params.putString("virtual_currency_name", virtualCurrencyName);
        params.putInt("value", amount);
        StatisticsEvents.logEvent("earn_virtual_currency", params);
    }

    public static void logUnlockAchievement(String achievement) {
        Bundle params = new Bundle();
        params.putString("achievement_id", achievement);
        StatisticsEvents.logEvent("unlock_achievement", params);
    }

    public static void logNewEventOnceFlags(String key, int... flags) {
        boolean newUser = AppContext.getBoolean("app_new_event_" + key, false);
        if (!newUser) {
            logEventWithFlags(key, flags);
            AppContext.putBoolean("app_new_event_" + key, true);
        }
    }

    public static void logNewEventWithLabelFlags(String key, String value, int... flags) {
        // Keyed on key only, not value, so a later call with a different value for the same key is
        // dropped.
        boolean newUser = AppContext.getBoolean("app_new_event_" + key, false);
        if (!newUser) {
            logNewEventWithFlags(key, value, flags);
            AppContext.putBoolean("app_new_event_" + key, true);
        }
    }

    public static void logEventParams(String key, HashMap<String, Object> params) {
        // Passes flag 0 with no once-only check; logNewEventWithParams is the once-only
        // counterpart.
        logEventWithParams(key, params, 0);
    }

    public static void logNewEventWithParams(String key, HashMap<String, Object> params) {
        logNewEventOnceWithParams(key, params, 0);
    }

    public static void logEventFlagsDefault(String key) {
        logEventWithFlags(key, 0);
    }

    public static void logEventName(String level) {
        StatisticHelper.onLevelComplete(level);
    }

    public static void logEventWithParams(String key, HashMap<String, Object> params, int... flags) {
        StatisticHelper.reportEventMap(key, params, flags);
    }

    public static void logEventLabelValue(String key, String value, int count) {
        // Fills in the context from AppContext but, unlike logEventLabelOnce, sends on every call.
        logEventWithLabelAndValue(AppContext.getContext(), key, value, count);
    }

    public static void logEventWithLabelAndValue(Context context, String key, String value, int count) {
        StatisticHelper.reportCountEvent(context, key, value, count);

    }

    public static void logPostScore(String character, String level, String score) {
        Bundle params = new Bundle();
        params.putString("character", character);
        params.putString("level", level);
        params.putString("score", score);
        StatisticsEvents.logEvent("post_score", params);
    }

    public static void logCurrencySpent(String virtualCurrencyName, int amount) {
        Bundle params = new Bundle();
        params.putString("virtual_currency_name", virtualCurrencyName);
        params.putInt("value", amount);
        StatisticsEvents.logEvent("spend_virtual_currency", params);
    }

    public static void logNewEventOnceSimple(String key) {
        // Flag 0 through the once-only path: the first call per key is sent and later ones are
        // dropped.
        logNewEventOnceFlags(key, 0);
    }
}
