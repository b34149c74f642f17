// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.nativeAds.MaxNativeAd (the assets of a native ad).
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {
    public float getMediaContentAspectRatio() {
        return 1.91f;
    }
}
