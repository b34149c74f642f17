package com.common.newstatistic;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用包名与版本
 */
class AppInfoProvider {
    final String packageName;
    final String versionName;

    private AppInfoProvider(String packageName, String versionName) {
        this.packageName = packageName;
        this.versionName = versionName;
    }

    static AppInfoProvider create(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception ignored) {
        }
        return new AppInfoProvider(context.getPackageName(), version);
    }
}
