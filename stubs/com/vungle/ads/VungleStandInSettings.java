// Settings of the Vungle (Liftoff) SDK stand-in (no real SDK here): whether init succeeds, whether a load
// fills, and the error a failed load carries. Tests set these statics; the stand-in reads them when it runs.
package com.vungle.ads;

public class VungleStandInSettings {
    public static boolean initSuccess = true;
    public static boolean fill = true;
    public static int errorCode = 10001;
    public static String errorMessage = "No fill";
    public static String biddingToken = "vungle-standin-token";
}
