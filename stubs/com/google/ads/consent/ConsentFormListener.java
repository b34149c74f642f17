// Stand-in for Google's Consent SDK (com.google.ads.consent.ConsentFormListener), in the shape this
// product's modified copy of the SDK uses (onConsentFormClosed gets the ConsentStatus ordinal).
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public void onConsentFormLoaded() {
    }

    public void onConsentFormError(String errorDescription) {
    }

    public void onConsentFormOpened() {
    }

    public void onConsentFormClosed(int consentStatus, Boolean userPrefersAdFree) {
    }
}
