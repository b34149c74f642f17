/*
 * Builds URL-style query strings that describe the device, app install, channel, attribution and
 * game state, and posts signed ad reports to a reporting server on a background thread.
 * setReportParams fills the cached device block that getReportParams puts at the front of every
 * report; until it runs, that block is empty. getParam then appends per-ad fields from a caller's
 * map, plus A/B test tags looked up by rotaId in AdsFacade's adzMap. reportSever signs the result,
 * picks a host and port from DomainHostManager or the built-in defaults, and hands it to
 * NetworkUtil.post unless test builds or the "ads_up_dbtclient" online switch suppress it.
 */
package ads2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.statistic.StatisticFilter;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.CommonInfoManager;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.CryptoUtil;
import com.common.common.utils.DeviceKeyProvider;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.InstallInfo;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.AdInfo2;
import com.common.common.net.DomainHostManager;
import com.common.common.net.NetworkUtil;
import com.common.newstatistic.DeviceInfoCollector;

import gson.config.bean.local.AdzTag;

import ads3.AppUtil;
import ads3.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lazily created singleton; the upload switch and version string are static, while the device
 * block and thread pool belong to the instance.
 */
public class AdsReporter {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile AdsReporter instance;
    private static String UP_VER = "4.0";
    public static final double JH_VER = 1.95;
    private int mShowMoreDate = 0;
    /**
     * Device and app block built by setReportParams as key=value pairs joined by '&' and ending in
     * devType=1 with no trailing '&'; it is empty until that method runs.
     */
    private  String  reportParams = "";

    /**
     * Encoded host name, passed through AppUtil.getBase64Decode only on the fallback path in
     * reportSever.
     */
    public static final String Reprot_Server_Domain = "uNmL55WYtJXZoR3bn9GduAXdzRWY";
    /**
     * Default server address and port, used when DomainHostManager has no usable "adsup" entry or
     * when no port can be parsed from it.
     */
    public static final String Reprot_Server_Ip = "203.0.113.10";
    public static final int Reprot_Server_Port = 7001;

    /**
     * -1 means the "ads_up_dbtclient" online switch has not been read yet; reportSever reads it
     * once and keeps that value for the life of the process, so later config changes are not
     * picked up.
     */
    private static int adsUpAdvClient = -1;

    private AdsReporter() {
    }

    /**
     * Cached pool that runs each upload off the caller's thread; reportSever creates a new pool if
     * this field has been set to null.
     */
    public ExecutorService service = Executors.newCachedThreadPool();

    public static AdsReporter getInstance() {
        if (instance == null) {
            synchronized (AdsReporter.class) {
                if (instance == null) {
                    instance = new AdsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Produces the attribution fields, each prefixed with '&', for example
     * "&afId=x&media=y&camp=z&siteId=w"; because it iterates a HashMap, the field order is not
     * fixed, and values are concatenated as they are, so a null value becomes the text "null".
     */
    public String getAfReportParams(Context context){
        Map<String, String> map = new HashMap<>();
        map.put("afId", AdInfo2.getAfId(context));
        map.put("media", AppUtil.getAdsMediaSource());
        map.put("camp", AdInfo2.getCampaign(context));
        map.put("siteId", AdInfo2.getSiteId(context));

        String params = "";

        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry<String, String> entry: entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            params = params + "&" + key + "=" + value;
        }
        return params;
    }

    /**
     * Reads game name, mode name and mode level from StatisticFilter's default params, replacing
     * empty names with ""; the result always starts with "&gameName=" so it can be appended
     * directly after other fields.
     */
    public  String getGameParam() {
        HashMap<String, Object> hashMap = StatisticFilter.getInstance().buildDefaultParams();
        String gameName = (String) hashMap.get("game_name");
        if (TextUtils.isEmpty(gameName)) gameName = "";
        String modelName = (String) hashMap.get("mode_name");
        if (TextUtils.isEmpty(modelName)) modelName = "";
        String modeLevel = String.valueOf(hashMap.get("mode_level"));
        if (TextUtils.isEmpty(modeLevel)) modeLevel = "";
        return "&gameName=" + gameName + "&modeName=" + modelName + "&modeLevel=" + modeLevel;
    }


    /**
     * A null or empty source returns getGameParam's output unchanged; "SPLASH2" rebuilds the
     * string with gameName and deputy_game_name set to "home"; any other source appends the main
     * and deputy game names from StatisticFilter to getGameParam's output.
     */
    public String getGameValueParam(String from) {
        String param = getGameParam();
        if(TextUtils.isEmpty(from)){
            return param;
        }
        if (from.equals("SPLASH2")) {
            HashMap<String, Object> hashMap = StatisticFilter.getInstance().buildDefaultParams();
            String modelName = (String) hashMap.get("mode_name");
            if (TextUtils.isEmpty(modelName)) modelName = "";
            String modeLevel = String.valueOf(hashMap.get("mode_level"));
            if (TextUtils.isEmpty(modeLevel)) modeLevel = "";
            return "&gameName=home&modeName=" + modelName + "&modeLevel=" + modeLevel + "&main_game_name=" + StatisticFilter.getInstance().getMainGameName() + "&deputy_game_name=home";
        } else {
            return param + "&main_game_name=" + StatisticFilter.getInstance().getMainGameName() + "&deputy_game_name=" + StatisticFilter.getInstance().getGameName();
        }
    }


    /**
     * Assembles one ad report line: the cached device block, the per-ad fields from hashMapParams,
     * the rota and group A/B test tags, a fresh random UUID on every call so each report is
     * distinct, and optional fields. Fields read with a plain get appear as "null" when absent,
     * while fields read with toStringOrDefault become empty.
     */
    public String getParam(HashMap<String, Object> hashMapParams) {
        // rotaId is converted with ConfigParser.toInt; both tags stay empty unless adzMap holds a
        // non-null AdzTag for that id.
        int rotaId = ConfigParser.toInt(hashMapParams.get("rotaId"));
        String rotaTest = "";
        String groupTest = "";
        if (AdsFacade.getInstance().adzMap.containsKey(rotaId)) {
            AdzTag adzTag = AdsFacade.getInstance().adzMap.get(rotaId);
            if (adzTag != null) {
                rotaTest = adzTag.getRotaTest();
                LogUtil.LogE("setReportParams  rotaTest : " + rotaTest);
                groupTest = adzTag.getGroupTest();
                LogUtil.LogE("setReportParams  groupTest : " + groupTest);
            }
        }

        // getReportParams ends with the attribution fields, which start with '&', so the result
        // reads like "...&devType=1&afId=...&siteId=...&adzType=..." with no doubled separators.
        return getInstance().getReportParams()
                + "&adzType=" + hashMapParams.get("adzType")
                + "&platformId=" + hashMapParams.get("platformId")
                + "&adzId=" + hashMapParams.get("adzId")
                + "&setId=" + hashMapParams.get("setId")
                + "&flowGroupId=" + hashMapParams.get("flowGroupId")
                + "&rotaId=" + hashMapParams.get("rotaId")
                + "&adzReserved=" + hashMapParams.get("adzReserved")
                + "&setReserved=" + hashMapParams.get("setReserved")
                + "&flowGroupReserved=" + hashMapParams.get("flowGroupReserved")
                + "&rotaReserved=" + hashMapParams.get("rotaReserved")
                + "&rotaTest=" + rotaTest
                + "&groupTest=" + groupTest
                + "&uuid=" + UUID.randomUUID().toString()
                + "&sdkVer=" + ConfigParser.toStringOrDefault(hashMapParams.get("sdkVer"), "")
                + "&device_memory_size=" + ConfigParser.toStringOrDefault(hashMapParams.get("device_memory_size"), "")
                + "&day_of_week=" + ConfigParser.toStringOrDefault(hashMapParams.get("day_of_week"), "")
                + "&life_first=" + ConfigParser.toStringOrDefault(hashMapParams.get("life_first"), "")
                + "&error_msg=" + ConfigParser.toStringOrDefault(hashMapParams.get("error_msg"), "");
    }
    /**
     * Recomputes the attribution part from the application context on every call, so only the
     * device block is cached.
     */
    public  String getReportParams() {
        return reportParams+getAfReportParams(AppContext.getContext());
    }

    /**
     * Returns at once on IsBuildTest builds, which only log, and when the online switch is 0 or 1;
     * otherwise it queues the upload and returns without waiting, so failures show up only as
     * printed stack traces.
     */
    public  void reportSever(final String param) {

        if (!ConstantsLoader.getAdsBoolean("IsBuildTest", false)) {
            if (service == null) {
                service = Executors.newCachedThreadPool();
            }

            // 0 is passed as the default when the switch is read, and 0 suppresses uploads.
            if (adsUpAdvClient == -1) {
                adsUpAdvClient = ConfigParser.toInt(OnlineConfig.getOnlineConfigParams("ads_up_dbtclient", 0));
            }
            if (adsUpAdvClient == 0 || adsUpAdvClient == 1) {
                return;
            }
            service.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String port = "";
                        // The signature covers the unsigned string and is appended in lowercase as
                        // the last field, so param must not change after signing.
                        String sign = CryptoUtil.getSign(param);
                        String paramSign = param + "&sign=" + sign.toLowerCase();

                        String ip = "";
                        String domain = DomainHostManager.getInstance().getBizDomain("adsup");
                        String dIp = DomainHostManager.getInstance().getBizIp("adsup");
                        // Both the "adsup" domain and IP must be configured; if either is empty,
                        // the encoded default host is used with the default address and port.
                        if(!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(dIp)){
                            domain = domain.replace("https://", "").replace("http://", "");
                            String[] strList = domain.split(":");
                            if(strList != null && strList.length == 2){
                                domain = strList[0];
                                port = strList[1];
                            }

                            ip = dIp;
                            // The IP may carry its own port, which is used only when the domain
                            // gave none; for example, domain "host" with IP "x:9000" posts to x on
                            // port 9000.
                            if(ip.contains(":")){
                                strList = dIp.split(":");
                                if(strList != null && strList.length == 2){
                                    ip = strList[0];
                                    if(TextUtils.isEmpty(port)){
                                        port = strList[1];
                                    }
                                }
                            }

                            // Without a configured port the default server address is used
                            if(TextUtils.isEmpty(port)) {
                                NetworkUtil.post(paramSign, domain, Reprot_Server_Ip, Reprot_Server_Port);
                            } else {
                                // Integer.parseInt throws on a non-numeric port; the catch below
                                // then drops this report.
                                NetworkUtil.post(paramSign, domain, ip, Integer.parseInt(port));
                            }
                        } else {
                            // Decodes the encoded host name and posts to the built-in address and
                            // port.
                            NetworkUtil.post(paramSign, AppUtil.getBase64Decode(Reprot_Server_Domain), Reprot_Server_Ip, Reprot_Server_Port);
                        }

                    } catch (Exception e) {
                        // A failure in signing or posting only prints the trace, and the report is
                        // not retried.
                        e.printStackTrace();
                    }
                }
            });
        } else{
            LogUtil.LogDByDebug("自动化测试不上报数据");
        }

    }

    /**
     * Collects device, app, install, channel and locale values into a map and flattens it into
     * "key=value&" pairs followed by devType=1, replacing reportParams. Only model is URL-encoded,
     * the map's iteration order decides the field order, and keys put twice keep the later value
     * and appear once.
     */
    public  void setReportParams(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", AdsFacade.getInstance().appId);
        map.put("appVer", DeviceKeyProvider.getInstance().getAppVersion(context));
        map.put("osVer", Build.VERSION.RELEASE);
        map.put("pkg", AppUtils.getAppPackageName(context));
        map.put("tchnl", ChannelUtil.getInstance().getChannel());
        map.put("insver", InstallInfo.getInstance().getInstallVersion(context));
        map.put("deviceId", DevicesUtils.getOrCreateDeviceId(false));
        // isbroken is "1" on a device that DevicesUtils reports as rooted, and "0" otherwise.
        if (DevicesUtils.isRooted()) {
            map.put("isbroken", String.valueOf(1));
        } else {
            map.put("isbroken", String.valueOf(0));
        }
        map.put("aid", DevicesUtils.getImei());
        map.put("model", AppUtil.toURLEncoded(DevicesUtils.getBuildSummary()));
        map.put("imei", DevicesUtils.getSubscriberId());
        map.put("imsi", DevicesUtils.getSimOperator());
        map.put("mac", DevicesUtils.getMacAddress(context));
        map.put("upVer", UP_VER);
        // chnl joins the resolved channel with AdsFacade's chanl_TestAB suffix, with no separator
        // between them.
        map.put("chnl", ChannelUtil.getInstance().resolveChannel() + AdsFacade.getInstance().chanl_TestAB);
        map.put("gaid", CommonInfoManager.getInstance().getCommonInfo());
        map.put("instDay", String.valueOf(InstallTimeUtil.getInstance().getInstallDays(context)));
        // SDK-type apps look up dbtid through the application context; other app types read it
        // from the AdInfo2 singleton.
        if (AppType.SDK.equals(AppContext.getAppType())) {
            map.put("dbtid", AdInfo2.getSdkDbtId(AppContext.getContext()));
        } else {
            map.put("dbtid", AdInfo2.getInstance().getDbtId());
        }

        map.put("chnlFlag", ChannelUtil.getInstance().getFlag());
        map.put("chnlCountry", ChannelUtil.getInstance().getCountry());
        map.put("chnlAzb", ChannelUtil.getInstance().getAzb());
        map.put("chnlAb", ChannelUtil.getInstance().getAbChannel());
        map.put("chnl2Flag", ChannelUtil.getInstance().getStoredChannel2());
        map.put("chnlFlag", ChannelUtil.getInstance().getFlag());
        map.put("chnlCountry", ChannelUtil.getInstance().getCountry());
        map.put("chnlAzb", ChannelUtil.getInstance().getAzb());
        map.put("chnlAb", ChannelUtil.getInstance().getAbChannel());

        // The collected device info supplies brand, manufacturer and model under keys that start
        // with an underscore.
        Map<String,Object> commonParams = DeviceInfoCollector.getInstance(context).getDeviceInfo();

        map.put("instTime", String.valueOf(InstallInfo.getInstance().getInstallTime(context)));
        map.put("fstOpenTime", String.valueOf(InstallInfo.getInstance().getFirstOpenTime(context)));
        String brand = (String) commonParams.get("_brand");
        // The _brand entry must be present, since it is lowercased without a check.
        brand = brand.toLowerCase();
        map.put("brand",brand);

        if (DevicesUtils.isTabletScreen(context)) {
            map.put("ifTablet", "1");
        } else {
            map.put("ifTablet", "0");
        }
        map.put("manuFacturer", (String) commonParams.get("_mfr"));
        map.put("devModel", (String) commonParams.get("_dev_model"));
        map.put("osType", "1");
        map.put("lang", DevicesUtils.getLocaleString(context));
        map.put("zone", DevicesUtils.getTimeZoneName(context));

        String params = "";

        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry<String, String> entry: entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            params = params + key + "=" + value + "&";
        }

        // The loop leaves a trailing '&', which devType=1 completes, giving for example
        // "appId=7&...&zone=Z&devType=1".
        reportParams = params;

        reportParams = reportParams + "devType=1";
    }
}
