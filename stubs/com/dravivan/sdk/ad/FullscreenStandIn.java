// Part of the Dravivan ads SDK stand-in: the per-placement state of its full-screen ads (interstitial
// and rewarded video). A load fills or fails by DravivanStandInSettings; callbacks run on the main looper.
package com.dravivan.sdk.ad;

import android.os.Handler;
import android.os.Looper;

import com.dravivan.sdk.ad.utils.error.Error;
import com.dravivan.sdk.core.DravivanStandInSettings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FullscreenStandIn<L> {
    public interface Callback<L> {
        void run(L listener, String placementId);
    }

    private final Map<String, L> listeners = new HashMap<>();
    private final Set<String> ready = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public synchronized void setListener(String placementId, L listener) {
        listeners.put(placementId, listener);
    }

    public void load(String placementId, Callback<L> loaded, FailCallback<L> failed) {
        final boolean fill = DravivanStandInSettings.fill;
        main.post(() -> {
            L listener;
            synchronized (this) {
                if (fill) {
                    ready.add(placementId);
                }
                listener = listeners.get(placementId);
            }
            if (listener == null) {
                return;
            }
            if (fill) {
                loaded.run(listener, placementId);
            } else {
                failed.run(listener, placementId, new Error(DravivanStandInSettings.errorCode, DravivanStandInSettings.errorMessage));
            }
        });
    }

    public interface FailCallback<L> {
        void run(L listener, String placementId, Error error);
    }

    public synchronized boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /** Shows a loaded ad: each callback of the show in turn, on the main looper. */
    @SafeVarargs
    public final void show(String placementId, Callback<L>... steps) {
        L listener;
        synchronized (this) {
            if (!ready.remove(placementId)) {
                return;
            }
            listener = listeners.get(placementId);
        }
        if (listener == null) {
            return;
        }
        for (Callback<L> step : steps) {
            main.post(() -> step.run(listener, placementId));
        }
    }

    public synchronized void destroy(String placementId) {
        ready.remove(placementId);
        listeners.remove(placementId);
    }
}
