/*
 * Holds app-wide key-value parameters and a user id in one lazily created instance. The map lives
 * in memory; loadFromPrefs merges strings saved in the GPARAM_DATA preferences into it, and
 * saveToPrefs writes scalar values back as strings. handleComOpenIntent sets the user id from the
 * msg query parameter of a comopen link.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.common.common.AppContext;

import java.util.HashMap;
import java.util.Map;

public class GlobalParams {

    private static GlobalParams instance;
    private Map<String, Object> params = new HashMap<String, Object>();
    private String userId = "";

    private static String prefsName = "GPARAM_DATA";

    private GlobalParams() {
        super();
    }

    public static GlobalParams getInstance() {
        if (instance == null) {
            instance = new GlobalParams();
        }
        return instance;
    }

    /**
     * Resets memory only; saved preferences remain until clearPrefs.
     */
    public void init() {
        params.clear();
        userId = "";
    }

    public String get(String key) {
        return ConfigParser.valueToString(params.get(key));
    }

    public Map<String, Object> parseQuery(String input) {
        int start = input.indexOf("?");
        int end = input.length();
        input = input.substring(start + 1, end);
        AppContext.log("scheme param:" + input);
        Map<String, Object> map = new HashMap<String, Object>();
        String[] arr = input.split("&");
        for (int i = 0; i < arr.length; i++) {
            String[] kv = arr[i].split("=");
            if (kv.length == 2) {
                map.put(kv[0], kv[1]);
            }
        }
        if (arr.length == 0) {
            String[] kv = input.split("=");
            if (kv.length == 2) {
                map.put(kv[0], kv[1]);
            }
        }
        return map;
    }

    public void loadFromPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Map all = prefs.getAll();
        Map<String, Object> items = new HashMap<String, Object>();
        for (Object i : all.keySet()) {
            String key = (String) i;
            // Assumes each stored value is a String, as saveToPrefs writes them.
            String value = prefs.getString(key, "");
            items.put(key, value);
        }
        // Loaded keys overwrite same-named entries in memory; other entries stay.
        params.putAll(items);
    }

    public void saveToPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Object i : params.keySet()) {
            String key = (String) i;
            Object value = params.get(key);
            // Only String, Character, StringBuffer and Number values are saved, so an Integer 5
            // comes back from loadFromPrefs as the string 5 and Boolean values are not saved.
            if (value instanceof String || value instanceof Character ||
                    value instanceof StringBuffer || value instanceof Number) {
                String v = get(key);
                if (v == null) {
                    v = "";
                }
                editor.putString(key, v);
            }
        }
        // Stored keys that are no longer in params are not removed, so they reload next time
        // unless clearPrefs runs.
        editor.apply();
    }

    public void clearPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit().clear();
        editor.apply();
    }

    public Map<String, Object> getParams() {
        // Returns the live map, so changes made by the caller alter the shared parameters.
        return params;
    }

    public void clearParams() {
        params.clear();
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public void removeParam(String key) {
        params.remove(key);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void handleComOpenIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String scheme = intent.getScheme();
        if ("comopen".equals(scheme)) {
            try {
                // A null data string makes parseQuery throw; the catch leaves userId unchanged.
                Map<String, Object> map = parseQuery(intent.getDataString());
                if (map.containsKey("msg")) {
                    setUserId(ConfigParser.valueToString(map.get("msg")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Object getObject(String paramKey) {
        return params.get(paramKey);
    }
}
