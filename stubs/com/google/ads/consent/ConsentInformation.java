// Stand-in for Google's Consent SDK (com.google.ads.consent.ConsentInformation), which asks Google's
// consent service whether the user is in the EEA. It answers from the system property
// "consent.inEea" (true: in the EEA or unknown; anything else: outside), on the main looper as the
// real service answers after its network request. It gives no consent of its own.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public static final String LOCATION_PROPERTY = "consent.inEea";
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return Boolean.parseBoolean(System.getProperty(LOCATION_PROPERTY, "false"));
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(isRequestLocationInEeaOrUnknown());
            }
        });
    }
}
