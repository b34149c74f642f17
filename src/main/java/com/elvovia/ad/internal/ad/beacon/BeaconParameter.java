/*
 * Immutable key/value pair for a beacon, with equality based on both strings.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;

public final class BeaconParameter {
    public BeaconParameter(@NonNull String key, @NonNull String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(other instanceof BeaconParameter)) return false;
        BeaconParameter o = (BeaconParameter)other;
        return this.key.equals(o.key) && this.value.equals(o.value);
    }

    @Override
    public int hashCode() {
        int r = 31;
        // The hash is 31 times the key hash plus the value hash. For key "a" (97) and value "b"
        // (98), that gives 31*97+98 = 3105.
        int x = r * key.hashCode();
        x += value.hashCode();
        return x;
    }

    @NonNull public final String key;
    @NonNull public final String value;
}
