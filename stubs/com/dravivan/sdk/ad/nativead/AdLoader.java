// Stand-in for the Dravivan ads SDK's native ad loader: a load fills or fails by DravivanStandInSettings,
// the listener is called on the main looper.
package com.dravivan.sdk.ad.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravivan.sdk.ad.utils.error.Error;
import com.dravivan.sdk.ad.video.VideoOptions;
import com.dravivan.sdk.core.DravivanStandInSettings;

public class AdLoader {
    private final String placementId;
    private NativeAdOptions options;

    private AdLoader(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        final NativeAdListener listener = options != null ? options.listener : null;
        if (listener == null) {
            return;
        }
        final boolean fill = DravivanStandInSettings.fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                listener.onAdLoadSuccess(placementId, new NativeAd(placementId, listener));
            } else {
                listener.onAdLoadFailed(placementId, new Error(DravivanStandInSettings.errorCode, DravivanStandInSettings.errorMessage));
            }
        });
    }

    public static class Builder {
        private final AdLoader loader;

        public Builder(Context context, String placementId) {
            loader = new AdLoader(placementId);
        }

        public Builder setNativeAdOptions(NativeAdOptions options) {
            loader.options = options;
            return this;
        }

        public Builder setVideoOptions(VideoOptions options) {
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
