// Stand-in for the FIVE ad SDK's com.elvovia.ad.FiveAdCustomLayout, its banner view. It loads as
// FiveAd.loadError says and reports an impression once it is attached to a window after a load.
package com.elvovia.ad;

import android.content.Context;
import android.widget.FrameLayout;

public class FiveAdCustomLayout extends FrameLayout implements FiveAdInterface {
    private FiveAdLoadListener loadListener;
    private FiveAdCustomLayoutEventListener eventListener;
    private boolean loaded;

    public FiveAdCustomLayout(Context context, String slotId, int width) {
        super(context);
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        loadListener = listener;
    }

    public void setEventListener(FiveAdCustomLayoutEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void loadAdAsync() {
        loaded = FiveAd.load(this, loadListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        FiveAd.post(new Runnable() {
            @Override
            public void run() {
                if (loaded && eventListener != null) {
                    eventListener.onImpression(FiveAdCustomLayout.this);
                }
            }
        });
    }
}
