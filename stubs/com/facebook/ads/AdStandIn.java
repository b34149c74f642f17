// Shared part of the Meta Audience Network SDK stand-in's ads: a load fills or fails by
// FacebookStandInSettings; an impression is logged once the ad's view is attached to a window.
// Callbacks are posted on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

class AdStandIn {
    static final Handler handler = new Handler(Looper.getMainLooper());

    static void load(final Ad ad, final AdListener listener, final Runnable onFilled) {
        final boolean fill = FacebookStandInSettings.fill;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    onFilled.run();
                    if (listener != null) {
                        listener.onAdLoaded(ad);
                    }
                } else if (listener != null) {
                    listener.onError(ad, new AdError(FacebookStandInSettings.errorCode, FacebookStandInSettings.errorMessage));
                }
            }
        });
    }

    static void impressionOnAttach(final Ad ad, View view, final AdListener listener) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoggingImpression(ad);
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
