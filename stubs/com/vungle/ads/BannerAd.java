// Stand-in for the Vungle SDK's com.vungle.ads.BannerAd: the banner view of a loaded ad is a plain view;
// it sends the impression when it is attached to a window.
package com.vungle.ads;

import android.content.Context;
import android.view.View;

public class BannerAd extends BaseAd {
    private View bannerView;

    public BannerAd(Context context, String placementId, BannerAdSize adSize) {
        super(context, placementId);
    }

    public View getBannerView() {
        if (!loaded) {
            return null;
        }
        if (bannerView == null) {
            bannerView = new View(context);
            bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (adListener != null) {
                        adListener.onAdStart(BannerAd.this);
                        adListener.onAdImpression(BannerAd.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return bannerView;
    }

    public void finishAd() {
        loaded = false;
        bannerView = null;
    }
}
