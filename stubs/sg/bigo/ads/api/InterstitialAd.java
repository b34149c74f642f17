// Stand-in for the Bigo Ads SDK's sg.bigo.ads.api.InterstitialAd: show() opens, reports the
// impression and closes.
package sg.bigo.ads.api;

import android.app.Activity;

public class InterstitialAd extends Ad {
    InterstitialAd(String slotId) {
        super(slotId);
    }

    public void show(Activity activity) {
        final AdInteractionListener listener = interactionListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdOpened();
                    listener.onAdImpression();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
