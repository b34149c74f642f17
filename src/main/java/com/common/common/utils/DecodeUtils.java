package com.common.common.utils;

import android.util.Base64;

/**
 * 代码里写成 Base64 的常量串的解码。
 */
public class DecodeUtils {

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
