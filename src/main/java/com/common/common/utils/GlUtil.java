package com.common.common.utils;

/**
 * OpenGL ES 版本描述
 */
public class GlUtil {

    /**
     * @param glVersion ConfigurationInfo.reqGlEsVersion（高 16 位主版本，低 16 位次版本）
     * @return 例如 "3.2"；未知时为 "0"
     */
    public static String getGlEsType(int glVersion) {
        if (glVersion <= 0) {
            return "0";
        }
        return (glVersion >> 16) + "." + (glVersion & 0xffff);
    }
}
