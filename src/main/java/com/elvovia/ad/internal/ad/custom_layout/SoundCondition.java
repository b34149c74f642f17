/*
 * Int codes for whether an object shows regardless of sound, only with sound enabled, or only with
 * it disabled. The codes start at 1, so CustomLayoutCondition can treat 0 as unset and replace it
 * with ALWAYS.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SoundCondition {
    @IntDef({ALWAYS, ONLY_WHEN_ENABLED, ONLY_WHEN_DISABLED})
    @Retention(RetentionPolicy.SOURCE)
    public@interface T {}

    public final static int ALWAYS = 1;
    public final static int ONLY_WHEN_ENABLED = 2;
    public final static int ONLY_WHEN_DISABLED = 3;

    @NonNull
    public static String toName(@NonNull @T int x) {
        switch (x) {
            case ALWAYS: return "ALWAYS";
            case ONLY_WHEN_ENABLED: return "ONLY_WHEN_ENABLED";
            case ONLY_WHEN_DISABLED: return "ONLY_WHEN_DISABLED";
        }
        // Unknown codes give the string "null" instead of an exception.
        return "null";
    }
}
