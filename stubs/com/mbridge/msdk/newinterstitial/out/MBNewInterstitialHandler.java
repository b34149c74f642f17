// Stand-in for the Mintegral SDK's com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.FullscreenStandIn;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler extends FullscreenStandIn {
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) listener.onLoadCampaignSuccess(ids);
        if (listener != null) listener.onResourceLoadSuccess(ids);
    }

    @Override
    protected void onLoadFailed(String msg) {
        if (listener != null) listener.onResourceLoadFail(ids, msg);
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
