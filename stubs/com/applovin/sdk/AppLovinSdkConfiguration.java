// Stand-in for the AppLovin SDK's com.applovin.sdk.AppLovinSdkConfiguration (passed on initialisation).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
