// Settings of the Dravivan ads SDK stand-in (no real SDK here): whether a load fills and the error a
// failed load carries. Tests set these statics; the stand-in ads read them when they load.
package com.dravivan.sdk.core;

public class DravivanStandInSettings {
    public static boolean fill = true;
    public static int errorCode = 204;
    public static String errorMessage = "No Fill";
    /** The texts and media of a filled native ad. */
    public static String headline = "Headline";
    public static String body = "Body";
    public static String callToAction = "Install";
    public static String mediaUrl = "";
}
