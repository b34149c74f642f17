package com.common.common;

/**
 * 渠道标识片段到商店名的对照（AppUtils.getChannelName），keys 与 values 一一对应。
 */
public class ChannelMapping {
    public static final String[] keys = {"google", "amazon", "samsung", "huawei", "xiaomi", "oppo", "vivo"};
    public static final String[] values = {"google", "amazon", "samsung", "huawei", "xiaomi", "oppo", "vivo"};
}
