// Stand-in for the Mintegral SDK's com.mbridge.msdk.out.NativeListener (its NativeAdListener).
package com.mbridge.msdk.out;

import java.util.List;

public class NativeListener {
    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns, int template);

        void onAdLoadError(String message);

        void onAdFramesLoaded(List<Frame> frames);

        void onLoggingImpression(int adsourceType);

        void onAdClick(Campaign campaign);
    }
}
