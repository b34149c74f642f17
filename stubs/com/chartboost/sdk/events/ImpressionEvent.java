// Stand-in for the Chartboost SDK's com.chartboost.sdk.events.ImpressionEvent (the ad id of the event).
package com.chartboost.sdk.events;

public class ImpressionEvent {
    private final String adID;

    public ImpressionEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }
}
