/*
 * Bundles the beacons for one event type with an optional firing condition. The constructor keeps
 * the given list reference itself, so later changes to that list show through the beacons field.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public final class BeaconGroup {
    public BeaconGroup(
            @NonNull int eventType,
            @Nullable BeaconCondition beaconCondition,
            @NonNull List<BeaconParameter> beacons) {
        this.eventType = eventType;
        this.beaconCondition = beaconCondition;
        this.beacons = beacons;
    }

    @NonNull public final int eventType;
    @Nullable public final BeaconCondition beaconCondition;
    @NonNull public final List<BeaconParameter> beacons;
}
