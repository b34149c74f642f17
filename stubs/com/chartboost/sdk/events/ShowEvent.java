// Stand-in for the Chartboost SDK's com.chartboost.sdk.events.ShowEvent (the ad id of the event).
package com.chartboost.sdk.events;

public class ShowEvent {
    private final String adID;

    public ShowEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }
}
