// Stand-in for the Vungle SDK's com.vungle.ads.VungleAds: init completes on the main looper as
// VungleStandInSettings says; the bidding token is the settings' token once initialised.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VungleAds {
    private static volatile boolean initialized;

    public static void init(Context context, String appId, final InitializationListener listener) {
        final boolean success = VungleStandInSettings.initSuccess;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = success;
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onSuccess();
                } else {
                    listener.onError(new VungleError(3, "Init failed"));
                }
            }
        });
    }

    public static String getBiddingToken(Context context) {
        return initialized ? VungleStandInSettings.biddingToken : null;
    }
}
