/*
 * Wraps the object under key in a SubObject, passing null when the key is absent or not an object.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

final class SubObjectParser implements JsonCopier.JsonObjectParser {
    @Override
    public final Object parseSubObject(JSONObject jsonObject, String key) {
        return new SubObject(jsonObject.optJSONObject(key));
    }
}
