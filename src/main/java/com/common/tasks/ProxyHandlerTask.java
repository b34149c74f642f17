/*
 * Calls HandlerCallbackFix.hookHandlerCallback when the launch task runs.
 */
package com.common.tasks;

import app.bugfix.HandlerCallbackFix;

import com.common.tasker.Task;

public class ProxyHandlerTask extends Task {
    @Override
    public void run() {
        HandlerCallbackFix.hookHandlerCallback();
    }
}
