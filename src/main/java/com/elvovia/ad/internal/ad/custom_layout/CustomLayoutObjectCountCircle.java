/*
 * Colors for a countdown circle object: the remaining arc, the background circle, the elapsed arc
 * and the number text. Each is kept as the raw ARGB string from the ad data.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.elvovia.ad.ToStringBuilder;

public final class CustomLayoutObjectCountCircle {

    public CustomLayoutObjectCountCircle(
            @NonNull String remainingColorArgb,
            @NonNull String backgroundColorArgb,
            @NonNull String progressColorArgb,
            @NonNull String countTextColorArgb) {
        // No parsing or format check happens here, so a malformed color string only surfaces where
        // it is later turned into a color value.
        this.remainingColorArgb = remainingColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;
        this.progressColorArgb = progressColorArgb;
        this.countTextColorArgb = countTextColorArgb;
    }

    @Override
    public String toString() {
        // The log labels carry a circle prefix that the field names lack; for example,
        // remainingColorArgb prints as circleRemainingColorArgb, so search logs by those labels.
        return ToStringBuilder.begin("CustomLayoutObjectCountCircle{circleRemainingColorArgb=").append(remainingColorArgb)
                .append(", circleBackgroundColorArgb=").append(backgroundColorArgb)
                .append(", circleProgressColorArgb=").append(progressColorArgb)
                .append(", countTextColorArgb=").append(countTextColorArgb)
                .append('}').toString();
    }

    /**
     * 残りの時間を表わす円の色。
     * ARGB形式で指定。
     * 例: "#ffffffff".
     */
    @NonNull
    public final String remainingColorArgb;
    /**
     * 背景の円の色。
     * ARGB形式で指定。
     * 例: "#ffffffff".
     */
    @NonNull
    public final String backgroundColorArgb;
    /**
     * 経過した時間を表わす円の色。
     * ARGB形式で指定。
     * 例: "#ffffffff".
     */
    @NonNull
    public final String progressColorArgb;
    /**
     * 円の中心の数字の色。
     * ARGB形式で指定。
     * 例: "#ffffffff".
     */
    @NonNull
    public final String countTextColorArgb;
}
