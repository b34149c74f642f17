package com.common.common;

/**
 * 渠道标识（ChannelUtil.getChannel 的取值）。
 */
public class Channel {
    public static final String GOOGLE = "google";
    public static final String SAMSUNG = "samsung";
    public static final String AMAZON = "amazon";
    public static final String MIGUKY = "miguky";
    public static final String OPPO = "oppo";
}
