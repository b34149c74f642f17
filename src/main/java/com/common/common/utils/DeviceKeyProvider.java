package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用版本信息：版本名、版本号，以及按版本区分缓存用的版本标识（版本名_版本号）。
 */
public class DeviceKeyProvider {
    private static final String LAST_VERSION_KEY = "LAST_USE_VERSION";
    private static final DeviceKeyProvider instance = new DeviceKeyProvider();

    public static DeviceKeyProvider getInstance() {
        return instance;
    }

    private PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public String getVersionNameOrg(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public String getVersionName(Context context) {
        return getVersionNameOrg(context);
    }

    public int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 版本标识：版本名_版本号 */
    public String getKey(Context context) {
        return getVersionName(context) + "_" + getVersionCode(context);
    }

    public String getDeviceKey(Context context) {
        return getKey(context);
    }

    public String getVersionKey(Context context) {
        return getKey(context);
    }

    public String getReqVersion(Context context) {
        return getKey(context);
    }

    public String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** 记下当前版本，AppUtils.isVersionChanged 以此比较 */
    public void setLastVer(Context context) {
        PreferenceStore.getInstance().putString(context, LAST_VERSION_KEY, getDeviceKey(context));
    }
}
