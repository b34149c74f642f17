// Stand-in for the Meta Audience Network SDK's com.facebook.ads.AdView (a banner view): the impression
// is logged once the view is attached to a window.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, String bidPayload) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config.listener;
        AdStandIn.load(this, listener, new Runnable() {
            @Override
            public void run() {
                AdStandIn.impressionOnAttach(AdView.this, AdView.this, listener);
            }
        });
    }

    public void destroy() {
    }

    public static class AdViewLoadConfig {
        private AdListener listener;
        private String bid;
    }

    public class AdViewLoadConfigBuilder {
        private final AdViewLoadConfig config = new AdViewLoadConfig();

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            config.listener = listener;
            return this;
        }

        public AdViewLoadConfigBuilder withBid(String bid) {
            config.bid = bid;
            return this;
        }

        public AdViewLoadConfig build() {
            return config;
        }
    }
}
