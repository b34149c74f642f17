// Stand-in for Google's Consent SDK (com.google.ads.consent.ConsentInfoUpdateListener), in the shape
// this product's modified copy of the SDK uses: the update reports whether the user is in the EEA.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(boolean locationInEeaOrUnknown);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
