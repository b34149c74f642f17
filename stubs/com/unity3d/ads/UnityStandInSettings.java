// Settings of the Unity Ads SDK stand-in (no real SDK here): whether init succeeds, whether a load fills,
// and whether a shown ad is watched to the end. Tests set these statics; the stand-in reads them when it acts.
package com.unity3d.ads;

public class UnityStandInSettings {
    public static boolean initSucceeds = true;
    public static boolean fill = true;
    public static boolean completed = true;
    public static String errorMessage = "No fill";
}
