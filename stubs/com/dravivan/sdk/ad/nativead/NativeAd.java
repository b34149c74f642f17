// Stand-in for the Dravivan ads SDK's native ad: its texts come from DravivanStandInSettings; once its
// view is registered, the view's showing reports the display and a click on a clickable view the click.
package com.dravivan.sdk.ad.nativead;

import android.view.View;

import com.dravivan.sdk.ad.nativead.view.MediaView;
import com.dravivan.sdk.core.DravivanStandInSettings;

import java.util.List;

public class NativeAd {
    private final String placementId;
    private NativeAdListener listener;
    private final String headline = DravivanStandInSettings.headline;
    private final String body = DravivanStandInSettings.body;
    private final String callToAction = DravivanStandInSettings.callToAction;
    private final String mediaUrl = DravivanStandInSettings.mediaUrl;

    NativeAd(String placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getMediaContent() {
        return mediaUrl;
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, List<View> clickableViews) {
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdDisplayed(placementId);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(placementId);
                }
            });
        }
    }

    public void destroy() {
        listener = null;
    }
}
