package com.common.common;

/**
 * 当前应用的基本信息。
 */
public class AppInfoProvider {
    private static final AppInfoProvider appInfo = new AppInfoProvider();

    public static AppInfoProvider getAppInfo() {
        return appInfo;
    }

    public String getAppType() {
        return AppContext.getAppType();
    }
}
