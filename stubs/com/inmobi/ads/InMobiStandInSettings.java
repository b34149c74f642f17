// Settings of the InMobi SDK stand-in (no real SDK here): whether a load fills, the bid (CPM) a filled
// ad carries, and the message of a failed load. Tests set these statics; the stand-in reads them.
package com.inmobi.ads;

public class InMobiStandInSettings {
    public static boolean fill = true;
    public static double bid = 1.2;
    public static String errorMessage = "No Fill";
}
