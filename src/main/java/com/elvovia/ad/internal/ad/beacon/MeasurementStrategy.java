/*
 * Int codes for how a beacon threshold is measured: accumulated time, continuous time or playback
 * position. The class also has a source-only IntDef, a strict validator and a name lookup.
 * BeaconCondition stores and hashes these codes.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class MeasurementStrategy {
    @IntDef({ACCUMULATION, SUCCESSION, MOVIE_POSITION})
    @Retention(RetentionPolicy.SOURCE)
    public@interface T {}
    // ACCUMULATION - 累積時間で閾値を判定
    public final static int ACCUMULATION = 1;
    // SUCCESSION - 継続した時間で判定
    public final static int SUCCESSION = 2;
    // MOVIE_POSITION - 再生位置で判定
    public final static int MOVIE_POSITION = 3;
    public static int checkValue(int x) {
        switch (x) {
            case ACCUMULATION: return ACCUMULATION;
            case SUCCESSION: return SUCCESSION;
            case MOVIE_POSITION: return MOVIE_POSITION;
            // Any code other than 1, 2 or 3 raises a NullPointerException via throw null, and
            // BeaconCondition.hashCode goes through this check.
            default: throw null;
        }
    }
    @NonNull
    public static String toName(@NonNull @T int x) {
        switch (x) {
            case ACCUMULATION: return "ACCUMULATION";
            case SUCCESSION: return "SUCCESSION";
            case MOVIE_POSITION: return "MOVIE_POSITION";
        }
        // Unknown codes give the string "null", so toString paths do not throw on them.
        return "null";
    }
}
