/*
 * Timeout listener that reschedules a DelayedRetryTask on the controller's handler.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class ScheduleCallback
        implements TaskScheduler.TimeoutListener {
    final DelayController controller;
    private boolean immediate;

    ScheduleCallback(DelayController delayController, boolean immediateFlag) {
        controller = delayController;
        immediate = immediateFlag;
    }

    @Override
    public final void onTimeout(int result) {
        // Clearing all pending callbacks first leaves just the new task queued; delay is zero if
        // access$32300 accepts the result or immediate is set, else access$30400.
        DelayController.access$31300(controller).removeCallbacksAndMessages(null);
        DelayController.access$31300(controller).postDelayed(
                new DelayedRetryTask(this),
                DelayController.access$32300(controller, result) || immediate ? 0L : DelayController.access$30400(controller));
    }
}
