package com.pdragon.common;

import android.content.Context;

import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.PreferenceStore;

import java.util.HashMap;

/**
 * 旧版事件上报：onEvent 为分类事件，onNewEvent 为新版事件；OnlyOnce 的事件每台设备只报一次
 */
public class BaseActivityHelper {
    private static final String ONCE_PREFIX = "DBT_EVENT_ONCE_";

    public static void onEvent(Context context, String eventId, String label) {
        StatisticHelper.reportEvent(context, eventId, label);
    }

    public static void onEventOnlyOnce(String eventId, String label) {
        if (firstTime(eventId + "_" + label)) {
            onEvent(null, eventId, label);
        }
    }

    public static void onNewEvent(String key) {
        StatisticHelper.reportEventWithoutParams(key, 1);
    }

    public static void onNewEvent(String key, HashMap<String, Object> params) {
        StatisticHelper.reportEventMap(key, params, 1);
    }

    public static void onNewEventOnlyOnce(String key) {
        if (firstTime(key)) {
            onNewEvent(key);
        }
    }

    private static boolean firstTime(String key) {
        if (PreferenceStore.getInstance().getBoolean(ONCE_PREFIX + key, false)) {
            return false;
        }
        PreferenceStore.getInstance().putBoolean(ONCE_PREFIX + key, true);
        return true;
    }
}
