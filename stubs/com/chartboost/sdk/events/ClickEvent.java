// Stand-in for the Chartboost SDK's com.chartboost.sdk.events.ClickEvent (the ad id of the event).
package com.chartboost.sdk.events;

public class ClickEvent {
    private final String adID;

    public ClickEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }
}
