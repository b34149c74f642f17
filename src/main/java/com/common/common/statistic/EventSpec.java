/*
 * Value holder for one event field: its numeric code, expected Java type, key, whether it must be
 * present, and a display label, all set once in the constructor.
 */
package com.common.common.statistic;

public class EventSpec {
    public final int code;

    public final Class<?> type;

    public final String key;

    public final boolean required;

    public final String label;

    public EventSpec(int code, Class<?> type, String key, boolean required, String label) {
        this.code = code;
        this.type = type;
        this.key = key;
        this.required = required;
        this.label = label;
    }
}
