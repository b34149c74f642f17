// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.BaseAdView: loads from the stand-in
// settings on the main looper; once the loaded view is attached to a window it records an impression and
// a paid event.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public abstract class BaseAdView extends ViewGroup {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private OnPaidEventListener paidEventListener;
    private ResponseInfo responseInfo;
    private String adUnitId;
    private AdSize adSize;
    private boolean impressed;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        final boolean fill = AdMobStandInSettings.fill;
        handler.post(() -> {
            if (adListener == null) {
                return;
            }
            if (fill) {
                responseInfo = new ResponseInfo();
                impressed = false;
                adListener.onAdLoaded();
                if (isAttachedToWindow()) {
                    impression();
                }
            } else {
                adListener.onAdFailedToLoad(new LoadAdError(AdMobStandInSettings.errorCode, AdMobStandInSettings.errorMessage, "com.google.android.gms.ads"));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (responseInfo != null) {
            handler.post(this::impression);
        }
    }

    private void impression() {
        if (impressed || adListener == null) {
            return;
        }
        impressed = true;
        adListener.onAdImpression();
        if (paidEventListener != null) {
            paidEventListener.onPaidEvent(AdValue.standIn(AdMobStandInSettings.precisionType, AdMobStandInSettings.valueMicros));
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        adListener = null;
        paidEventListener = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
