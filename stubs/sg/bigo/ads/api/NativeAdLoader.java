// Stand-in for the Bigo Ads SDK's sg.bigo.ads.api.NativeAdLoader: fills or fails by BigoStandInSettings.
package sg.bigo.ads.api;

public class NativeAdLoader {
    private final AdLoadListener<NativeAd> listener;

    NativeAdLoader(AdLoadListener<NativeAd> listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        Ad.load(request.slotId, listener, new NativeAd(request.slotId));
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(listener);
        }
    }
}
