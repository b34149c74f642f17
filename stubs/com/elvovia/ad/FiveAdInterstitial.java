// Stand-in for the FIVE ad SDK's com.elvovia.ad.FiveAdInterstitial (full-screen ad). It loads as
// FiveAd.loadError says; showAd() of a loaded ad plays it through at once: open, impression, play,
// view-through, close (on the main looper). Showing an ad that did not load reports a view error.
package com.elvovia.ad;

import android.app.Activity;

public class FiveAdInterstitial implements FiveAdInterface {
    private FiveAdLoadListener loadListener;
    private FiveAdInterstitialEventListener eventListener;
    private boolean loaded;

    public FiveAdInterstitial(Activity activity, String slotId) {
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        loadListener = listener;
    }

    public void setEventListener(FiveAdInterstitialEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void loadAdAsync() {
        loaded = FiveAd.load(this, loadListener);
    }

    public void showAd() {
        final boolean canShow = loaded;
        loaded = false;
        FiveAd.post(new Runnable() {
            @Override
            public void run() {
                FiveAdInterstitialEventListener l = eventListener;
                if (l == null) {
                    return;
                }
                if (!canShow) {
                    l.onViewError(FiveAdInterstitial.this, FiveAdErrorCode.INVALID_STATE);
                    return;
                }
                l.onFullScreenOpen(FiveAdInterstitial.this);
                l.onImpression(FiveAdInterstitial.this);
                l.onPlay(FiveAdInterstitial.this);
                l.onViewThrough(FiveAdInterstitial.this);
                l.onFullScreenClose(FiveAdInterstitial.this);
            }
        });
    }
}
