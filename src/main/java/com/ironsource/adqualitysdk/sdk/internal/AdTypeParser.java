/*
 * Turns one JSON array element into an ad type; optInt makes a missing or non-numeric element
 * count as 0.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;

import org.json.JSONArray;

final class AdTypeParser implements JsonCopier.ElementConverter {
    @Override
    public final Object parseAdType(JSONArray adType, int index) {
        return ISAdQualityAdType.fromInt(adType.optInt(index));
    }
}
