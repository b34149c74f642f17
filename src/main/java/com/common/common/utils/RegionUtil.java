package com.common.common.utils;

import com.common.common.AppContext;
import com.common.common.ConstantsLoader;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 发行地区：AdsConstant.AppLocation 为 0 时是国内包，否则海外包；GDPR 地区按系统国家判断。
 */
public class RegionUtil {
    private static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES",
            "SE", "IS", "LI", "NO", "GB", "CH");

    public static boolean isForeign() {
        return ConstantsLoader.getAdsInt("AppLocation", 0) != 0;
    }

    public static boolean isChinaRegion() {
        return !isForeign();
    }

    public static boolean isGdprRegion() {
        if (!isForeign()) {
            return false;
        }
        String country = AppContext.getContext() == null ? Locale.getDefault().getCountry()
                : LocaleUtils.getInstance().getLocale(AppContext.getContext()).getCountry();
        return GDPR_COUNTRIES.contains(country.toUpperCase(Locale.ENGLISH));
    }

    /** 统计是否随在线参数一并初始化（AdsConstant.delayReportStatistic 时推迟） */
    public static boolean shouldReportStatistic() {
        return !ConstantsLoader.getAdsBoolean("delayReportStatistic", false);
    }

    /** 当前时区与 UTC 的偏移（小时） */
    public static float getZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f;
    }
}
