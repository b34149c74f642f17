/*
 * Stand-in for the Google Play In-App Review wrapper, which can't be had: no review flow is shown.
 */
package com.common.third.manager;

public class InAppReview {
    public static void reviewToGooglePlay() {
    }
}
