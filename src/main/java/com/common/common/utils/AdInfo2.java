package com.common.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.AppContext;
import com.common.common.ConstantsLoader;

/**
 * 应用标识与归因信息：应用 key（即 appId，getAppKey）、广告 id、dbt id、友盟/Bugly key（Manifest 配置，可改存），
 * 以及 AppsFlyer 归因数据（存于 SharedPreferences，未归因时为空串）。
 */
public class AdInfo2 {
    private static final AdInfo2 instance = new AdInfo2();
    private static Context context;
    private String appKey = "";

    public static AdInfo2 getInstance() {
        return instance;
    }

    public static void init(Context ctx, String key) {
        context = ctx;
        if (!TextUtils.isEmpty(key)) {
            instance.appKey = key;
        }
    }

    private static Context ctx(Context ctx) {
        if (ctx != null) {
            return ctx;
        }
        return context != null ? context : AppContext.getContext();
    }

    private static String pref(Context ctx, String key, String defValue) {
        Context c = ctx(ctx);
        return c == null ? defValue : PreferenceStore.getInstance().getString(c, key, defValue);
    }

    private static String meta(String key) {
        return ctx(null) == null ? "" : AppUtils.getMetaDataValue(key);
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = ctx(null) == null ? "" : getUmengKey(null);
        }
        return appKey;
    }

    public String getAdId() {
        return ctx(null) == null ? "" : AppUtils.getDauAppId();
    }

    public String getDbtId() {
        return meta("DBT_ID");
    }

    public static String getDbtIdByAppId(String appId) {
        return pref(null, "DBT_ID_" + appId, instance.getDbtId());
    }

    public static String getSdkDbtId(Context ctx) {
        return getDbtIdByAppId(instance.getAppKey());
    }

    public static String getCompanyName() {
        return meta("COMPANY_NAME");
    }

    public static String getUmengKey(Context ctx) {
        String key = pref(ctx, "DBT_UMENG_KEY", "");
        return TextUtils.isEmpty(key) ? meta("UMENG_APPKEY") : key;
    }

    public static void setUmengKey(Context ctx, String key) {
        PreferenceStore.getInstance().putString(ctx(ctx), "DBT_UMENG_KEY", key);
    }

    public static String getBuglyKey(Context ctx) {
        String key = pref(ctx, "DBT_BUGLY_KEY", "");
        return TextUtils.isEmpty(key) ? ConstantsLoader.getAdsString("BUGLY_ID", "") : key;
    }

    public static void setBuglyKey(Context ctx, String key) {
        PreferenceStore.getInstance().putString(ctx(ctx), "DBT_BUGLY_KEY", key);
    }

    // AppsFlyer 归因数据
    public static String getAfId(Context ctx) {
        return pref(ctx, "AF_UID", "");
    }

    public static String getDefaultMediaSource(Context ctx) {
        return "organic";
    }

    public static String getMediaSource(Context ctx) {
        return pref(ctx, "AF_CHANNEL", getDefaultMediaSource(ctx));
    }

    public static String getCampaign(Context ctx) {
        return pref(ctx, "AF_CAMPAIGN", "");
    }

    public static String getAdsetId(Context ctx) {
        return pref(ctx, "AF_ADSET_ID", "");
    }

    public static String getAdsetName(Context ctx) {
        return pref(ctx, "AF_ADSET", "");
    }

    public static String getCreativeName(Context ctx) {
        return pref(ctx, "AF_AD", "");
    }

    public static String getCreativeId(Context ctx) {
        return pref(ctx, "AF_AD_ID", "");
    }

    public static String getSiteId(Context ctx) {
        return pref(ctx, "AF_SITE_ID", "");
    }
}
