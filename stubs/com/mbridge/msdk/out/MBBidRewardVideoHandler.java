// Stand-in for the Mintegral SDK's com.mbridge.msdk.out.MBBidRewardVideoHandler (a rewarded video loaded
// from an S2S bid's payload).
package com.mbridge.msdk.out;

import android.content.Context;

import com.mbridge.msdk.FullscreenStandIn;

public class MBBidRewardVideoHandler extends FullscreenStandIn {
    private RewardVideoListener listener;

    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(String payload) {
        load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid() {
        show();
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
