package com.common.common.statistic;

import android.content.Context;

import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 留存与使用时长等级：以旧事件（按天汇总）记录，每天、每个等级只记一次
 */
public class RetentionTracker {
    private static final String TAG = "COM-RetentionTracker";
    private static final String KEY_DAY = "retention_report_day";
    private static final String KEY_LEVEL = "retention_run_level_";

    private static String today() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return df.format(new Date());
    }

    public static void reportRetention(Context context) {
        String today = today();
        if (today.equals(PreferenceStore.getInstance().getString(context, KEY_DAY, ""))) {
            return;
        }
        PreferenceStore.getInstance().putString(context, KEY_DAY, today);
        Logger2.debug(TAG, "day start: " + today);
        StatisticsAgent.onEvent("app", "day_start");
    }

    public static void onAppRunLevel(int level) {
        String today = today();
        String key = KEY_LEVEL + "day_" + level;
        if (today.equals(PreferenceStore.getInstance().getString(key, ""))) {
            return;
        }
        PreferenceStore.getInstance().putString(key, today);
        StatisticsAgent.onEvent("app_run_level", String.valueOf(level));
    }
}
