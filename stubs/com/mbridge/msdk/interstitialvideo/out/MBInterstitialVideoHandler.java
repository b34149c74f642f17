// Stand-in for the Mintegral SDK's com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.FullscreenStandIn;
import com.mbridge.msdk.out.RewardInfo;

public class MBInterstitialVideoHandler extends FullscreenStandIn {
    private InterstitialVideoListener listener;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onLoadSuccess(ids);
        if (listener != null) listener.onVideoLoadSuccess(ids);
    }

    @Override
    protected void onLoadFailed(String msg) {
        if (listener != null) listener.onVideoLoadFail(ids, msg);
    }

    @Override
    protected void onShow() {
        if (listener != null) listener.onAdShow(ids);
        if (listener != null) listener.onVideoComplete(ids);
    }

    @Override
    protected void onShowFailed(String msg) {
        if (listener != null) listener.onShowFail(ids, msg);
    }

    @Override
    protected void onClosed(RewardInfo info) {
        if (listener != null) listener.onAdClose(ids, info);
    }
}
