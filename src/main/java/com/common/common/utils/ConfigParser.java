package com.common.common.utils;

/**
 * 配置值的类型转换：各模块以不同的方法名调用，解析失败时返回默认值。
 */
public class ConfigParser {

    public static int parseInt(Object value) {
        return parseInt(value, 0);
    }

    public static int parseInt(Object value, int defValue) {
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static long parseLong(Object value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(Object value, long defValue) {
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static double parseDouble(Object value) {
        return parseDouble(value, 0d);
    }

    public static double parseDouble(Object value, double defValue) {
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String parseString(Object value) {
        return parseString(value, "");
    }

    public static String parseString(Object value, String defValue) {
        return value == null ? defValue : value.toString();
    }

    public static String getStringOrDefault(String value, String defValue) {
        return value == null || value.length() == 0 ? defValue : value;
    }

    public static boolean asBoolean(Object value, boolean defValue) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return defValue;
        }
        String text = value.toString().trim();
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defValue;
    }

    public static int getInt(Object value, int defValue) {
        return parseInt(value, defValue);
    }

    public static String longToString(long value) {
        return String.valueOf(value);
    }

    public static String formatPrice(long value) {
        return String.valueOf(value);
    }

    public static String toStringValue(Object value) {
        return parseString(value);
    }

    public static String valueToString(Object value) {
        return parseString(value);
    }

    public static String objectToString(Object value) {
        return parseString(value);
    }

    /** 竞价请求的 adzTag：平台 ID 的字符串形式 */
    public static String toAdzTag(int platId) {
        return String.valueOf(platId);
    }

    public static boolean parseBoolean(Object value, boolean defValue) {
        return asBoolean(value, defValue);
    }

    public static int parseIntOrDefault(Object value, int defValue) {
        return parseInt(value, defValue);
    }

    public static String valueOf(Object value) {
        return parseString(value);
    }

    public static int toInt(Object value) {
        return parseInt(value);
    }

    public static String toStringOrDefault(Object value, String defValue) {
        return parseString(value, defValue);
    }

    public static String formatTime(long time) {
        return String.valueOf(time);
    }

    public static String formatDouble(double value) {
        return String.valueOf(value);
    }

    public static String formatMicros(double micros) {
        return String.valueOf(Math.round(micros));
    }

    public static long getLong(Object value, long defValue) {
        return parseLong(value, defValue);
    }

    public static int charToInt(char c) {
        return Character.isDigit(c) ? c - '0' : 0;
    }

    public static int longToInt(long value) {
        return (int) value;
    }

    public static float parseFloat(Object value, float defValue) {
        return (float) parseDouble(value, defValue);
    }

    public static double getDouble(Object value) {
        return parseDouble(value, 0d);
    }

    public static String getString(Object value, String defValue) {
        return parseString(value, defValue);
    }

    public static String getString(Double value, String defValue) {
        return value == null ? defValue : String.valueOf(value);
    }

    public static boolean getBoolean(String value, boolean defValue) {
        return parseBoolean(value, defValue);
    }

    public static long doubleToLong(double value, long defValue) {
        return Double.isNaN(value) || Double.isInfinite(value) ? defValue : (long) value;
    }

    public static int doubleToInt(double value) {
        return (int) value;
    }

    public static double convertRate(double rate) {
        return rate;
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    public static int clamp(long value, int min) {
        return (int) Math.max(value, min);
    }
}
