// Stand-in for the Fyber SDK's com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController (banner
// unit). bindView() puts a 320x50 dp ad view into the given layout; once that layout is on screen the
// impression (with ImpressionData) is reported on the main looper.
package com.fyber.inneractive.sdk.external;

import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController implements InneractiveUnitController {
    InneractiveAdSpot spot;
    private InneractiveAdViewEventsListenerWithImpressionData eventsListener;
    private int width;
    private int height;

    public void setEventsListener(InneractiveAdViewEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void bindView(final ViewGroup layout) {
        float density = layout.getResources().getDisplayMetrics().density;
        width = Math.round(320 * density);
        height = Math.round(50 * density);
        final String creativeId = FyberStandInSettings.creativeId;
        layout.addView(new View(layout.getContext()), new ViewGroup.LayoutParams(width, height));
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                layout.removeOnAttachStateChangeListener(this);
                layout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (eventsListener != null) {
                            eventsListener.onAdImpression(spot, new ImpressionData(creativeId));
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public int getAdContentWidth() {
        return width;
    }

    public int getAdContentHeight() {
        return height;
    }
}
