/*
 * Reads the ads-config flag for the common app info page, defaulting to false.
 */
package com.common.common.utils;

import com.common.common.ConstantsLoader;

public class AppInfoPageConfig {
    public static boolean isAppCommonInfoPageEnabled() {
        return ConstantsLoader.getAdsBoolean("useAppCommonInfoPage", false);
    }
}
