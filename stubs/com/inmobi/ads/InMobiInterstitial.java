// Stand-in for the InMobi SDK's com.inmobi.ads.InMobiInterstitial (interstitial and rewarded): show()
// displays, unlocks the reward and dismisses.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

public class InMobiInterstitial {
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private AdMetaInfo fetched;
    private AdMetaInfo ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        AdStandIn.fetch(placementId, new AdStandIn.Result() {
            @Override
            public void onFilled(AdMetaInfo info) {
                ready = info;
                listener.onAdLoadSucceeded(InMobiInterstitial.this, info);
            }

            @Override
            public void onFailed(InMobiAdRequestStatus status) {
                listener.onAdLoadFailed(InMobiInterstitial.this, status);
            }
        });
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override
            public void preload() {
                AdStandIn.fetch(placementId, new AdStandIn.Result() {
                    @Override
                    public void onFilled(AdMetaInfo info) {
                        fetched = info;
                        listener.onAdFetchSuccessful(InMobiInterstitial.this, info);
                    }

                    @Override
                    public void onFailed(InMobiAdRequestStatus status) {
                        listener.onAdFetchFailed(InMobiInterstitial.this, status);
                    }
                });
            }

            @Override
            public void load() {
                final AdMetaInfo info = fetched;
                AdStandIn.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            ready = info;
                            listener.onAdLoadSucceeded(InMobiInterstitial.this, info);
                        } else {
                            listener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus("not preloaded"));
                        }
                    }
                });
            }
        };
    }

    public boolean isReady() {
        return ready != null;
    }

    public void show() {
        final AdMetaInfo info = ready;
        ready = null;
        AdStandIn.handler.post(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    listener.onAdDisplayFailed(InMobiInterstitial.this);
                    return;
                }
                listener.onAdWillDisplay(InMobiInterstitial.this);
                listener.onAdDisplayed(InMobiInterstitial.this, info);
                listener.onRewardsUnlocked(InMobiInterstitial.this, new HashMap<Object, Object>());
            }
        });
        AdStandIn.handler.post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    listener.onAdDismissed(InMobiInterstitial.this);
                }
            }
        });
    }
}
