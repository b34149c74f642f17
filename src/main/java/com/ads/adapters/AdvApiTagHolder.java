/*
 * Subclass of DauAdsAppManager that adds only a private log tag string.
 */
package com.ads.adapters;

public class AdvApiTagHolder extends DauAdsAppManager {
    private static String TAG = "AdvApiApp";
}
