/*
 * Tracks a rolling average eCPM for the interstitial and video ad types, buckets it into
 * configured levels, and counts level changes per reporting cycle. saveEcpmValue records each new
 * eCPM, averages the newest N, scales the average by 1000, persists it, and raises the change
 * count when the level moves. getSpEcpmValue clears the in-memory history, expires the stored
 * average after the configured number of days, and reloads the current level from the stored
 * value. resetEcpmUpdateTimesAndReportNewEvent closes a cycle: it advances the cycle count,
 * reports the change count and zeroes it. State lives in one singleton and in preferences keyed by
 * ad type.
 */
package ads3;

import android.text.TextUtils;

import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.EventReporter;
import com.common.common.utils.PreferenceStore;

import ads.config.AdConfigParser;
import ads2.AdsFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 逻辑：
 *      1、取最近 N 次广告 ecpm 的平均值 * 1000 并缓存。
 *      2、用缓存中的ecpm命中给定的段，有更新 设置更新次数+1。
 */
public class EcpmCalculator {

    private static final String TAG = "AdsValue";
    /**
     * Preference key prefixes; the ad type integer is appended, so each type keeps its own stored
     * average and period start.
     */
    private final String KEY_ECPM = "key_ecpm";
    private final String KEY_ECPM_KEEP_TIME = "key_ecpm_time";
    /**
     * Written on expiry and read when nothing is stored; saveEcpmValue compares against this exact
     * text to decide whether to record a new period start.
     */
    private final String KEY_ECPM_DEFAULT_VALUE = "0";
    /**
     * Recent raw eCPM values per ad type, newest at index 0; init creates only the interstitial
     * and video lists.
     */
    private HashMap<Integer, List<Double>> ecpmMap = new HashMap<>();
    /**
     * Level string of the form "low,high" last matched per type. An empty value means no level
     * yet, which suppresses change counting and the cycle report.
     */
    private String currentIntEcpmLevel = "";
    private String currentVideoEcpmLevel = "";
    /**
     * Level changes seen in the current cycle; zeroed right after each cycle report.
     */
    private int intEcpmUpdateTimes = 0;
    private int videoEcpmUpdateTimes = 0;
    /**
     * Consecutive reported cycles. Reset to 0 when a type is inactive or has no level, and when
     * its stored average expires.
     */
    private int intTimeCount = 0;
    private int videoTimeCount = 0;
    private static volatile EcpmCalculator mInstance;
    private final String KEY_NEW_EVENT = "ecpm_up_time";
    /**
     * False until the first cycle call, which only sets it.
     */
    private boolean isUpdateTimeCount = false;

    private EcpmCalculator() {
        init();
    }

    private void addEcpmUpdateTimes(int adzType) {
        if (adzType == AdConfigParser.ADS_TYPE_INTERS) {
            setIntEcpmUpdateTimes(getIntEcpmUpdateTimes() + 1);
        }
        if (adzType == AdConfigParser.ADS_TYPE_VIDEO) {
            setVideoEcpmUpdateTimes(getVideoEcpmUpdateTimes() + 1);
        }
    }

    private void addTimeCount(int adzType) {
        if (adzType == AdConfigParser.ADS_TYPE_INTERS) {
            setIntTimeCount(getIntTimeCount() + 1);
        }
        if (adzType == AdConfigParser.ADS_TYPE_VIDEO) {
            setVideoTimeCount(getVideoTimeCount() + 1);
        }
    }

    /**
     * Sends count, adz_type, _cycle and interval_time when the type is active and has a level.
     * Otherwise it zeroes the cycle count, undoing the increment the caller made just before.
     */
    private void adsOnNewEvent(int adzType) {
        if (!needCalculatAdsEcpm(adzType) || TextUtils.isEmpty(getCurrentEcpmLevel(adzType))) {
            resetTimeCount(adzType);
        } else {
            HashMap<String, Object> params = new HashMap();
            params.put("count", getEcpmUpdateTimes(adzType));
            params.put("adz_type", adzType);
            params.put("_cycle", getTimeCount(adzType));
            params.put("interval_time", AdsFacade.getInstance().getConfigRateSpaceTime());
            EventReporter.logEventWithParams(KEY_NEW_EVENT, params, 1);
        }
    }

    private void clearShowCacheVale(int adzType) {
        List<Double> list = ecpmMap.get(adzType);
        if (list != null) {
            list.clear();
        }
    }

    /**
     * Writes the default text back rather than removing the key, so saveEcpmValue treats the next
     * average as the start of a new period.
     */
    private void clearSpEcpmValue(int adzType) {
        PreferenceStore.getInstance().putString(KEY_ECPM + adzType, KEY_ECPM_DEFAULT_VALUE);
    }

    /**
     * 从新的档位范围中找最支持该ecpm值的档位，0,100,150  0-100 100-150 入参100 使用该档位
     *
     * @return 最优档位
     */
    private String findBestNewEcpmLevel(int adzType, double newEcpm) {
        // Entries that are empty, have fewer than two parts, or whose low value is not below the
        // high value are skipped. The match rule is low < eCPM <= high, and the first match wins.
        // With "0,100" and "100,150", an eCPM of 100 gives "0,100" and 120 gives "100,150", while
        // 0 or 200 gives an empty string.
        String bestEcpmLevel = "";
        List<String> ecpmLevels = AdsFacade.getInstance().getEcpmLevels(adzType);
        if (ecpmLevels == null || ecpmLevels.size() == 0) return bestEcpmLevel;
        for (String tagEcpmLevelTerm : ecpmLevels) {
            //无效档位检查
            if (TextUtils.isEmpty(tagEcpmLevelTerm)) continue;
            String[] tagEcpmLevel = tagEcpmLevelTerm.split(",");
            if (tagEcpmLevel.length < 2) continue;
            if (ConfigParser.parseDouble(tagEcpmLevel[0]) < ConfigParser.parseDouble(tagEcpmLevel[1])) {
                if (newEcpm > ConfigParser.parseDouble(tagEcpmLevel[0]) && newEcpm <= ConfigParser.parseDouble(tagEcpmLevel[1])) {
                    bestEcpmLevel = tagEcpmLevelTerm;
                    break;
                }
            }
        }
        return bestEcpmLevel;
    }

    /**
     * Any type other than interstitial or video yields an empty level.
     */
    private String getCurrentEcpmLevel(int adzType) {
        if (adzType == AdConfigParser.ADS_TYPE_INTERS) {
            return getCurrentIntEcpmLevel();
        }
        if (adzType == AdConfigParser.ADS_TYPE_VIDEO) {
            return getCurrentVideoEcpmLevel();
        }
        return "";
    }

    private String getCurrentIntEcpmLevel() {
        return currentIntEcpmLevel;
    }

    private String getCurrentVideoEcpmLevel() {
        return currentVideoEcpmLevel;
    }

    private int getEcpmUpdateTimes(int adzType) {
        if (adzType == AdConfigParser.ADS_TYPE_INTERS) {
            return getIntEcpmUpdateTimes();
        }
        if (adzType == AdConfigParser.ADS_TYPE_VIDEO) {
            return getVideoEcpmUpdateTimes();
        }
        return 0;
    }

    /**
     * Created once on the volatile field, checked again under the class lock, so all callers share
     * one set of counters.
     */
    public static EcpmCalculator getInstance() {
        if (mInstance == null) {
            synchronized (EcpmCalculator.class) {
                if (mInstance == null) {
                    mInstance = new EcpmCalculator();
                }
            }
        }
        return mInstance;
    }

    private int getIntEcpmUpdateTimes() {
        return intEcpmUpdateTimes;
    }

    private int getIntTimeCount() {
        return intTimeCount;
    }

    private int getTimeCount(int adzType) {
        if (adzType == AdConfigParser.ADS_TYPE_INTERS) {
            return getIntTimeCount();
        }
        if (adzType == AdConfigParser.ADS_TYPE_VIDEO) {
            return getVideoTimeCount();
        }
        return 0;
    }

    private int getVideoEcpmUpdateTimes() {
        return videoEcpmUpdateTimes;
    }

    private int getVideoTimeCount() {
        return videoTimeCount;
    }

    /**
     * Only these two types get a history list; saveEcpmValue skips any other type because its
     * lookup returns null.
     */
    private void init() {
        ecpmMap.put(AdConfigParser.ADS_TYPE_INTERS, new ArrayList<>());
        ecpmMap.put(AdConfigParser.ADS_TYPE_VIDEO, new ArrayList<>());
    }

    /**
     * 超过计算天数则清空缓存的ecpm并重置周期计数
     */
    private void isBeyondResetPeriod(int adzType) {
        // With no start time stored, the default is the current time, so the period is 0 days old.
        // Once the age reaches the configured days, the stored average returns to the default and
        // the cycle count to 0; with 0 configured days, this happens on every call.
        long preTime = ConfigParser.parseLong(PreferenceStore.getInstance().getString(KEY_ECPM_KEEP_TIME + adzType, ConfigParser.formatTime(System.currentTimeMillis())));
        if (AppUtils.daysBetween(preTime, System.currentTimeMillis()) >= AdsFacade.getInstance().getCalculationDays(adzType)) {
            clearSpEcpmValue(adzType);
            resetTimeCount(adzType);
        }
    }

    /**
     * True only when the old and new levels are both non-empty and differ; the new level is then
     * stored. If either is empty, the new level (possibly empty) is stored and false is returned,
     * so the first level assigned never counts as a change.
     */
    private boolean isEcpmLevelsUpdate(int adzType, double newEcpm) {
        boolean result = false;
        String currentEcpmLevel = getCurrentEcpmLevel(adzType);
        String newEcpmLevel = findBestNewEcpmLevel(adzType, newEcpm);
        if (!TextUtils.isEmpty(currentEcpmLevel) && !TextUtils.isEmpty(newEcpmLevel)) {
            if (currentEcpmLevel.equals(newEcpmLevel)) {
                result = false;
            } else {
                result = true;
                setCurrentEcpmLevel(adzType, newEcpmLevel);
            }
        } else {
            setCurrentEcpmLevel(adzType, newEcpmLevel);
        }
        return result;
    }

    private boolean isUpdateTimeCount() {
        return isUpdateTimeCount;
    }

    /**
     * Active only with non-zero calculation days, non-zero calculation times and at least one
     * level.
     */
    private boolean needCalculatAdsEcpm(int adzType) {
        if (AdsFacade.getInstance().getCalculationDays(adzType) == 0) {
            return false;
        }
        if (AdsFacade.getInstance().getCalculationTimes(adzType) == 0) {
            return false;
        }
        List<String> ecpmLevels = AdsFacade.getInstance().getEcpmLevels(adzType);
        return !(ecpmLevels == null || ecpmLevels.size() == 0);
    }

    private void resetEcpmUpdateTimes(int adzType) {
        setEcpmUpdateTimes(adzType, 0);
    }

    private void resetTimeCount(int adzType) {
        setTimeCount(adzType, 0);
    }

    private void setCurrentEcpmLevel(int adzType, String level) {
        if (adzType == AdConfigParser.ADS_TYPE_INTERS) {
            setCurrentIntEcpmLevel(level);
            return;
        }
        if (adzType == AdConfigParser.ADS_TYPE_VIDEO) {
            setCurrentVideoEcpmLevel(level);
            return;
        }
    }

    private void setCurrentIntEcpmLevel(String currentEcpmLevelIntExt) {
        this.currentIntEcpmLevel = currentEcpmLevelIntExt;
    }

    private void setCurrentVideoEcpmLevel(String currentVideoEcpmLevelIntExt) {
        this.currentVideoEcpmLevel = currentVideoEcpmLevelIntExt;
    }

    private void setEcpmUpdateTimes(int adzType, int res) {
        if (adzType == AdConfigParser.ADS_TYPE_INTERS) {
            setIntEcpmUpdateTimes(res);
        }
        if (adzType == AdConfigParser.ADS_TYPE_VIDEO) {
            setVideoEcpmUpdateTimes(res);
        }
    }

    private void setIntEcpmUpdateTimes(int intEcpmUpdateTimes) {
        this.intEcpmUpdateTimes = intEcpmUpdateTimes;
    }

    private void setIntTimeCount(int intTimeCount) {
        this.intTimeCount = intTimeCount;
    }

    private void setTimeCount(int adzType, int res) {
        if (adzType == AdConfigParser.ADS_TYPE_INTERS) {
            setIntTimeCount(res);
        }
        if (adzType == AdConfigParser.ADS_TYPE_VIDEO) {
            setVideoTimeCount(res);
        }
    }

    private void setVideoEcpmUpdateTimes(int videoEcpmUpdateTimes) {
        this.videoEcpmUpdateTimes = videoEcpmUpdateTimes;
    }

    private void setVideoTimeCount(int videoTimeCount) {
        this.videoTimeCount = videoTimeCount;
    }

    /**
     * Clears the history and applies expiry, then sets the current level from the stored average
     * (default "0"), so the next saves compare against the persisted value.
     */
    public String getSpEcpmValue(int adzType) {
        clearShowCacheVale(adzType);
        isBeyondResetPeriod(adzType);
        String ecpm = PreferenceStore.getInstance().getString(KEY_ECPM + adzType, KEY_ECPM_DEFAULT_VALUE);
        setCurrentEcpmLevel(adzType, findBestNewEcpmLevel(adzType, ConfigParser.parseDouble(ecpm)));
        return ecpm;
    }

    /**
     * The first call only raises the flag, so the first cycle is never reported; each later call
     * handles interstitial, then video.
     */
    public void resetEcpmUpdateTimesAndReportNewEvent() {
        if (!isUpdateTimeCount()) {
            //第一次调用不统计，只做标记
            setUpdateTimeCount(true);
        } else {
            resetEcpmUpdateTimesAndReportNewEvent(AdConfigParser.ADS_TYPE_INTERS);
            resetEcpmUpdateTimesAndReportNewEvent(AdConfigParser.ADS_TYPE_VIDEO);
        }
    }

    private void resetEcpmUpdateTimesAndReportNewEvent(int adzType) {
        // The cycle count rises before the report so the event carries the cycle just finished;
        // the change count is zeroed only after it has been sent.
        addTimeCount(adzType);//周期+1
        adsOnNewEvent(adzType);//数据上报
        resetEcpmUpdateTimes(adzType);//归0
    }

    /**
     * Skipped when the type is inactive, has no list, or the value is 0. Each value is inserted at
     * the front, and once at least N values exist the newest N are averaged and multiplied by
     * 1000. For example, N = 3 with newest values 0.002, 0.003 and 0.004 gives a total of 0.009
     * and a stored 3.0; older entries stay in the list unused.
     */
    public void saveEcpmValue(int adzType, double newEcpm) {
        if (!needCalculatAdsEcpm(adzType)) return;
        List<Double> intExtEcpmList = ecpmMap.get(adzType);
        if (intExtEcpmList != null && newEcpm != 0) {
            Double newEcpmInt = newEcpm;
            intExtEcpmList.add(0, newEcpmInt);
            int calculationTimes = AdsFacade.getInstance().getCalculationTimes(adzType);
            if (intExtEcpmList.size() >= calculationTimes && calculationTimes != 0) {
                double total = 0;
                for (int i = 0; i < calculationTimes; i++) {
                    total += intExtEcpmList.get(i);
                }
                // A stored default means no average exists in this period, so now becomes the
                // period start; an existing start time is left untouched.
                String oldEcpm = PreferenceStore.getInstance().getString(KEY_ECPM + adzType, KEY_ECPM_DEFAULT_VALUE);
                if (KEY_ECPM_DEFAULT_VALUE.equals(oldEcpm)) {//避免覆盖了
                    long currentTime = System.currentTimeMillis();
                    PreferenceStore.getInstance().putString(KEY_ECPM_KEEP_TIME + adzType, ConfigParser.formatTime(currentTime));
                }
                double newCalEcpm = total * 1000 / calculationTimes;
                // The level check runs before the new average is persisted and stores the new
                // current level itself.
                boolean isNewUpdate = isEcpmLevelsUpdate(adzType, newCalEcpm);
                if (isNewUpdate) {//有更新就统计
                    addEcpmUpdateTimes(adzType);
                }
                PreferenceStore.getInstance().putString(KEY_ECPM + adzType, ConfigParser.formatDouble(newCalEcpm));
            }
        }
    }

    /**
     * Setting false makes the next cycle call only raise the flag again, without reporting.
     */
    public void setUpdateTimeCount(boolean isUpdateTimeCount) {
        this.isUpdateTimeCount = isUpdateTimeCount;
    }
}
