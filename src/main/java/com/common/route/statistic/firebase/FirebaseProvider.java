/*
 * Provider contract for analytics, remote config and push messaging, with firebaseInit,
 * fireConfigInit and fcmInit each starting one part. Incoming messages arrive as a Bundle, which
 * isValidFCMBundle can test, or as an untyped object. Events are logged as a Bundle or a map, and
 * config values are read by key as strings.
 */
package com.common.route.statistic.firebase;

import android.content.Context;
import android.os.Bundle;

import provider.BaseProvider;

import java.util.Map;

public interface FirebaseProvider extends BaseProvider {
    String TAG = "COM-FirebaseProvider";

    void firebaseInit(Context application);

    boolean isValidFCMBundle(Bundle heapBundle);

    void receiveMessageFromBundle(Bundle bundleExtra);

    void receiveMessageFromRemoteMessage(Object remoteMessage);

    void onEventBundle(String name, Bundle paras);

    void onEventMap(String name, Map<String, Object> paras);

    void setUserProperty(String name, String property);

    void fireConfigInit();

    void fcmInit();

    String getFireConfigValue(String key);

    void setDMAConsent();
}
