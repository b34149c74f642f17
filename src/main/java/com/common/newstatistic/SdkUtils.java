package com.common.newstatistic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import support.StatLogger;

/**
 * 用户信息 SDK 的工具集
 */
class SdkUtils {

    static class SdkLogger extends StatLogger {
    }

    static class JsonMerger extends support.JsonMerger {
    }

    static class StringDecoder {
        /**
         * 混淆存放的字符串按字符逆序还原
         */
        static String decode(String encoded) {
            return new StringBuilder(encoded).reverse().toString();
        }
    }

    static class JsonValidator {
        /**
         * 属性名不能为空，属性值只能是字符串、数字、布尔、JSON 对象或数组
         */
        static boolean isValid(JSONObject json) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key == null || key.trim().isEmpty()) {
                    SdkLogger.warn("NDStatistic.JsonValidator", "empty property name");
                    return false;
                }
                Object value = json.opt(key);
                if (!(value instanceof String || value instanceof Number || value instanceof Boolean
                        || value instanceof JSONObject || value instanceof JSONArray || value == JSONObject.NULL)) {
                    SdkLogger.warn("NDStatistic.JsonValidator", "invalid value of " + key + ": " + value);
                    return false;
                }
            }
            return true;
        }
    }
}
