// Stand-in for the Chartboost SDK's com.chartboost.sdk.events.StartError (a failed start).
package com.chartboost.sdk.events;

public class StartError {
    private final Exception exception;

    public StartError(String message) {
        exception = new Exception(message);
    }

    public Exception getException() {
        return exception;
    }
}
