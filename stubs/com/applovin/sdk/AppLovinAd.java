// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinAd (a zone ad).
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();
}
