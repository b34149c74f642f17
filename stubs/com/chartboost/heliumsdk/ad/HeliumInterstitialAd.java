// Stand-in for the Chartboost Mediation (Helium) SDK's com.chartboost.heliumsdk.ad.HeliumInterstitialAd.
// load() fills as HeliumStandInSettings says, with the winning bid's info ("price" as CPM, "partner_id",
// "auction-id"); a failed load gives onAdCached with an error and no bid info. show() of a loaded ad plays
// it through: shown, impression, closed (no click). Callbacks come on the main looper.
package com.chartboost.heliumsdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.heliumsdk.HeliumStandInSettings;
import com.chartboost.heliumsdk.domain.ChartboostMediationAdException;

import java.util.HashMap;
import java.util.Map;

public class HeliumInterstitialAd {
    private final String placementName;
    private HeliumFullscreenAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private int loads;

    public HeliumInterstitialAd(Context context, String placementName, HeliumFullscreenAdListener listener) {
        this.placementName = placementName;
        this.listener = listener;
    }

    public void load() {
        final boolean fill = HeliumStandInSettings.fill;
        final Map<String, String> bidInfo = new HashMap<>();
        if (fill) {
            bidInfo.put("price", String.valueOf(HeliumStandInSettings.price));
            bidInfo.put("partner_id", HeliumStandInSettings.partnerId);
            bidInfo.put("auction-id", HeliumStandInSettings.auctionId);
        }
        final String error = HeliumStandInSettings.errorMessage;
        final String loadId = placementName + "-" + (++loads);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                loaded = fill;
                listener.onAdCached(placementName, loadId, bidInfo, fill ? null : new ChartboostMediationAdException(error));
            }
        });
    }

    public void show() {
        final boolean canShow = loaded;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!canShow) {
                    listener.onAdShown(placementName, new ChartboostMediationAdException("CM_SHOW_FAILURE_AD_NOT_READY"));
                    return;
                }
                listener.onAdShown(placementName, null);
                listener.onAdImpressionRecorded(placementName);
                listener.onAdClosed(placementName, null);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
