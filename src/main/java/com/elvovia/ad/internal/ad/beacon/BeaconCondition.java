/*
 * Holds the rule that decides when a beacon fires: which clock counts time, how the time is
 * measured, a threshold in milliseconds and an area ratio. Equality and hashing see the ratio only
 * through a copy scaled to millionths and truncated, so ratios closer than one millionth can
 * compare equal.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;

import com.elvovia.ad.ToStringBuilder;

public final class BeaconCondition {
    public BeaconCondition(
            @NonNull int eventClockType,
            @NonNull int measurementStrategy,
            long eventThresholdMs,
            double eventThresholdAreaRatio) {

        this.eventClockType = eventClockType;
        this.measurementStrategy = measurementStrategy;
        this.eventThresholdMs = eventThresholdMs;
        this.eventThresholdAreaRatio = eventThresholdAreaRatio;
        // The cast truncates toward zero after scaling. For example, 0.5 becomes 500000 and
        // 0.1234567 becomes 123456. A ratio above about 2147.48 exceeds the int range, and the
        // cast clamps it to Integer.MAX_VALUE.
        this.eventThresholdAreaRatioMicro = (int)(eventThresholdAreaRatio * 1e6d);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BeaconCondition)) return false;
        BeaconCondition o = (BeaconCondition)other;
        return
            eventClockType == o.eventClockType &&
                measurementStrategy == o.measurementStrategy &&
                eventThresholdMs == o.eventThresholdMs &&
                eventThresholdAreaRatioMicro == o.eventThresholdAreaRatioMicro;
    }

    @Override
    public int hashCode() {
        int x = 1;
        int r = 2969;
        // checkValue throws a NullPointerException for any code other than MOVIE or REAL, so
        // hashing an instance built with an unknown code fails, while equals and toString still
        // work.
        x = x * r + EventClockType.checkValue(eventClockType);
        x = x * r + MeasurementStrategy.checkValue(measurementStrategy);
        // The cast keeps only the low 32 bits of the long. This stays consistent with equals,
        // which compares the full value.
        x = x * r + (int)eventThresholdMs;
        x = x * r + eventThresholdAreaRatioMicro;
        return x;
    }

    @Override
    public String toString() {
        return ToStringBuilder.begin("BeaconCondition{eventClockType=")
                .append(EventClockType.toName(eventClockType))
                .append(", measurementStrategy=").append(MeasurementStrategy.toName(measurementStrategy))
                .append(", eventThresholdMs=").append(eventThresholdMs)
                .append(", eventThresholdAreaRatio=").append(eventThresholdAreaRatio)
                .append("}").toString();
    }

    @NonNull public final int eventClockType;
    @NonNull public final int measurementStrategy;
    // イベント閾値
    public final long eventThresholdMs;
    public final double eventThresholdAreaRatio;
    // 面積比を 1e6 倍して整数化した値 (equals / hashCode 用)
    private final int eventThresholdAreaRatioMicro;
}
