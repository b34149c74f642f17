// Settings of the Fyber (DT Exchange) SDK stand-in (no real SDK here): whether an ad request fills, the
// error a failed request gives, and the creative id of the impression. Tests set these statics; the
// stand-in reads them when a spot requests an ad.
package com.fyber.inneractive.sdk.external;

public class FyberStandInSettings {
    public static boolean fill = true;
    public static InneractiveErrorCode errorCode = InneractiveErrorCode.NO_FILL;
    public static String creativeId = "fyber-creative-1";
}
