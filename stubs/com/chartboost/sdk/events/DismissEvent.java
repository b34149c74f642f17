// Stand-in for the Chartboost SDK's com.chartboost.sdk.events.DismissEvent (the ad id of the event).
package com.chartboost.sdk.events;

public class DismissEvent {
    private final String adID;

    public DismissEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }
}
