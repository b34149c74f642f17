package com.common.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * 安装信息：应用安装时间、首次打开时间与首次安装的版本，其他应用是否已安装，安装 apk。
 */
public class InstallInfo {
    private static final String FIRST_OPEN_TIME_KEY = "DBT_FIRST_OPEN_TIME";
    private static final String INSTALL_VERSION_KEY = "DBT_INSTALL_VERSION";
    private static final InstallInfo instance = new InstallInfo();

    public static InstallInfo getInstance() {
        return instance;
    }

    public boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 首次安装时间（毫秒） */
    public long getInstallTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 首次打开时间（毫秒），首次调用时记下 */
    public long getFirstOpenTime(Context context) {
        PreferenceStore store = PreferenceStore.getInstance();
        long time = store.getLong(context, FIRST_OPEN_TIME_KEY, 0L);
        if (time == 0L) {
            time = System.currentTimeMillis();
            store.putLong(context, FIRST_OPEN_TIME_KEY, time);
        }
        return time;
    }

    /** 首次运行时的版本名，首次调用时记下 */
    public String getInstallVersion(Context context) {
        PreferenceStore store = PreferenceStore.getInstance();
        String version = store.getString(context, INSTALL_VERSION_KEY, "");
        if (version.length() == 0) {
            version = DeviceKeyProvider.getInstance().getVersionName(context);
            store.putString(context, INSTALL_VERSION_KEY, version);
        }
        return version;
    }

    /** 当前版本是否即首次安装的版本（不是升级而来） */
    public boolean isInstallVersion(Context context) {
        return getInstallVersion(context).equals(DeviceKeyProvider.getInstance().getVersionName(context));
    }

    /** 打开系统安装界面：0 成功，-1 失败 */
    public int install(Context context, File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileUriHelper.getFileUri(context, apkFile), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
