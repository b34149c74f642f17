// Stand-in for the Meta Audience Network SDK's com.facebook.ads.AdSettings.
package com.facebook.ads;

public class AdSettings {
    private static boolean mixedAudience;
    private static String mediationService;

    public static void setMixedAudience(boolean isMixedAudience) {
        mixedAudience = isMixedAudience;
    }

    public static void setMediationService(String service) {
        mediationService = service;
    }
}
