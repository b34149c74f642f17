/*
 * Reads public static constants by name through reflection from two classes, one holding pay
 * values and one holding ad values, both located by name. It returns the caller's default when the
 * class or field is missing or the field holds another type. The loaded Class objects are cached
 * in static fields shared by all getters, so after one success later calls skip Class.forName.
 * Every failure is reported through AppContext.reportError, and the pay getter also sends a
 * warning through ErrorReporter.
 */
package com.common.common;

import com.common.common.utils.ErrorReporter;

import java.util.Locale;

public class ConstantsLoader {
    static String adsConstantName = "com.adv.core.AdsConstant";
    /**
     * Stays null while Class.forName keeps failing, so each call retries the lookup until one
     * succeeds.
     */
    static Class<?> adsConstantClass;
    static String payConstantName = "com.pay.PayConstant";
    static Class<?> payConstantClass;

    public ConstantsLoader() {
    }

    public static String getPayString(String name, String prefix, String defaultValue) {
        try {
            if (payConstantClass == null) {
                payConstantClass = Class.forName(payConstantName);
            }
            // Field.get ignores its object argument for a static field. A String field set to null
            // returns null rather than defaultValue.
            String value = (String) payConstantClass.getField(name).get(payConstantClass);
            return value;
        } catch (Exception e) {
            ErrorReporter.getInstance().report(String.format(Locale.ENGLISH,
                "警告，PayConstant不存在%s变量，此包不能发布！！！", name));
            AppContext.reportError(ConstantsLoader.class.getName(),
                    String.format(Locale.ENGLISH, "PayConstant不存在%s变量", name));
        }
        return defaultValue;
    }

    public static boolean getAdsBoolean(String name, boolean defaultValue) {
        try {
            if (adsConstantClass == null) {
                adsConstantClass = Class.forName(adsConstantName);
            }
            // A null Boolean fails to unbox and a field of another type fails the cast; both
            // exceptions are caught and give the default.
            boolean value = (Boolean) adsConstantClass.getField(name).get(adsConstantClass);
            return value;
        } catch (Exception e) {
            AppContext.reportError(ConstantsLoader.class.getName(), String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", name));
        }
        return defaultValue;
    }

    public static String getAdsString(String name, String defaultValue) {
        try {
            if (adsConstantClass == null) {
                adsConstantClass = Class.forName(adsConstantName);
            }

            String value = (String) adsConstantClass.getField(name).get(adsConstantClass);
            return value;
        } catch (Exception e) {
            AppContext.reportError(ConstantsLoader.class.getName(), String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", name));
        }
        return defaultValue;
    }

    public static int getAdsInt(String name, int defaultValue) {
        try {
            if (adsConstantClass == null) {
                adsConstantClass = Class.forName(adsConstantName);
            }

            // An int field comes back boxed as Integer, so the cast works; a long field would
            // throw and yield defaultValue.
            int value = (Integer) adsConstantClass.getField(name).get(adsConstantClass);
            return value;
        } catch (Exception e) {
            AppContext.reportError(ConstantsLoader.class.getName(), String.format(Locale.ENGLISH, "AdsConstant不存在%s变量", name));
        }
        return defaultValue;
    }
}
