// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.nativead.NativeAd: a native ad with
// fixed text assets and one plain image.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final ResponseInfo responseInfo = new ResponseInfo();
    private final Image image = new Image();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable = new ColorDrawable(0xff888888);

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "Stand-in ad body";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return image;
    }

    public List<Image> getImages() {
        return Collections.singletonList(image);
    }

    public MediaContent getMediaContent() {
        return () -> false;
    }
}
