/*
 * Declares a generic contract for writing into a JSONObject under a key of type K using a T
 * argument, in entry, default, optional, fallback and plain-value forms, some also taking an extra
 * Object.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

public interface JsonValueWriter<K, T> {
    void putEntry(JSONObject jsonObject, K k, T t);
    void putEntry(JSONObject jsonObject, K k, Object obj, T t);
    void putDefault(JSONObject jsonObject, K k, T t);
    void putDefault(JSONObject jsonObject, K k, Object obj, T t);
    void putOptional(JSONObject jsonObject, K k, T t);
    void putFallback(JSONObject jsonObject, K k, T t);
    void putFallback(JSONObject jsonObject, K k, Object obj, T t);
    void putValue(JSONObject jsonObject, K k, T t);
}
