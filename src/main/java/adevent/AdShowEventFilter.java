package adevent;

import android.os.SystemClock;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 广告展示事件过滤：同一次展示在短时间内被重复上报时只保留第一次
 */
public class AdShowEventFilter {
    private static final long REPEAT_WINDOW_MS = 1000L;

    private static final List<String> SHOW_EVENTS = Arrays.asList("dbt_ad_show", "insert_show");

    private static String lastEvent;
    private static HashMap<String, Object> lastParams;
    private static long lastTime;

    public static synchronized boolean isFiltered(String eventName, HashMap<String, Object> properties) {
        if (!SHOW_EVENTS.contains(eventName)) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        boolean repeated = eventName.equals(lastEvent) && properties.equals(lastParams)
                && now - lastTime < REPEAT_WINDOW_MS;
        lastEvent = eventName;
        lastParams = new HashMap<>(properties);
        lastTime = now;
        return repeated;
    }

    /**
     * 上报使用的事件名（展示事件保持原名）
     */
    public static String resolveEventName(String eventName, HashMap<String, Object> properties) {
        return eventName;
    }
}
