// Shared part of the InMobi SDK stand-in's ads: a fetch fills or fails by InMobiStandInSettings;
// callbacks are posted on the main looper.
package com.inmobi.ads;

import android.os.Handler;
import android.os.Looper;

class AdStandIn {
    static final Handler handler = new Handler(Looper.getMainLooper());

    interface Result {
        void onFilled(AdMetaInfo info);

        void onFailed(InMobiAdRequestStatus status);
    }

    static void fetch(final long placementId, final Result result) {
        final boolean fill = InMobiStandInSettings.fill;
        final AdMetaInfo info = new AdMetaInfo("creative_" + placementId, InMobiStandInSettings.bid);
        final InMobiAdRequestStatus status = new InMobiAdRequestStatus(InMobiStandInSettings.errorMessage);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    result.onFilled(info);
                } else {
                    result.onFailed(status);
                }
            }
        });
    }
}
