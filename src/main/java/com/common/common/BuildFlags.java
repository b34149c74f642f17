package com.common.common;

/**
 * 构建标志：应用启动时按是否调试包设定。
 */
public class BuildFlags {
    public static boolean debug = false;
}
