// Settings of the AppLovin SDK stand-in (no real SDK here): whether a load fills, and the network and
// revenue a filled ad carries. Tests set these statics; the stand-in ads read them when they load.
package com.applovin.sdk;

public class AppLovinStandInSettings {
    public static boolean fill = true;
    public static String networkName = "AppLovin";
    public static double revenue = 0.002;
    public static int errorCode = 204;
    public static String errorMessage = "No Fill";
    /** A custom network that serves the banners, as the MAX dashboard names it: its adapter class, its app id and placement. */
    public static String customNetworkAdapter = null;
    public static String customNetworkAppId = "";
    public static String customNetworkPlacement = "";
}
