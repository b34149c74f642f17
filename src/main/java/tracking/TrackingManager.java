package tracking;

import android.content.Context;
import android.os.Bundle;

import com.common.common.statistic.StatisticsEvents;

/**
 * 留存、使用时长等级同步到 Firebase 统计
 */
public class TrackingManager {
    private static volatile TrackingManager instance;

    public static TrackingManager getInstance() {
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager();
                }
            }
        }
        return instance;
    }

    public void onAppRunLevel(int level) {
        Bundle params = new Bundle();
        params.putInt("level", level);
        StatisticsEvents.logEvent("app_run_level", params);
    }

    public void reportRetention(Context context) {
        StatisticsEvents.logEvent("day_start", new Bundle());
    }
}
