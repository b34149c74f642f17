/*
 * Handles each ad revenue amount in three independent ways. If init parsed a tiered config, the
 * amount is added to a total for a window of days, and one event fires per newly reached tier
 * label, with fired labels remembered in preferences. The amount is also buffered until at least
 * 0.01 and then reported through StatisticsEvents. A second buffer reports client_ad_revenue once
 * it reaches an online-configured threshold. init must run first for tier events, because ltvBean
 * stays null without it. The running total, window start day and fired keys are cached in fields
 * and mirrored to preferences.
 */
package com.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.Keep;

import com.common.common.AppContext;
import com.common.common.OnlineConfig;
import com.common.common.statistic.StatisticHelper;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.EventReporter;
import com.common.common.utils.PreferenceStore;
import com.utils.AdsRevenueReport.AdsRevenueLtvBean.LimitLabelBean;

import ads3.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AdsRevenueReport {

    private static final String TAG = "AdsRevenueReport";

    /**
     * Preference key for the buffer that feeds StatisticsEvents.reportAdRevenue.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private static final String SP_LOCAL_VALUE = "sp_local_total_new_value";
    @SuppressWarnings("SpellCheckingInspection")
    private static final String SP_LOCAL_AF_VALUE = "sp_local_total_af_new_value";

    /**
     * Stays null until init parses the config without error; reportAdsReveue skips tier events
     * while it is null.
     */
    private AdsRevenueLtvBean ltvBean;

    /**
     * Null means the stored total has not been loaded yet.
     */
    private Float accumulatedRevenue;
    private Long accumulatedDay;
    /**
     * Keys (label plus limit) of tiers already fired in the current window; created only by init.
     */
    private List<String> uploadedList;

    /**
     * Tier most recently returned by getSatisfiedLimitLabel; searching starts at its index, and
     * the same tier is not returned twice in a row.
     */
    private LimitLabelBean lastLabel;

    public void init() {

        // Expected form is "days,label_limit,..."; for example "7,b_1,a_0.5" gives a 7-day window
        // with tiers b at 1 and a at 0.5.
        String adsLtv = ConfigParser.parseString(OnlineConfig.getOnlineConfigParams("ad_top_revenue"), null);

        if (TextUtils.isEmpty(adsLtv)) {
            return;
        }

        // Loaded only when a config exists, which is also the only case in which ltvBean can be
        // set, so uploadedList is non-null whenever tier logic runs.
        cacheUploadedListString();

        String[] split = adsLtv.split(",");
        String errorMessage = null;
        List<LimitLabelBean> list = new ArrayList<>();
        int days = 0;

        for (int i = 0; i < split.length; i++) {
            String valueStr = split[i];
            if (i == 0) {
                if (TextUtils.isEmpty(valueStr)) {
                    errorMessage = "Day empty error! ads_ltv == " + adsLtv;
                    break;
                } else {
                    try {
                        days = Integer.parseInt(valueStr);
                    } catch (NumberFormatException numberFormatException) {
                        errorMessage = "Day format error! ads_ltv == " + adsLtv;
                        break;
                    }
                }
            } else {
                if (TextUtils.isEmpty(valueStr)) {
                    errorMessage = "Limit empty error! ads_ltv == " + adsLtv;
                    break;
                } else {
                    // Each tier must split on "_" into exactly two non-empty parts, so a label
                    // that itself contains "_" is rejected.
                    String[] split1 = valueStr.split("_");
                    if (split1.length != 2) {
                        errorMessage = "Limit format error! ads_ltv == " + adsLtv;
                        break;
                    } else {
                        String label = split1[0];
                        String limit = split1[1];
                        if (TextUtils.isEmpty(label) || TextUtils.isEmpty(limit)) {
                            errorMessage = "Limit format error! ads_ltv == " + adsLtv;
                            break;
                        } else {
                            try {
                                float limitF = Float.parseFloat(limit);
                                list.add(new LimitLabelBean(label, limitF));
                            } catch (NumberFormatException numberFormatException) {
                                errorMessage = "Limit format error! ads_ltv == " + adsLtv;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Any error leaves ltvBean as it was, which is null on a first call, so tier events stay
        // off.
        if (errorMessage != null) {
            LogUtil.LogDByDebug(errorMessage);
        } else {
            ltvBean = new AdsRevenueLtvBean(days, list);
            // getSatisfiedLimitLabel matches ranges only when limits ascend along the list, so
            // tiers must be listed from highest to lowest limit; "b_1,a_0.5" becomes [a 0.5, b 1].
            Collections.reverse(ltvBean.getData());
        }
    }

    public void reportAdsReveue(float valueMicros, int adsPlantform, String adsFormat, String adsNetworkName, int precisionType) {

        LogUtil.LogDByDebug("reportAdsRevenue valueMicros == " + valueMicros);

        // 1. firebase的事件
        if (ltvBean != null) {
            List<LimitLabelBean> labels = addAccumulationForUploadLevels(valueMicros);
            if (labels != null && labels.size() > 0) {
                for (LimitLabelBean bean : labels) {
                    // For example, a 7-day window and tier b give the event ads_revenue_7days_b.
                    String label = "ads_revenue_" + ltvBean.getDays() + "days_" + bean.getLabel();
                    HashMap<String,Object> params = new HashMap<>();
                    params.put("att", true);
                    EventReporter.logEventWithParams(label, params, 4, 3);
                }
            }
        }

        // 2. 本地存储之前多余的广告收益
        float localTotalValue = PreferenceStore.getInstance().getFloat(AppContext.getContext(), SP_LOCAL_VALUE, 0f);
        localTotalValue += valueMicros;

        // Small amounts accumulate until the total reaches 0.01, and then the whole buffered sum
        // is reported and reset; 0.004 then 0.007 reports 0.011.
        if (localTotalValue < 0.01f) {
            PreferenceStore.getInstance().putFloat(AppContext.getContext(), SP_LOCAL_VALUE, localTotalValue);
        } else {
            StatisticsEvents.reportAdRevenue(localTotalValue, adsPlantform, adsFormat, adsNetworkName, precisionType);
            PreferenceStore.getInstance().putFloat(AppContext.getContext(), SP_LOCAL_VALUE, 0f);
        }

        // 3. AF累计收益达到阈值后上报
        float localAfTotalValue = PreferenceStore.getInstance().getFloat(AppContext.getContext(), SP_LOCAL_AF_VALUE, 0f);
        localAfTotalValue += valueMicros;
        float adsCumulativeRevenue = ConfigParser.parseFloat(OnlineConfig.getOnlineConfigParams("ad_cumulative_revenue"), 0.01f);
        // A configured zero is forced to the default, since a zero threshold would report on every
        // call.
        if (adsCumulativeRevenue == 0f) {
            adsCumulativeRevenue = 0.01f;
        }

        if (localAfTotalValue < adsCumulativeRevenue) {
            PreferenceStore.getInstance().putFloat(AppContext.getContext(), SP_LOCAL_AF_VALUE, localAfTotalValue);
        } else {
            LogUtil.LogDByDebug(adsCumulativeRevenue + " limit report localAfTotalValue == " + localAfTotalValue);
            HashMap<String, Object> params = new HashMap<>();
            params.put("att", true);
            params.put("af_revenue", localAfTotalValue);
            params.put("ad_platform", String.valueOf(adsPlantform));
            params.put("ad_source", adsNetworkName);
            params.put("ad_format", adsFormat);
            params.put("precision_type", precisionType);
            params.put("af_currency", "USD");
            StatisticHelper.reportEventMap("client_ad_revenue", params, 3);

            PreferenceStore.getInstance().putFloat(AppContext.getContext(), SP_LOCAL_AF_VALUE, 0f);
        }
    }

    /**
     * 开始计算累计收益, 返回需要上传的参数标签
     *
     * @param valueMicros 此次收益
     * @return 需要上传的标签
     */
    private List<LimitLabelBean> addAccumulationForUploadLevels(float valueMicros) {

        // bean is the highest newly reached tier; every tier at or below its index that has no key
        // in uploadedList is returned, so a jump across several tiers fires each one. With [a 0.5,
        // b 1] and a total rising from 0.2 to 1.3, both a and b are returned.
        LimitLabelBean bean = addAccumulationForUploadLevel(valueMicros);
        if (bean != null) {
            List<LimitLabelBean> beans = new ArrayList<>();

            int index = ltvBean.getData().indexOf(bean);

            for (int i = 0; i <= index; i++) {
                LimitLabelBean labelBean = ltvBean.getData().get(i);
                // Concatenates the label with the float's string form, for example "b1.0".
                String searchKey = labelBean.label + labelBean.getLimit();
                if (!uploadedList.contains(searchKey)) {
                    beans.add(labelBean);
                    uploadedList.add(searchKey);
                }
            }

            // Persisted so fired tiers survive a restart within the same window.
            storeUploadedListString();

            return beans;
        }

        return null;
    }

    /**
     * 开始计算累计收益, 返回需要上传的参数标签
     *
     * @param valueMicros 此次收益
     * @return 需要上传的标签
     */
    private LimitLabelBean addAccumulationForUploadLevel(float valueMicros) {

        // Shifts epoch milliseconds by eight hours before dividing by a day, so day numbers change
        // at midnight UTC+8.
        long dayNumber = (System.currentTimeMillis() + 8 * 60 * 60 * 1000) / (DateUtils.DAY_IN_MILLIS);
        if (dayNumber < 0) {
            return null;
        }

        // Yields 0 when nothing is stored, so the first call falls far outside the window and
        // takes the reset branch.
        long accumulationAccumulatedStartDay = getAccumulationAccumulatedStartDay();

        // Loading the stored total also primes lastLabel, so after a restart the tier already
        // reached is not returned again.
        cacheAccumulationRevenue();

        long intervalDay = dayNumber - accumulationAccumulatedStartDay;

        // The window holds while 0 <= interval < days; with days 7 and start day 100, day 106
        // stays inside and day 107 resets.
        if (intervalDay < ltvBean.getDays() && intervalDay >= 0) {

            // Adding through BigDecimal built from Float.toString sums the decimal forms, so 0.1
            // plus 0.2 gives 0.3 before converting back to float.
            BigDecimal rawValue = new BigDecimal(Float.toString(accumulatedRevenue));

            BigDecimal addedValue = new BigDecimal(Float.toString(valueMicros));

            rawValue = rawValue.add(addedValue);

            float resultValue = rawValue.floatValue();

            setAccumulationRevenue(resultValue);

            return getSatisfiedLimitLabel(resultValue);

        } else {
            // Starts a new window today holding only this amount; tier memory and fired keys are
            // cleared so every tier can fire again.
            lastLabel = null;

            setAccumulationAccumulatedStartDay(dayNumber);

            setAccumulationRevenue(valueMicros);

            emptyUploadReportFlag();

            return getSatisfiedLimitLabel(valueMicros);
        }
    }

    /**
     * 手动清除上传信息
     */
    private void emptyUploadReportFlag() {
        // Guards against uploadedList being null, since only init creates it.
        if (uploadedList != null) {
            uploadedList.clear();
            storeUploadedListString();
        }
    }

    private void storeUploadedListString() {

        // Joins keys with "=", for example ["a0.5","b1.0"] becomes "a0.5=b1.0"; an empty list
        // stores null.
        if (uploadedList != null && uploadedList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < uploadedList.size(); i++) {
                builder.append(uploadedList.get(i));

                if (i != uploadedList.size() - 1) {
                    builder.append("=");
                }
            }

            PreferenceStore.getInstance().putString(AppContext.getContext(), SP_KEY_SAVED_DAYS_AND_BASE_REVENUE, builder.toString());
        } else {
            PreferenceStore.getInstance().putString(AppContext.getContext(), SP_KEY_SAVED_DAYS_AND_BASE_REVENUE, null);
        }
    }

    private void cacheUploadedListString() {

        // Reads storage only on the first call; later init calls keep the in-memory list.
        if (uploadedList == null) {

            uploadedList = new ArrayList<>();

            String cacheString = PreferenceStore.getInstance().getString(AppContext.getContext(), SP_KEY_SAVED_DAYS_AND_BASE_REVENUE, null);
            if (!TextUtils.isEmpty(cacheString)) {
                // Reverses the "=" join done by storeUploadedListString.
                String[] split = cacheString.split("=");
                if (split.length > 0) {
                    uploadedList = new ArrayList<>(Arrays.asList(split));
                }
            }
        }
    }

    private void cacheAccumulationRevenue() {
        if (accumulatedRevenue == null) {
            accumulatedRevenue = PreferenceStore.getInstance().getFloat(AppContext.getContext(), SP_KEY_ACCUMULATED_REVENUE_VALUE, 0f);

            // A zero total cannot reach any positive limit, so priming is skipped.
            if (accumulatedRevenue != 0f) {
                getSatisfiedLimitLabel(accumulatedRevenue);
            }
        }
    }

    private long getAccumulationAccumulatedStartDay() {
        // Until the setter runs, each call reads preferences again without caching the value.
        if (accumulatedDay == null) {
            return PreferenceStore.getInstance().getLong(AppContext.getContext(), SP_KEY_ACCUMULATED_DAY, 0L);
        }
        return accumulatedDay;
    }

    private void setAccumulationAccumulatedStartDay(long dayNumber) {
        accumulatedDay = dayNumber;
        PreferenceStore.getInstance().putLong(AppContext.getContext(), SP_KEY_ACCUMULATED_DAY, dayNumber);
    }

    private void setAccumulationRevenue(float accumulatedRevenue) {
        this.accumulatedRevenue = accumulatedRevenue;
        PreferenceStore.getInstance().putFloat(AppContext.getContext(), SP_KEY_ACCUMULATED_REVENUE_VALUE, accumulatedRevenue);
    }

    /**
     * Returns the tier whose range from its limit up to the next tier's limit holds the value, or
     * the last tier once the value reaches its limit. It returns null when the match equals
     * lastLabel or the value is below the first limit. With [a 0.5, b 1] and lastLabel a, a value
     * of 1.2 returns b and sets lastLabel to b.
     */
    private LimitLabelBean getSatisfiedLimitLabel(float resultValue) {

        int currentIndex;

        if (lastLabel != null) {
            currentIndex = ltvBean.getData().indexOf(lastLabel);
        } else {
            currentIndex = 0;
        }

        // Starting at lastLabel's index means lower tiers are not revisited, so within a window
        // the tier only moves upward.
        for (; currentIndex < ltvBean.getData().size(); currentIndex++) {
            LimitLabelBean bean = ltvBean.getData().get(currentIndex);
            if (currentIndex < ltvBean.getData().size() - 1) {
                LimitLabelBean nextBean = ltvBean.getData().get(currentIndex + 1);

                if (resultValue >= bean.getLimit() && resultValue < nextBean.getLimit()) {
                    // Compares by reference; LimitLabelBean does not override equals.
                    if (lastLabel == bean) {
                        return null;
                    } else {
                        lastLabel = bean;
                        return bean;
                    }
                }
            } else {
                if (resultValue >= bean.getLimit()) {
                    if (lastLabel == bean) {
                        return null;
                    } else {
                        lastLabel = bean;
                        return bean;
                    }
                }
            }
        }

        return null;
    }

    private static final String SP_KEY_ACCUMULATED_REVENUE_VALUE = "FirebaseRevenueAccumulatedNewKey";
    private static final String SP_KEY_ACCUMULATED_DAY = "FirebaseRevenueAccumulatedDayKey";
    private static final String SP_KEY_SAVED_DAYS_AND_BASE_REVENUE = "FirebaseRevenueUploadedListKey";

    @Keep
    static class AdsRevenueLtvBean {
        /**
         * A tier label with its revenue threshold; without an equals override, indexOf finds a
         * tier by identity only.
         */
        static class LimitLabelBean {
            private String label;
            private float limit;

            public LimitLabelBean(String label, float limit) {
                this.label = label;
                this.limit = limit;
            }

            public String getLabel() {
                return label;
            }

            public float getLimit() {
                return limit;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setLimit(float limit) {
                this.limit = limit;
            }
        }

        /**
         * Number of days a window lasts before the total and fired tiers reset.
         */
        private int days;
        private List<LimitLabelBean> data;

        public AdsRevenueLtvBean(int days, List<LimitLabelBean> data) {
            this.days = days;
            this.data = data;
        }

        public List<LimitLabelBean> getData() {
            return data;
        }

        public int getDays() {
            return days;
        }

        public void setData(List<LimitLabelBean> data) {
            this.data = data;
        }

        public void setDays(int days) {
            this.days = days;
        }
    }
}
