// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinAdService: a zone ad load fills or fails by
// AppLovinStandInSettings; the result is posted on the main looper.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    public void loadNextAdForZoneId(final String zoneId, final AppLovinAdLoadListener listener) {
        final boolean fill = AppLovinStandInSettings.fill;
        final int errorCode = AppLovinStandInSettings.errorCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.adReceived(new AppLovinAd() {
                        @Override
                        public String getZoneId() {
                            return zoneId;
                        }
                    });
                } else {
                    listener.failedToReceiveAd(errorCode);
                }
            }
        });
    }
}
