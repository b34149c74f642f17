/*
 * Stand-in for the product's Firebase module (Firebase Analytics, Remote Config and Cloud Messaging behind
 * FirebaseProvider), which can't be had: it keeps (and logs) the events and user properties it receives,
 * and the push messages; Remote Config has fetched no value, so every key answers "".
 */
package com.common.third.firebase;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.common.route.statistic.firebase.FirebaseProvider;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseProviderImp implements FirebaseProvider {
    /** The events received, each as "name {param=value, …}". */
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static final Map<String, String> userProperties = new ConcurrentHashMap<>();
    /** The push messages handed over from a notification's extras. */
    public static final List<Bundle> messages = new CopyOnWriteArrayList<>();

    @Override
    public void firebaseInit(Context application) {
    }

    @Override
    public boolean isValidFCMBundle(Bundle heapBundle) {
        return heapBundle != null && heapBundle.containsKey("google.message_id");
    }

    @Override
    public void receiveMessageFromBundle(Bundle bundleExtra) {
        messages.add(bundleExtra);
    }

    @Override
    public void receiveMessageFromRemoteMessage(Object remoteMessage) {
    }

    @Override
    public void onEventBundle(String name, Bundle paras) {
        Map<String, Object> map = new TreeMap<>();
        if (paras != null) {
            for (String key : paras.keySet()) {
                map.put(key, paras.get(key));
            }
        }
        onEventMap(name, map);
    }

    @Override
    public void onEventMap(String name, Map<String, Object> paras) {
        String event = name + " " + (paras == null ? "{}" : new TreeMap<>(paras));
        Log.d(TAG, "event: " + event);
        events.add(event);
    }

    @Override
    public void setUserProperty(String name, String property) {
        Log.d(TAG, "user property: " + name + "=" + property);
        if (property == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, property);
        }
    }

    @Override
    public void fireConfigInit() {
    }

    @Override
    public void fcmInit() {
    }

    @Override
    public String getFireConfigValue(String key) {
        return "";
    }

    @Override
    public void setDMAConsent() {
    }
}
