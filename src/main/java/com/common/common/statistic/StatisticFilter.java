/*
 * Singleton that sits in front of event reporting. processEvent samples UI, element and
 * game-behaviour events against a persisted per-user ratio, counts game, mode and level starts in
 * SharedPreferences, and keeps the current game, mode, level, difficulty and video name up to
 * date. Events routed to platform 1 then pass through recordEvent, which remembers the most recent
 * uncategorised event and its params unless the online filter list names it. That list is parsed
 * from the online parameter last_event_filter at construction and again on app_home or app_run.
 * buildDefaultParams and the getters read this shared state back out for other reports.
 */
package com.common.common.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.config.OnlineConfig;

import com.common.common.AppContext;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 接收处理埋点相关消息
 */
public class StatisticFilter {


    /**
     * 当前游戏名
     */
    private String gameName;
    private String modeName;
    private int level;
    /**
     * Cached user bucket; 0 means not loaded yet (see getUserRatio).
     */
    private int userRatio = 0;
    private String videoName;
    /**
     * Last event that fell outside every built-in list and the online filter; read by
     * StatisticHelper when the app goes to background.
     */
    private String eventName;
    private HashMap<String, Object> eventParams;
    /**
     * Cached manifest value; stays null until a read succeeds.
     */
    private String mainGameName;
    /**
     * 当前的关卡难度
     */
    private int difficulty = -1;

    /**
     * Raw config string the current onlineFilters were built from, so an unchanged value is not
     * parsed again.
     */
    private String lastFilterString = "";
    private List<String> onlineFilters;

    /**
     * Events in gamingEvents, paymentEvents, adEvents or appEvents are never stored as the last
     * event by recordEvent.
     */
    private final List<String> gamingEvents = Arrays.asList(
            "gaming",
            "mode_gaming",
            "level_gaming",
            "app_run",
            "ui_open",
            "ui_close",
            "element_use",
            "game_background");

    /**
     * Any event in this list updates videoName from its video_name property.
     */
    private final List<String> videoEvents = Arrays.asList(
            "video_show",
            "video_click",
            "video_play",
            "video_success",
            "video_unable",
            "video_noAds",
            "video_fail");
    private final List<String> paymentEvents = Arrays.asList(
            "pay_show",
            "pay_click",
            "pay_success",
            "pay_fail",
            "resume_request",
            "resume_success",
            "subscriptions_cancel",
            "subscriptions_over",
            "subscriptions_renew"
    );


    private final List<String> adEvents = Arrays.asList(
            "dbt_ad_request",
            "ads_revenue",
            "dbt_ad_success",
            "dbt_ad_showTimeOut",
            "ad_success_duration",
            "dbt_ad_ApiAutoJumpTrack",
            "inters_show_level",
            "inters_click_level",
            "video_click_level",
            "Insertads_all",
            "Insertads_select",
            "Insertads_show",
            "Insertads_nonet",
            "Insertads_nonet_permission",
            "stay_ad",
            "stay_ads_show",
            "stay_ads_click",
            "stay_ads_destory",
            "stay_receiver",
            "stay_service",
            "staty_activity",
            "stay_permission");


    private final List<String> appEvents = Arrays.asList(
            "app_open",
            "start_act",
            "game_act",
            "app_home",
            "app_run_level",
            "app_close",
            "app_foreground",
            "app_background",
            "start_act_exception",
            "dbt_performance",
            "app_permisssion_agree",
            "get_config",
            "ads_revenue",
            "ads_user_value"
    );


    //应用内事事件检查器
    private void recordEvent(String event, HashMap<String, Object> params) {
        // Home and run events re-read the online filter, so a config value that arrives after
        // startup still takes effect.
        if ("app_home".equals(event) || "app_run".equals(event)) {
            loadOnlineFilters();
        }

        // Built-in lists are checked first, so an event listed both there and in the online filter
        // takes an empty branch without the filter log.
        if (gamingEvents.contains(event)) {
            //游戏进行中
        } else if (paymentEvents.contains(event)) {
            //支付

        } else if (adEvents.contains(event)) {
            //广告事件

        } else if (appEvents.contains(event)) {
            //应用生命周期

        } else if (onlineFilters != null && onlineFilters.contains(event)) {
            logFilter("current event is filter by online filter, event = " + event);
            return;
        } else {
            //只有不在上述列表中且未被在线过滤的事件才记录为最后事件
            eventName = event;
            // The map is stored by reference, so later changes to it by the caller show up in the
            // background report.
            eventParams = params;
        }
    }

    private static volatile StatisticFilter instance;

    private StatisticFilter() {
        // If last_event_filter is empty at this point, onlineFilters stays null until a later
        // reload finds a value.
        loadOnlineFilters();
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * object, and the lock ensures only one instance is created.
     */
    public static StatisticFilter getInstance() {
        if (instance == null) {
            synchronized (StatisticFilter.class) {
                if (instance == null) {
                    instance = new StatisticFilter();
                }
            }
        }
        return instance;
    }


    private void updateVideoName(String event, HashMap<String, Object> properties) {
        //视频事件 记录当前的视频名称
        if (videoEvents.contains(event)) {
            videoName = ConfigParser.parseString(properties.get("video_name"));
        }
    }

    private void updateDifficulty(String event, HashMap<String, Object> properties) {
        //开始挑战 记录难度
        if ("start".equals(event)
                || "mode_start".equals(event)
                || "game_start".equals(event)
                || "game_continue".equals(event)) {
            // A missing or unparsable mode_difficulty gives -1, the same as the initial "not set"
            // value.
            difficulty = ConfigParser.parseInt(properties.get("mode_difficulty"), -1);
        }
    }

    private void logFilter(final String msg) {
        Logger2.debug("COM-StatisticFilter", msg);
    }


    private int incrementCount(final String key, final boolean isCount) {
        // The counter per key lives in the GAME_PARAM preferences; only when isCount is true is it
        // incremented and written back with apply. Example: stored 4, a start event stores and
        // returns 5, a later gaming event returns 5 without changing it.
        SharedPreferences gameParamStorage = AppContext.getContext().getSharedPreferences("GAME_PARAM", Context.MODE_PRIVATE);
        int totalCount = gameParamStorage.getInt(key, 0);
        if (isCount) {
            gameParamStorage.edit().putInt(key, ++totalCount).apply();
        }
        logFilter(key + " count:" + totalCount);
        return totalCount;
    }


    private void loadOnlineFilters() {
        String eventName = OnlineConfig.getParam("last_event_filter");
        // An empty config returns early, so a previously loaded list stays active.
        if (TextUtils.isEmpty(eventName)) {
            return;
        } else {
            //数据有变化 才去重新处理
            if (!eventName.equals(lastFilterString)) {
                //防止下发的数据为空
                if (TextUtils.isEmpty(eventName)) {
                    return;
                }
                try {
                    // Example: "a, b ,c" becomes [a, b, c] after the trim loop; an empty entry
                    // between two commas stays as an empty string.
                    String[] lastEvent = eventName.split(",");
                    //禁用监听的埋点
                    onlineFilters = new ArrayList<>(Arrays.asList(lastEvent));
                    //去除空格
                    for (int i = 0; i < onlineFilters.size(); i++) {
                        onlineFilters.set(i, onlineFilters.get(i).trim());
                    }
                    // Saved only after parsing succeeds, so a failed parse is retried on the next
                    // load.
                    lastFilterString = eventName;
                    Logger2.debug("COM-StatisticFilter", "在线参数下发的last event过滤列表为 = " + onlineFilters.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 游戏进行中埋点抽样
     */
    public boolean isGameBehaviorSampled() {
        //用户随机值 1-100
        int mRatio = getUserRatio();
        // A missing GameBehaviorRatio parses to 0, which disables the event for everyone;
        // otherwise a user with ratio 37 is sampled at a config of 40 but not at 30.
        int gameBehaviorRatio = ConfigParser.parseInt(com.common.common.OnlineConfig.getOnlineConfigParams("GameBehaviorRatio"), 0);
        logFilter("GameBehaviorRatio,mRatio:" + mRatio + ",GameBehaviorRatio:" + gameBehaviorRatio);
        if (gameBehaviorRatio == 0) {
            return false;
        }
        //不大于在线配置的比例才上报
        return mRatio <= gameBehaviorRatio;

    }


    public int getDifficulty() {
        return difficulty;
    }


    /**
     * 触发过滤
     */
    public boolean processEvent(final String event, final HashMap<String, Object> properties, int... platforms) {
        //对特殊的事件进行抽样
        if (event.equals("ui_open") || event.equals("ui_close") || event.equals("element_use")) {
            // Sampled events return here and skip the state updates and recordEvent below; false
            // makes the caller drop the event.
            return isUiAndElementSampled();
        } else if ("game_behavior".equals(event)) {
            //游戏中
            return isGameBehaviorSampled();
        } else if (event.equals("start") || event.equals("gaming")) {
            // String.valueOf turns a missing game_name into the text "null", which is then used as
            // the counter key.
            String gameName = String.valueOf(properties.get("game_name"));
            int sampleTotalCount = incrementCount(gameName, event.equals("start"));
            // The count is written into the caller's map, so it becomes part of what gets
            // reported.
            properties.put("total_count", sampleTotalCount);
            if (event.equals("start")) {
                // A switch to a different game clears mode and level; on the first start gameName
                // is still null and they are kept.
                if (this.gameName != null && !this.gameName.equals(gameName)) {
                    //切换游戏了，需要清除mode和level
                    this.modeName = "";
                    this.level = 0;
                }
                //添加本地变量
                this.gameName = gameName;
            }

        }
        //开始模式 模式进行中
        if (event.equals("mode_start") || event.equals("mode_gaming")) {
            String gameName = String.valueOf(properties.get("game_name"));
            String modeName = String.valueOf(properties.get("mode_name"));

            // The key is gameName_modeName, e.g. "puzzle_classic"; an empty game name leaves the
            // key empty.
            String modeKey = "";
            if (!TextUtils.isEmpty(gameName)) {
                modeKey = gameName + "_" + modeName;
            }

            int sampleTotalCount = incrementCount(modeKey, event.equals("mode_start"));
            properties.put("total_count", sampleTotalCount);
            if (event.equals("mode_start")) {
                // Level is cleared only when a previously known mode differs; game and mode are
                // then replaced.
                if (this.modeName != null && !this.modeName.equals(modeName)) {
                    //切换模式了，需要清除level
                    this.level = 0;
                }
                this.gameName = gameName;
                this.modeName = modeName;
            }
        }
        //开始挑战 正在挑战
        if (event.equals("game_start") || event.equals("level_gaming") || event.equals("game_continue")) {
            String gameName = String.valueOf(properties.get("game_name"));
            String modeName = String.valueOf(properties.get("mode_name"));
            int level = ConfigParser.parseInt(properties.get("mode_level"), 0);

            // Example: game puzzle, mode classic, level 3 gives "puzzle_classic_3"; an empty mode
            // gives "puzzle_3", and a missing or unparsable mode_level counts as 0.
            String levelKey = "";
            if (!TextUtils.isEmpty(gameName)) {
                levelKey = gameName + "_";
            }

            if (!TextUtils.isEmpty(modeName)) {
                levelKey += modeName + "_";
            }

            levelKey += level;

            int sampleTotalCount = incrementCount(levelKey, event.equals("game_start"));
            properties.put("total_count", sampleTotalCount);
            // level_gaming only reads its count; game_start and game_continue also move the
            // current game, mode and level.
            if (event.equals("game_start") || event.equals("game_continue")) {
                this.gameName = gameName;
                this.modeName = modeName;
                this.level = level;
            }
        }
        updateVideoName(event, properties);
        updateDifficulty(event, properties);

        // Only events sent to platform 1, or to all platforms, can become the last event (see
        // StatisticHelper.matchesFilter).
        if (StatisticHelper.matchesFilter(1, platforms)) {
            recordEvent(event, properties);
        }
        // Every event that is not sampled above is let through.
        return true;
    }

    public boolean isAdReportSampled() {
        //用户随机值 1-100
        int mRatio = getUserRatio();
        int adReportRatio = ConfigParser.parseInt(com.common.common.OnlineConfig.getOnlineConfigParams("AdReportRatio"), 0);
        logFilter("AdReportRatio,mRatio:" + mRatio + ",AdReportRatio:" + adReportRatio);
        if (adReportRatio == 0) {
            return false;
        }
        //不大于在线配置的比例才上报
        return mRatio <= adReportRatio;

    }


    public String getModeName() {
        return modeName;
    }

    public int getLevel() {
        return level;
    }


    /**
     * 获取 AndroidManifest 中配置的 MAIN_GAME_NAME
     *
     * @return 配置的主游戏名称 如果没有配置返回 空字符串
     */
    public String getMainGameName() {
        // Read lazily; if the lookup throws, the field stays null, null is returned, and the next
        // call tries again.
        if (mainGameName == null) {
            try {
                ApplicationInfo applicationInfo = AppContext.getContext().getPackageManager().getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
                // An absent key yields an empty string rather than null.
                mainGameName = applicationInfo.metaData.get("MAIN_GAME_NAME") == null ? "" : ConfigParser.parseString(applicationInfo.metaData.get("MAIN_GAME_NAME"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return mainGameName;
    }

    public boolean isBuglyLoadAllSampled() {
        //用户随机值 1-100
        int mRatio = getUserRatio();
        // Unlike the other ratios, a missing BuglyLoadAllInfoRatio defaults to 100, so every user
        // is sampled until the config lowers it.
        int buglyLoadAllInfoFilter = ConfigParser.parseInt(com.common.common.OnlineConfig.getOnlineConfigParams("BuglyLoadAllInfoRatio"), 100);
        logFilter("buglyLoadAllInfoFilter,mRatio:" + mRatio + ",BuglyLoadAllInfoRatio:" + buglyLoadAllInfoFilter);
        if (buglyLoadAllInfoFilter == 0) {
            return false;
        }
        return mRatio <= buglyLoadAllInfoFilter;
    }

    public int getUserRatio() {
        // 0 marks "not loaded": the value is read from PreferenceStore, and if none was ever saved
        // a random 1 to 100 value is drawn and persisted, so a user keeps the same bucket across
        // launches.
        if (userRatio == 0) {
            userRatio = PreferenceStore.getInstance().getInt(AppContext.getContext(), "app_user_ratio", 0);
            if (userRatio == 0) {
                int random = AppUtils.randomInt(1, 100);
                userRatio = random;
                PreferenceStore.getInstance().putInt(AppContext.getContext(), "app_user_ratio", random);
            }
        }
        return userRatio;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getGameName() {
        return gameName;
    }

    public HashMap<String, Object> buildDefaultParams() {
        // Uses "undefine" when the current game or mode name is null or empty; mode_level is the
        // current level, 0 until a start or continue event sets it.
        HashMap<String, Object> defaultParams = new HashMap<>();
        String gameName = this.gameName;
        if (!TextUtils.isEmpty(gameName)) {
            defaultParams.put("game_name", gameName);
        } else {
            defaultParams.put("game_name", "undefine");
        }
        String modeName = this.modeName;
        if (!TextUtils.isEmpty(modeName)) {
            defaultParams.put("mode_name", modeName);
        } else {
            defaultParams.put("mode_name", "undefine");
        }
        int level = this.level;
        defaultParams.put("mode_level", level);
        return defaultParams;
    }


    /**
     * * UiOpen UiClose ElementUse  UI统计
     * * Ui和按钮抽样  用户随机值不大于在线配置的比例时上报
     */
    public boolean isUiAndElementSampled() {
        //用户随机值 1-100
        int mRatio = getUserRatio();
        //在线配置的抽样比例
        int uiAndElementFilter = ConfigParser.parseInt(com.common.common.OnlineConfig.getOnlineConfigParams("UIAndElementRatio"), 0);
        logFilter("UIAndElementFilter,mRatio:" + mRatio + ",UIAndElementRatio:" + uiAndElementFilter);
        //uiAndElementFilter 为0直接返回false
        if (uiAndElementFilter == 0) {
            return false;
        }
        //不大于抽样值才上传
        return mRatio <= uiAndElementFilter;
    }


    public HashMap<String, Object> getEventParams() {
        return eventParams;
    }

}
