// Stand-in for the Fyber (DT Exchange) SDK's entry class com.fyber.inneractive.sdk.external.InneractiveAdManager:
// initialize (answers on the main looper) and the privacy flags it keeps.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InneractiveAdManager {
    private static volatile Boolean gdprConsent;
    private static volatile boolean audienceIsAChild;

    public static void initialize(Context context, String appId, final OnFyberMarketplaceInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY);
            }
        });
    }

    public static void setGdprConsent(boolean wasGdprConsentGiven) {
        gdprConsent = wasGdprConsentGiven;
    }

    public static void currentAudienceIsAChild() {
        audienceIsAChild = true;
    }
}
