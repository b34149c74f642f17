/*
 * Int codes for whether an object shows regardless of playback, only while playing, or only while
 * paused. The codes start at 1, leaving 0 free as the unset marker that CustomLayoutCondition
 * replaces with ALWAYS.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PlaybackCondition {
    @IntDef({ALWAYS, ONLY_WHEN_PLAYING, ONLY_WHEN_PAUSED})
    @Retention(RetentionPolicy.SOURCE)
    public@interface T {}

    public final static int ALWAYS = 1;
    public final static int ONLY_WHEN_PLAYING = 2;
    public final static int ONLY_WHEN_PAUSED = 3;

    @NonNull
    public static String toName(@NonNull @T int x) {
        switch (x) {
            case ALWAYS: return "ALWAYS";
            case ONLY_WHEN_PLAYING: return "ONLY_WHEN_PLAYING";
            case ONLY_WHEN_PAUSED: return "ONLY_WHEN_PAUSED";
        }
        // Unknown codes map to the string "null", and this class has no validator.
        return "null";
    }
}
