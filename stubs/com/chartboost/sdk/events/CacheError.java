// Stand-in for the Chartboost SDK's com.chartboost.sdk.events.CacheError (a failed cache).
package com.chartboost.sdk.events;

public class CacheError {
    private final Exception exception;

    public CacheError(String message) {
        exception = new Exception(message);
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "CacheError: " + exception.getMessage();
    }
}
