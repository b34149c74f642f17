/*
 * Carousel object data: the images to cycle through and an optional background color string.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.ToStringBuilder;
import com.elvovia.ad.internal.ad.AdImage;

import java.util.ArrayList;
import java.util.List;

public final class CustomLayoutObjectCarousel {

    /**
     * The list reference is stored as passed, and a null backgroundColor is kept as null rather
     * than replaced by a default.
     */
    public CustomLayoutObjectCarousel(@NonNull ArrayList<AdImage> images, @Nullable String backgroundColor) {
        this.images = images;
        this.backgroundColor = backgroundColor;
    }

    @Override
    @NonNull
    public String toString() {
        return ToStringBuilder.begin("CustomLayoutObjectCarousel{images=").append(images)
                .append(",backgroundColor=").append(backgroundColor)
                .append("}").toString();
    }

    @NonNull
    public final List<AdImage> images;
    @Nullable
    public final String backgroundColor;
}
