/*
 * Callback for added foreground time: running total and newly added seconds.
 */
package onlinetime;

public interface OnlineTimeListener {
    void onDurationAdded(Long totalSeconds, int seconds);
}
