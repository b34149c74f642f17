/*
 * Wires app callbacks into a shared user-info statistics instance and forwards property and flush
 * calls to it through one process-wide agent. `init` must run first. It stores the user-info
 * provider and sets the config's time zone. It then obtains the instance with an `UploadPolicy`
 * that takes the enabled check and upload callback from `UploadHandler` and fixes 5 retries and a
 * 60000 ms interval. Finally it installs the event-properties provider. Before `init`, `flush` and
 * the property setters only log a warning, and `getProperties` returns null.
 */
package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoAgent {
    /**
     * Lazily created by `getInstance` and shared by every caller in the process.
     */
    private static UserInfoAgent instance;
    private UserInfoSdkInstance sdk;
    private UserInfoProvider userInfoProvider;
    private boolean autoUpload;

    /**
     * The outer null test skips locking once the agent exists, and the inner test stops two
     * threads that both saw null from each constructing one.
     */
    public static UserInfoAgent getInstance() {
        if (instance == null) {
            synchronized (UserInfoAgent.class) {
                if (instance == null) {
                    instance = new UserInfoAgent();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the persisted super properties loaded by the instance, or null before `init`.
     */
    public JSONObject getProperties() {
        if (sdk != null) {
            return sdk.getSuperProperties();
        }

        return null;
    }

    public void setUserInfoProvider(UserInfoProvider userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    /**
     * Only `init` reads this flag, so it must be set before `init` to make `init` attempt an
     * upload right away.
     */
    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    /**
     * 初始化SDK
     *
     * @param context              上下文
     * @param userInfoProvider     获取用户信息的 Provider
     * @param eventPropertiesProvider  获取额外属性的 Provider
     * @param uploadHandler        上传回调
     * @param service              网络服务
     */
    public void init(final Context context,
                     final UserInfoProvider userInfoProvider,
                     final EventPropertiesProvider eventPropertiesProvider,
                     final UploadHandler uploadHandler,
                     RemoteService service) {

        // The provider is stored even on a repeated `init`, so later calls still replace the
        // user-info source while the rest of `init` is skipped.
        setUserInfoProvider(userInfoProvider);

        // The instance is created once per agent, and every later call only logs a warning.
        if (null == sdk) {
            NDUserInfoConfig config = NDUserInfoConfig.getInstance(context);
            // 北京时间
            config.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));


            sdk = UserInfoSdkInstance.getInstance(config, service, new UserInfoSdkInstance.UploadPolicy() {
                @Override
                public boolean isUploadEnabled() {
                    // With no handler, uploading counts as disabled, so the instance's `upload()`
                    // takes its scheduling branch instead.
                    if (uploadHandler != null) {
                        return uploadHandler.isUploadEnabled();
                    }
                    return false;
                }

                @Override
                public void onUpload() {
                    if (uploadHandler != null) {
                        uploadHandler.onUpload();
                    }
                }

                @Override
                public int getRetryCount() {
                    //上传失败，最大重试次数
                    return 5;
                }

                @Override
                public int getUploadInterval() {
                    // 60 * 1000 = 60000 ms, which matches the 60 s reported in the log line below.
                    return 60 * 1000;
                }
            });

            sdk.setPropertiesProvider(new UserInfoSdkInstance.PropertiesProvider() {
                @Override
                public JSONObject getProperties() {
                    return eventPropertiesProvider.getEventProperties();
                }
            });

            // `upload()` sends now when the handler allows it, and otherwise schedules a later
            // upload.
            if (autoUpload) {
                //进行上传检测，如果符合条件则马上进行上传
                sdk.upload();
            }
            SdkUtils.SdkLogger.info("NDStatistic.NDUserInfoAgent","Current send server interval is == 60(s)");
            SdkUtils.SdkLogger.info("NDStatistic.NDUserInfoAgent","Current send server fail retry count is == 5");
        } else {
            SdkUtils.SdkLogger.warn("NDStatistic.NDUserInfoAgent","已经初始化SDK，请勿重复调用");
        }
    }

    /**
     * flush,可以强制Push数据
     */
    public void flush() {
        if (sdk != null) {
            sdk.flush();
        } else {
            SdkUtils.SdkLogger.warn("NDStatistic.NDUserInfoAgent","请勿在初始化之前调用此方法");
        }
    }

    /**
     * 设置新的SuperProperties，并且覆盖原有的
     *
     * @param superProperties 属性
     */
    public void setSuperProperties(JSONObject superProperties) {
        if (sdk != null) {
            sdk.addSuperProperties(superProperties);
        } else {
            SdkUtils.SdkLogger.warn("NDStatistic.NDUserInfoAgent","请勿在初始化之前调用此方法");
        }
    }

    /**
     * 增加单个属性到SuperProperties中
     *
     * @param propertyName  属性名
     * @param propertyValue 属性值
     */
    public void addSuperProperty(String propertyName, String propertyValue) {
        // Wraps the single pair in a new object so it goes through the same validate-and-merge
        // path as `setSuperProperties`; a `JSONException` is printed and nothing is stored.
        if (sdk != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(propertyName, propertyValue);
                sdk.addSuperProperties(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            SdkUtils.SdkLogger.warn("NDStatistic.NDUserInfoAgent","请勿在初始化之前调用此方法");
        }
    }

    /**
     * Package-private so that `sendReport` can read it for each report it builds; null means no
     * user-info fields are merged.
     */
    JSONObject getUserInfoProperties() {
        if (userInfoProvider != null) {
            return userInfoProvider.getUserInfo();
        } else {
            return null;
        }
    }

    public interface EventPropertiesProvider {
        JSONObject getEventProperties();
    }

    public interface UserInfoProvider {
        JSONObject getUserInfo();
    }

    public interface UploadHandler {
        boolean isUploadEnabled();

        void onUpload();

    }

}
