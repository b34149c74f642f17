// Settings of the Chartboost Mediation (Helium) SDK stand-in (no real SDK here): whether an interstitial
// fills, the winning bid it carries (price as CPM, partner, auction id) and the error a failed load gives.
// Tests set these statics; the stand-in reads them on load.
package com.chartboost.heliumsdk;

public class HeliumStandInSettings {
    public static boolean fill = true;
    public static double price = 2.5;
    public static String partnerId = "chartboost";
    public static String auctionId = "helium-auction-1";
    public static String errorMessage = "CM_LOAD_FAILURE_NO_FILL";
}
