package com.common.common.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * 系统语言：语言下标（0 其他，1 简体中文，2 繁体中文 … 7 墨西哥西班牙语）及各种写法。
 */
public class LocaleUtils {
    private static final String[] LANGUAGES = {"", "zh_CN", "zh_TW", "en", "ja", "ko", "es", "es_MX", "fr", "de", "ru", "pt", "it"};
    private static final String[] COUNTRIES = {"", "CN", "TW", "US", "JP", "KR", "ES", "MX", "FR", "DE", "RU", "BR", "IT"};
    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    public Locale getLocale(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }

    /** 语言下标，繁体含港澳台与 Hant 脚本 */
    public int getLanguageIndex(Context context) {
        Locale locale = getLocale(context);
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if ("zh".equals(language)) {
            boolean traditional = "TW".equals(country) || "HK".equals(country) || "MO".equals(country)
                    || "Hant".equals(locale.getScript());
            return traditional ? 2 : 1;
        }
        if ("es".equals(language) && "MX".equals(country)) {
            return 7;
        }
        for (int i = 3; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) {
                return i;
            }
        }
        return 0;
    }

    public int getLanguageCode(Context context) {
        return getLanguageIndex(context);
    }

    /** 语言_国家，如 zh_CN */
    public String getLanguage(Context context) {
        Locale locale = getLocale(context);
        String country = locale.getCountry();
        return country.length() == 0 ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }

    public String getLanguageString(Context context) {
        return getLanguage(context);
    }

    public String getOnlyLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    public String getLanguageDisplay(Context context) {
        return getLocale(context).getDisplayLanguage(Locale.ENGLISH);
    }

    /** 国家/地区下标（与语言下标同表：1 CN，2 TW，3 US …），未列出时 0 */
    public int getCountryCode(Context context) {
        String country = getLocale(context).getCountry();
        for (int i = 1; i < COUNTRIES.length; i++) {
            if (COUNTRIES[i].equals(country)) {
                return i;
            }
        }
        return 0;
    }
}
