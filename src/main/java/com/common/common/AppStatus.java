package com.common.common;

import android.content.Context;

import com.common.common.utils.InstallInfo;

/**
 * 应用状态：是否参加广告 A/B 测试（AdsConstant.isAdsABTest），当前是否首次安装的版本。
 */
public class AppStatus {

    public static boolean isAdsABTest() {
        return ConstantsLoader.getAdsBoolean("isAdsABTest", false);
    }

    public static boolean isInstallVersion(Context context) {
        return InstallInfo.getInstance().isInstallVersion(context);
    }
}
