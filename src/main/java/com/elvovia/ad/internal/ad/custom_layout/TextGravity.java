/*
 * Int codes for text alignment in a text object, with a source-only IntDef, a strict validator and
 * a lenient name lookup.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TextGravity {
    @IntDef({CENTER, START, END})
    @Retention(RetentionPolicy.SOURCE)
    public @interface T {
    }

    public static final int CENTER = 1;
    public static final int START = 2;
    public static final int END = 3;

    public static int checkValue(int v) {
        switch (v) {
            case CENTER:
                return CENTER;
            case START:
                return START;
            case END:
                return END;
        }
        // Reached only when no case returned, so any code other than 1, 2 or 3 raises a
        // NullPointerException via throw null.
        throw null;
    }

    @NonNull
    public static String toName(@NonNull @T int x) {
        switch (x) {
            case CENTER:
                return "CENTER";
            case START:
                return "START";
            case END:
                return "END";
        }
        // Unlike checkValue, this method returns the string "null" for unknown codes instead of
        // throwing.
        return "null";
    }
}
