package ads3;

import android.app.Application;
import android.text.TextUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import config.AdConfig2;

/**
 * 广告位当天的计数与游戏时长。
 * 计数键为 adzType_adzId_all_n（n：0 请求，1 填充，2 展示，3 点击），广告位配置 timesLimit
 * "请求,填充,展示,点击" 为当天各项上限（0 不限）；跨天清零。游戏时长按秒累计（resume 到 pause）。
 */
public class NumCountManager {
    private static final String PREFS_NAME = "ads_num_count";
    private static final String KEY_DAY = "day";
    private static final String KEY_PREFIX = "count_";
    private static final String KEY_PLAY_TIME = "play_time";
    private static final String NO_LIMIT = "0,0,0,0";
    private static volatile NumCountManager instance;

    private long resumeTime;

    public static NumCountManager getInstance() {
        if (instance == null) {
            synchronized (NumCountManager.class) {
                if (instance == null) {
                    instance = new NumCountManager();
                }
            }
        }
        return instance;
    }

    public void initUtil(Application application) {
        checkDay();
        resumeTime = System.currentTimeMillis();
    }

    public void resume() {
        checkDay();
        resumeTime = System.currentTimeMillis();
    }

    public void pause() {
        if (resumeTime > 0) {
            prefs().edit().putInt(KEY_PLAY_TIME, getSavePlayTime()).apply();
            resumeTime = 0;
        }
    }

    public void clear() {
        pause();
    }

    /**
     * 当天累计的游戏时长（秒），含正在进行的这一段
     */
    public int getSavePlayTime() {
        checkDay();
        int playing = resumeTime > 0 ? (int) ((System.currentTimeMillis() - resumeTime) / 1000) : 0;
        return prefs().getInt(KEY_PLAY_TIME, 0) + Math.max(playing, 0);
    }

    public void setNumCount(String key) {
        checkDay();
        prefs().edit().putInt(KEY_PREFIX + key, getNumCount(key) + 1).apply();
    }

    public int getNumCount(String key) {
        return prefs().getInt(KEY_PREFIX + key, 0);
    }

    /**
     * 广告位当天的请求、填充、展示、点击次数都没有达到 timesLimit 时可以请求
     */
    public boolean canBaseConfigReqMaxNum(AdConfig2 config) {
        return config == null || isUnderLimits(config.timesLimit, config.adzType + "_" + config.adzId + "_all_");
    }

    /**
     * 平台在广告位上当天的次数没有达到平台的 timesLimit 时可以请求
     */
    public boolean canReqMaxNum(AdConfig2 config, String timesLimit, int platId) {
        return config == null || isUnderLimits(timesLimit, config.adzType + "_" + config.adzId + "_" + platId + "_");
    }

    private boolean isUnderLimits(String timesLimit, String keyPrefix) {
        if (TextUtils.isEmpty(timesLimit) || TextUtils.equals(timesLimit, NO_LIMIT)) {
            return true;
        }
        checkDay();
        String[] limits = timesLimit.split(",");
        for (int i = 0; i < limits.length; i++) {
            int limit;
            try {
                limit = Integer.parseInt(limits[i].trim());
            } catch (NumberFormatException e) {
                continue;
            }
            String key = keyPrefix + i;
            if (limit > 0 && getNumCount(key) >= limit) {
                LogUtil.LogDByDebug("NumCountManager " + key + " reach limit " + limit);
                return false;
            }
        }
        return true;
    }

    private void checkDay() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        if (!today.equals(prefs().getString(KEY_DAY, ""))) {
            prefs().edit().clear().putString(KEY_DAY, today).apply();
        }
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
