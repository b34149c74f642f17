/*
 * A static front for online parameters backed by OnlineConfigManager. init() sets up the manager
 * once with a Volley request queue, and the other statics forward to the manager. getParam tries
 * the manager's stored value first, falls back to RemoteConfigHelper, and logs which source
 * answered. Each instance method makes exactly one manager call, so read the call rather than the
 * method name.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.common.common.AppContext;
import com.common.common.utils.Logger2;
import com.common.common.utils.RemoteConfigHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class OnlineConfig {
    /**
     * Volatile so the unlocked first read in getInstance() sees a fully built object.
     */
    private static volatile OnlineConfig instance;
    /**
     * Set only by init(). Later init() calls return early instead of building another request
     * queue.
     */
    private static boolean initialized = false;
    private static final Object lock = new Object();

    private OnlineConfig() {}

    public static String getVersion() {
        return OnlineConfigManager.getInstance().getCacheCode();
    }

    /**
     * 获取所有线上的配置
     */
    public static Map<String,String> getAllParams(){
        // The log call turns newlines into a literal \n so the whole map stays on one log line.
        HashMap params = OnlineConfigManager.getInstance().getConfigParams();
        if (Logger2.isLogEnabled()) {
            AppContext.log("COM-OnlineParams",
                    "Get merged all online config params = " + params.toString().replace("\n", "\\n"));
        }

        return params;
    }

    public static long getUpdateTime(){
        return OnlineConfigManager.getInstance().getCurrentServerTime();
    }

    /**
     * The first call initialises the manager with a new Volley queue. Later calls return the
     * existing instance and ignore the context. The null queue passed on is not used by
     * initWithQueue.
     */
    public static OnlineConfig init(Context context) {
        if (initialized) return instance;
        OnlineConfigManager.init(context, Volley.newRequestQueue(context));
        initialized = true;
        return initWithQueue(context, null);
    }

    /** @deprecated */
    @Deprecated
    public static OnlineConfig initWithQueue(Context context, RequestQueue requestQueue) {
        instance = getInstance();
        return instance;
    }

    /**
     * Double-checked locking: a cheap unlocked check, then a recheck under the lock, so concurrent
     * first calls create only one instance.
     */
    public static OnlineConfig getInstance() {
        if (instance == null)
            synchronized (lock) {
                if (instance == null)
                    instance = new OnlineConfig();
            }
        return instance;
    }


    /**
     * 获取配置参数
     * 1.从自研存储获取
     * 2.从Firebase获取
     */
    public static String getParam(String key) {
        // A non-empty value from the manager wins, and RemoteConfigHelper is asked only when it is
        // empty or null.
        String ret = OnlineConfigManager.getConfigValue(key);
        if (!TextUtils.isEmpty(ret)) {
            AppContext.log("COM-OnlineParams",
                    String.format(Locale.ENGLISH, "从【%s配置】获取到配置参数  (%s=%s)", "新", key, ret));
            return ret;
        }
        ret = RemoteConfigHelper.getConfigValue(key);
        if (!TextUtils.isEmpty(ret)) {
            AppContext.log("COM-OnlineParams",
                    String.format(Locale.ENGLISH, "从【%s配置】获取到配置参数  (%s=%s)", "Firebase", key, ret));
            return ret;
        }
        AppContext.log("COM-OnlineParams",
                String.format(Locale.ENGLISH, "未获取到配置参数 (%s)", key));
        // When both lookups come back empty, this returns whatever RemoteConfigHelper gave, which
        // may be null or "".
        return ret;
    }

    public String getStringValue() {
        // Returns the manager's server time zone.
        return OnlineConfigManager.getInstance().getServerTimeZone();
    }

    public void refresh() {
        OnlineConfigManager.getInstance().reportAllCallbacks();
    }

    public boolean isReady() {
        return OnlineConfigManager.getInstance().isSynced();
    }

    /**
     * Forces a manager update and returns the shared instance.
     */
    public OnlineConfig reload() {
        OnlineConfigManager.getInstance().forceUpdate();
        return instance;
    }

    public void setSource(String source) {
        OnlineConfigManager.getInstance().reportCallback(source);
    }

    public boolean isLoaded() {
        // Returns the result of the manager's startSync().
        return OnlineConfigManager.getInstance().startSync();
    }



    @Deprecated
    public String getRegionCode() {
        return "+8";
    }

    /** 本机的设备 ID（支付、统计上报的同一个） */
    public String getUdid() {
        // Passes false to AppContext.getDeviceId.
        return AppContext.getDeviceId(false);
    }


}
