/*
 * Text object settings: the string, its colors, alignment, frame flag, font size and an optional
 * horizontal spacing value tied to a flag. The constructor fills defaults for unset options, so
 * gravity and both boolean fields always hold concrete values. Font size and spacing stay
 * nullable.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.ToStringBuilder;

public final class CustomLayoutObjectText {
    public CustomLayoutObjectText(
            @NonNull String text,
            @NonNull String textColorArgb,
            @NonNull String backgroundColorArgb,
            @Nullable @TextGravity.T int textGravity,
            @Nullable Boolean isRenderFrame,
            @Nullable Boolean isTvsHackEnabled,
            @Nullable Integer fontSize,
            @Nullable Integer tvsHackHorizontalSpace) {
        this.text = text;
        this.textColorArgb = textColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;
        // 0 is not a TextGravity code, so it marks an unset gravity and becomes CENTER. Other
        // values are stored without calling TextGravity.checkValue.
        this.gravity = textGravity != 0 ? textGravity : TextGravity.CENTER;
        // A missing flag defaults to true, so a frame is rendered unless the data says false. The
        // null test runs first, so the Boolean is unboxed only when present.
        this.isRenderFrame = isRenderFrame != null ? isRenderFrame : true;
        // A missing flag defaults to false.
        this.isTvsHackEnabled = isTvsHackEnabled != null ? isTvsHackEnabled : false;
        this.fontSize = fontSize;
        this.tvsHackHorizontalSpace = tvsHackHorizontalSpace;
    }

    @Override
    public String toString() {
        return ToStringBuilder.begin("CustomLayoutObjectText{text='").append(text).append('\'')
                .append(", textColorArgb='").append(textColorArgb).append('\'')
                .append(", backgroundColorArgb='").append(backgroundColorArgb).append('\'')
                .append(", gravity='").append(TextGravity.toName(gravity)).append('\'')
                .append(", isRenderFrame='").append(isRenderFrame).append('\'')
                .append(", fontSize='").append(fontSize).append('\'')
                .append(", tvsHackHorizontalSpace=").append(tvsHackHorizontalSpace)
                .append('}').toString();
    }

    @NonNull
    public final String text;
    @NonNull
    public final String textColorArgb;
    @NonNull
    public final String backgroundColorArgb;
    @NonNull
    public final int gravity;
    public final boolean isRenderFrame;
    public final boolean isTvsHackEnabled;
    @Nullable
    public final Integer fontSize;
    @Nullable
    public final Integer tvsHackHorizontalSpace;
}
