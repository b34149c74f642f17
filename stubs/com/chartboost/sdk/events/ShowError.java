// Stand-in for the Chartboost SDK's com.chartboost.sdk.events.ShowError (a failed show).
package com.chartboost.sdk.events;

public class ShowError {
    private final String message;

    public ShowError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ShowError: " + message;
    }
}
