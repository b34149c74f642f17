// Settings of the Meta Audience Network SDK stand-in (no real SDK here): whether a load fills, the
// error a failed load carries, and the bidder token. Tests set these statics; the stand-in reads them.
package com.facebook.ads;

public class FacebookStandInSettings {
    public static boolean fill = true;
    public static int errorCode = 1001;
    public static String errorMessage = "No Fill";
    public static String bidderToken = "fb-bidder-token";
}
