// Stand-in for the Bigo Ads SDK's sg.bigo.ads.api.NativeAd: fixed texts; the impression is reported
// once the registered view is attached to a window.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends Ad {
    NativeAd(String slotId) {
        super(slotId);
    }

    public String getCreativeType() {
        return "IMAGE";
    }

    public String getTitle() {
        return "Title " + slotId;
    }

    public String getDescription() {
        return "Description";
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getWarning() {
        return "";
    }

    public boolean hasIcon() {
        return false;
    }

    public void registerViewForInteraction(ViewGroup adView, MediaView mediaView, ImageView iconView, View optionsView, List<View> clickableViews) {
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionListener != null) {
                            interactionListener.onAdImpression();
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
