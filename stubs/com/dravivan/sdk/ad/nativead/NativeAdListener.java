// Stand-in for the Dravivan ads SDK's native ad listener.
package com.dravivan.sdk.ad.nativead;

import com.dravivan.sdk.ad.utils.error.Error;

public abstract class NativeAdListener {
    public abstract void onAdLoadSuccess(String placementId, NativeAd nativeAd);

    public abstract void onAdLoadFailed(String placementId, Error error);

    public abstract void onAdDisplayed(String placementId);

    public abstract void onAdDisplayFailed(String placementId, Error error);

    public abstract void onAdClicked(String placementId);

    public abstract void onAdClosed(String placementId);
}
