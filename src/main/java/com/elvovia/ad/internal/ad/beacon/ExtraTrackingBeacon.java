/*
 * Immutable record of one extra tracking URL, the event type it belongs to and an optional
 * condition that gates it. It has no equals or hashCode, so instances compare by identity.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.ToStringBuilder;

public final class ExtraTrackingBeacon {
    public ExtraTrackingBeacon(
            @NonNull ExtraTrackingEventType extraTrackingEventType,
            @NonNull String url,
            @Nullable BeaconCondition beaconCondition) {
        this.extraTrackingEventType = extraTrackingEventType;
        this.url = url;
        this.beaconCondition = beaconCondition;
    }

    @Override
    public String toString() {
        return ToStringBuilder.begin("ExtraTrackingBeacon{extraTrackingEventType=").append(extraTrackingEventType)
                .append(", beaconCondition=").append(String.valueOf(beaconCondition))
                .append(", url='").append(url).append('\'')
                .append('}').toString();
    }

    @NonNull public final String url;
    @NonNull public final ExtraTrackingEventType extraTrackingEventType;
    @Nullable public final BeaconCondition beaconCondition;
}
