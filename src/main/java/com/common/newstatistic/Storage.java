package com.common.newstatistic;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.concurrent.Future;

/**
 * 用户信息 SDK 的本地存储
 */
class Storage {

    private static SharedPreferences get(Future<SharedPreferences> prefs) {
        try {
            return prefs.get();
        } catch (Exception e) {
            throw new IllegalStateException("preferences not available", e);
        }
    }

    /**
     * 以 JSON 保存的 super properties
     */
    static class JsonStore {
        private static final String KEY = "super_properties";
        private final Future<SharedPreferences> prefs;

        JsonStore(Future<SharedPreferences> prefs) {
            this.prefs = prefs;
        }

        JSONObject load() {
            String text = get(prefs).getString(KEY, null);
            if (text != null) {
                try {
                    return new JSONObject(text);
                } catch (Exception ignored) {
                }
            }
            return new JSONObject();
        }

        void save(JSONObject json) {
            get(prefs).edit().putString(KEY, json.toString()).apply();
        }
    }

    /**
     * 上报开关（默认开启）
     */
    static class ReportPolicy {
        private static final String KEY = "enabled";
        private final Future<SharedPreferences> prefs;

        ReportPolicy(Future<SharedPreferences> prefs) {
            this.prefs = prefs;
        }

        boolean getEnabled() {
            return get(prefs).getBoolean(KEY, true);
        }
    }
}
