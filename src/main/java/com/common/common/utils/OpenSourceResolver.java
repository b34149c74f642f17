/*
 * Classifies how an intent opened the app into open_source and open_uri entries. Checks run in a
 * fixed order and the first match wins: Firebase message id, the oneSignalPending flag, CM_TYPE
 * UM_PUSH_REMOTE, CM_TYPE LOCAL_PUSH, widget_open scheme, https scheme, then any non-empty scheme.
 * A null intent or no match returns null, so callers must handle null.
 */
package com.common.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OpenSourceResolver {

    /**
     * Set by other code and cleared when consumed here; it counts only if the intent is non-null
     * and not a Firebase push.
     */
    public static boolean oneSignalPending = false;

    public static Map<String, String> resolveOpenSource(Intent intent) {
        Map<String, String> map = new HashMap<String, String>();
        if (intent != null) {
            // Push matches report a fixed open_uri label, while the scheme-based matches report
            // the intent's data URI when one is present.
            if (isFirebasePush(intent.getExtras())) {
                map.put("open_source", "push");
                map.put("open_uri", "firebase_push");
                return map;
            } else if (oneSignalPending) {
                map.put("open_source", "push");
                map.put("open_uri", "onesignal_push");
                // Reset so that the flag attributes only one launch to a OneSignal push.
                oneSignalPending = false;
                return map;
            } else if (isUmengPush(intent.getExtras())) {
                map.put("open_source", "push");
                map.put("open_uri", "umeng_push");
                return map;
            } else if (isLocalPush(intent.getExtras())) {
                map.put("open_source", "push");
                map.put("open_uri", "local_push");
                return map;
            } else if (isWidgetOpen(intent)) {
                map.put("open_source", "widget_open");
                Uri uri = intent.getData();
                if (uri != null) {
                    map.put("open_uri", uri.toString());
                }
                return map;
            } else if (isDeepLink(intent)) {
                map.put("open_source", "deep_link");
                Uri uri = intent.getData();
                if (uri != null) {
                    map.put("open_uri", uri.toString());
                }
                return map;
            } else if (hasScheme(intent)) {
                map.put("open_source", "other_protocal");
                Uri uri = intent.getData();
                if (uri != null) {
                    map.put("open_uri", uri.toString());
                }
                return map;
            }

        }
        // Also reached when the intent has no scheme and no matching push extras.
        return null;
    }

    private static boolean isFirebasePush(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        Set<String> set = bundle.keySet();
        return set.contains("google.message_id");
    }

    private static boolean isDeepLink(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        if ("https".equals(scheme)) {
            return true;
        }
        return false;
    }

    private static boolean isWidgetOpen(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        if ("widget_open".equals(scheme)) {
            return true;
        }
        return false;
    }

    private static boolean isUmengPush(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String type = "";
        // getString with an empty default keeps type non-null, so a missing key or null value is a
        // plain non-match.
        if (bundle.keySet().contains("CM_TYPE")) {
            type = bundle.getString("CM_TYPE", "");
        }
        if (type.equals("UM_PUSH_REMOTE")) {
            return true;
        }
        return false;
    }

    private static boolean isLocalPush(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String type = "";
        if (bundle.keySet().contains("CM_TYPE")) {
            type = bundle.getString("CM_TYPE", "");
        }
        if (type.equals("LOCAL_PUSH")) {
            return true;
        }
        return false;
    }

    private static boolean hasScheme(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        } else {
            return true;
        }
    }
}
