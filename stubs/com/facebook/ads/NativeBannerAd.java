// Stand-in for the Meta Audience Network SDK's com.facebook.ads.NativeBannerAd.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView iconView) {
        registerView(view);
    }
}
