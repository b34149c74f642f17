package com.common.common.utils;

import android.content.Context;

import com.common.common.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 启动记录：每次启动时 init 累计启动次数、启动天数，判断是否首次启动、当天首次启动、当前版本首次启动。
 */
public class InstallTimeUtil {
    private static final String LAUNCH_COUNT_KEY = "DBT_LAUNCH_COUNT";
    private static final String LAUNCH_DAYS_KEY = "DBT_LAUNCH_DAYS";
    private static final String LAST_LAUNCH_DAY_KEY = "DBT_LAST_LAUNCH_DAY";
    private static final String LAST_LAUNCH_TIME_KEY = "DBT_LAST_LAUNCH_TIME";
    private static final String FIRST_LAUNCH_TIME_KEY = "DBT_FIRST_LAUNCH_TIME";
    private static final String LAST_START_VERSION_KEY = "DBT_LAST_START_VERSION";
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private static final InstallTimeUtil instance = new InstallTimeUtil();

    private boolean initialized;
    private int launchCount;
    private int launchDays;
    private boolean lifeFirst;
    private boolean dayFirst;
    private boolean firstStartVersion;
    private long lastLaunchTime;
    private long firstLaunchTime;

    public static InstallTimeUtil getInstance() {
        return instance;
    }

    public static long getInstallTime(Context context) {
        return InstallInfo.getInstance().getInstallTime(context);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        PreferenceStore store = PreferenceStore.getInstance();
        long now = System.currentTimeMillis();
        launchCount = store.getInt(context, LAUNCH_COUNT_KEY, 0) + 1;
        lifeFirst = launchCount == 1;
        String day = today();
        dayFirst = !day.equals(store.getString(context, LAST_LAUNCH_DAY_KEY, ""));
        launchDays = store.getInt(context, LAUNCH_DAYS_KEY, 0) + (dayFirst ? 1 : 0);
        lastLaunchTime = store.getLong(context, LAST_LAUNCH_TIME_KEY, 0L);
        firstLaunchTime = store.getLong(context, FIRST_LAUNCH_TIME_KEY, 0L);
        if (firstLaunchTime == 0L) {
            firstLaunchTime = now;
            store.putLong(context, FIRST_LAUNCH_TIME_KEY, now);
        }
        String version = DeviceKeyProvider.getInstance().getKey(context);
        firstStartVersion = !version.equals(store.getString(context, LAST_START_VERSION_KEY, ""));
        store.putInt(context, LAUNCH_COUNT_KEY, launchCount);
        store.putInt(context, LAUNCH_DAYS_KEY, launchDays);
        store.putString(context, LAST_LAUNCH_DAY_KEY, day);
        store.putLong(context, LAST_LAUNCH_TIME_KEY, now);
        store.putString(context, LAST_START_VERSION_KEY, version);
    }

    public boolean isLifeFirst() {
        return lifeFirst;
    }

    public boolean isDayFirst() {
        return dayFirst;
    }

    public boolean isFirstStartVersion() {
        return firstStartVersion;
    }

    public int getLaunchCount() {
        if (!initialized) {
            // 尚未 init：保存的次数加上本次启动（init 算出的也是它）
            return PreferenceStore.getInstance().getInt(AppContext.getContext(), LAUNCH_COUNT_KEY, 0) + 1;
        }
        return launchCount;
    }

    public int getStartCount() {
        return getLaunchCount();
    }

    /** 上次启动的时间（毫秒），首次启动为 0 */
    public long getAppLastLaunchTime() {
        return lastLaunchTime;
    }

    /** 启动过的天数 */
    public int getLaunchDays(Context context) {
        if (!initialized) {
            return PreferenceStore.getInstance().getInt(context, LAUNCH_DAYS_KEY, 0);
        }
        return launchDays;
    }

    /** 安装至今的天数，安装当天为 0 */
    public int getInstallDays(Context context) {
        long installTime = getInstallTime(context);
        return installTime <= 0 ? 0 : (int) ((System.currentTimeMillis() - installTime) / DAY_MS);
    }

    /** 1：启动的第一天 */
    public int getLaunchFlag(Context context) {
        return getLaunchDays(context) <= 1 ? 1 : 0;
    }

    /** 1：新用户（安装当天） */
    public int getNewUserFlag(Context context) {
        return getInstallDays(context) == 0 ? 1 : 0;
    }

    /** 首次启动至今是否还在 days 天之内 */
    public boolean hasUserDays(int days) {
        return firstLaunchTime > 0 && getUserDays(days) < days;
    }

    /** 首次启动至今的自然日数（首日为 0） */
    public int getUserDays(int days) {
        if (firstLaunchTime <= 0) {
            return 0;
        }
        long offset = java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis());
        return (int) ((System.currentTimeMillis() + offset) / DAY_MS - (firstLaunchTime + offset) / DAY_MS);
    }

    /** 首次启动至今的 24 小时数（首个 24 小时为 0） */
    public int getUser24h(int days) {
        return firstLaunchTime <= 0 ? 0 : (int) ((System.currentTimeMillis() - firstLaunchTime) / DAY_MS);
    }
}
