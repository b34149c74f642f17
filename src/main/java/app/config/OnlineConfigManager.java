/*
 * Fetches a remote key/value configuration with Volley on a single-thread scheduler, stores it in
 * shared preferences and serves lookups from an in-memory map. init supplies the context and queue
 * and reloads the last response hash, and refresh builds the request parameters and starts the
 * schedule. Each SyncTask run posts encrypted, signed parameters, blocks for the reply, decrypts
 * it and passes it to handleResponse, which records server time and zone, replaces the callback
 * event map, and either keeps the cached config or stores the new one with its hash. Failures
 * count toward ten attempts before a 30-minute pause, and success moves to a 30-minute cadence.
 * Events in abValueMap are posted separately and resent up to three times, 10 s apart.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.StringRequest;
import com.common.common.AppContext;
import com.common.common.AppType;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.net.DomainHostManager;
import com.common.common.net.NetworkUtil;
import com.common.common.statistic.NDStatisticHelper;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.AesUtils;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.CryptoUtil;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.NamedThreadFactory;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.Logger2;
import com.common.common.utils.DeviceKeyProvider;
import com.common.common.utils.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import feature.FeatureFlags;

class OnlineConfigManager {
    /**
     * Preference file and key for the cached config JSON; getPrefs reads spName on every call, so
     * a change affects every later read and write.
     */
    public static String spName = "onlineSp2";
    public static String cacheKey = "onlineJson2";
    /**
     * Preference key under which the server's resultHashCode is kept between launches.
     */
    private static String requestHashKey = "REQUEST_HASH_KEY";
    private static volatile OnlineConfigManager instance;
    private static final Object lock = new Object();
    /**
     * Event names from the last abValueMap, in arrival order, walked by reportAllCallbacks and
     * trimmed when an event is sent or given up.
     */
    private List<String> callbackKeys = new ArrayList<String>(4);
    /**
     * Resolved once at construction, again in buildUrl when empty, and again after each failed
     * sync attempt.
     */
    private String baseUrl = DomainHostManager.getInstance().getBizDomain("remotecfg");
    /**
     * Last resultHashCode from the server, sent back as cache_code so the server can answer with
     * resultCache "same".
     */
    private String requestHash;
    /**
     * Becomes true after the first successful sync and is not reset anywhere here.
     */
    private volatile boolean synced = false;
    /**
     * True only while SyncTask.run executes; startSync checks it before restarting the schedule.
     */
    boolean syncing = false;
    private Context context;
    private RequestQueue requestQueue;
    private Map<String, Object> requestParams;

    /**
     * Null until first loaded; getConfigValue and getConfigParams fill it lazily from the
     * preference cache, and each successful sync replaces its contents.
     */
    private ConcurrentHashMap<String, String> configParams;
    /**
     * Maps an event name to the payload to post, plus an "<event>_RETRY_COUNT" entry once sending
     * has begun.
     */
    private ConcurrentHashMap<String, String> abValueMap;
    private String serverTimeZone;
    /**
     * Server timestamp from the last response; null means not yet read from preferences, and 0
     * means unknown.
     */
    private Long serverTime;
    /**
     * SystemClock.elapsedRealtime() at the moment serverTime was received, used to advance
     * serverTime without trusting the device clock.
     */
    public Long dynamicServerTime;

    /**
     * Scheduler that currently runs SyncTask; every reschedule shuts it down and replaces it.
     */
    ScheduledExecutorService scheduler;

    private OnlineConfigManager() {
    }

    /**
     * Must run before refresh, startSync or forceUpdate, since those use context and requestQueue.
     * Loading the hash here lets the first request carry cache_code.
     */
    public static OnlineConfigManager init(Context context, RequestQueue requestQueue) {
        OnlineConfigManager onlineConfigManager = OnlineConfigManager.getInstance();
        onlineConfigManager.requestQueue = requestQueue;
        onlineConfigManager.context = context;
        onlineConfigManager.loadRequestHash();

        return onlineConfigManager;
    }


    /**
     * 获取远程配置
     */
    private String fetchRemoteConfig(Context context, RequestQueue requestQueue, Map<String, Object> params)
            throws Exception {

        // The future serves as both success and error listener, so get below either returns the
        // body or throws ExecutionException wrapping the Volley error.
        final RequestFuture<String> future = RequestFuture.newFuture();
        String paramsStr = new Gson().toJson(params);
        AppContext.logInfo("COM-NewOnlineParams", "请求参数为 == " + paramsStr);

        StringRequest request;
        // The parameter JSON goes encrypted in the query and is signed in plaintext form; the
        // server receives no request body.
        String ENCODE_DATA = CryptoUtil.encrypt(paramsStr);
        String sign = CryptoUtil.sign(paramsStr);
        // Produces a query such as "?ENCODE_DATA=<cipher>&sign=<signature>&scVer=1.1", appended to
        // the fixed endpoint path.
        String encodeUrl = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s&scVer=%s", ENCODE_DATA, sign, "1.1");

        request = new StringRequest(Request.Method.POST, buildUrl("/DbtRemoteConfig/getParameter/obtain" + encodeUrl), future, future) {
            @Override
            protected boolean useFrameworkEncryption() {
                return true;
            }
        };
        request.setTag("OnlineConfigNewThread");
        requestQueue.add(request);

        // Blocks the scheduler thread for up to 10 s; timeout, interruption and Volley errors
        // surface as the three checked exceptions SyncTask handles by retrying.
        String json = future.get(10000, TimeUnit.MILLISECONDS);
        // The response body is itself encrypted and is decrypted with a fixed key and IV before
        // parsing.
        String s = AesUtils.decrypt(json, "AES_KEY_PLACEHOLDER", "0000000000000000");

        AppContext.logInfo("COM-NewOnlineParams", "json解密成功：" + s);
        return s;
    }

    private Map<String, Object> buildParams(Context context, String dbtId, String channel, String version) {

        try{
            String localUmAppKey = AppContext.getDefaultId();//当前配置文件中的
            String localAppVersion = AppContext.getAppVersion(context);//当前编译的版本号
            String localChannel = AppContext.getDefaultChannel();

            // Empty arguments fall back to the local defaults; forceUpdate passes "" for all
            // three, so it always uses them.
            dbtId = TextUtils.isEmpty(dbtId) ? localUmAppKey : dbtId;
            channel = TextUtils.isEmpty(channel) ? localChannel : channel;
            version = TextUtils.isEmpty(version) ? localAppVersion : version;

            // For the SDK app type the id always comes from AdInfo2, whatever argument was given.
            dbtId = AppType.SDK.name.equals(AppContext.getAppType()) ? AdInfo2.getDbtIdByAppId(AppContext.getAppId()) : dbtId;

            // Despite its key, _inst_time is AppContext.getCurrentTime() formatted as "yyyy-MM-dd
            // HH:mm:ss" in Asia/Shanghai time, independent of the device zone.
            TimeZone chinaTimeZone = TimeZone.getTimeZone("Asia/Shanghai");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long currentTime = AppContext.getCurrentTime();
            formatter.setTimeZone(chinaTimeZone);
            String instTime = formatter.format(new Date(currentTime));
            // Any non-zero debug status marks the request as a test request.
            boolean isTest = OnlineConfig.getAppDebugStatic() !=0;

            Map<String, Object> params = new HashMap<>();
            params.put("_pkg", AppContext.getPackageName(context));
            String _manufacturer = Build.MANUFACTURER;
            params.put("_manufacturer", _manufacturer == null ? "UNKNOWN" : _manufacturer);
            String _brand = Build.BRAND;
            params.put("_brand", _brand == null ? "UNKNOWN" : _brand);
            params.put("afsource", AppContext.getAfSource());
            params.put("afcampaign", AppContext.getAfCampaign());
            params.put("zone", AppContext.getZone(context));
            params.put("_ad_id", OnlineConfig.getAdzConfigAppId());
            String _dev_model = Build.MODEL;
            params.put("_dev_model", _dev_model != null ? _dev_model : "UNKNOWN");
            params.put("_inst_time", instTime);
            params.put("_inst_ver", OnlineConfig.getInstallVersion(context));
            params.put("_ori_chnl", AppContext.getOriChannel());
            params.put("_os_version", Build.VERSION.SDK_INT);
            String flag = ChannelUtil.getInstance().getFlag();
            params.put("_chnl_flag", flag);
            params.put("_chnl2_flag", ChannelUtil.getInstance().getStoredChannel2());
            params.put("_chnl_country", ChannelUtil.getInstance().getCountry());
            params.put("_chnl_azb", ChannelUtil.getInstance().getAzb());
            params.put("_chnl_ab", ChannelUtil.getInstance().getAbChannel());
            params.put("_dbt_id", dbtId);
            params.put("_dev_id", AppContext.getDeviceId(false));
            params.put("_chnl", channel);
            params.put("lang", LocaleUtils.getInstance().getLanguage(context));
            params.put("_app_version", version);//应用的版本号
            // True only in the first two days after install; the value is fixed in the map until
            // the next refresh.
            params.put("is_new", shouldSync());
            params.put("_region", DevicesUtils.getChannelName(context));
            params.put("client_callback", Boolean.valueOf(true));
            // Sent only once a hash has been stored; without it the server has nothing to compare
            // against.
            if (getCacheCode() != null) {
                params.put("cache_code", getCacheCode());
            }
            //isTest
            if (isTest) {
                params.put("is_test", Boolean.valueOf(true));
            }
            if (AppType.SDK.name.equals(AppContext.getAppType())) {
                params.put("proxy", "1");
            }

            if(!TextUtils.isEmpty(AdInfo2.getCompanyName())){
                params.put("_company_name",AdInfo2.getCompanyName());
            }

            //获取用户设置的用户属性
            try{
                // User properties are merged last, so a property with the same name as a built-in
                // key replaces it.
                Map<String, Object> cachedProps = NDStatisticHelper.getCachedProps();
                if(cachedProps == null){
                    Logger2.logWarn("COM-NewOnlineParams", "注意，用户设置的用户属性获取不到");
                }else{
                    Logger2.logDebug("COM-NewOnlineParams", "用户设置的用户属性为 = " + cachedProps.toString());
                    for(String key: cachedProps.keySet()){
                            params.put(key, cachedProps.get(key));
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

            return params;

        }catch (Exception e){
            throw new RuntimeException("没有UMENG_APPKEY");
        }

    }

    public static OnlineConfigManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    private void updateConfigParams(String json) {
        // The map is created even for empty input so the lazy loaders read preferences only once.
        if (getInstance().configParams == null) {
            getInstance().configParams = new ConcurrentHashMap<String, String>();
        }
        // Empty or "{}" input leaves the previous values in place rather than clearing them.
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            return;
        }
        JsonParser parser = new JsonParser();
        try {
            // A non-object JSON fails this cast and is caught below, which clears the map;
            // clearing happens only after parsing succeeds.
            JsonObject resObj = (JsonObject) parser.parse(json);
            getInstance().configParams.clear();
            Set<String> keys = resObj.keySet();
            for (String key : keys) {
                // 基本类型取其字符串值，其他元素保留原始的json文本
                String value = "";
                JsonElement jsonElement = resObj.get(key);
                // Primitives keep their string value and others keep their JSON text:
                // {"a":1,"b":{"c":2}} yields a → "1" and b → "{\"c\":2}", and a JSON null is
                // stored as "null".
                if (jsonElement != null && jsonElement.isJsonPrimitive()) {
                    value = jsonElement.getAsString();
                } else if (jsonElement != null) {
                    value = jsonElement.toString();
                }
                if (value == null || key == null) {
                    continue;
                }
                getInstance().configParams.put(key, value);

            }
        } catch (Exception e) {
            // 解析错误，清空本地缓存
            getInstance().configParams.clear();
            return;
        }
    }

    private String buildUrl(String subUrl) {
        // Retries domain resolution when it was unavailable at construction.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = DomainHostManager.getInstance().getBizDomain("remotecfg");
        }
        AppContext.logInfo("COM-NewOnlineParams", "getFullUrl  curBaseUrl:" + baseUrl);
        return baseUrl + subUrl;
    }

    private void scheduleSync(Context context, RequestQueue requestQueue, Map<String, Object> params, long delay, long period) {
        // Each call creates a new single-thread scheduler; with a fixed delay, the gap is measured
        // from the end of a run, which may include the 10 s wait.
        ScheduledExecutorService newScheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("OnlineConfigNewThreadPool"));
        TimerTask task = new SyncTask(newScheduler, context, requestQueue, params);
        newScheduler.scheduleWithFixedDelay(task, delay, period, TimeUnit.MILLISECONDS);
        scheduler = newScheduler;
    }

    private void rescheduleSync(ScheduledExecutorService oldScheduler, Context context, RequestQueue requestQueue, Map<String, Object> params, long delay, long period) {
        // The old scheduler is shut down first. Its running task still finishes, but its periodic
        // runs stop, so only the new schedule continues, even when SyncTask calls this from its
        // own thread.
        shutdownScheduler(oldScheduler);
        scheduleSync(context, requestQueue, params, delay, period);
    }

    private void shutdownScheduler(ScheduledExecutorService scheduler) {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * Used only as a Runnable. Each reschedule creates a new instance, so retryCount starts again
     * at zero.
     */
    class SyncTask extends TimerTask {
        private int retryCount; // 连续同步失败的次数
        private Context context;
        private RequestQueue requestQueue;
        private Map<String, Object> params;
        /**
         * The scheduler this task runs on, so rescheduling from inside run shuts down its own
         * executor.
         */
        private ScheduledExecutorService scheduler;

        public SyncTask(ScheduledExecutorService scheduler, Context context, RequestQueue requestQueue, Map<String, Object> params) {
            this.context = context;
            this.scheduler = scheduler;
            this.requestQueue = requestQueue;
            this.params = params;
        }

        @Override
        public void run() {
            // Set before the fetch and cleared in finally, so startSync refuses to restart only
            // during an attempt.
            markSyncing();

            try {
                // The start event is reported once per series of attempts, not on each retry.
                if (retryCount == 0) {
                    reportSyncStart();
                }
                String json = fetchRemoteConfig(context, requestQueue, params);
                // FAIL means handleResponse saw no "0000" code or could not parse the body; it
                // counts as a failed attempt.
                if (FAIL.equals(handleResponse(context, json))) {
                    onEmptyResponse();
                } else {
                    reportSyncSuccess(retryCount);
                    FeatureFlags.enable(FeatureFlags.ONLINE_CONFIG_NEW);
                    AppContext.logInfo("COM-NewOnlineParams", "同步成功,30分钟后再次同步,数据=" + json);
                    retryCount = 0;
                    PreferenceStore.getInstance().putBoolean("updateOnlineConfig2", false);
                    // After success the next run waits ONE_STEP (30 minutes); if that run fails,
                    // retries follow every 5 s until the retry limit.
                    OnlineConfigManager.this.rescheduleSync(scheduler, this.context, this.requestQueue, this.params, ONE_STEP, 5000);

                    // Marked only after the cache and in-memory map were updated in
                    // handleResponse.
                    markSynced();
                    Logger2.logInfo("COM-NewOnlineParams", "通知在线参数已经拿到, 结果 " + isSynced());
                }
            } catch (InterruptedException e) {
                onSyncError(e);
                // Restore interrupt status
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                onSyncError(e);
            } catch (TimeoutException e) {
                onSyncError(e);
            } catch (Exception e) {
                AppContext.logInfo("COM-NewOnlineParams", "同步程序异常，err:" + e);
                shutdownScheduler(scheduler);
            } finally {
                clearSyncing();
            }
        }

        private void onSyncError(Exception e) {
            if (e != null) {
                AppContext.logInfo("COM-NewOnlineParams", "同步失败，err:" + e.getMessage());
            }
            // Re-resolves the domain so the next attempt can use an updated host.
            baseUrl = DomainHostManager.getInstance().getBizDomain("remotecfg");
            retryOrReschedule();
        }

        private void onEmptyResponse() {
            AppContext.logInfo("COM-NewOnlineParams", "json解析数据为空，准备重试");
            retryOrReschedule();
        }

        private void retryOrReschedule() {
            // Below the limit nothing is rescheduled; the current schedule simply runs again after
            // its 5 s delay. Trace: the tenth consecutive failure makes retryCount 10, which
            // reports failure, resets the count and pauses for RETRY_INTERVAL.
            retryCount++;
            AppContext.logInfo("COM-NewOnlineParams", "同步失败，重试runCount:" + retryCount + "--当前时间:" + System.currentTimeMillis());
            if (retryCount >= MAX_RETRY_COUNT) {
                AppContext.logInfo("COM-NewOnlineParams", "同步失败，重复" + retryCount + "次，然后间隔" + RETRY_INTERVAL + "毫秒在开始同步");
                reportSyncFailed();
                retryCount = 0;
                OnlineConfigManager.this.rescheduleSync(scheduler, this.context, this.requestQueue, this.params, RETRY_INTERVAL, 5000);
            }
        }

    }

    private void reportSyncStart() {
        // Reporting is off unless the ads constant enables it, which applies to all three report
        // methods.
        if (!isReportEnabled()) {
            return;
        }
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("name", "start");
        StatisticHelper.reportEventMap("DBTOnlineConfig2", eventMap, 1);
        StatisticHelper.reportEventWithoutParams("DBTOnlineConfigStart2", 4);
    }

    private void clearServerTime() {
        // Zeroing both values makes getCurrentServerTime return 0 until the next response carries
        // unixTimeStamp.
        dynamicServerTime = serverTime = Long.valueOf(0);
        PreferenceStore.getInstance().putLong(AppContext.getContext(), "DBT_ServerTimeKey", serverTime);
        PreferenceStore.getInstance().putLong(AppContext.getContext(), "DBT_DynamicServerTimeKey", dynamicServerTime);
    }

    private void reportSyncFailed() {
        if (!isReportEnabled()) {
            return;
        }
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("result", "failed");
        StatisticHelper.reportEventMap("DBTOnlineConfig2", eventMap, 1);
        StatisticHelper.reportEventWithoutParams("DBTOnlineConfigFailed2", 4);
    }

    private void reportSyncSuccess(int retryCount) {
        if (!isReportEnabled()) {
            return;
        }
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("result", "success");
        eventMap.put("count", retryCount);
        StatisticHelper.reportEventMap("DBTOnlineConfig2", eventMap, 1);
        StatisticHelper.reportEventWithoutParams("DBTOnlineConfigSuccess2", 4);
    }

    public static String getConfigValue(String key) {
        // Static lookup that returns "" for a missing key or any failure, and never null unless
        // the stored value is null.
        String ret = "";
        try {
            // First lookup fills the map from the preference cache, so values from an earlier
            // session are available before any sync.
            if (getInstance().configParams == null) {
                String json = getPrefs(AppContext.getContext()).getString(cacheKey, "");
                getInstance().updateConfigParams(json);
            }
            if (getInstance().configParams.containsKey(key)) {
                ret = getInstance().configParams.get(key);
            }
        } catch (Exception e) {

        }
        return ret;
    }

    void setServerTimeZone(String timeZone) {
        // A null zone is ignored and keeps the previous one.
        if (timeZone != null) {
            serverTimeZone = timeZone;
            PreferenceStore.getInstance().putString(AppContext.getContext(), "DBT_ServerTimeZoneKey", timeZone);
        }
    }

    public String getServerTimeZone() {
        if (serverTimeZone == null) {
            // Reads preferences once; an empty stored value is cached and reported as null.
            serverTimeZone = PreferenceStore.getInstance().getString(AppContext.getContext(), "DBT_ServerTimeZoneKey", "");
        }
        return TextUtils.isEmpty(serverTimeZone) ? null : serverTimeZone;
    }

    public void reportCallback(String eventName) {
        // Only events with a payload are sent. A present _RETRY_COUNT entry means the event is
        // already in flight or retrying, so it is not sent twice.
        if (abValueMap != null && abValueMap.containsKey(eventName)) {
            Logger2.logInfo("COM-NewOnlineParams", "【callback】匹配到事件名称 = " + eventName);
            String timeKey = eventName + "_RETRY_COUNT";
            if (abValueMap.containsKey(timeKey)) {
                Logger2.logInfo("COM-NewOnlineParams", "匹配到事件名称 = " + eventName + " 当前重试次数 = " + abValueMap.get(timeKey));
            } else {
                Logger2.logInfo("COM-NewOnlineParams", "【callback】上报事件名称 = " + eventName);
                // Starting the counter at "0" before sending lets scheduleRetry count failed
                // sends.
                abValueMap.put(timeKey, "0");
                sendCallback(eventName);
            }
        }
    }

    public boolean startSync() {
        // Reuses the parameters from the last refresh and starts syncing at once with a 5 s
        // period.
        if (!syncing) {
            rescheduleSync(scheduler, context, requestQueue, requestParams, 0L, 5000L);
            return true;
        }
        return false;
    }

    public String getCacheCode() {
        return requestHash;
    }

    public OnlineConfigManager refresh(String appId, String channel, String version) {
        // The parameters are built once and reused by every later attempt, so fields such as
        // is_new and cache_code stay fixed until the next refresh.
        requestParams = buildParams(context, appId, channel, version);
        rescheduleSync(scheduler, context, requestQueue, requestParams, 0L, 5000L);
        return getInstance();
    }

    /**
     * 同步心跳
     */
    private static final long ONE_MINUTE = 60 * 1000L;
    /**
     * Both ONE_STEP and RETRY_INTERVAL are 30 × 60,000 = 1,800,000 ms.
     */
    private static final long ONE_STEP = 30 * ONE_MINUTE;
    private static final long RETRY_INTERVAL = 30 * ONE_MINUTE;

    private static final int MAX_RETRY_COUNT = 10;
    private static final String FAIL = "-1";

    void clearSyncing() {
        syncing = false;
    }

    public boolean isSynced() {
        return synced;
    }

    public void markSynced() {
        synced = true;
    }

    public long getCurrentServerTime() {
        long serverTime = getServerTime();
        // Zero means no server time was ever recorded or it was cleared.
        if (serverTime == 0) {
            return 0L;
        }
        long now = SystemClock.elapsedRealtime();

        long dynamicServerTime = getDynamicServerTime();
        // elapsedRealtime restarts at boot, so a saved mark later than now means a reboot.
        // Example: saved at 5,000 with now at 65,000 gives serverTime + 60,000; otherwise the
        // stored values are cleared and 0 is returned.
        if (dynamicServerTime != 0 && dynamicServerTime <= now) {
            return serverTime + now - dynamicServerTime;
        }
        clearServerTime();
        return 0L;
    }

    private long getServerTime() {
        if (serverTime == null) {
            serverTime = PreferenceStore.getInstance().getLong(AppContext.getContext(), "DBT_ServerTimeKey", 0L);
        }
        return serverTime;
    }

    private long getDynamicServerTime() {
        if (dynamicServerTime == null) {
            dynamicServerTime = PreferenceStore.getInstance().getLong(AppContext.getContext(), "DBT_DynamicServerTimeKey", 0L);
        }
        return dynamicServerTime;
    }

    public void reportAllCallbacks() {
        // Sends every event from the last abValueMap that is not already pending, using
        // reportCallback's duplicate check.
        if (!callbackKeys.isEmpty()) {
            Logger2.logInfo("COM-NewOnlineParams", "【callback】 通知事件上报,所有abValueMap事件");
            Iterator eIterator = callbackKeys.iterator();
            while (eIterator.hasNext()) {
                reportCallback((String) eIterator.next());
            }
        }
    }

    private String handleResponse(Context context, String json) {
        // Stays FAIL unless the code is "0000" and the config is handled, including when parsing
        // throws.
        String ret = FAIL;
        JsonParser parser = new JsonParser();
        try {
            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
            JsonElement code = jsonObject.get("code");
            JsonElement unixTimeStamp = jsonObject.get("unixTimeStamp");
            // Server time, zone and callback events are applied before the code is checked, so
            // they take effect even when the response reports failure.
            if (unixTimeStamp != null) {
                saveServerTime(unixTimeStamp.getAsLong());
            }

            JsonElement zoneTime = jsonObject.get("zoneTime");
            if (zoneTime != null) {
                setServerTimeZone(zoneTime.getAsString());
            }

            JsonElement abValueMap = jsonObject.get("abValueMap");
            if (abValueMap != null) {
                Logger2.logInfo("COM-NewOnlineParams", "解析到abValueMap");
                JsonObject valueObject = abValueMap.getAsJsonObject();
                if (valueObject != null) {
                    // A fresh map replaces the old one, dropping pending retry counters, so
                    // scheduleRetry stops for events from an older response.
                    this.abValueMap = new ConcurrentHashMap<String, String>();
                    callbackKeys.clear();
                    for (String key : valueObject.keySet()) {
                        callbackKeys.add(key);
                        // A non-primitive event value throws here, and the outer catch turns the
                        // whole response into FAIL.
                        this.abValueMap.put(key, valueObject.get(key).getAsString());
                    }
                    Logger2.logInfo("COM-NewOnlineParams", this.abValueMap.toString());
                }
            }

            // A missing code throws on isJsonPrimitive and is caught, again giving FAIL.
            if (code.isJsonPrimitive() && "0000".equals(code.getAsJsonPrimitive().getAsString())) {
                JsonObject object = (JsonObject) jsonObject.get("paramValueMap");
                // resultCache "same" means the server found cache_code unchanged; the stored
                // config is kept and only _cur_req_ver is refreshed.
                boolean isSameResult = object.has("resultCache") && "same".equals(object.get("resultCache").getAsString());
                if (isSameResult) {
                    String str = getPrefs(AppContext.getContext()).getString(cacheKey, "");
                    try {
                        JsonObject object1 = (JsonObject) parser.parse(str);
                        //每次请求对象中带上当前请求版本号
                        object1.addProperty("_cur_req_ver", DeviceKeyProvider.getInstance().getReqVersion(context));
                        String newstr = object1.toString();
                        saveCache(context, cacheKey, newstr);
                        updateConfigParams(newstr);
                        Logger2.logInfo("COM-NewOnlineParams", "请求缓存生效中，缓存参数配置 = " + newstr);
                    } catch (Exception e) {
                        Logger2.logInfo("COM-NewOnlineParams", "请求缓存生效中，本地配置合并版本号失败");
                    }
                    Logger2.logInfo("COM-NewOnlineParams", "请求缓存生效中，忽略下发的参数配置");
                } else {
                    //每次请求对象中带上当前请求版本号
                    object.addProperty("_cur_req_ver", DeviceKeyProvider.getInstance().getReqVersion(context));
                    String str = object.toString();
                    // The hash is stored only when sent; refresh reads it through getCacheCode for
                    // the next cache_code.
                    if (jsonObject.has("resultHashCode")) {
                        String hash = jsonObject.get("resultHashCode").getAsString();
                        saveRequestHash(hash);
                        Logger2.logInfo("COM-NewOnlineParams", "保存下发的参数配置，hash = " + hash);
                    }
                    saveCache(context, cacheKey, str);
                    updateConfigParams(str);
                    Logger2.logInfo("COM-NewOnlineParams", "请求缓存不生效，保存下发的参数配置");
                }
                ret = "0000";
            }
        } catch (Exception e) {
            AppContext.logInfo("COM-NewOnlineParams", "同步程序异常，返回数据解析异常:" + e);
        }
        return ret;
    }


    void markSyncing() {
        syncing = true;
    }

    public boolean shouldSync() {
        int installDays = InstallTimeUtil.getInstance().getInstallDays(AppContext.getContext());
        // Example: 0 or 1 install days give true, and 2 or more give false.
        if (installDays < 2) {
            return true;
        } else {
            return false;
        }
    }

    private void saveServerTime(long serverTime) {
        this.serverTime = Long.valueOf(serverTime);
        // Pairs the server timestamp with the monotonic clock at receipt, which
        // getCurrentServerTime needs to advance it.
        this.dynamicServerTime = SystemClock.elapsedRealtime();
        PreferenceStore.getInstance().putLong(AppContext.getContext(), "DBT_ServerTimeKey", this.serverTime);
        PreferenceStore.getInstance().putLong(AppContext.getContext(), "DBT_DynamicServerTimeKey", this.dynamicServerTime);
    }

    void scheduleRetry(final String eventName) {
        String timeKey = eventName + "_RETRY_COUNT";
        String value = abValueMap.get(timeKey);
        // With no counter there is nothing to retry, such as when a new response replaced the map.
        if (value != null) {
            int retryCount = Integer.parseInt(value);
            // Counters 0, 1 and 2 allow a resend, so an event is posted at most four times; at 3
            // the event and its counter are dropped.
            if (retryCount < 3) {
                abValueMap.put(timeKey, String.valueOf(retryCount + 1));
                // The resend is posted to the main looper with a 10 s delay.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendCallback(eventName);
                    }
                }, 10 * 1000); //延时10s
            } else {
                this.abValueMap.remove(eventName);
                callbackKeys.remove(eventName);
                this.abValueMap.remove(timeKey);
            }
        }
    }

    void sendCallback(final String eventName) {
        // The payload is the event's string from abValueMap. It is encrypted and signed like the
        // sync request but without scVer, and a missing payload sends nothing.
        String dataString = abValueMap.get(eventName);
        if (dataString != null) {
            String url = buildUrl("/DbtRemoteConfig/getParameter/callback");
            String ENCODE_DATA = CryptoUtil.encrypt(dataString);
            String sig = null;
            try {
                sig = CryptoUtil.sign(dataString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String encodeUrl = String.format(Locale.ENGLISH, "?ENCODE_DATA=%s&sign=%s", ENCODE_DATA, sig);
            url += encodeUrl;
            final String eventStr = dataString;
            final String eventFullUrl = url;
            Logger2.logInfo("COM-NewOnlineParams", "【callback】上报事件名称 = " + eventName + " 上报数据 = " + eventStr + " 上报地址 = " + eventFullUrl);

            StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String json) {
                    // Callback replies are decrypted with the same fixed key and IV as sync
                    // replies.
                    String s = AesUtils.decrypt(json, "AES_KEY_PLACEHOLDER", "0000000000000000");
                    Logger2.logInfo("COM-NewOnlineParams", "【callback】json解密成功：" + s);

                    if (s != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("code");
                            // Only a decrypted "code" of "0000" counts as delivered; other codes
                            // and network errors go to the retry path.
                            if ("0000".equals(code)) {
                                onCallbackResult(true, eventName);
                            } else {
                                onCallbackResult(false, eventName);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onCallbackResult(false, eventName);
                }
            }) {
                @Override
                protected boolean useFrameworkEncryption() {
                    return true;
                }
            };
            request.setTag("OnlineConfigNewCallbackThread");
            requestQueue.add(request);
        }
    }

    void loadRequestHash() {
        Logger2.logInfo("COM-NewOnlineParams", "getCachedRequestHash begin...");
        // An empty stored hash leaves requestHash unchanged, so no cache_code is sent.
        String hash = getPrefs(AppContext.getContext()).getString(requestHashKey, "");
        if (!TextUtils.isEmpty(hash)) {
            Logger2.logInfo("COM-NewOnlineParams", "getCachedRequestHash " + hash);
            requestHash = hash;
        }
    }

    HashMap<String, String> getConfigParams() {
        if(getInstance().configParams == null){
            String json = getPrefs(AppContext.getContext()).getString(cacheKey, "");
            getInstance().updateConfigParams(json);
        }
        // Returns a copy, so callers cannot change the live map.
        return new HashMap<String, String>(getInstance().configParams);
    }

    void saveRequestHash(String hash) {
        // Empty hashes are ignored. apply writes asynchronously while requestHash updates at once.
        if (!TextUtils.isEmpty(hash)) {
            requestHash = hash;
            SharedPreferences.Editor editor = getPrefs(AppContext.getContext()).edit();
            editor.putString(requestHashKey, hash);
            editor.apply();
        }
    }

    void onCallbackResult(boolean success, String eventName) {
        if (success) {
            // Removing the name, its payload and its counter ends all later sends for the event.
            abValueMap.remove(eventName);
            callbackKeys.remove(eventName);
            abValueMap.remove(eventName + "_RETRY_COUNT");
            //callback上报成功，移除失败次数缓存
            Logger2.logInfo("COM-NewOnlineParams", "【callback】" + eventName + " 上报成功，移除缓存。");
        } else {
            Logger2.logInfo("COM-NewOnlineParams", "【callback】" + eventName + " 10s 后重试上报。");
            scheduleRetry(eventName);
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    private void saveCache(Context context, String key, String value) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    //是否上报
    public boolean isReportEnabled() {
        // Defaults to false when the constant is absent.
        return ConstantsLoader.getAdsBoolean("isReportDBTOnlineConfigSyncResult", false);
    }

    /**
     * 自定义强制更新，会重置一些状态并立刻执行对应更新请求
     */
    public  OnlineConfigManager forceUpdate() {
        // The update flag is cleared only when a network is available.
        if (NetworkUtil.isNetworkAvailable(context)) {
            PreferenceStore.getInstance().putBoolean("updateOnlineConfig2", false);
        }
        // The feature flag stays off until the next successful sync enables it again.
        FeatureFlags.disable(FeatureFlags.ONLINE_CONFIG_NEW);
        DomainHostManager.getInstance().fetchOnlineConfig();
        // Empty arguments make buildParams use the local id, channel and version; refresh rebuilds
        // the parameters and restarts syncing at once.
        return  OnlineConfigManager.getInstance().refresh("", "", "");
    }
}
