package com.common.common.utils;

/**
 * 发行地区（ChannelUtil.getRegion：cn、tw、us、ja …，其他为 ot）转成给游戏的地区码，
 * 与 LocaleUtils 的下标同表：1 cn，2 tw，3 us，4 ja，5 ko，其他 0。
 */
public class LocaleCodeUtils {
    private static final String[] REGIONS = {"ot", "cn", "tw", "us", "ja", "ko"};

    public static int getLocaleCode(String region) {
        for (int i = 1; i < REGIONS.length; i++) {
            if (REGIONS[i].equalsIgnoreCase(region)) {
                return i;
            }
        }
        return 0;
    }
}
