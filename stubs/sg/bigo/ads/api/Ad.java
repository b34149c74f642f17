// Stand-in for the Bigo Ads SDK's sg.bigo.ads.api.Ad: a loaded ad with its bid; the impression is
// reported once the ad is shown (or its registered view is attached to a window).
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    static final Handler handler = new Handler(Looper.getMainLooper());
    final String slotId;
    AdInteractionListener interactionListener;
    private boolean destroyed;
    private final AdBid bid;

    Ad(String slotId) {
        this.slotId = slotId;
        final double price = BigoStandInSettings.price;
        bid = new AdBid() {
            @Override
            public double getPrice() {
                return price;
            }

            @Override
            public void notifyWin(double secPrice, String secBidder) {
                BigoStandInSettings.bidNotices.add("win " + slotId);
            }

            @Override
            public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
                BigoStandInSettings.bidNotices.add("loss " + slotId + " " + firstPrice + " " + lossReason);
            }
        };
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public AdBid getBid() {
        return bid;
    }

    public String getCreativeId() {
        return "creative_" + slotId;
    }

    public boolean isExpired() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        interactionListener = null;
    }

    static <T extends Ad> void load(final String slotId, final AdLoadListener<T> listener, final T ad) {
        final boolean fill = BigoStandInSettings.fill;
        final AdError error = new AdError(BigoStandInSettings.errorCode, BigoStandInSettings.errorMessage);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(error);
                }
            }
        });
    }
}
