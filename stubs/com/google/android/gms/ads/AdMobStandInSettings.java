// Settings of the Google Mobile Ads SDK stand-in (no real SDK here): whether a load fills, the error a
// failed load carries, and the paid-event value and mediation adapter of a filled ad. Tests set these
// statics; the stand-in ads read them when they load and show.
package com.google.android.gms.ads;

public class AdMobStandInSettings {
    public static boolean fill = true;
    public static long valueMicros = 2500;
    public static int precisionType = 3;
    public static int errorCode = 3;
    public static String errorMessage = "No fill.";
    public static String adapterClassName = "com.google.ads.mediation.admob.AdMobAdapter";
}
