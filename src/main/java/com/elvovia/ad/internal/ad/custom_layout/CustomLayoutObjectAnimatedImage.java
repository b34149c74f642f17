/*
 * Frame-by-frame image object: a list of frames, a period in milliseconds and whether the sequence
 * repeats.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.elvovia.ad.ToStringBuilder;
import com.elvovia.ad.internal.ad.AdImage;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayoutObjectAnimatedImage {

    /**
     * Values are stored unchecked. An empty image list, or a zero or negative periodMs, is
     * accepted here, and the list reference is kept as passed.
     */
    public CustomLayoutObjectAnimatedImage(boolean repeated, @NonNull ArrayList<AdImage> images, int periodMs) {
        this.repeated = repeated;
        this.images = images;
        this.periodMs = periodMs;
    }

    @Override
    public String toString() {
        return ToStringBuilder.begin("CustomLayoutObjectAnimatedImage{repeated=").append(repeated)
                .append(", images=").append(images)
                .append(", periodMs=").append(periodMs)
                .append('}').toString();
    }

    public final boolean repeated;
    @NonNull
    public final List<AdImage> images;
    public final int periodMs;
}
