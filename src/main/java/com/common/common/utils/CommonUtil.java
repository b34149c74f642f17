package com.common.common.utils;

import android.content.Context;

import java.util.Random;

/**
 * 通用小工具。
 */
public class CommonUtil {
    private static final Random random = new Random();

    /** [min, max] 之间的随机整数（含两端） */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /** 本应用的调试工具文件名：工具名_包名 */
    public static String getAppToolName(String toolName, Context context) {
        return toolName + "_" + context.getPackageName();
    }
}
