// Stand-in for the Meta Audience Network SDK's com.facebook.ads.NativeAdBase: a filled ad carries
// fixed texts; the impression is logged once the registered view is attached to a window.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        AdStandIn.load(this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdvertiserName() {
        return "Advertiser " + placementId;
    }

    public String getAdSocialContext() {
        return "Social context";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    void registerView(View view) {
        AdStandIn.impressionOnAttach(this, view, listener);
    }

    public void unregisterView() {
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public static class NativeLoadAdConfig {
        private NativeAdListener listener;
        private String bid;
    }

    public class NativeAdLoadConfigBuilder {
        private final NativeLoadAdConfig config = new NativeLoadAdConfig();

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            config.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withBid(String bid) {
            config.bid = bid;
            return this;
        }

        public NativeLoadAdConfig build() {
            return config;
        }
    }
}
