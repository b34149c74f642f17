/*
 * Fetches the ad configuration from a remote server over Volley on a fixed schedule and applies
 * it. ReqRotaConfig hooks the AppsFlyer source helper, registers a launcher task and schedules
 * PeriodicConfigTask. Each run calls startReqCfg, which merges per-request values with the base
 * parameters kept in mParamsHashMap, packs them into one encrypted query value through getURL, and
 * queues the request. On failure with a network available, the request is sent once more through
 * startReqBackupCfg. On success, onSuccessData decrypts and checks the reply, stores the country,
 * and for codes ending in "0" hands the config to ConfigManager and notifies the listener.
 * onDestroy stops the queue and scheduler, and reSetRequestQueue rebuilds both and restarts the
 * cycle.
 */
package ads.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.AppContext;
import com.common.common.net.DomainHostManager;
import com.common.common.net.NetworkConnectivity;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.CommonInfoManager;
import com.common.common.utils.CryptoUtil;
import com.common.common.utils.Logger2;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.DeviceKeyProvider;
import com.common.common.utils.InstallInfo;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.PreferenceStore;
import com.google.gson.Gson;

import gson.config.bean.local.AdzConfig;

import ads2.AdsFacade;
import ads3.AdRegionManager;
import ads3.AppsFlyerSourceHelper;
import ads3.AppUtil;
import ads3.EcpmCalculator;
import ads3.ErrorReporter;
import ads3.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ConfigRequester {

    private static final int ReqRetryIntercalTime = 10000;

    /**
     * Initial per-attempt timeout in milliseconds given to DefaultRetryPolicy; with a backoff
     * multiplier of 0 each retry keeps the same 2000 ms.
     */
    private static final int ReqTimeOut = 2000;

    /**
     * Retries after the first attempt, so one request can make up to 21 attempts of 2000 ms each
     * before the error listener runs.
     */
    private static final int ReqRetryMax = 20;

    private static final String URL_CFG = "getAdzCfg.do";

    /**
     * Read only inside getBaseParams, so a change takes effect only after the next
     * reSetRequestQueue.
     */
    public static String API_VER = "5.2";

    private RequestQueue requestQueue;

    /**
     * Sent in clear as cfgVer; stays "0" until AdsFacade has a non-empty cfgVer, then keeps the
     * last non-empty value seen.
     */
    private String CFGVER = "0";

    private Gson gson = null;

    /**
     * Single-threaded scheduler that runs PeriodicConfigTask; resetSpaceTime and reSetRequestQueue
     * shut it down and replace it with a new one.
     */
    public ScheduledExecutorService service = Executors.newScheduledThreadPool(1);

    private static final String KEY_COUNTRY = "key_country";
    private static final String KEY_FIRST_LOAD = "key_first_load";
    /**
     * Called only when a reply code ends in "0", the appId matches, and modifyNetConfig returns
     * true.
     */
    private ConfigChangeListener mConfigChangeListener;

    /**
     * Parameters that do not change between requests, plus the country refreshed by
     * putCountryParam; they are merged last into each request map, so their values win on a shared
     * key.
     */
    public HashMap<String, Object> mParamsHashMap = new HashMap<>();

    private Context ctx;

    /**
     * Schedule period in seconds; 0 until ReqRotaConfig reads it, and resetSpaceTime compares
     * against it to skip needless rescheduling.
     */
    private int spaceTime = 0;

    /**
     * Assigned in ReqRotaConfig; createRequestCfgUrl dereferences it, so no request may be built
     * before ReqRotaConfig has run.
     */
    private AppsFlyerSourceHelper mVolumeBuyingSourceHelper;

    /**
     * Collects the base parameters right away but starts no request; ReqRotaConfig starts the
     * cycle.
     */
    public ConfigRequester(final Context ctx, RequestQueue requestQueue) {
        gson = new Gson();
        this.ctx = ctx;
        this.requestQueue = requestQueue;
        getBaseParams(ctx);
    }

    /**
     * Returns the Gson form of AdsFacade's adzTag, or an empty string when the tag is null or
     * serialization throws, so the adzTag key is always sent.
     */
    private String getAdzTagJson() {
        if (AdsFacade.getInstance().adzTag != null) {
            try {
                return gson.toJson(AdsFacade.getInstance().adzTag);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Also runs from reSetRequestQueue; put overwrites each key, so values such as API_VER and the
     * gaid are read again there.
     */
    private void getBaseParams(Context context) {
        mParamsHashMap.put(key_pkg, AppUtils.getAppPackageName(context));
        mParamsHashMap.put(key_appVer, DeviceKeyProvider.getInstance().getAppVersion(context));
        mParamsHashMap.put(key_chnl, ChannelUtil.getInstance().resolveChannel());
        mParamsHashMap.put(key_devType, 1);
        mParamsHashMap.put(key_osVer, Build.VERSION.RELEASE);
        mParamsHashMap.put(key_sdkVer, 1.95);
        mParamsHashMap.put(key_deviceModel, android.os.Build.MODEL);
        mParamsHashMap.put(key_apiVer, API_VER);
        mParamsHashMap.put(key_deviceId, DevicesUtils.getOrCreateDeviceId(false));
        // Install time is divided by 1000, turning milliseconds into seconds, e.g. 123456789
        // becomes 123456.
        mParamsHashMap.put(key_installTime, InstallInfo.getInstance().getInstallTime(context)/1000);
        String deviceBrand = Build.BRAND;
        // Brand goes out lower-cased, e.g. "Samsung" becomes "samsung", and "unknown" replaces a
        // null brand.
        if(deviceBrand != null){
            mParamsHashMap.put(key_brand, deviceBrand.toLowerCase());
        }else{
            mParamsHashMap.put(key_brand, "unknown");
        }

        mParamsHashMap.put(key_timeZone, DevicesUtils.getTimeZoneName(context));
        mParamsHashMap.put(key_newUser, getUserLauncher());
        mParamsHashMap.put(key_gaid, !TextUtils.isEmpty(CommonInfoManager.getInstance().getCommonInfo()) ?
                CommonInfoManager.getInstance().getCommonInfo() : "");

        putCountryParam();
    }

    /**
     * Sent as newUser: 1 only when the launch flag is exactly 1, 0 for any other flag value.
     */
    private int getUserLauncher() {
        int userLauncher = InstallTimeUtil.getInstance().getLaunchFlag(ctx);
        if(userLauncher == 1){
            return  1;
        }else{
            return 0;
        }
    }

    /**
     * Builds the parameters of the config request.
     * */
    private HashMap<String, Object> createRequestCfgUrl() {


        // A fresh map is built per request, so network type, eCPM values, errors, memory and the
        // consent result are read at the moment each request is queued.
        String appId = AdsFacade.getInstance().appId;
        HashMap<String, Object> params = new HashMap<>();
        params.put(key_appId, appId);
        params.put(key_adzTag, getAdzTagJson());
        params.put(key_netType, getConnectionType());
        params.put(key_errorMsg, ErrorReporter.getInstance().getErrorMsgJson());

        // Media is added only when AppsFlyer data is non-empty, and then the stored media source
        // takes its place if that is non-empty. Data "x" with stored "y" sends "y"; data "x" with
        // nothing stored sends "x".
        String mediaCfg = mVolumeBuyingSourceHelper.getAppsFlyerData();
        if(!TextUtils.isEmpty(mediaCfg)) {
            String mediaFromPreference = AdInfo2.getMediaSource(AppContext.getContext());
            if(TextUtils.isEmpty(mediaFromPreference)) {
                params.put(key_media, mediaCfg);
            } else {
                params.put(key_media, mediaFromPreference);
            }
        }
        String campaign= mVolumeBuyingSourceHelper.getAfCampaign();
        if(!TextUtils.isEmpty(campaign)){
            params.put(key_camp, campaign);
        }

        String interEcpm = EcpmCalculator.getInstance().getSpEcpmValue(AdConfigParser.ADS_TYPE_INTERS);
        params.put(key_interEcpm, interEcpm);
        String videoEcpm = EcpmCalculator.getInstance().getSpEcpmValue(AdConfigParser.ADS_TYPE_VIDEO);
        params.put(key_videoEcpm, videoEcpm);
        params.put(key_versionEcpm, VERSION_ECPM);
        // Memory stays 0 when there is no application context.
        long memory = 0;
        if(AppContext.getContext() != null){
            memory = AppUtil.getDevMemory();
        }

        params.put(key_memory, memory);

        String umpResult = AppUtil.getUmpResult();
        params.put(key_ump, umpResult);

        params.putAll(mParamsHashMap);
        return params;
    }

    /**
     * Base path formed from the domain resolved for "adscfg" plus a fixed service path.
     */
    private String getBackupRootUrl() {
        return DomainHostManager.getInstance().getBizDomain("adscfg")+"/AdsCfgServ/app/";
    }

    /**
     * Resolves to the same base as getBackupRootUrl, so both request paths hit the same address.
     */
    private String getRootUrl() {
        return getBackupRootUrl();
    }


    /**
     * Each tick calls startReqCfg on the scheduler thread; the network call itself runs on the
     * Volley queue.
     */
    class PeriodicConfigTask implements Runnable {

        public PeriodicConfigTask() {
        }

        @Override
        public void run() {
            startReqCfg();
        }
    }

    /**
     * @return 1：wifi
     *         2:2g
     *         3:3g
     *         4:4g
     *         5:5g
     */
    private int getConnectionType() {
        // Returns 0 with no active network, for non-Wi-Fi, non-mobile types, and for mobile
        // subtypes not listed below.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            return 0;
        } else {
            int type = activeNetInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return 1;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // NR counts as 5 even when roaming, but LTE, EVDO_0 and CDMA count only when not
                // roaming. Roaming LTE matches no later branch and yields 0, while HSDPA, UMTS,
                // EDGE and GPRS are counted regardless of roaming.
                int subType = activeNetInfo.getSubtype();
                TelephonyManager manager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                //5G网络
                if (subType == TelephonyManager.NETWORK_TYPE_NR) {
                    return 5;
                }

                if ((subType == TelephonyManager.NETWORK_TYPE_LTE) && !manager.isNetworkRoaming()) {//4g
                    return 4;
                }else if(subType == TelephonyManager.NETWORK_TYPE_HSDPA ||
                        subType == TelephonyManager.NETWORK_TYPE_UMTS ||
                        (subType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !manager.isNetworkRoaming())//3g
                        ){
                    return 3;
                }else if(subType == TelephonyManager.NETWORK_TYPE_EDGE ||
                        subType == TelephonyManager.NETWORK_TYPE_GPRS||
                        (subType == TelephonyManager.NETWORK_TYPE_CDMA && !manager.isNetworkRoaming())//2g
                        ){
                    return 2;
                }
            }
        }
        return 0;
    }

    //----------------------------start config req---------------------------------------------------------------
    public void startReqCfg() {

        //重置次数并向服务器上报本次触发
        EcpmCalculator.getInstance().resetEcpmUpdateTimesAndReportNewEvent();

        // Marks the "DAUNetConfig" launcher task complete before parsing, so it completes even
        // when the reply is later rejected.
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                AppContext.getInstance().notifyLauncherTaskComplete("DAUNetConfig", false);
                //处理成功的数据
                onSuccessData(data);
            }
        };

        // The backup request is tried only when a network is available; if it also fails, nothing
        // more happens until the next scheduled tick.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //请求失败，启用备用地址
                LogUtil.LogDForConfig("配置请求失败：" + error);
                if(NetworkConnectivity.getInstance().isNetworkAvailable(ctx)) {
                    startReqBackupCfg();
                }
            }
        };

        // The URL is built here, so every parameter is a snapshot taken when the request is
        // queued.
        String url = getURL(getRootUrl() + URL_CFG, createRequestCfgUrl());
        LogUtil.LogDByDebug("startReqRotaConfig url : " + url);
        LogUtil.LogDByDebug("startReqRotaConfig mParamsHashMap.get(key_country) : " + mParamsHashMap.get(key_country));

        Request<String> request = new StringRequest(url,
                listener, errorListener) {
            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }

        };


        request.setRetryPolicy(new DefaultRetryPolicy(ReqTimeOut, ReqRetryMax,
                0f));
        // After onDestroy the queue is null and the request is dropped without any callback.
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    /**
     * Decrypts through ConfigManager and parses with Gson; a parse exception is logged and leaves
     * jsonBean null, which ends processing at the completeness check.
     */
    private void onSuccessData(String jsonData) {

        String dataConfig = ConfigManager.getInstance().getDecryptConfig(jsonData);
        AdzConfig jsonBean = null;
        try{
            jsonBean = gson.fromJson(dataConfig, AdzConfig.class);
        }catch (Exception e){
            LogUtil.LogDForConfig("Exception e : " + dataConfig);
        }
        //配置参数不完整直接返回
        if (jsonBean == null || TextUtils.isEmpty(jsonBean.getCode())
                || TextUtils.isEmpty(jsonBean.getAppId())
                || TextUtils.isEmpty(jsonBean.getCfgVer())
        ) {
            return;
        }

        //保存前一步所返回的Country值
        if ((jsonBean.getCode().endsWith("0") || jsonBean.getCode().endsWith("1"))
                && !TextUtils.isEmpty(jsonBean.getCountry())) {
            LogUtil.LogDForConfig("配置请求成功 jsonBean.getCountry() : " + jsonBean.getCountry());
            PreferenceStore.getInstance().putString(KEY_COUNTRY, jsonBean.getCountry());
            //在参与解析之前，把Country上报数组更新一遍
            putCountryParam();
            boolean checkMedia = jsonBean.getCheckMedia() == 1;
            AppsFlyerSourceHelper.getInstance().setServerSwitch(checkMedia);

        }

        // Only codes ending in "0" apply the config: "10" is applied, while "1" stores the country
        // and stops.
        if(jsonBean.getCode().endsWith("0")){
            //校验代码和配置是否一致
            if(needFixAppId(jsonBean.getAppId())){
                return;
            }

            //Modify 设置新配置
            boolean modifyResult = ConfigManager.getInstance().modifyNetConfig(AppContext.getContext(), dataConfig);

            //回调通知外层配置发生变化
            if(modifyResult && mConfigChangeListener != null){
                mConfigChangeListener.onConfigChange();
            }

        }

    }

    /**
     * When the server's appId differs, the local appId is replaced, the update count is reset and
     * a new request is sent at once. The current reply is not applied; the reply carrying the
     * matching appId will be.
     */
    private boolean needFixAppId(String appId){
        if (!TextUtils.equals(AdsFacade.getInstance().appId, appId)) {
            AdsFacade.getInstance().appId = appId;
            //清空已记录次数，立即触发一次新的配置更新
            EcpmCalculator.getInstance().setUpdateTimeCount(false);
            startReqCfg();
            return true;
        }
        return false;
    }
    //----------------------------start config req---------------------------------------------------------------



    private void startReqBackupCfg() {
        String url = getURL(getBackupRootUrl() + URL_CFG, createRequestCfgUrl());
        Request<String> request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                //处理成功的数据
                onSuccessData(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //请求失败
            }
        }) {
            @Override
            public boolean useFrameworkEncryption() {
                return true;
            }

        };
        request.setRetryPolicy(new DefaultRetryPolicy(ReqTimeOut, ReqRetryMax,
                0f));
        if (requestQueue != null) {
            requestQueue.add(request);
        }
    }

    //获取明细的URL
    public String getURL(String strRequest, HashMap<String, Object> params) {
        if (!TextUtils.isEmpty(AdsFacade.getInstance().cfgVer)) {
            CFGVER = AdsFacade.getInstance().cfgVer;
        }
        String strUrl = null;
        StringBuilder url = new StringBuilder();
        url.append(strRequest);
        StringBuilder sbParams = new StringBuilder();
        if(params != null && !params.isEmpty()){
            url.append("?");
            url.append(key_cfgVer);
            url.append("=");
            url.append(CFGVER);
            url.append("&");
            url.append(key_ENCODE_DATA);
            url.append("=");
            Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                if (entry.getValue() instanceof  String) {
                    sbParams.append(entry.getKey());
                    sbParams.append('=');
                    sbParams.append(urlEncode((String)entry.getValue()));
                } else {
                    sbParams.append(entry.getKey());
                    sbParams.append('=');
                    sbParams.append(entry.getValue());
                }
                if(iter.hasNext()) {
                    sbParams.append('&');
                } else {
                    // The URL is assembled only after the last entry, once the whole plain text is
                    // complete.
                    strUrl = url.toString() + CryptoUtil.encrypt(sbParams.toString());
                }
            }
        }

        return strUrl;
    }

    /**
     * 把字符串转成url格式字符串
     * @param source
     * @return
     */
    private String urlEncode(String source) {
        // Null becomes an empty string; since UTF-8 is always supported, the fallback that returns
        // the source unchanged is not reached in practice.
        try {
            if (source == null) {
                return "";
            }
            return URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {

        }
        return source;
    }


    public void ReqRotaConfig() {

        // The helper must be set before the first tick, because createRequestCfgUrl reads it.
        mVolumeBuyingSourceHelper = AppsFlyerSourceHelper.getInstance();
        // A successful AppsFlyer fetch resets the update count and requests at once, outside the
        // schedule.
        mVolumeBuyingSourceHelper.setRequestSuccessListener(new AppsFlyerSourceHelper.RequestSuccessListener() {
            @Override
            public void onSuccess() {
                EcpmCalculator.getInstance().setUpdateTimeCount(false);
                startReqCfg();
            }
        });
        PeriodicConfigTask task = new PeriodicConfigTask();
        AppContext.getInstance().registerLauncherTask("DAUNetConfig", false);
        EcpmCalculator.getInstance().setUpdateTimeCount(false);

        spaceTime = AdsFacade.getInstance().getConfigRateSpaceTime();
        // Initial delay 0 runs the first request immediately. The period is in seconds, and
        // scheduleAtFixedRate throws IllegalArgumentException if it is zero or negative.
        service.scheduleAtFixedRate(task, 0, spaceTime, TimeUnit.SECONDS);
    }

    /**
     * With no stored country, "US" is sent only when getAdNoCN is true in a debug build; otherwise
     * the value is empty. A stored "cn" in any case becomes "US" when getAdNoCN is true, and any
     * other stored value is sent as is. A null ctx skips the region check.
     */
    private void putCountryParam(){
        String country = PreferenceStore.getInstance().getString(KEY_COUNTRY, null);
        if (TextUtils.isEmpty(country)) {

            //保护逻辑
            if(ctx != null && AdRegionManager.getInstance().getAdNoCN(ctx) && Logger2.isDebug()) {
                mParamsHashMap.put(key_country, "US");
            } else {
                mParamsHashMap.put(key_country, "");
            }
        } else {
            if(ctx != null && AdRegionManager.getInstance().getAdNoCN(ctx) && country.equalsIgnoreCase("CN")) {
                mParamsHashMap.put(key_country, "US");
            } else {
                mParamsHashMap.put(key_country, country);
            }
        }
    }

    /**
     * shutdownNow also interrupts a task already running. After this call, queued requests are
     * dropped until reSetRequestQueue supplies a new queue.
     */
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }

        if(null != service){
            service.shutdownNow();
            service = null;
        }
        ctx = null;

    }

    /**
     * Order matters: teardown first, then the new context and queue, then base parameters read
     * again, a fresh scheduler, and ReqRotaConfig, which registers the launcher task again and
     * requests immediately.
     */
    public void reSetRequestQueue(Context context){
        onDestroy();
        ctx = context;
        requestQueue  = Volley.newRequestQueue(context);
        getBaseParams(context);
        service = Executors.newScheduledThreadPool(1);
        ReqRotaConfig();
    }

    /**
     * 立即更新配置的时间间隔
     */
    public void resetSpaceTime(){
        // Does nothing when the period is unchanged. Otherwise the scheduler is replaced with an
        // initial delay equal to the period, so there is no immediate request: going from 300 to
        // 600 means the next request comes in 600 seconds.
        int newSpaceTime = AdsFacade.getInstance().getConfigRateSpaceTime();
        if (newSpaceTime == spaceTime) {
            return;
        }

        spaceTime = newSpaceTime;

        if(null != service){
            service.shutdownNow();
            service = null;
        }

        service = Executors.newScheduledThreadPool(1);
        PeriodicConfigTask task = new PeriodicConfigTask();
        service.scheduleAtFixedRate(task, spaceTime, spaceTime, TimeUnit.SECONDS);

    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setConfigChangeListener(ConfigChangeListener mConfigChangeListener) {
        this.mConfigChangeListener = mConfigChangeListener;
    }

    public interface ConfigChangeListener {
        void onConfigChange();
    }

    /**
     * Key names inside the encrypted payload; cfgVer and ENCODE_DATA are the two names written in
     * clear in the query string.
     */
    public static final String key_apiVer = "apiVer";
    public static final String key_deviceId = "deviceId";
    public static final String key_adzId = "adzId";
    public static final String key_adzTag = "adzTag";
    public static final String key_cfgVer = "cfgVer";
    public static final String key_ENCODE_DATA= "ENCODE_DATA";
    public static final String key_devType = "devType";

    public static final String key_sdkVer = "sdkVer";
    public static final String key_deviceModel = "deviceModel";
    public static final String key_installTime = "installTime";
    public static final String key_netType = "netType";
    public static final String key_appVer = "appVer";
    public static final String key_osVer = "osVer";
    public static final String key_chnl = "chnl";
    public static final String key_pkg = "pkg";
    public static final String key_interEcpm = "interEcpm";
    public static final String key_videoEcpm = "videoEcpm";
    public static final String key_versionEcpm = "versionEcpm";
    public static final String key_errorMsg = "errorMsg";
    public static final String key_media = "media";
    public static final String key_camp = "camp";
    public static final String key_constantVer = "constantVer";
    public static final String key_country = "country";
    public static final String key_appId = "appId";
    public static final String key_timeZone = "timeZone";
    public static final String key_newUser = "newUser";
    public static final String key_gaid = "gaid";
    public static final String key_memory = "memory";
    public static final String key_ump = "ump";
    /**
     * Read each time a request map is built, unlike API_VER, so a change applies to the next
     * request.
     */
    public static String VERSION_ECPM = "1.0";
    public static final String key_brand = "brand";
}
