// Stand-in for the Chartboost SDK's com.chartboost.sdk.ads.Interstitial. cache() loads as
// ChartboostStandInSettings says; show() of a cached ad plays it through: requested, shown, impression,
// dismiss (no click). Callbacks come on the main looper.
package com.chartboost.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.ChartboostStandInSettings;
import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class Interstitial {
    private final String location;
    private final InterstitialCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cached;

    public Interstitial(String location, InterstitialCallback callback, Mediation mediation) {
        this.location = location;
        this.callback = callback;
    }

    public void cache() {
        final boolean fill = ChartboostStandInSettings.fill;
        final String error = ChartboostStandInSettings.errorMessage;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cached = fill;
                callback.onAdLoaded(new CacheEvent(location), fill ? null : new CacheError(error));
            }
        });
    }

    public boolean isCached() {
        return cached;
    }

    public void show() {
        final boolean canShow = cached;
        final String adId = ChartboostStandInSettings.adId;
        cached = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ShowEvent event = new ShowEvent(adId);
                callback.onAdRequestedToShow(event);
                if (!canShow) {
                    callback.onAdShown(event, new ShowError("NO_CACHED_AD"));
                    return;
                }
                callback.onAdShown(event, null);
                callback.onImpressionRecorded(new ImpressionEvent(adId));
                callback.onAdDismiss(new DismissEvent(adId));
            }
        });
    }
}
