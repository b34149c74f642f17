// Stand-in for the Dravivan ads SDK's native ad options.
package com.dravivan.sdk.ad.nativead;

import com.dravivan.sdk.ad.utils.AdSize;

import java.util.List;

public class NativeAdOptions {
    String requestId;
    AdSize adSize;
    List<String> requiredElements;
    NativeAdListener listener;

    public static class Builder {
        private final NativeAdOptions options = new NativeAdOptions();

        public Builder setRequestId(String requestId) {
            options.requestId = requestId;
            return this;
        }

        public Builder setAdSize(AdSize adSize) {
            options.adSize = adSize;
            return this;
        }

        public Builder setRequiredElements(List<String> elements) {
            options.requiredElements = elements;
            return this;
        }

        public Builder setLoadListener(NativeAdListener listener) {
            options.listener = listener;
            return this;
        }

        public NativeAdOptions build() {
            return options;
        }
    }
}
