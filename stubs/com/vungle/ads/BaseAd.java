// Stand-in for the Vungle SDK's com.vungle.ads.BaseAd: a load fills or fails by VungleStandInSettings,
// the callback posted on the main looper.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    final Context context;
    final String placementId;
    final Handler handler = new Handler(Looper.getMainLooper());
    BaseAdListener adListener;
    boolean loaded;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    public String getCreativeId() {
        return loaded ? "creative_" + placementId : null;
    }

    public boolean canPlayAd() {
        return loaded;
    }

    public void load(String adMarkup) {
        final boolean fill = VungleStandInSettings.fill;
        final VungleError error = new VungleError(VungleStandInSettings.errorCode, VungleStandInSettings.errorMessage);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (adListener == null) {
                    return;
                }
                if (fill) {
                    adListener.onAdLoaded(BaseAd.this);
                } else {
                    adListener.onAdFailedToLoad(BaseAd.this, error);
                }
            }
        });
    }
}
