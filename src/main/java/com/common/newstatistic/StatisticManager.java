package com.common.newstatistic;

import android.content.Context;

import com.common.newstatistic.utils.RemoteService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NDS 用户属性上报（UserStatServ）：请求参数、用户属性与已保存的属性合并后经 UserInfoAgent 上传；
 * 首次启动或版本变化时启动即上报
 */
public class StatisticManager {
    private static final String TAG = "NDStatistic.StatisticManager";
    private static volatile StatisticManager instance;

    public static StatisticManager getInstance() {
        if (instance == null) {
            synchronized (StatisticManager.class) {
                if (instance == null) {
                    instance = new StatisticManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, final ParamsProvider paramsProvider, final UserInfoProvider userInfoProvider,
                     final VersionCallback versionCallback, RemoteService service) {
        UserInfoAgent.getInstance().init(context, new UserInfoAgent.UserInfoProvider() {
            @Override
            public JSONObject getUserInfo() {
                return paramsProvider.getParams();
            }
        }, new UserInfoAgent.EventPropertiesProvider() {
            @Override
            public JSONObject getEventProperties() {
                JSONObject props = new JSONObject();
                try {
                    SdkUtils.JsonMerger.merge(getOnlineProps(), props);
                    SdkUtils.JsonMerger.merge(userInfoProvider.getUserInfo(), props);
                } catch (JSONException e) {
                    SdkUtils.SdkLogger.warn(TAG, "build user info failed: " + e);
                }
                return props;
            }
        }, new UserInfoAgent.UploadHandler() {
            @Override
            public boolean isUploadEnabled() {
                return versionCallback.isVersionChanged();
            }

            @Override
            public void onUpload() {
                versionCallback.saveVersion();
            }
        }, service);
    }

    /**
     * 初始化时是否检查并立即上报
     */
    public void setEnabled(boolean enabled) {
        UserInfoAgent.getInstance().setAutoUpload(enabled);
    }

    public void report() {
        UserInfoAgent.getInstance().flush();
    }

    public void setUserProp(String key, String value) {
        UserInfoAgent.getInstance().addSuperProperty(key, value);
    }

    public void updateUserInfo(JSONObject userInfo) {
        UserInfoAgent.getInstance().setSuperProperties(userInfo);
    }

    /**
     * 已保存的用户属性
     */
    public JSONObject getOnlineProps() {
        return UserInfoAgent.getInstance().getProperties();
    }

    public interface ParamsProvider {
        JSONObject getParams();
    }

    public interface UserInfoProvider {
        JSONObject getUserInfo();
    }

    public interface VersionCallback {
        void saveVersion();

        boolean isVersionChanged();
    }
}
