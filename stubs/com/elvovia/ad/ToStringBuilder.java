// Stand-in for the FIVE ad SDK's com.elvovia.ad.ToStringBuilder, the helper its model classes
// build their toString() with: begin(text), then append(value)..., then toString().
package com.elvovia.ad;

public final class ToStringBuilder {
    private final StringBuilder sb;

    private ToStringBuilder(String start) {
        sb = new StringBuilder(start);
    }

    public static ToStringBuilder begin(String start) {
        return new ToStringBuilder(start);
    }

    public ToStringBuilder append(Object value) {
        sb.append(value);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
