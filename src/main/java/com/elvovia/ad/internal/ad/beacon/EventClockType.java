/*
 * Int codes for the clock that a beacon condition counts time against, with a source-only IntDef
 * for lint, a strict validator and a name lookup.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class EventClockType {
    @IntDef({MOVIE, REAL})
    @Retention(RetentionPolicy.SOURCE)
    public@interface T {}
    public final static int MOVIE = 1;
    public final static int REAL = 2;

    public static int checkValue(int x) {
        switch (x) {
            case MOVIE: return MOVIE;
            case REAL: return REAL;
            // throw null raises a NullPointerException, so any code other than 1 or 2 fails here.
            default: throw null;
        }
    }

    @NonNull
    public static String toName(@NonNull @T int x) {
        switch (x) {
            case MOVIE: return "MOVIE";
            case REAL: return "REAL";
        }
        // Unknown codes yield the string "null" rather than an exception.
        return "null";
    }
}
