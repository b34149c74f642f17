/*
 * Holds playback position, duration, buffered percentage and a prepared flag, which subclasses
 * write through the protected fields and callers read through the final getters.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public abstract class PlaybackState extends ArgReader {
    protected int position;
    protected int duration;
    protected boolean prepared;
    protected int bufferedPercent;

    public abstract static class BaseState extends ArgReader {
    }

    /**
     * Returns every field to zero or false, the values a new instance starts with.
     */
    protected void reset() {
        this.position = 0;
        this.bufferedPercent = 0;
        this.prepared = false;
        this.duration = 0;
    }

    public final int getPosition() {
        return this.position;
    }

    public final boolean isPrepared() {
        return this.prepared;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getBufferedPercent() {
        return this.bufferedPercent;
    }
}
