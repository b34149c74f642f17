package com.common.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 请求数据的编码与签名：ENCODE_DATA 为内容的 Base64，sign 为内容的 MD5。
 */
public class CryptoUtil {

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String content) {
        return content == null ? "" : AesUtils.encode(content.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(String content) {
        return encrypt(content);
    }

    public static String sign(String content) {
        return content == null ? "" : md5(content);
    }

    public static String getSign(String content) {
        return sign(content);
    }
}
