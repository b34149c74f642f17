/*
 * Time window during which an object is shown: a range type code and optional start and end
 * playback times in milliseconds, stored exactly as passed.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.ToStringBuilder;

/**
 * オブジェクト表示の時間範囲の設定。
 */
public final class TimeRange {
    public TimeRange(
            @NonNull int timeRangeType,
            @Nullable Integer startPlayTimeMs,
            @Nullable Integer endPlayTimeMs) {
        // Nothing ties the times to the type or checks their order, so a null bound, or a start
        // after the end, reaches callers unchanged, and they must handle both.
        this.timeRangeType = timeRangeType;
        this.startPlayTimeMs = startPlayTimeMs;
        this.endPlayTimeMs = endPlayTimeMs;
    }

    @Override
    public String toString() {
        // The type is printed through TimeRangeType.toName, while the two times are appended as
        // their Integer values.
        return ToStringBuilder.begin("TimeRange{timeRangeType=").append(TimeRangeType.toName(timeRangeType))
                .append(", startPlayTimeMs=").append(startPlayTimeMs)
                .append(", endPlayTimeMs=").append(endPlayTimeMs)
                .append('}').toString();
    }

    /**
     * オブジェクトの表示方式。
     */
    @NonNull
    public final int timeRangeType;
    /**
     * オブジェクトの表示の開始時刻。
     * startPlayTimeMs は「この広告を何秒再生後」というタイプで使う。
     */
    @Nullable
    public final Integer startPlayTimeMs;
    /**
     * オブジェクトの表示の終了時刻。
     * endPlayTimeMs は「この広告を何秒再生まで」というタイプで使う。
     */
    @Nullable
    public final Integer endPlayTimeMs;
}
