/*
 * Reports ad revenue events to the statistics service and to an AdsRevenueReport LTV tracker, with
 * one entry point per mediation source. The Admob path, canReportAdmobPurchase, first runs
 * filterAdmobPurchase. That method refreshes price filters from online config, then checks the
 * revenue against a per-platform inclusive threshold and a per-platform list of exact values. On a
 * match, the event is sent with revenue 0, the original value goes under the outlier key, and the
 * LTV report is skipped. The other report methods map a precision type and send every purchase
 * unfiltered; one shared instance holds the filter maps, the last raw config strings and the LTV
 * reporter.
 */
package ads3;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.common.common.OnlineConfig;
import com.common.common.statistic.StatisticFilter;
import com.common.common.statistic.StatisticHelper;
import com.utils.AdsRevenueReport;

import ads2.AdsUpReporter;
import gson.config.bean.local.AdmobPriceEqualFilter;
import gson.config.bean.local.AdmobPriceGreaterFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdmobPurchaseReporter {

    /**
     * Created on first use by getInstance; all filter state lives on this single object.
     */
    public static AdmobPurchaseReporter instance;

    private static final String ADMOB_PRICE_FILTERING_GREATER = "admob_price_filtering_greater";
    private static final String ADMOB_PRICE_FILTERING_EQUAL = "admob_price_filtering_equal";

    private static final String TYPE_UNDEFINED = "undefined";
    private static final String TYPE_ESTIMATED = "estimated";
    private static final String TYPE_DEFINED = "publisher_defined";
    private static final String TYPE_EXACT = "exact";

    private static final String PLATFORM_ADMOB = "admob";
    private static final String PLATFORM_PANGLE = "pangle";

    /**
     * Exact revenue values to drop, keyed by "admob" or "pangle"; initAdmobFilter seeds both keys
     * and parseEqualConfig only appends, so both lists must exist before any config is merged.
     */
    private Map<String, List<Double>> admobEqualFilter = new HashMap<>();

    /**
     * Inclusive revenue threshold per platform; empty until an online config supplies a positive
     * value, so the greater check is off by default.
     */
    private Map<String, Double> admobGreaterFilter = new HashMap<>();

    /**
     * Last raw equal-filter config text; parsing runs only when the online value differs from it,
     * so an unchanged config is not appended a second time.
     */
    private String admobFilterEqualResult = "";

    private String admobFilterGreaterResult = "";

    /**
     * Receives the revenue of every purchase that is not filtered; created and initialised once in
     * the constructor.
     */
    private AdsRevenueReport admobLTVReport;

    /**
     * Filters are seeded here so the equal-filter lists exist before any online config is merged
     * into them.
     */
    public AdmobPurchaseReporter() {
        admobLTVReport = new AdsRevenueReport();
        admobLTVReport.init();
        initAdmobFilter();
    }

    /**
     * List.contains compares boxed Doubles with equals, so a revenue matches only when it is
     * exactly the same double as a listed value; an unknown platform key yields false.
     */
    private boolean filterByEqualPurchase(double revenut, String platId) {
        List<Double> list = admobEqualFilter.get(platId);
        if (list != null) {
            return list.contains(revenut);
        }
        return false;
    }

    /**
     * True only when a threshold is configured and the revenue is at or above it: with a threshold
     * of 5.0, revenues of 5.0 and 7.2 are dropped and 4.99 is kept.
     */
    private boolean filterByGreaterPurchase(double revenut, String platId) {
        Double value = admobGreaterFilter.get(platId);
        if (value != null) {
            return value >= 0 && revenut >= value;
        }
        return false;
    }

    /**
     * Creates the instance on the first call, checking again under the class lock so two racing
     * first callers do not each construct one.
     */
    public static AdmobPurchaseReporter getInstance() {
        if (instance == null) {
            synchronized (AdmobPurchaseReporter.class) {
                if (instance == null) {
                    instance = new AdmobPurchaseReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Case-insensitive substring match with pangle checked first: "AdmobVideoAdapter" lowercases
     * to "admobvideoadapter" and yields "admob", while a name containing neither word yields an
     * empty string.
     */
    private String getPlatformName(String name) {
        String laName = name.toLowerCase();
        if (laName.contains(PLATFORM_PANGLE)) {
            return PLATFORM_PANGLE;
        } else if (laName.contains(PLATFORM_ADMOB)) {
            return PLATFORM_ADMOB;
        } else {
            return "";
        }
    }

    private void initAdmobFilter() {
        // Built-in exact values for each platform, wrapped in ArrayList because Arrays.asList is
        // fixed-size and parseEqualConfig later calls addAll on these lists.
        ArrayList<Double> admobList = new ArrayList<>(Arrays.asList(15.840642,9.930332,0.752802,0.708002,0.704802,0.543202,0.521601,0.520001,0.494401,0.491601));
        ArrayList<Double> pangleList = new ArrayList<>(Arrays.asList(0.38));
        admobEqualFilter.put(PLATFORM_ADMOB, admobList);
        admobEqualFilter.put(PLATFORM_PANGLE, pangleList);
    }

    private void log(String msg) {
        LogUtil.LogDByDebug("ReportAppPurchaseManager " + msg);
    }

    /**
     * Receives the output of getPlatformName, so it is true only for the two known keys; the empty
     * string contains neither.
     */
    private boolean needFiltered(String platId) {
        return platId.contains(PLATFORM_ADMOB) || platId.contains(PLATFORM_PANGLE);
    }

    /**
     * Appends configured values to the seeded lists instead of replacing them, so values from
     * earlier configs stay in effect for the life of the instance; malformed JSON makes fromJson
     * throw into the caller.
     */
    private void parseEqualConfig() {
        Gson gson = new Gson();
        AdmobPriceEqualFilter filter = gson.fromJson(admobFilterEqualResult, AdmobPriceEqualFilter.class);
        if (filter != null) {
            if (filter.getAdmob() != null) {
                admobEqualFilter.get(PLATFORM_ADMOB).addAll(filter.getAdmob());
            }
            if (filter.getPangle() != null) {
                admobEqualFilter.get(PLATFORM_PANGLE).addAll(filter.getPangle());
            }
        }
    }

    /**
     * Only positive thresholds are stored; a zero or negative value leaves any earlier threshold
     * for that platform in place rather than clearing it.
     */
    private void parseGreaterConfig() {
        Gson gson = new Gson();
        AdmobPriceGreaterFilter filter = gson.fromJson(admobFilterGreaterResult, AdmobPriceGreaterFilter.class);
        if (filter != null) {
            if (filter.getAdmob() > 0) {
                admobGreaterFilter.put(PLATFORM_ADMOB, filter.getAdmob());
            }
            if (filter.getPangle() > 0) {
                admobGreaterFilter.put(PLATFORM_PANGLE, filter.getPangle());
            }
        }
    }

    /**
     * Runs on every filter check. Each key is reparsed only when its text is non-empty and differs
     * from the last one seen, and the raw string is recorded before parsing.
     */
    private void parsePriceConfig() {
        String greaterStr = OnlineConfig.getOnlineConfigParams(ADMOB_PRICE_FILTERING_GREATER);
        if (!TextUtils.isEmpty(greaterStr) && !greaterStr.equals(admobFilterGreaterResult)) {
            admobFilterGreaterResult = greaterStr;
            parseGreaterConfig();
        }
        String equalStr = OnlineConfig.getOnlineConfigParams(ADMOB_PRICE_FILTERING_EQUAL);
        if (!TextUtils.isEmpty(equalStr) && !equalStr.equals(admobFilterEqualResult)) {
            admobFilterEqualResult = equalStr;
            parseEqualConfig();
        }
    }

    /**
     * One ad revenue event; revenut is the amount, and either precisionType or precisionTypeStr is
     * read depending on which report method consumes it.
     */
    public static class PurchaseInfo {
        public String creativeId = "";
        public String creativeIdPrimary = "";
        public double revenut;
        public int platId;
        public String adzCode;
        public String className;
        public int precisionType;
        public String precisionTypeStr;
        public double rate;

        public PurchaseInfo(double revenut, int platId, String adzCode, String className) {
            this.revenut = revenut;
            this.platId = platId;
            this.adzCode = adzCode;
            this.className = className;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setPrecisionType(int precisionType) {
            this.precisionType = precisionType;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        public void setRate(double rate) {
            this.rate = rate;
        }
    }

    /**
     * Filters and reports by the last dot-separated segment of className, so "a.b.AdmobInters"
     * becomes "AdmobInters", while the LTV report gets the full name. Returns true when the
     * revenue was reported as is. Returns false when it was filtered; the event is then still
     * sent, with revenue 0 and the raw value under outlier.
     */
    public boolean canReportAdmobPurchase(PurchaseInfo purchaseInfo) {
        final String parts[] = purchaseInfo.className.split("\\.");
        String className =  parts[parts.length - 1];
        double revenut = purchaseInfo.revenut;
        boolean replaced = !TextUtils.isEmpty(className) && filterAdmobPurchase(revenut, className);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_PLATID, purchaseInfo.platId);
        map.put(KEY_ADZCODE, purchaseInfo.adzCode);
        map.put(KEY_CLASSNAME, className);
        map.put(KEY_PRECISION, purchaseInfo.precisionType);
        map.put(KEY_CREATIVEID, purchaseInfo.creativeId);
        map.put(KEY_CREATIVEID_THIRD, purchaseInfo.creativeIdPrimary);
        // Zone-specific extra parameters are merged last, so any key they share with the entries
        // above overwrites those values.
        map.putAll(AdsUpReporter.getInstance().getGameValueParam(purchaseInfo.adzCode));
        if (!replaced) {
            map.put(KEY_REVENUT, revenut);
            if (admobLTVReport != null) {
                admobLTVReport.reportAdsReveue((float) revenut, purchaseInfo.platId, purchaseInfo.adzCode, purchaseInfo.className, purchaseInfo.precisionType);
            }
        } else {
            map.put(KEY_REVENUT, 0);
            map.put(KEY_OUTLIER, revenut);
        }
        // The video name is added only when non-empty, so events without one carry no video_name
        // key.
        String videoName = StatisticFilter.getInstance().getVideoName();
        log("canReportAdmobPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            map.put(KEY_VIDEONAME, videoName);
        }
        StatisticHelper.reportEventMap(EVENT_ID, map, 1);
        return !replaced;
    }

    /**
     * Refreshes online config first, so a changed threshold applies to this very call. The greater
     * check runs before the exact-value check, and both are skipped for names matching neither
     * platform.
     */
    public boolean filterAdmobPurchase(double revenut, String className) {
        parsePriceConfig();
        String platId = getPlatformName(className);
        if (needFiltered(platId)) {
            //步骤1：单笔收益 大于 X
            if (filterByGreaterPurchase(revenut, platId)) {
                return true;
            }
            //步骤2：收益等于 X
            if (filterByEqualPurchase(revenut, platId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends every purchase unfiltered, adding the exchange rate and a fixed USD currency. The
     * event carries no class name, the LTV report gets an empty one, and precisionType is used as
     * already set on the info.
     */
    public void reportAdvAppPurchase(PurchaseInfo purchaseInfo) {
        double revenut = purchaseInfo.revenut;
        int precisionType = purchaseInfo.precisionType;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_REVENUT, revenut);
        map.put(KEY_PLATID, purchaseInfo.platId);
        map.put(KEY_ADZCODE, purchaseInfo.adzCode);
        map.put(KEY_PRECISION, precisionType);
        map.put(KEY_CREATIVEID, purchaseInfo.creativeId);
        map.put(KEY_CREATIVEID_THIRD, purchaseInfo.creativeIdPrimary);
        map.put(KEY_RATE, purchaseInfo.rate);
        map.put(KEY_CURRENCY, "USD");
        map.putAll(AdsUpReporter.getInstance().getGameValueParam(purchaseInfo.adzCode));
        String videoName = StatisticFilter.getInstance().getVideoName();
        log("reportAdvAppPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            map.put(KEY_VIDEONAME, videoName);
        }
        StatisticHelper.reportEventMap(EVENT_ID, map, 1);
        if (admobLTVReport != null) {
            admobLTVReport.reportAdsReveue((float) revenut, purchaseInfo.platId, purchaseInfo.adzCode, "", precisionType);
        }
    }

    /**
     * Precision is 3 for "BID" and 2 for anything else; precisionTypeStr must be non-null because
     * a switch on a null String throws NullPointerException. The full className is reported, not
     * its last segment.
     */
    public void reportIrsAppPurchase(PurchaseInfo purchaseInfo) {
        double revenut = purchaseInfo.revenut;
        LogUtil.LogDByDebug("IRS reportAppPurchase revenut : " + revenut + " platId : " + purchaseInfo.platId + "  adzType : " + purchaseInfo.adzCode + " name : " + purchaseInfo.className  + "  precisionTypeStr : " + purchaseInfo.precisionTypeStr);
        int precisionType = 2;
        switch (purchaseInfo.precisionTypeStr) {
            case "BID":
                precisionType = 3;
                break;
            default:
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_REVENUT, revenut);
        map.put(KEY_PLATID, purchaseInfo.platId);
        map.put(KEY_ADZCODE, purchaseInfo.adzCode);
        map.put(KEY_CLASSNAME, purchaseInfo.className);
        map.put(KEY_PRECISION, precisionType);
        map.putAll(AdsUpReporter.getInstance().getGameValueParam(purchaseInfo.adzCode));
        String videoName = StatisticFilter.getInstance().getVideoName();
        log("reportIrsAppPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            map.put(KEY_VIDEONAME, videoName);
        }
        StatisticHelper.reportEventMap(EVENT_ID, map, 1);
        if (admobLTVReport != null) {
            admobLTVReport.reportAdsReveue((float) revenut, purchaseInfo.platId, purchaseInfo.adzCode, purchaseInfo.className, precisionType);
        }
    }

    /**
     * Maps undefined, estimated, publisher_defined and exact to 0 through 3, and any other name
     * keeps 0; precisionTypeStr must be non-null for the switch.
     */
    public void reportMaxAppPurchase(PurchaseInfo purchaseInfo) {
        double revenut = purchaseInfo.revenut;
        int precisionType = 0;
        switch (purchaseInfo.precisionTypeStr) {
            case TYPE_UNDEFINED:
                precisionType = 0;
                break;
            case TYPE_ESTIMATED:
                precisionType = 1;
                break;
            case TYPE_DEFINED:
                precisionType = 2;
                break;
            case TYPE_EXACT:
                precisionType = 3;
                break;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(KEY_REVENUT, revenut);
        map.put(KEY_PLATID, purchaseInfo.platId);
        map.put(KEY_ADZCODE, purchaseInfo.adzCode);
        map.put(KEY_CLASSNAME, purchaseInfo.className);
        map.put(KEY_CREATIVEID, purchaseInfo.creativeId);
        map.put(KEY_CREATIVEID_THIRD, purchaseInfo.creativeIdPrimary);
        map.put(KEY_PRECISION, precisionType);
        map.putAll(AdsUpReporter.getInstance().getGameValueParam(purchaseInfo.adzCode));
        String videoName = StatisticFilter.getInstance().getVideoName();
        log("reportMaxAppPurchase videoName " + videoName);
        if (!TextUtils.isEmpty(videoName)) {
            map.put(KEY_VIDEONAME, videoName);
        }
        StatisticHelper.reportEventMap(EVENT_ID, map, 1);
        if (admobLTVReport != null) {
            admobLTVReport.reportAdsReveue((float) revenut, purchaseInfo.platId, purchaseInfo.adzCode, purchaseInfo.className, precisionType);
        }
    }

    /**
     * Event name and parameter keys shared by every report method.
     */
    private static String EVENT_ID = "ads_revenue";
    private static String KEY_REVENUT = "revenue";
    private static String KEY_PLATID = "platId";
    private static String KEY_ADZCODE = "adzCode";
    private static String KEY_CLASSNAME = "ad_class_name";
    private static String KEY_PRECISION = "precision_type";
    private static String KEY_CREATIVEID = "creative_id";
    private static String KEY_CREATIVEID_THIRD = "creative_id_third";
    private static String KEY_OUTLIER = "outlier";
    private static String KEY_VIDEONAME = "video_name";
    private static String KEY_RATE = "rate";
    private static String KEY_CURRENCY = "currency";
}
