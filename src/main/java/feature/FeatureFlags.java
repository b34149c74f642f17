package feature;

import android.os.SystemClock;

import com.common.common.utils.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 运行期功能标记与耗时打点：enable/disable 标记某项功能已就绪（记录自进程标记起的耗时），
 * begin/complete 统计一段流程的耗时。
 */
public class FeatureFlags {
    private static final String TAG = "COM-FeatureFlags";

    public static final String FLAG_FIRST = "app_launch";
    public static final String FLAG_SECOND = "app_launch_sdk";
    public static final String TRACKER_FLAG = "game_act_create";
    public static final String ONLINE_CONFIG_NEW = "online_config_new";
    public static final String STATISTICS = "statistics_upload";
    public static final String homeFlagA = "app_home";
    public static final String homeFlagB = "app_home_first_scene";

    private static final long START_TIME = SystemClock.elapsedRealtime();
    private static final Map<String, Long> enabled = new ConcurrentHashMap<>();
    private static final Map<String, Long> running = new ConcurrentHashMap<>();

    public static void enable(String flag) {
        long now = SystemClock.elapsedRealtime();
        if (enabled.put(flag, now) == null) {
            Logger2.d(TAG, "enable " + flag + ", " + (now - START_TIME) + "ms");
        }
    }

    public static void disable(String flag) {
        if (enabled.remove(flag) != null) {
            Logger2.d(TAG, "disable " + flag);
        }
    }

    public static void begin(String name) {
        running.put(name, SystemClock.elapsedRealtime());
    }

    public static void complete(String name) {
        Long start = running.remove(name);
        if (start != null) {
            Logger2.d(TAG, "complete " + name + ", " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
