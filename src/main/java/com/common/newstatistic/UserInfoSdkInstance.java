/*
 * Keeps one instance per `Context` and config name, each holding super properties and an upload
 * switch in `SharedPreferences` and a `LogUtil` reporter that sends reports. `getInstance` builds
 * instances whose reporter reads upload permission, interval, retry count and service from the
 * caller's `UploadPolicy` and `RemoteService`. `sendReport` assembles a report from the properties
 * provider's output, common fields and the agent's user info, then hands it to the reporter under
 * the config name. Calls that change state return early while the stored switch is off.
 */
package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.newstatistic.utils.RemoteService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoSdkInstance {

    /**
     * The outer map is keyed by `Context` and the inner map by config name; both are accessed only
     * while synchronized on this map in `getInstance`.
     */
    private static final Map<Context, Map<String, UserInfoSdkInstance>> instances = new HashMap<>();
    private static final PrefsProvider prefsProvider = new PrefsProvider();
    /**
     * Opened once, for the base file name, by the first instance constructed; later instances
     * leave it as is.
     */
    private static Future<SharedPreferences> prefsFuture;
    private static final String prefsName = SdkUtils.StringDecoder.decode("ofniresudn.tsebodew.moc");

    private final Storage.JsonStore superProperties;
    private final LogUtil reporter;
    private final Storage.ReportPolicy uploadPolicy;
    private NDUserInfoConfig config;

    private PropertiesProvider propertiesProvider;
    private AppInfoProvider appInfo;


    UserInfoSdkInstance(NDUserInfoConfig config) {
        this.config = config;

        if (prefsFuture == null) {
            prefsFuture = prefsProvider.getPrefs(config.context, prefsName);
        }
        // Each config name gets its own file, named base name + "_" + name; for name "a" that is
        // `prefsName + "_a"`, so instances with different names keep their switch and super
        // properties apart.
        Future<SharedPreferences> defaultPrefs = prefsProvider.getPrefs(config.context, prefsName + "_" + config.name);

        uploadPolicy = new Storage.ReportPolicy(defaultPrefs);
        superProperties = new Storage.JsonStore(defaultPrefs);
        appInfo = AppInfoProvider.create(config.context);

        // Called from the constructor, so the anonymous subclass built in `getInstance` supplies
        // its policy-backed reporter here.
        reporter = createReporter(config.context);
        SdkUtils.SdkLogger.info("NDStatistic.NDUserInfoSDK", String.format(Locale.CHINA, "NDUserInfoSDK Initialized with Version : %s, Launch Mode: %s", "2.4.3.1", config.getLaunchMode().name()));
    }

    /**
     * 获取SDK实例,不存在则实例化之
     */
    public static UserInfoSdkInstance getInstance(NDUserInfoConfig config, final RemoteService service, final UploadPolicy policy) {
        if (config == null) {
            SdkUtils.SdkLogger.error("NDStatistic.NDUserInfoSDK", "Cannot initial SDK instance with null config instance.");
            return null;
        }

        synchronized (instances) {
            Map<String, UserInfoSdkInstance> subInstances = instances.get(config.context);
            if (null == subInstances) {
                subInstances = new HashMap<>();
                instances.put(config.context, subInstances);

                // Started only when a `Context` is seen for the first time.
                NDQuitSafelyService.getInstance(config.context).start();
            }

            UserInfoSdkInstance instance = subInstances.get(config.name);
            if (null == instance) {
                // Only `createReporter` is overridden; the captured policy and service are queried
                // on each reporter call, so for example `getUploadInterval` returns the agent's
                // 60000.
                instance = new UserInfoSdkInstance(config) {
                    @Override
                    protected LogUtil createReporter(Context context) {
                        return new LogUtil(context) {
                            @Override
                            protected void upload() {
                                policy.onUpload();
                            }

                            @Override
                            protected RemoteService getService() {
                                return service;
                            }

                            @Override
                            protected boolean isUploadEnabled() {
                                return policy.isUploadEnabled();
                            }

                            @Override
                            protected int getUploadInterval() {
                                return policy.getUploadInterval();
                            }

                            @Override
                            protected int getRetryCount() {
                                return policy.getRetryCount();
                            }
                        };
                    }
                };
                // Later calls with the same context and name return this instance and ignore the
                // service and policy they pass in.
                subInstances.put(config.name, instance);
            }
            return instance;
        }
    }

    /**
     * Default reporter without any policy, used when an instance is built outside `getInstance`.
     */
    protected LogUtil createReporter(Context context) {
        return LogUtil.create(context);
    }

    /**
     * 控制上传开关
     *
     * @return true:开 false:关
     */
    public boolean isEnabled() {
        // Reads the persisted switch held by `ReportPolicy` in the per-name preferences.
        return uploadPolicy.getEnabled();
    }

    /**
     * SDK 开始上传数据
     */
    public void upload() {
        // When allowed, a report is built and queued via `flush` (nothing happens if the switch is
        // off), then `reporter.upload()` calls `policy.onUpload`; otherwise the upload is
        // scheduled under the config name.
        if (reporter.isUploadEnabled()) {
            flush();
            SdkUtils.SdkLogger.info("NDStatistic.NDUserInfoSDK", "Meet the conditions of 【 Auto Upload 】, Gonna upload Soon.");

            reporter.upload();
        } else {
            reporter.scheduleUpload(config.name);
        }

    }

    boolean isDisabled() {
        return !isEnabled();
    }


    /**
     * 获取Super Properties, 供外部使用
     */
    public JSONObject getSuperProperties() {
        // Locks the same store object as `addSuperProperties`, so a load never interleaves with
        // its load-merge-save.
        synchronized (superProperties) {
            return superProperties.load();
        }
    }

    /**
     * 开关打开时发送上报数据
     */
    public void flush() {
        if (this.isEnabled()) {
            // `false` marks the report as not immediate and leaves its timing to the reporter.
            sendReport(false);
        }
    }


    void addCommonFields(final JSONObject superInfo) throws JSONException {
        final String uuid = UUID.randomUUID().toString();
        // A new formatter is made on each call because `SimpleDateFormat` is not thread-safe; the
        // output has millisecond precision in the config's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        sdf.setTimeZone(config.getTimeZone());
        String time = sdf.format(new Date());
        superInfo.put("report_type", 1);
        superInfo.put("_uuid", uuid);
        superInfo.put("_user_time", time);
    }

    public void setPropertiesProvider(PropertiesProvider provide) {
        if (isDisabled()) {
            return;
        }

        this.propertiesProvider = provide;
    }

    public interface PropertiesProvider {
        /**
         * provide properties
         */
        JSONObject getProperties();
    }

    public void addSuperProperties(JSONObject superProperties) {
        if (isDisabled()) {
            return;
        }

        try {
            // Null or invalid input is dropped. With debug on, the thrown `NDDebugException` is
            // caught by the handler below and printed.
            if (superProperties == null || !SdkUtils.JsonValidator.isValid(superProperties)) {
                if (config.isDebug()) {
                    throw new NDDebugException("Set super properties failed. Please refer to the SDK debug log for details.");
                }

                return;
            }

            // The load, merge and save run under one lock, so two concurrent adds cannot drop each
            // other's keys.
            synchronized (this.superProperties) {
                JSONObject stored = this.superProperties.load();
                SdkUtils.JsonMerger.merge(superProperties, stored);
                this.superProperties.save(stored);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendReport(boolean isImmediate) {

        JSONObject eventInfo = new JSONObject();
        JSONObject finalInfo = new JSONObject();
        try {
            // The field is read once so the whole build uses one provider even if it is replaced
            // meanwhile.
            PropertiesProvider provider = propertiesProvider;
            if (provider != null) {
                JSONObject superInfo = provider.getProperties();
                // Invalid provider output is skipped, but the report still gets an empty
                // "properties" object and the common fields.
                if (superInfo != null && SdkUtils.JsonValidator.isValid(superInfo)) {
                    SdkUtils.JsonMerger.merge(superInfo, eventInfo);
                }
                finalInfo.put("properties", eventInfo);
                addCommonFields(finalInfo);
                //添加扩展属性
                JSONObject extractJsonObject = UserInfoAgent.getInstance().getUserInfoProperties();
                if (extractJsonObject != null) {
                    SdkUtils.JsonMerger.merge(extractJsonObject, finalInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs after the try block, so the reporter receives whatever fields were added
        // before any exception.
        reporter.send(finalInfo, config.name, isImmediate);

    }


    /**
     * Implemented by `UserInfoAgent.init`; the reporter built in `getInstance` reads it on each
     * call.
     */
    public interface UploadPolicy {
        /**
         * SDK 是否允许上传数据
         *
         * @return true: 可以上传数据
         */
        boolean isUploadEnabled();


        /**
         * 做完上传的预操作后调用
         */
        void onUpload();

        /**
         * 上传失败重试次数
         *
         * @return 次数
         */
        int getRetryCount();

        /**
         * 上传间隔
         *
         * @return 毫秒
         */
        int getUploadInterval();

    }

}
