// Stand-in for the Vungle SDK's com.vungle.ads.BaseFullscreenAd: play() sends start and impression, then
// (no click) the reward where the ad has one, and the end, each on the main looper.
package com.vungle.ads;

import android.content.Context;

public abstract class BaseFullscreenAd extends BaseAd {
    BaseFullscreenAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
    }

    public void play(Context context) {
        final boolean ready = loaded;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                BaseAdListener listener = adListener;
                if (listener == null) {
                    return;
                }
                if (!ready) {
                    listener.onAdFailedToPlay(BaseFullscreenAd.this, new VungleError(210, "Ad not loaded"));
                    return;
                }
                listener.onAdStart(BaseFullscreenAd.this);
                listener.onAdImpression(BaseFullscreenAd.this);
                onPlayed(listener);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ready && adListener != null) {
                    adListener.onAdEnd(BaseFullscreenAd.this);
                }
            }
        });
    }

    void onPlayed(BaseAdListener listener) {
    }
}
