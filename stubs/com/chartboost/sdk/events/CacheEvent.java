// Stand-in for the Chartboost SDK's com.chartboost.sdk.events.CacheEvent (the ad id of the event).
package com.chartboost.sdk.events;

public class CacheEvent {
    private final String adID;

    public CacheEvent(String adID) {
        this.adID = adID;
    }

    public String getAdID() {
        return adID;
    }
}
