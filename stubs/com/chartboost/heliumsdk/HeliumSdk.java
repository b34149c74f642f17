// Stand-in for the Chartboost Mediation (Helium) SDK's entry class com.chartboost.heliumsdk.HeliumSdk:
// start (answers on the main looper) and the GDPR flags it keeps.
package com.chartboost.heliumsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class HeliumSdk {
    private static volatile boolean subjectToGDPR;
    private static volatile boolean userHasGivenConsent;

    public interface HeliumSdkListener {
        void didInitialize(Error error);
    }

    public static void start(Context context, String appId, String appSignature, HeliumInitializationOptions options,
                             final HeliumSdkListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.didInitialize(null);
            }
        });
    }

    public static void setSubjectToGDPR(boolean isSubject) {
        subjectToGDPR = isSubject;
    }

    public static void setUserHasGivenConsent(boolean hasGivenConsent) {
        userHasGivenConsent = hasGivenConsent;
    }
}
