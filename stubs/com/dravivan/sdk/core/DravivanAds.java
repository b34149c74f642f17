// Stand-in for the Dravivan ads SDK's entry class (com.dravivan.sdk.core.DravivanAds): init state,
// SDK version and the S2S bidding token.
package com.dravivan.sdk.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

public class DravivanAds {
    private static volatile boolean init;
    private static volatile boolean consent;

    public static boolean init(Context context, String appKey) {
        init = !TextUtils.isEmpty(appKey);
        return init;
    }

    public static boolean isInit() {
        return init;
    }

    public static void setGDPRConsent(boolean granted) {
        consent = granted;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static String getBiddingToken(String placementId, long timestamp) {
        String raw = placementId + ":" + timestamp + ":" + (consent ? 1 : 0);
        return Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP);
    }
}
