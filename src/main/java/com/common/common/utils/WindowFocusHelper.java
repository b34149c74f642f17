package com.common.common.utils;

import com.common.common.OnlineConfig;
import com.common.common.statistic.StatisticHelper;

import java.util.HashMap;

/**
 * 游戏页窗口首次获得焦点（游戏页已展示）时上报 game_act：自游戏页创建起的耗时
 */
public class WindowFocusHelper {
    private static boolean reported = false;

    public static void onWindowFocused() {
        if (reported) {
            return;
        }
        reported = true;
        Long duration = DurationTimer.getInstance().getDuration("game_act");
        HashMap<String, Object> eventFields = new HashMap<String, Object>();
        eventFields.put("count", OnlineConfig.getUserLauncherCount());
        if (duration != null) {
            eventFields.put("_duration_ms", duration);
        }
        StatisticHelper.reportEventMap("game_act", eventFields, 0);
    }
}
