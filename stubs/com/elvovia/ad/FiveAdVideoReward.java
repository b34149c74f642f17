// Stand-in for the FIVE ad SDK's com.elvovia.ad.FiveAdVideoReward (rewarded video). It loads as
// FiveAd.loadError says; showAd() of a loaded ad plays it through at once: open, impression, play,
// view-through, reward, close (on the main looper). Showing an ad that did not load reports a view error.
package com.elvovia.ad;

import android.app.Activity;

public class FiveAdVideoReward implements FiveAdInterface {
    private FiveAdLoadListener loadListener;
    private FiveAdVideoRewardEventListener eventListener;
    private boolean loaded;

    public FiveAdVideoReward(Activity activity, String slotId) {
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        loadListener = listener;
    }

    public void setEventListener(FiveAdVideoRewardEventListener listener) {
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
                FiveAdVideoRewardEventListener l = eventListener;
                if (l == null) {
                    return;
                }
                if (!canShow) {
                    l.onViewError(FiveAdVideoReward.this, FiveAdErrorCode.INVALID_STATE);
                    return;
                }
                l.onFullScreenOpen(FiveAdVideoReward.this);
                l.onImpression(FiveAdVideoReward.this);
                l.onPlay(FiveAdVideoReward.this);
                l.onViewThrough(FiveAdVideoReward.this);
                l.onReward(FiveAdVideoReward.this);
                l.onFullScreenClose(FiveAdVideoReward.this);
            }
        });
    }
}
