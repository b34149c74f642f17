// Stand-in for the FIVE (LINE) ad SDK's entry class com.elvovia.ad.FiveAd. The real SDK registers the
// app with FIVE's ad servers; this one only keeps the config. It also holds the stand-in's one setting:
// loadError (null: every load succeeds; else every load fails with that code). A load before
// initialize() fails with INVALID_STATE. Load results and ad events come on the main looper, as the
// SDK delivers them.
package com.elvovia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FiveAd {
    public static volatile FiveAdErrorCode loadError;
    private static volatile FiveAdConfig config;

    private FiveAd() {
    }

    public static void initialize(Context context, FiveAdConfig fiveAdConfig) {
        config = fiveAdConfig;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static boolean load(final FiveAdInterface ad, final FiveAdLoadListener listener) {
        final FiveAdErrorCode error = config == null ? FiveAdErrorCode.INVALID_STATE : loadError;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onFiveAdLoad(ad);
                } else {
                    listener.onFiveAdLoadError(ad, error);
                }
            }
        });
        return error == null;
    }
}
