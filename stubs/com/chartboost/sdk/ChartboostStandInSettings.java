// Settings of the Chartboost SDK stand-in (no real SDK here): whether an interstitial caches, the ad id a
// shown ad carries, and the error a failed cache gives. Tests set these statics; the stand-in reads them on load.
package com.chartboost.sdk;

public class ChartboostStandInSettings {
    public static boolean fill = true;
    public static String adId = "cb-creative-1";
    public static String errorMessage = "NO_AD_FOUND";
}
