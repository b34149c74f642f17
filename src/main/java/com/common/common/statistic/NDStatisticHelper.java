/*
 * Collects analytics events and user-profile data, enriches them with device, channel and install
 * attributes, and uploads them through the StatisticsReporter (events) and StatisticManager (user
 * info) engines. The two engines get callbacks from this class: providers for send interval,
 * server time, extra fields and request parameters, and RemoteService implementations that post
 * encrypted, signed JSON through Volley and turn the server's result codes into success or
 * ServiceUnavailableException. Setup has an order: preInit or initFormal runs initSdk, which sets
 * preInitialized and enables events; initFormal then builds the global properties, starts the
 * reporter and registers user-info upload, which sets fullyInitialized. All state is held in
 * static fields shared by every caller.
 */
package com.common.common.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import services.DeviceProfile;

import clock.ServerClock;

import onlinetime.OnlineTimeAgent;

import support.JsonMerger;
import support.ParamKeys;
import support.StatLogger;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.EncryptTool;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.StringRequest;
import com.common.common.AppContext;
import com.common.common.AppType;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.net.DomainHostManager;
import com.common.common.net.NetworkConnectivity;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.RegionUtil;
import android.util.ArrayMap;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.CryptoUtil;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.InstallInfo;
import com.common.common.utils.GlUtil;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;
import com.common.newstatistic.DeviceInfoCollector;
import com.common.newstatistic.NDConfig;
import com.common.newstatistic.StatisticManager;
import com.common.newstatistic.StatisticsReporter;
import com.common.newstatistic.utils.RemoteService;
import com.sdk.common.utils.AFInfoUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NDStatistic Helper
 */
public class NDStatisticHelper {
    
    /**
     * Log tag; getBody and the "_data_source" override log under it, and logUserInfo appends a
     * suffix to it for user-info messages.
     */
    private static final String TAG = "COM-NDStatisticHelper";

    /**
     * Filtered copy of the online properties, built lazily by getCachedProps; while it is
     * non-null, later calls return this same map.
     */
    static Map<String, Object> cachedProps = null;
    
    /**
     * Tri-state cache: null means not yet read from ConstantsLoader; isRegisterEventEnabled fills
     * it on first use.
     */
    private static Boolean registerEventEnabled = null;

    // USER INFO 是否已初始化
    private static boolean fullyInitialized = false;

    // 预初始化（SDK 初始化）是否完成
    private static boolean preInitialized = false;

    /**
     * Runs initSdk at most once through this path, and only when pre-init is allowed by
     * configuration (default true); otherwise initFormal does the SDK initialization itself.
     */
    public static void preInit(Context context) {
        if(canPreInitEnabled() && !preInitialized) {
            log("预初始化SDK");
            initSdk(context);
        }
    }

    /**
     * Cached "canPreInitNDStatisticSDK" flag; null until canPreInitEnabled first reads it.
     */
    private static Boolean canPreInit = null;
    /**
     * Global event attributes built once by initFormal; getExtraInfo merges them into every event
     * batch, so events reported before initFormal lack them.
     */
    private static JSONObject globalProps;
    /**
     * Online user properties, taken lazily from StatisticManager or restored from the
     * "NDS_USE_TEMP_PROPS" preference; shared by getCachedProps, getOnlineProp and saveTempProps.
     */
    private static JSONObject onlineProps;
    /**
     * Points at the JSON object most recently built by getUserInfo; getProp reads it and returns
     * null for every key until that provider has run once.
     */
    private static JSONObject userInfoJson;
    /**
     * Cached ad config app id; only null triggers a reload, so an empty string is kept once
     * fetched.
     */
    private static String adzAppId = null;
    /**
     * User fields from the last setUserInfo call, waiting to be merged into the next user-info
     * payload; getUserInfo clears it to null after merging.
     */
    private static JSONObject pendingProps = new JSONObject();

    /**
     * The four af* fields cache the AppContext values; each getter re-queries while its field is
     * empty, so a value that arrives late is still picked up.
     */
    private static String afId = null;
    private static String afSource = null;
    private static String afCampaign = null;
    private static String afSite = null;

    /**
     * Trigger type sent as "_trigger_type" with the next user-info request; set by setUserInfo,
     * flushUserInfo and isAppVersionChanged (1 for first record, 5 for a version change), and
     * reset to 0 each time getParams consumes it.
     */
    private static int triggerType = 0;

    /**
     * Last seen "nds_switch_send_count" value; -1 means it has not been read, so the first read is
     * always logged.
     */
    private static int hostSwitchCount = -1;

    /**
     * Last seen "nds_switch_send_interval" value; -1 until getHostSwitchInterval first runs.
     */
    private static int hostSwitchInterval = -1;

    /**
     * -1 means the interval has not been read; the IntervalProvider reads the config only while it
     * is -1.
     */
    private static int sendInterval = -1; // 服务器请求时间间隔

    /**
     * Consecutive failures counted by switchToBackup; compared with getHostSwitchIndex and reset
     * to 0 by resetBackupSwitch.
     */
    private static int backupRequestCount = 0; // 常规域名请求失败次数

    /**
     * When true, the event RemoteService posts to the backup host and tags the body with
     * "line_type".
     */
    private static boolean useBackupHost = false; // 是否使用备用域名

    /**
     * Guard for checkBackupSwitch; while false, failures never move requests to the backup host.
     */
    private static boolean backupSwitchEnabled = false; // 是否启用备用域名切换

    /**
     * Lazily opened "NSStatistics_StatisticHelper" preferences holding the last reported app
     * version.
     */
    private static SharedPreferences prefs;

    /**
     * Returns the cached value, refreshing it from AppContext while it is null or empty.
     */
    private static String getAfId() {
        if(TextUtils.isEmpty(afId)) {
            afId = AppContext.getAfId();
        }
        return afId;
    }

    private static String getAfSource() {
        if(TextUtils.isEmpty(afSource)) {
            afSource = AppContext.getAfSource();
        }
        return afSource;
    }

    private static String getAfCampaign() {
        if(TextUtils.isEmpty(afCampaign)) {
            afCampaign = AppContext.getAfCampaign();
        }
        return afCampaign;
    }

    private static String getAfSite() {
        if(TextUtils.isEmpty(afSite)) {
            afSite = AppContext.getAfSite();
        }
        return afSite;
    }

    /**
     * Loads the ad config app id on first call and keeps whatever came back unless it was null.
     */
    private static String getAdzAppId() {
        if(adzAppId == null) {
            adzAppId = OnlineConfig.getAdzConfigAppId();
        }
        return adzAppId;
    }

    /**
     * Reads "isUserRegisterEvent" once: default false for SDK app types and true otherwise. The
     * result picks the event API version, which fields go into global versus per-event props, and
     * whether event responses are parsed as JSON.
     */
    private static boolean isRegisterEventEnabled() {
        if(registerEventEnabled == null) {
            if(AppType.SDK.name.equals(AppContext.getAppType())) {
                // SDK 默认关闭
                registerEventEnabled = ConstantsLoader.getAdsBoolean("isUserRegisterEvent", false);
            } else {
                // Non-SDK apps default to having event registration enabled.
                registerEventEnabled = ConstantsLoader.getAdsBoolean("isUserRegisterEvent", true);
            }
        }
        return registerEventEnabled;
    }

    /**
     * 初始化 SDK
     * @param context
     */
    public static void initSdk(final Context context) {
        // Configures and initializes the event reporter: debug logging, interval and time
        // providers, the extra-info provider and the RemoteService that performs uploads.
        // preInitialized is set only at the end, so events reported before this returns are
        // dropped by reportEvent.
        StatLogger.setDebug(AppContext.isDebugEnabled());
        // With registration disabled, NDConfig is told too, so the reporter and the request
        // builders agree on the mode.
        if(!isRegisterEventEnabled()) {
            NDConfig config = NDConfig.getInstance(context);
            if(config != null) {
                config.setRegisterEventEnabled(false);
            }
        }
        StatisticsReporter.getInstance().setIntervalProvider(new StatisticsReporter.IntervalProvider() {
            // Reads "ndstatistics_send_interval" only while sendInterval is still -1, defaulting
            // to 30 * 1000 = 30000 when the value is missing or unparsable; after that the cached
            // value is returned without reading the config again.
            @Override
            public int getInterval() {
                if(sendInterval == -1) {
                    int interval = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("ndstatistics_send_interval"), 30 * 1000);
                    if(interval != sendInterval) {
                        sendInterval = interval;
                        logInfo("当前最新的 NDS 请求间隔即将生效 = " + interval);
                    }
                    if(useBackupHost) {
                        // 备用域名上报中，返回切换间隔
                        return getHostSwitchInterval();
                    }
                }
                return sendInterval;
            }
        });
        // Event timestamps come from ServerClock instead of the device clock.
        StatisticsReporter.getInstance().setTimeProvider(new StatisticsReporter.TimeProvider() {
            @Override
            public long getTime() {
                return ServerClock.currentTime();
            }
        });
        StatisticsReporter.getInstance().init(context, new StatisticsReporter.ExtraInfoProvider() {
            // Called by the reporter to get fields added to each upload. Dates are formatted in
            // the Asia/Shanghai zone whatever the device zone is; for example an install time of 0
            // becomes "_fst_time" = "19700101 08:00:00". Null OAID and GAID become empty strings
            // so the keys are still present.
            @Override
            public JSONObject getExtraInfo() {
                TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
                final SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                df.setTimeZone(zone);
                final String DATE_STR = df.format(new Date());
                final SimpleDateFormat dfF = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA);
                long installTime = AppContext.getInstallTime();
                dfF.setTimeZone(zone);
                final String FIRST_OPEN_TIME = dfF.format(new Date(installTime));
                final String oaid = OnlineConfig.getOAID();
                final String OAID = oaid == null ? "" : oaid;
                String gaId = DeviceProfile.getGaid();
                final String GAID = gaId == null ? "" : gaId;

                final String AFID = getAfId();
                final String AFSOURCE = getAfSource();
                final String AFCAMPAIGN = getAfCampaign();
                final String AFSITE = getAfSite();

                // The globalProps merge runs before the per-call fields are put; a JSONException
                // stops the remaining puts, and the partly filled object is still returned.
                final JSONObject MORE_JSON = new JSONObject();
                try {
                    JsonMerger.merge(globalProps, MORE_JSON);
                    MORE_JSON.put("_date", DATE_STR);
                    MORE_JSON.put("_oaid", OAID);
                    MORE_JSON.put("_inst_ver", OnlineConfig.getInstallVersion(context));
                    MORE_JSON.put("_fst_time", FIRST_OPEN_TIME);
                    MORE_JSON.put("_gaid", GAID);

                    // An empty or null carrier name is reported as "UNKNOWN" so the field always
                    // has a value.
                    String carrier = DevicesUtils.getCarrierName();
                    if(!TextUtils.isEmpty(carrier)) {
                        MORE_JSON.put("_carrier", carrier);
                    } else {
                        MORE_JSON.put("_carrier", "UNKNOWN");
                    }
                    MORE_JSON.put("afid", AFID);
                    MORE_JSON.put("afsource", AFSOURCE);
                    MORE_JSON.put("afcampaign", AFCAMPAIGN);
                    MORE_JSON.put("afsite", AFSITE);
                } catch(JSONException e) {
                    e.printStackTrace();
                }

                return MORE_JSON;
            }
        }, new RemoteService() {
            // Uploads one event batch and translates the outcome for the reporter: returns
            // "{code:0}" on an accepted code, otherwise throws ServiceUnavailableException so the
            // reporter treats the batch as not sent. The domain argument is replaced by a URL
            // built here.
            @Override
            public String post(String domain, String requestParam, boolean isHttps, SSLSocketFactory factory)
                    throws IOException, JSONException, ServiceUnavailableException {
                String host = domain;
                String uri;
                String param;
                // The test-server flag is read on each post, so changing the constant takes effect
                // on the next upload.
                boolean useTestServer = ConstantsLoader.getAdsBoolean("NDS_SEND_TO_TEST_SERVER", false);
                // Backup path: the backup "event" host (or, in test mode, the given domain, which
                // is overwritten below anyway) plus the report path, with "line_type" = "hk_line"
                // added to the body.
                if(useBackupHost) {
                    if(!useTestServer) {
                        host = DomainHostManager.getInstance().getBackupHost("event");
                    }
                    uri = "/EventStatServ/reportByBody.do";
                    domain = host + uri;
                    // Parsing requestParam throws JSONException if the reporter's body is not a
                    // JSON object; it propagates to the caller.
                    JSONObject json = new JSONObject(requestParam);
                    json.put("line_type", "hk_line");
                    param = json.toString();
                }
                else {
                    // Primary path: the business "event" domain, with any leftover "line_type"
                    // removed so a normal request never carries the backup tag.
                    host = DomainHostManager.getInstance().getBizDomain("event");
                    uri = "/EventStatServ/reportByBody.do";
                    domain = host + uri;
                    JSONObject json = new JSONObject(requestParam);
                    if(json.has("line_type")) {
                        json.remove("line_type");
                    }
                    String jsonDataSource = "_data_source";
                    // For batches whose "_data_source" is "ads", afsource is replaced with the
                    // stored media source and afcampaign with "api_ad_campaign", but only when the
                    // media source is non-empty; otherwise the original values are kept.
                    if( json.has(jsonDataSource) && "ads".equals(json.getString(jsonDataSource)) ) { 
                        Logger2.debug(TAG, "即将重置 afsource afcampaign 字段");
                        String source = AdInfo2.getMediaSource(AppContext.getContext());
                        if(!TextUtils.isEmpty(source)) { 
                            json.put("afsource", source); 
                            json.put("afcampaign", "api_ad_campaign"); 
                            Logger2.debug(TAG, "重置 afsource afcampaign 字段 成功"); 
                        } 
                    }
                    param = json.toString();
                }

                // Test mode overrides whichever URL was chosen above with NDS_EVENT_TEST_SERVER
                // plus the report path.
                if(useTestServer) {
                    domain = ConstantsLoader.getAdsString("NDS_EVENT_TEST_SERVER","") + "/EventStatServ/reportByBody.do";
                }
                if(useBackupHost) {
                    logInfo("【switch】 Current request url is ==" + domain + ",param is ==" + param);
                }
                else {
                    logInfo("Current request url is ==" + domain + ",param is ==" + param);
                }
                // isHttps is passed on as the "new API" flag, which with registration enabled
                // picks API version 4.0 over 3.8.
                Object obj = postEvent(context, domain, param, useTestServer, isHttps);
                if(null != obj) {
                    if(obj instanceof String) {
                        // With registration enabled the body is JSON: "code" is taken as the
                        // result, and a non-empty "msg" is logged as a warning about unregistered
                        // events. A missing "code" or "msg" key throws JSONException out of post.
                        if(isRegisterEventEnabled()) {
                            JSONObject json;
                            try {
                                json = new JSONObject((String)obj);
                            } catch(JSONException e) {
                                logUserInfo("request successful， but response is not valid date format.");
                                throw new ServiceUnavailableException("Service unavailable");
                            }
                            obj = json.getString("code");
                            String msg = json.getString("msg");
                            if(!TextUtils.isEmpty(msg)) {
                                StatLogger.warn(TAG, "【紧急】存在事件未注册，请联系对应添加该事件的开发。！！！，事件信息 = " + msg);
                            }
                        }
                        // Without JSON parsing the raw body is the code; anything unparsable
                        // becomes 10, which falls into the failure branch. For example "0" or "-2"
                        // is accepted, while "abc" or "5" throws.
                        int resultCode = ConfigParser.parseInt(obj, 10); // 默认值不成功
                        // Codes -3, -2, -1 and 0 are all accepted and clear any backup-switch
                        // state before reporting success.
                        if(resultCode == -3 || resultCode == -2 || resultCode == -1
                                || resultCode == 0) {
                            // 以上4个代表正常的返回值
                            resetBackupSwitch();
                            logInfo("Request successful res code is==" + resultCode);
                            return "{code:0}";
                        } else {
                            // A reply that arrives with an unaccepted code still counts as
                            // reaching the server, so the backup state is reset rather than
                            // advanced.
                            resetBackupSwitch();
                            logInfo("request successful， but code is not valid");
                            throw new ServiceUnavailableException("Service unavailable");
                        }
                    } else {
                        logInfo("Request successful but res fail");
                        // Only transport-level failures (null or non-String result) advance the
                        // backup-switch counter.
                        checkBackupSwitch();
                        throw new ServiceUnavailableException("Service unavailable");
                    }
                }
                else {
                    logInfo("Bad Request");
                    // A null result means the request failed, timed out or was interrupted, so
                    // this counts toward switching hosts.
                    checkBackupSwitch();
                    throw new ServiceUnavailableException("Service unavailable");
                }
            }
        });

        // Set last, so reportEvent and flush calls only reach the reporter once every provider
        // above is installed.
        preInitialized = true;
    }

    /**
     * Sends one event POST and blocks the calling thread until Volley completes it, returning the
     * response string or null. The 5000 timeout with 0 retries bounds each attempt; retry and host
     * switching are left to the RemoteService and reporter.
     */
    private static Object postEvent(Context context, String url, final String requestJsonStr,
            final boolean isUseTestServer, final boolean useNewAPI) {
        RequestFuture<String> future = RequestFuture.newFuture();
        // The parameter map (apiVer, ENCODE_DATA, sign) is built once, before the request exists,
        // and getParams returns it as is.
        final Map<String, String> param = buildEventParams(requestJsonStr, useNewAPI);
        // The same future is both listener and error listener, so future.get either yields the
        // body or throws ExecutionException.
        StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return param;
            }

            /**
             * Returns the raw POST body to be sent.
             *
             * @throws AuthFailureError In the event of auth failure
             */
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Wraps the parameter map as one JSON object. Outside test mode that JSON is
                // encrypted with AES/ECB/PKCS7 under getRandomKey before UTF-8 encoding; in test
                // mode it is sent as plain JSON.
                Map<String, String> params = getParams();
                JSONObject jsonObject = new JSONObject();
                for(Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
                String jsonStr = jsonObject.toString();
                Logger2.debug(TAG, "【NDStatistic】 request json string = " + jsonStr);
                try {
                    // useFrameworkEncryption is overridden below to be false only for the test
                    // server, so this branch is skipped exactly in test mode.
                    if(useFrameworkEncryption()) {
                        String data = EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(jsonStr, getRandomKey());
                        return data.getBytes("utf-8");
                    } else {
                        return jsonStr.getBytes("utf-8");
                    }
                } catch(UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                            jsonStr, "utf-8");
                    // A null body is returned only if UTF-8 is unsupported, which Java platforms
                    // always support.
                    return null;
                }
            }

            // The test server receives unencrypted requests.
            @Override protected boolean useFrameworkEncryption() {
                return !isUseTestServer;
            }

            @Override
            public String getBodyContentType() {
                return String.format("application/json; charset=%s", "utf-8");
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Copies the base headers into a new map so the added entries do not change the
                // map returned by super.
                Map<String, String> newHeaders = new HashMap<>(super.getHeaders());
                newHeaders.put("Charset", "UTF-8");
                newHeaders.put("Accept-Encoding", "gzip,deflate");
                newHeaders.put("Content-Encoding", "gzip");
                newHeaders.put("Content-Type", "application/json");
                return newHeaders;
            }
        };
        request.setTag("NDStatisticsThread");
        // Timeout 5 * 1000 = 5000, zero retries, backoff multiplier 0.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 0.0F));
        final Context tempContext = context;
        VolleySingleton.getInstance(tempContext).addToRequestQueue(request);
        try {
            // Blocks with no timeout of its own; the wait ends when Volley's retry policy gives up
            // or a response arrives.
            return future.get();
        } catch(InterruptedException e) {
            // Restores the interrupt flag so the caller can see it; the method then returns null
            // like any other failure.
            Thread.currentThread().interrupt();
        } catch(ExecutionException e) {
            e.printStackTrace();
        }
        // Null tells the RemoteService the request failed, which sends it to checkBackupSwitch.
        return null;
    }

    /**
     * Blocking user-info POST with the same timeout, retry and null-on-failure rules as postEvent,
     * but the encoding of the parameter map is left to the base request instead of a custom JSON
     * body.
     */
    private static Object postUserInfo(Context context, String url, final String param, final boolean isUseTestServer) {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Rebuilt on every getParams call, so the encode and sign steps run each time the
                // request asks for its params.
                return NDStatisticHelper.buildRequestParams(param);
            }

            @Override
            protected boolean useFrameworkEncryption() {
                return !isUseTestServer;
            }
        };
        request.setTag("NDStatisticsThread");
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, 0.0F));
        final Context tempContext = context;
        VolleySingleton.getInstance(tempContext).addToRequestQueue(request);
        try {
            return future.get();
        } catch(InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch(ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called after a transport failure when switching is enabled: on the primary host it counts
     * toward a switch, while a failure on the backup host resets to primary immediately, so one
     * backup attempt is made per switch.
     */
    private static void checkBackupSwitch() {
        if(backupSwitchEnabled) {
            // 用完即关闭
            if (useBackupHost) {
                resetBackupSwitch();
            } else {
                switchToBackup();
            }
        }
    }

    /**
     * 切换到备用请求
     * 当主域名大于一定次数请求失败之后
     * 就会切换到备用域名发送请求
     */
    private static void switchToBackup() {
        // Switches once the failure count before this one reaches count - 1. With the default
        // count of 2 the threshold is 1: the first failure sees 0 and only increments, the second
        // sees 1 and switches.
        boolean outThreshold = ( backupRequestCount >= getHostSwitchIndex() );
        if (outThreshold) {
            useBackupHost = true;
            log("常规域名请求次数达到阈值，即将切换备用请求");
        }
        // Incremented whether or not the switch happened; resetBackupSwitch is the only place it
        // goes back to 0.
        backupRequestCount++;
    }

    /**
     * 重置备用域名
     */
    private static void resetBackupSwitch() {
        // Called on any reply from the server and after a backup failure, so the next request uses
        // the primary host with a fresh failure count.
        backupRequestCount = 0;
        useBackupHost = false;
        log("备用请求完成即将切换常规域名请求");
    }

    /**
     * Reads "nds_switch_send_count" (default 2) on every call, logs when it changes, and returns
     * it minus one as a zero-based threshold; a configured 0 gives -1, which makes the first
     * failure switch.
     */
    private static int getHostSwitchIndex() {
        int count = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("nds_switch_send_count"), 2);
        if(count != hostSwitchCount) {
            hostSwitchCount = count;
            log("当前最新的 NDS 请求 HOST SWITCH 次数即将生效 = " + count);
        }
        // hostSwitchCount - 1 lets switchToBackup compare against the count of failures seen
        // before the current one.
        return hostSwitchCount - 1;
    }

    /**
     * Reads "nds_switch_send_interval" (default 2000) on every call and logs only when the value
     * differs from the last one.
     */
    private static int getHostSwitchInterval() {
        int interval = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("nds_switch_send_interval"), 2000);
        if(interval != hostSwitchInterval) {
            hostSwitchInterval = interval;
            log("当前最新的 NDS 请求 HOST SWITCH 间隔即将生效 = " + interval);
        }
        return hostSwitchInterval;
    }

    private static void log(String text) {
        Logger2.debug(TAG, text);
    }

    static void logInfo(String text) {
        log(text);
    }

    /**
     * 信息变化上报
     * 以传入的 trigger type 上报用户信息
     * @param noteUsed 标识字段（不影响上报）用作唯一性标识
     * @param checkedValue 被校验的值
     */
    public static void flushIfChanged(String noteUsed, String checkedValue,int triggerType) {
        // Reports user info with the given trigger type only when checkedValue differs from the
        // value stored under "ND_INFO_FETCHED_" + noteUsed. A null value or empty note does
        // nothing.
        if(null == checkedValue || TextUtils.isEmpty(noteUsed)) {
            return;
        }
        // Each noteUsed has its own stored value; flushIfChanged and reportIfChanged share the
        // same key space, so the same note used by both shares one stored value.
        String rKey = "ND_INFO_FETCHED_" + noteUsed;
        String preValue = PreferenceStore.getInstance().readString(AppContext.getContext(), rKey, null);
        // An empty stored value always counts as a change, so the first call for a note reports.
        // Example: "A" reports and stores "A", "A" again does nothing, "B" reports again.
        boolean isValueChanged = TextUtils.isEmpty(preValue) || (!preValue.equals(checkedValue));
        if(isValueChanged) {
            Logger2.info("满足" + noteUsed + "上报条件，即将开始上报");
            flushUserInfo(triggerType);
            // The new value is stored after flushUserInfo returns even when flushUserInfo returned
            // early before full initialization, so that value is not reported again later by this
            // check.
            PreferenceStore.getInstance().writeString(AppContext.getContext(), rKey, checkedValue);
        }
    }

    /**
     * 信息变化上报
     * 不改变 trigger type
     * @param noteUsed 标识字段（不影响上报）用作唯一性标识
     * @param checkedValue 被校验的值
     */
    public static void reportIfChanged(String noteUsed, String checkedValue) {
        // Same change detection as flushIfChanged, but reports through saveUserInfo, keeping the
        // current triggerType and skipping the fullyInitialized check.
        if(null == checkedValue || TextUtils.isEmpty(noteUsed)) {
            return;
        }
        String rKey = "ND_INFO_FETCHED_" + noteUsed;
        String preValue = PreferenceStore.getInstance().readString(AppContext.getContext(), rKey, null);
        boolean isValueChanged = TextUtils.isEmpty(preValue) || (!preValue.equals(checkedValue));
        if(isValueChanged) {
            Logger2.info("满足" + noteUsed + "上报条件，即将开始上报");
            // The stored value is updated after the report call, whatever that call did.
            saveUserInfo();
            PreferenceStore.getInstance().writeString(AppContext.getContext(), rKey, checkedValue);
        }
    }

    /**
     *  上报事件
     * @param eventName
     * @param param Json String
     */
    public static void reportEvent(String eventName, String param) {
        // Queues an event for the reporter's next interval upload. Before initSdk has completed
        // the event is dropped, not buffered.
        if(!preInitialized) {
            log("统计SDK未初始化，丢弃传入事件" + eventName);
            StatLogger.info(TAG, "");
            return;
        }
        try {
            // param must be a JSON object string; a malformed string is logged and the event is
            // dropped.
            JSONObject json = new JSONObject(param);
            // The caller's fields are merged over the common per-event props by buildEventProps.
            JSONObject eventJson = buildEventProps(AppContext.getContext(), json);
            StatisticsReporter.getInstance().onEvent(eventName, eventJson);
        }
        catch (JSONException e) {
            e.printStackTrace();
            log("Json Format Error!");
        }
    }

    /**
     *  立即上报事件
     * @param eventName
     * @param param Json String
     */
    public static void reportEventImmediate(String eventName, String param) {
        // Same checks and enrichment as reportEvent, but hands the event to onEventNow so it is
        // sent without waiting for the interval.
        if(!preInitialized) {
            log("统计SDK未初始化，丢弃传入事件" + eventName);
            StatLogger.info(TAG, "");
            return;
        }
        try {
            JSONObject json = new JSONObject(param);
            JSONObject eventMap = buildEventProps(AppContext.getContext(), json);
            StatisticsReporter.getInstance().onEventNow(eventName, eventMap);
        }
        catch (JSONException e) {
            e.printStackTrace();
            log("Json Format Error!");
        }
    }

    /**
     *  手动立刻将所有事件上传
     */
    public static void flushEvents() {
        // No-op before initSdk, since the reporter has not been initialized.
        if(preInitialized) {
            StatisticsReporter.getInstance().flush();
        }
    }

    /**
     * 手动上传用户信息
     */
    public static void flushUserInfo(int triggerType) {
        // Requires initUserInfoUpload to have run; otherwise it only logs. The trigger type is
        // stored first so getParams sends it with this report and then resets it.
        if(!fullyInitialized) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        NDStatisticHelper.triggerType = triggerType;
        StatisticManager.getInstance().report();
    }

    /**
     * 根据所传入的 key value 将对应的 value 更新至 user info 中
     * @param key    字段
     * @param value  值
     */
    public static void setUserProp(String key, String value) {
        // The property goes to StatisticManager right away and is persisted, even if the
        // updateUserInfo step below returns early because user-info upload is not initialized yet.
        StatisticManager.getInstance().setUserProp(key, value);
        // 暂存信息数据
        saveTempProps();

        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
            // Sends the single key/value as a user-info update with trigger type 0.
            updateUserInfo(json.toString());
        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 手动上报用户信息
     */
    public static void saveUserInfo() {
        // Triggers a user-info report without checking fullyInitialized or changing triggerType.
        StatisticManager.getInstance().report();
    }

    /**
     * Parses userInfo, hands it to StatisticManager, persists the online props and reports. The
     * parsed fields also stay in pendingProps until getUserInfo merges them into the next payload.
     */
    public static void setUserInfo(int triggerType, String userInfo) {
        NDStatisticHelper.triggerType = triggerType;
        try {
            // A malformed string throws before anything is sent; the catch undoes the trigger type
            // and pending fields so the next report is not affected.
            pendingProps = new JSONObject(userInfo);
            StatisticManager.getInstance().updateUserInfo(pendingProps);

            // 暂存信息数据
            saveTempProps();

            StatisticManager.getInstance().report();
        }
        catch (JSONException e) {
            // Puts triggerType back to the default so a later report does not carry this failed
            // call's type.
            resetTriggerType();
            clearPendingProps();
            e.printStackTrace();
        }
    }

    /**
     * Persists StatisticManager's current online props so getCachedProps can still find them when
     * StatisticManager returns null.
     */
    private static void saveTempProps(){
        onlineProps = StatisticManager.getInstance().getOnlineProps();
        // An empty string stands for "no props"; getCachedProps treats "" as nothing stored.
        PreferenceStore.getInstance().putString("NDS_USE_TEMP_PROPS",
                onlineProps == null ? "" : onlineProps.toString());
    }

    private static void resetTriggerType() {
        triggerType = 0;
    }

    private static void clearPendingProps() {
        pendingProps = null;
    }

    /**
     * Public update path: requires full initialization, then runs setUserInfo with trigger type 0.
     */
    public static void updateUserInfo(String userInfo) {
        if(!fullyInitialized) {
            logUserInfo("SDK 未初始化，请检查SDK是否已经初始化或者调用【flushCurrentUserInfo(triggerType)】过早");
            return;
        }
        //triggerType 默认是0
        setUserInfo(0, userInfo);
    }

    static void logUserInfo(String text) {
        Logger2.debug(TAG + "【User Info】", text);
    }

    /**
     * Builds, once, a map of the online props limited to simple values. Sources are tried in
     * order: onlineProps, StatisticManager, then the "NDS_USE_TEMP_PROPS" preference; if all are
     * empty it returns null without caching. A stored preference string that is not valid JSON
     * throws JSONException.
     */
    public static Map<String, Object> getCachedProps() throws JSONException {
        if(cachedProps == null) {
            if(onlineProps == null) {
                onlineProps = StatisticManager.getInstance().getOnlineProps();
                if(onlineProps == null) {
                    // Empty string is what saveTempProps writes when StatisticManager had no
                    // props.
                    String temp = PreferenceStore.getInstance().getString("NDS_USE_TEMP_PROPS","");
                    if( "".equals(temp) ) {
                        return null;
                    }
                    onlineProps = new JSONObject(temp);
                }
            }
            // 遍历所有 key value 键值对
            Map<String, Object> onlineParamMap = new ArrayMap<>();
            Iterator<String> keys = onlineProps.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                Object value = onlineProps.get(key);
                boolean isValueValid = true;
                // Entries are dropped when the key is longer than 100 characters or a String value
                // is longer than 100; Integer, Float and Boolean values are kept, and every other
                // type (Long, Double, nested JSON, null) is dropped. Example: "level" -> 3 stays,
                // "pos" -> 2.5 parsed as Double is dropped.
                final int sizeFilter = 100;
                if(key.length() > sizeFilter) {
                    isValueValid = false;
                }
                else if(value instanceof String) {
                    if(((String)value).length() > sizeFilter) {
                        isValueValid = false;
                    }
                }
                else if(value instanceof Integer || value instanceof Float || value instanceof Boolean) {
                    // Numeric and boolean values are kept without any size check.
                    isValueValid = true;
                } else {
                    // 其余类型不支持
                    isValueValid = false;
                }
                if(isValueValid) {
                    onlineParamMap.put(key, value);
                }
            }
            // Cached so later calls skip the filtering and return the same map.
            cachedProps = onlineParamMap;
        }
        return cachedProps;
    }

    /**
     * 获取单个参数
     *
     * @param key 参数key
     */
    public static Object getProp(String key) {
        // Looks up the key first in the last built user-info JSON, then in the online props. When
        // no user info has been built yet, it returns null without checking the online props.
        if(TextUtils.isEmpty(key)){
            return null;
        }
        if (userInfoJson == null){
            return null;
        }else{
            if (userInfoJson.has(key)) {
                try {
                    return userInfoJson.get(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Also reached when the user-info lookup throws JSONException.
        return getOnlineProp(key);

    }

    /**
     * 获取单个在线参数
     *
     * @param key 参数key
     */
    static Object getOnlineProp(String key) {
        // Returns an online property by key, lazily loading onlineProps from StatisticManager;
        // unlike getCachedProps it does not fall back to the persisted preference copy.
        if(TextUtils.isEmpty(key)) {
            return null;
        }
        // Null stays null, so a later call tries StatisticManager again.
        if(onlineProps == null) {
            onlineProps = StatisticManager.getInstance().getOnlineProps();
            if(onlineProps == null) {
                return null;
            }
        }
        if(onlineProps.has(key)) {
            try {
                return onlineProps.get(key);
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Enables StatisticManager and registers the four callbacks it uses to build, version-check
     * and send user-info reports; fullyInitialized is set only after registration, which unlocks
     * flushUserInfo and updateUserInfo.
     */
    static void initUserInfoUpload(final Context context) {
        StatisticManager.getInstance().setEnabled(true);
        // Callback order inside one report is up to StatisticManager; the providers here only rely
        // on triggerType and pendingProps having been set before it calls them.
        StatisticManager.getInstance().init(context, new StatisticManager.ParamsProvider() {

            @Override
            public JSONObject getParams() {
                // Request-level parameters: device id, app key (SDK apps use the ad app key,
                // others the app id), the fixed "3.6" API version and the trigger type.
                JSONObject params = new JSONObject();
                try {
                    params.put("_dev_id", AppContext.getDeviceId(false));
                    if(AppType.SDK.name.equals(AppContext.getAppType())) {
                        params.put(ParamKeys.USER_APP_KEY, AdInfo2.getInstance().getAppKey());
                    } else {
                        params.put(ParamKeys.USER_APP_KEY, AppContext.getAppId());
                    }
                    params.put("apiver", "3.6");
                    // The trigger type is read and then reset, so it applies to exactly one
                    // request; calls that do not set it send 0.
                    params.put("_trigger_type", triggerType);
                    resetTriggerType();
                } catch(JSONException e) {
                    e.printStackTrace();
                }

                return params;
            }
        }, new StatisticManager.UserInfoProvider() {
            @Override
            public JSONObject getUserInfo() {
                // Builds the full user-info payload. userInfoJson is pointed at it before filling,
                // so getProp sees fields as they are added.
                final JSONObject params = new JSONObject();
                NDStatisticHelper.userInfoJson = params;
                // nonEmpty turns "" into null, and org.json's put with a null value removes the
                // key, so empty identifiers are left out of the payload instead of sent as "".
                final String MAC = nonEmpty(AppContext.getMac(context));
                final String IMEI = nonEmpty(AppContext.getImei());
                final String IMSI = nonEmpty(AppContext.getImsi());
                final String AF_ID = nonEmpty(AppContext.getAfId());
                final String AF_SOURCE = nonEmpty(AppContext.getAfSource());
                final String AF_CAMPAIGN = nonEmpty(AppContext.getAfCampaign());
                final String AF_SITE = nonEmpty(AppContext.getAfSite());
                final String AD_CR_NAME = nonEmpty(AdInfo2.getCreativeName(AppContext.getContext()));
                final String AD_SET_NAME = nonEmpty(AdInfo2.getAdsetName(AppContext.getContext()));
                final String AD_CR_ID = nonEmpty(AdInfo2.getCreativeId(AppContext.getContext()));
                final String AD_SET_ID = nonEmpty(AdInfo2.getAdsetId(AppContext.getContext()));
                final String GAID = nonEmpty(DeviceProfile.getGaid());
                final String CHANNEL_FLAG = nonEmpty(ChannelUtil.getInstance().getFlag());
                final String CHANNEL_SPEC = nonEmpty(ChannelUtil.getInstance().getChannel2());
                // The channel country is not passed through nonEmpty, so an empty string is sent
                // as is.
                final String CHANNEL_COUNTRY = ChannelUtil.getInstance().getCountry();
                final String CHANNEL_AZB = nonEmpty(ChannelUtil.getInstance().getAzb());
                final String CHANNEL_AB = nonEmpty(ChannelUtil.getInstance().getAbChannel());
                String oaid = OnlineConfig.getOAID();
                String OAID = nonEmpty(oaid);

                final String CPU_ABI = nonEmpty(DevicesUtils.getCpuAbi());
                // Install time is formatted in the Asia/Shanghai zone; an install time of 0
                // becomes "1970-01-01 08:00:00".
                TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
                final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                long installTime = AppContext.getInstallTime();
                df.setTimeZone(zone);
                final String INSTALL_TIME = df.format(new Date(installTime));

                final String GL_ES_TYPE = GlUtil.getGlEsType(AppContext.getGlVersion());

                // 手机是否被 root
                final boolean IS_BROKEN = DevicesUtils.isRooted();

                // 包名的 MD5
                String md5Hex = DevicesUtils.md5Hex(AppContext.getPackageName(AppContext.getContext()).getBytes());

                // "_mfr", "_brand", "_dev_model" and "_os_ver" come from this map; a missing entry
                // gives null and the key is left out.
                Map<String, Object> deviceInfo = DeviceInfoCollector.getInstance(context).getDeviceInfo();
                try {
                    params.put("_pkg", AppContext.getPackageName(context));
                    params.put("_app_version", AppContext.getVersionName(context));
                    // In "isJJLDMode" the channel comes from AFInfoUtils instead of AppContext,
                    // matching buildGlobalProps.
                    if(ConstantsLoader.getAdsBoolean("isJJLDMode", false)){
                        Logger2.debug(TAG, "蓝鲸盒子模式上报");
                        params.put("_chnl", AFInfoUtils.getInstance().getAfChannel());
                    }else{
                        params.put("_chnl", AppContext.getChannel());
                    }
                    params.put("_manufacturer", deviceInfo.get("_mfr"));
                    params.put("_brand", deviceInfo.get("_brand"));
                    params.put("afid", AF_ID);
                    params.put("afsource", AF_SOURCE);
                    params.put("afcampaign", AF_CAMPAIGN);
                    params.put("afsite", AF_SITE);
                    params.put("adset_name", AD_SET_NAME);
                    params.put("adset_id", AD_SET_ID);
                    params.put("ad_creative_name", AD_CR_NAME);
                    params.put("ad_creative_id", AD_CR_ID);
                    params.put("lang", LocaleUtils.getInstance().getLanguage(context));
                    params.put("zone", AppContext.getZone(context));
                    params.put("_ad_id", getAdzAppId());
                    params.put("_andr_id", AppContext.getAndroidId());
                    params.put("_dev_model", deviceInfo.get("_dev_model"));
                    params.put("_imei", IMEI);
                    params.put("_imsi", IMSI);
                    params.put("_inst_time", INSTALL_TIME);
                    params.put("_inst_ver", OnlineConfig.getInstallVersion(context));
                    params.put("_mac", MAC);
                    params.put("_ori_chnl", AppContext.getOriginalChannel());
                    params.put("_os_type", 1);
                    params.put("_dev_type", 1);
                    params.put("_os_version", deviceInfo.get("_os_ver"));
                    params.put("_region", AppContext.getRegion(context));
                    params.put("_gaid", GAID);
                    params.put("_chnl_flag", CHANNEL_FLAG);
                    params.put("_chnl2_flag", CHANNEL_SPEC);
                    params.put("_chnl_country", CHANNEL_COUNTRY);
                    params.put("_chnl_azb", CHANNEL_AZB);
                    params.put("_chnl_ab", CHANNEL_AB);
                    params.put("_chnl_group", ChannelUtil.getInstance().getChannelGroup());
                    params.put("_oaid", OAID);
                    params.put("_cpu_abi", CPU_ABI);
                    params.put("_cpu_num", DevicesUtils.getCpuCount());
                    // Total memory is divided by 1024 twice and truncated to int; for example
                    // 4294967296 becomes 4096.
                    params.put("_memory_size", (int)(DevicesUtils.getTotalMemory(AppContext.getContext()) / 1024 / 1024));
                    params.put("opengl_es_type", GL_ES_TYPE);
                    params.put("is_system_rooted", IS_BROKEN ? 1 : 0);
                    params.put("pkg_md5", md5Hex);

                    if(AppType.SDK.name.equals(AppContext.getAppType())) {
                        params.put("proxy", "1");
                    }
                    // Fields from the last setUserInfo call are merged in and then cleared, so
                    // they ride along with exactly one payload.
                    if(pendingProps != null && pendingProps.length() > 0) {
                        JsonMerger.merge(pendingProps, params);
                        clearPendingProps();
                    }
                } catch(JSONException e) {
                    e.printStackTrace();
                }
                return params;
            }
        }, new StatisticManager.VersionCallback() {
            @Override public void saveVersion() {
                saveAppVersion(context);
            }

            @Override public boolean isVersionChanged() {
                return isAppVersionChanged(context);
            }
        }, new RemoteService() {
            @Override
            public String post(String domain, String requestParam, boolean isHttps, SSLSocketFactory factory)
                    throws IOException, JSONException, ServiceUnavailableException {
                // The URL is built from the "event" business domain and ignores the domain
                // argument; test mode swaps in NDS_INFO_TEST_SERVER.
                String url = DomainHostManager.getInstance().getBizDomain("event") + "/UserStatServ/reportV2";
                // No backup-host switching is applied to user-info uploads.
                boolean useTestServer = ConstantsLoader.getAdsBoolean("NDS_SEND_TO_TEST_SERVER", false);
                if(useTestServer) {
                    url = ConstantsLoader.getAdsString("NDS_INFO_TEST_SERVER", "") + "/UserStatServ/reportV2";
                }
                logUserInfo("Current request url is ==" + url + ",param is ==" + requestParam);
                // Blocks until the POST finishes; null means transport failure and goes to the
                // "Bad Request" branch.
                Object obj = postUserInfo(context, url, requestParam, useTestServer);
                if(null != obj) {
                    if(obj instanceof String) {
                        JSONObject json;
                        try {
                            json = new JSONObject((String)obj);
                        } catch(JSONException e) {
                            logUserInfo("request successful， but response is not valid date format.");
                            throw new ServiceUnavailableException("Service unavailable");
                        }
                        // Both "code" and "msg" must be present; a missing key throws
                        // JSONException to StatisticManager instead of
                        // ServiceUnavailableException.
                        String code = json.getString("code");
                        String msg = json.getString("msg");
                        // Codes "0000", "3001", "3009" and "9999" all count as success; "3001"
                        // with a message also logs a warning. Any other code, such as "1000",
                        // throws.
                        switch(code) {
                            case "0000":
                            case "3001":
                            case "3009":
                            case "9999":
                                if("3001".equals(code) && !TextUtils.isEmpty(msg)) {
                                    StatLogger.warn(TAG, "【紧急】用户属性接口存在报错信息，请根据报错信息联系对应开发。！！！，报错信息 = " + msg);
                                }
                                logUserInfo("Request successful res code is==" + code);
                                return "{code:0}";
                            default:
                                logUserInfo("request successful， but code is not valid");
                                throw new ServiceUnavailableException("Service unavailable");
                        }
                    } else {
                        logUserInfo("Request successful but res fail");
                        throw new ServiceUnavailableException("Service unavailable");
                    }
                }
                else {
                    logUserInfo("Bad Request");
                    throw new ServiceUnavailableException("Service unavailable");
                }
            }
        });
        // Set after init returns, so user-info calls made during StatisticManager.init are still
        // refused.
        fullyInitialized = true;
    }

    /**
     * Wraps the user-info body as encoded data plus signature; if signing throws, the map is
     * returned without "sign" and the request still goes out.
     */
    private static Map<String, String> buildRequestParams(String body) {
        Map<String, String> data = new HashMap<>();
        data.put("ENCODE_DATA", CryptoUtil.encode(body));
        //签名
        try {
            // The signature is computed over the plain body, not the encoded one.
            data.put("sign", CryptoUtil.sign(body));
        } catch(Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Chooses the event API version: registration disabled gives "3.5"; enabled gives "4.0" for
     * the new API flag and "3.8" otherwise. Signing follows the same rule as buildRequestParams.
     */
    private static Map<String, String> buildEventParams(String requestJsonStr, boolean isUseNewAPI) {
        Map<String, String> data = new HashMap<>();
        String apiVer = null;
        // The flag passed in is the reporter's isHttps, so with registration enabled HTTPS uploads
        // use 4.0 and plain ones 3.8.
        if(isRegisterEventEnabled()) {
            if(isUseNewAPI) {
                apiVer = "4.0";
            }
            else {
                apiVer = "3.8";
            }
        }
        else {
            apiVer = "3.5";
        }
        log("【NDStatistic】 Current Use Api Version = " + apiVer);
        data.put("apiVer", apiVer);
        data.put("ENCODE_DATA", CryptoUtil.encode(requestJsonStr));
        // signature
        try {
            data.put("sign", CryptoUtil.sign(requestJsonStr));
        } catch(Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 构建全局属性
     * @param context 上下文
     * @return json
     */
    private static JSONObject buildGlobalProps(Context context){
        // Builds the attributes shared by every event, called once from initFormal. The first-open
        // time uses the Asia/Shanghai zone with milliseconds, for example 0 becomes "19700101
        // 08:00:00.000".
        Map<String, Object> deviceInfo = DeviceInfoCollector.getInstance(context).getDeviceInfo();
        final String MAC = AppContext.getMac(context);
        final String ANDROID_ID = AppContext.getAndroidId();
        final String IMEI = AppContext.getImei();
        final String IMSI = AppContext.getImsi();
        final String DEV_SN = AppContext.getDeviceSerial();
        final long INSTALL_TIME = InstallInfo.getInstance().getFirstOpenTime(context);
        final TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
        final SimpleDateFormat dfF = new SimpleDateFormat("yyyyMMdd HH:mm:ss.SSS", Locale.CHINA);
        dfF.setTimeZone(zone);
        // First-open time comes from InstallInfo, while getExtraInfo's "_fst_time" uses
        // AppContext's install time; the two can differ.
        final String FIRST_TIME = dfF.format(new Date(INSTALL_TIME));
        final String LANG = DevicesUtils.getLanguage2(context);
        // 手机是否被 root
        final int IS_BROKEN = DevicesUtils.isRooted() ? 1 : 0;
        final int IF_TABLET = DevicesUtils.isTabletScreen(context) ? 1 : 0;
        final float ZONE_OFFSET = RegionUtil.getZoneOffset();
        final JSONObject json = new JSONObject();

        try {
            if(AppType.SDK.name.equals(AppContext.getAppType())) {
                json.put(ParamKeys.APP_KEY, AdInfo2.getInstance().getAppKey());
            } else {
                json.put(ParamKeys.APP_KEY, AppContext.getAppId());
            }
            json.put("_dev_id", AppContext.getDeviceId(false));
            json.put("_user_id", "");
            json.put("_mfr", deviceInfo.get("_mfr"));
            json.put("_brand", deviceInfo.get("_brand"));
            json.put("_ori_chnl", AppContext.getOriginalChannel());
            json.put("_chnl2_flag", ChannelUtil.getInstance().getChannel2());
            if(ConstantsLoader.getAdsBoolean("isJJLDMode", false)){
                Logger2.debug(TAG, "蓝鲸盒子模式上报");
                json.put("_chnl", AFInfoUtils.getInstance().getAfChannel());
            }else{
                json.put("_chnl", AppContext.getChannel());
            }
            json.put("_pkg", AppContext.getPackageName(context));
            json.put("_mac", MAC);
            json.put("_ad_id", getAdzAppId());
            json.put("_imei", IMEI);
            json.put("_imsi", IMSI);
            json.put("_devsn", DEV_SN);
            json.put("_andr_id", ANDROID_ID);
            json.put("_chnl_group", ChannelUtil.getInstance().getChannelGroup());
            json.put("_zone_offset", ZONE_OFFSET);

            // With registration enabled, app version, OS version and carrier are global and fixed
            // for the session; with it disabled, buildEventProps adds them to each event instead.
            if(isRegisterEventEnabled()) {
                json.put("_app_ver", AppContext.getVersionName(context));
                json.put("_os_ver", deviceInfo.get("_os_ver"));
                json.put("_carrier", deviceInfo.get("_carrier"));
            }

            json.put("_chnl_flag", ChannelUtil.getInstance().getFlag());
            json.put("_chnl_country", ChannelUtil.getInstance().getCountry());
            json.put("_chnl_azb", ChannelUtil.getInstance().getAzb());
            json.put("_chnl_ab", ChannelUtil.getInstance().getAbChannel());
            json.put("opengl_es_type", GlUtil.getGlEsType(AppContext.getGlVersion()));
            json.put("_lang", LANG);
            json.put("_if_tablet", IF_TABLET);
            json.put("_is_broken", IS_BROKEN);
            json.put("_fst_open_time", FIRST_TIME);
            // SDK app types are tagged with proxy = "1", the same tag the user-info payload
            // carries.
            if(AppType.SDK.name.equals(AppContext.getAppType())) {
                json.put("proxy", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * Builds per-event props: launch day, network status, optional user day counts and
     * mode-dependent version fields, then merges the caller's fields. A JSONException stops the
     * remaining steps and returns what was built so far.
     */
    private static JSONObject buildEventProps(Context context, JSONObject extraInfo){
        final int NUM_DAYS = OnlineConfig.getLauncherDays(context);
        // "user_day" and "user_24h" are added only when InstallTimeUtil reports user-day data for
        // the current launch day count.
        final boolean HAS_USER_DAYS = InstallTimeUtil.getInstance().hasUserDays(NUM_DAYS);
        Map<String, Object> deviceInfo = DeviceInfoCollector.getInstance(context).getDeviceInfo();
        final JSONObject json = new JSONObject();

        try {
            //_day不需要存，直接传了就行了
            json.put("_day", NUM_DAYS);

            // Network status is read on every event, so each event carries the state at the moment
            // it is reported.
            json.put("network_status", NetworkConnectivity.getInstance().getNetworkStatus(context));
            if(HAS_USER_DAYS) {
                final int USER_NUM_DAYS = InstallTimeUtil.getInstance().getUserDays(NUM_DAYS);
                final int USER_NUM_24_HOURS = InstallTimeUtil.getInstance().getUser24h(NUM_DAYS);
                json.put("user_day", USER_NUM_DAYS);
                json.put("user_24h", USER_NUM_24_HOURS);
            }
            // Registration disabled: version, OS, carrier and network type ride on each event
            // because buildGlobalProps leaves them out in this mode.
            if(!isRegisterEventEnabled()) {
                json.put("_app_ver", AppContext.getVersionName(context));
                json.put("_os_ver", deviceInfo.get("_os_ver"));
                json.put("_carrier", deviceInfo.get("_carrier"));
                json.put("_network_type", DeviceInfoCollector.getInstance(context).getNetworkType());
            }
            else {
                json.put("_app_ver", AppContext.getVersionName(context));
                // The stored live time must be a numeric string; Long.parseLong throws
                // NumberFormatException otherwise, and only JSONException is caught here.
                String strSec = OnlineTimeAgent.getInstance().getStoredLiveTime();
                long liveTime = Long.parseLong(strSec);
                json.put("_active_duration", liveTime);
            }
            // The caller's fields are merged last.
            if(extraInfo != null) {
                JsonMerger.merge(extraInfo, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Second-phase setup: global props must exist before the reporter starts so the first uploads
     * carry them; initSdk runs here only when pre-init was disabled and so did not happen earlier.
     */
    public static void initFormal(final Context context) {
        log("正式初始化SDK");
        // Built on each initFormal call, replacing any earlier copy.
        globalProps = buildGlobalProps(context);
        log("全局属性加载完成 " + globalProps.toString());
        // 未预初始化时在此初始化
        if(!canPreInitEnabled()) {
            // When pre-init is allowed and preInit was never called, initSdk is not run here and
            // preInitialized stays false, so reportEvent keeps dropping events.
            initSdk(context);
        }
        // The reporter is started only after initSdk has installed its providers in one of the two
        // paths.
        StatisticsReporter.getInstance().start(context);
        // User-info upload is registered last; it sets fullyInitialized when done.
        initUserInfoUpload(context);
    }

    /**
     * Asks the reporter to send events it still holds; ignored before initSdk.
     */
    public static void flushPendingEvents() {
        if(preInitialized) {
            StatisticsReporter.getInstance().flushPending();
        }
    }

    /**
     *  保存应用当前版本
     * @param context
     */
    private static void saveAppVersion(Context context) {
        // Persists the current version name only when it differs from the stored one or none is
        // stored, so the next isAppVersionChanged returns false.
        String saved = getSavedVersion(context);
        String current = AppContext.getVersionName(context);
        if(saved == null || !saved.equals(current)) {
            // 当前版本和最新版本不一样，或者首次更新
            saveVersion(context, current);
        }
    }

    /**
     * 应用升级的时候触发用户信息上传
     * @param context
     * @return
     */
    private static boolean isAppVersionChanged(Context context) {
        // Compares the stored version with the current one and sets triggerType so the report it
        // triggers carries the reason: 1 when nothing is stored yet, 5 when the version changed.
        // Example: stored "1.2", current "1.3" gives true with type 5.
        String saved = getSavedVersion(context);
        String current = AppContext.getVersionName(context);
        if(saved == null) {
            // 尚未记录版本
            triggerType = 1;
            return true;
        }
        else if(!saved.equals(current)) { // 版本已变化
            // An upgrade or downgrade both count, since only inequality is checked.
            triggerType = 5;
            return true;
        }
        return false;
    }

    /**
     * Opens the preferences file on first use; later calls reuse it and the context argument is
     * then ignored.
     */
    private static String getSavedVersion(Context context) {
        if(prefs == null) {
            prefs = context.getSharedPreferences("NSStatistics_StatisticHelper",Context.MODE_PRIVATE);
        }
        return prefs.getString("Request_Version_Key", null);
    }

    private static void saveVersion(Context context,String version) {
        if(prefs == null) {
            prefs = context.getSharedPreferences("NSStatistics_StatisticHelper",Context.MODE_PRIVATE);
        }
        // apply writes asynchronously, so a read right after still sees the new value from memory.
        prefs.edit().putString("Request_Version_Key", version).apply();
    }

    /**
     * Maps both null and "" to null, which makes JSONObject.put remove the key instead of storing
     * an empty value.
     */
    private static String nonEmpty(String text) {
        return null == text || "".equals(text) ? null : text;
    }

    /**
     * Reads "canPreInitNDStatisticSDK" once (default true) and caches it; preInit and initFormal
     * both use it to decide which one runs initSdk.
     */
    private static boolean canPreInitEnabled() {
        if(canPreInit == null) {
            canPreInit = ConstantsLoader.getAdsBoolean("canPreInitNDStatisticSDK", true);
        }
        return canPreInit;
    }
}
