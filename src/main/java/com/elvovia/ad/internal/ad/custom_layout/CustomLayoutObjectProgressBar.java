/*
 * Progress bar object built from two required images, a foreground and a background, both stored
 * as given.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.elvovia.ad.ToStringBuilder;
import com.elvovia.ad.internal.ad.AdImage;

public final class CustomLayoutObjectProgressBar {

    public CustomLayoutObjectProgressBar(@NonNull AdImage foregroundImage, @NonNull AdImage backgroundImage) {
        this.foregroundImage = foregroundImage;
        this.backgroundImage = backgroundImage;
    }


    @Override
    public String toString() {
        return ToStringBuilder.begin("CustomLayoutObjectProgressBar{foregroundImage=").append(foregroundImage)
                .append(", backgroundImage=").append(backgroundImage)
                .append("}").toString();
    }

    @NonNull
    public final AdImage foregroundImage;
    @NonNull
    public final AdImage backgroundImage;

}
