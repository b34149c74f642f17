// Settings of the Mintegral (MBridge) SDK stand-in (no real SDK here): whether a load fills and the error
// a failed load reports. Tests set these statics; the stand-in ads read them when they load.
package com.mbridge.msdk;

public class MintegralStandInSettings {
    public static boolean fill = true;
    public static boolean initSuccess = true;
    public static String errorMessage = "EXCEPTION_RETURN_EMPTY";
}
