// Shared part of the Mintegral SDK stand-in's full-screen handlers (interstitial video, new interstitial,
// rewarded video): a load fills or fails by MintegralStandInSettings; a show plays through to the close.
// Callbacks are posted on the main looper.
package com.mbridge.msdk;

import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public abstract class FullscreenStandIn {
    protected final MBridgeIds ids;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    protected FullscreenStandIn(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(String msg);

    protected abstract void onShow();

    protected abstract void onShowFailed(String msg);

    protected abstract void onClosed(RewardInfo info);

    public void load() {
        final boolean fill = MintegralStandInSettings.fill;
        final String msg = MintegralStandInSettings.errorMessage;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = fill;
                if (fill) {
                    onLoaded();
                } else {
                    onLoadFailed(msg);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        final boolean wasReady = ready;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    onShowFailed("no ad ready");
                    return;
                }
                onShow();
            }
        });
        if (wasReady) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onClosed(new RewardInfo(true));
                }
            });
        }
    }

    public String getRequestId() {
        return "mintegral_" + ids.getUnitId();
    }

    public String getCreativeIdWithUnitId() {
        return ids.getUnitId() + "_creative";
    }
}
