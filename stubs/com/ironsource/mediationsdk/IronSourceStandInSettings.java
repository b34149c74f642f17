// Settings of the ironSource SDK stand-in (no real SDK here): whether a load fills, the network and revenue
// a filled ad carries, and the error a failed load gives. Tests set these statics; the stand-in reads them.
package com.ironsource.mediationsdk;

public class IronSourceStandInSettings {
    public static boolean fill = true;
    public static String adNetwork = "ironsource";
    public static double revenue = 0.002;
    public static int errorCode = 509;
    public static String errorMessage = "No ads to show";
}
