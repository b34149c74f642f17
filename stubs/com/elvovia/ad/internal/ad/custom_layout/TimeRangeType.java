// Stand-in for the FIVE ad SDK's com.elvovia.ad.internal.ad.custom_layout.TimeRangeType (how an object's
// display time range is given). Its constants are not known, so toName() prints the number.
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

public final class TimeRangeType {

    @NonNull
    public static String toName(int x) {
        return String.valueOf(x);
    }
}
