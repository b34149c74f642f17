/*
 * Sends ad events as JSON through NDStatisticHelper instead of as a query string. Callers build a
 * parameter map, often starting from getGameValueParam or getGameParam, and pass it to
 * reportEventSever. That method adds A/B test tags from AdsFacade's adzMap and the upVer marker,
 * serializes the map with Gson and queues it as "ads_up_event"; reportEventSeverRealTime also
 * flushes the queue. The "ads_up_newevent" online switch and IsBuildTest builds each suppress
 * sending.
 */
package ads2;

import android.text.TextUtils;

import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.statistic.NDStatisticHelper;
import com.common.common.statistic.StatisticFilter;
import com.common.common.utils.ConfigParser;
import com.google.gson.Gson;

import gson.config.bean.local.AdzTag;

import ads3.AdsConfig;
import ads3.LogUtil;

import java.util.HashMap;

public class AdsUpReporter {
    private static volatile AdsUpReporter instance;

    private static final String UP_VER_KEY = "upVer";
    private static final String UP_VER = "4.0";
    private static final String EVENT_NAME = "ads_up_event";
    private static final String EVENT_TYPE = "ADS";

    /**
     * -1 until the switch is first read; the cached value then holds for the life of the process,
     * and any value other than 0 disables event reporting.
     */
    private static int adsUpNewEvent = -1;

    private AdsUpReporter() {
    }

    /**
     * Changes and returns the same map; a rotaId that is 0 or absent, or that has no matching
     * non-null AdzTag, leaves the map unchanged.
     */
    private HashMap<String,Object> addABTestParamMap(HashMap<String,Object> hashMapParams){
        int rotaId = ConfigParser.toInt(hashMapParams.get("rotaId"));
        if(rotaId!=0) {
            if (AdsFacade.getInstance().adzMap.containsKey(rotaId)) {
                AdzTag adzTag = AdsFacade.getInstance().adzMap.get(rotaId);
                if (adzTag != null) {
                    hashMapParams.put("rotaTest", adzTag.getRotaTest());
                    hashMapParams.put("groupTest", adzTag.getGroupTest());
                }
            }
        }
        return hashMapParams;
    }

    public static AdsUpReporter getInstance() {
        if (instance == null) {
            synchronized (AdsUpReporter.class) {
                if (instance == null) {
                    instance = new AdsUpReporter();
                }
            }
        }
        return instance;
    }

    private String getLevelStr(int level) {
        StringBuilder levelStr = new StringBuilder();
        for (int i = 0; i < level; i++) {
            levelStr.append("\t");
        }
        return levelStr.toString();
    }

    // Pretty-prints a JSON string, indenting nested levels with tabs.
    private String responseFormat(String responseText) {
        int level = 0;
        StringBuilder jsonForMatStr = new StringBuilder();

        for (int index = 0; index < responseText.length(); index++) {
            char c = responseText.charAt(index);
            // Indentation is added only at the start of a new line, so '{"a":1}' becomes "{",
            // newline, tab, '"a":1', newline, "}"; quotes are not tracked, so braces or commas
            // inside string values are split too.
            if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                jsonForMatStr.append(getLevelStr(level));
            }

            switch (c) {
                case '{':
                case '[':
                    jsonForMatStr.append(c + "\n");
                    level++;
                    break;

                case ',':
                    jsonForMatStr.append(c + "\n");
                    break;

                case '}':
                case ']':
                    jsonForMatStr.append("\n");
                    level--;
                    jsonForMatStr.append(getLevelStr(level));
                    jsonForMatStr.append(c);
                    break;
                default:
                    jsonForMatStr.append(c);
            }
        }
        return jsonForMatStr.toString();
    }

    public HashMap<String, Object> getGameParam() {
        return StatisticFilter.getInstance().buildDefaultParams();
    }

    /**
     * A null or empty source returns StatisticFilter's default map; "SPLASH2" sets game_name and
     * deputy_game_name to "home"; every non-empty source adds main_game_name, and sources other
     * than "SPLASH2" also add the current game as deputy_game_name.
     */
    public HashMap<String, Object> getGameValueParam(String from) {
        HashMap<String, Object> hashMapParams = StatisticFilter.getInstance().buildDefaultParams();
        if(TextUtils.isEmpty(from)){
            return hashMapParams;
        }

        if (from.equals("SPLASH2")) {
            hashMapParams.put("main_game_name",StatisticFilter.getInstance().getMainGameName());
            hashMapParams.put("game_name", "home");
            hashMapParams.put("deputy_game_name", "home");
            return hashMapParams;
        } else {
            hashMapParams.put("main_game_name",StatisticFilter.getInstance().getMainGameName());
            hashMapParams.put("deputy_game_name",StatisticFilter.getInstance().getGameName());
            return hashMapParams;
        }
    }

    /**
     * The switch is read once with 0 as the default, and events are dropped unless its value is 0.
     */
    public void reportEventSever(HashMap<String, Object> optionsMaps) {
        if (adsUpNewEvent == -1) {
            adsUpNewEvent = ConfigParser.toInt(OnlineConfig.getOnlineConfigParams("ads_up_newevent", 0));
        }

        if (adsUpNewEvent != 0) {
            return;
        }

        // Tags and upVer are added before serialization so that they appear in the JSON; the
        // caller's map is modified in place.
        optionsMaps = addABTestParamMap(optionsMaps);

        optionsMaps.put(UP_VER_KEY, UP_VER);

        String optionsJson = new Gson().toJson(optionsMaps);

        if (AdsConfig.getInstance().isOpenAdsTest) {
            LogUtil.LogD(" ads reportEventSever: "+optionsJson);
        }

        if (!ConstantsLoader.getAdsBoolean("IsBuildTest", false)) {
            NDStatisticHelper.reportEvent(EVENT_NAME, optionsJson);
        } else {
            LogUtil.LogDByDebug("自动化测试不上报数据");
        }
    }

    /**
     * Queues the event as reportEventSever does, then flushes pending events at once; the flush
     * runs even when the event itself was suppressed.
     */
    public void reportEventSeverRealTime(HashMap<String, Object> optionsMaps){
        reportEventSever(optionsMaps);
        NDStatisticHelper.flushEvents();
    }

    /**
     * Unlike getGameValueParam, this overrides only game_name for "SPLASH2" and adds no main or
     * deputy game names.
     */
    public HashMap<String, Object> getGameParam(String from) {
        HashMap<String, Object> hashMap = getGameParam();
        if(TextUtils.isEmpty(from)){
            return hashMap;
        }
        if (from.equals("SPLASH2")) {
            hashMap.put("game_name", "home");
        }
        return hashMap;

    }
}
