// Stand-in for the Vungle SDK's com.vungle.ads.NativeAd: a loaded ad has fixed texts; registering the
// views sends the impression on the main looper.
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Collection;

public class NativeAd extends BaseAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdTitle() {
        return loaded ? "Vungle native ad" : "";
    }

    public String getAdBodyText() {
        return loaded ? "Native ad body" : "";
    }

    public String getAdCallToActionText() {
        return loaded ? "Install" : "";
    }

    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconImageView, Collection<View> clickableViews) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdImpression(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
    }
}
