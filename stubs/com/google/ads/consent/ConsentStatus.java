// Stand-in for Google's Consent SDK (com.google.ads.consent.ConsentStatus), which is not available.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
