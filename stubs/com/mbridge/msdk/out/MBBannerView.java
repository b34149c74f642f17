// Stand-in for the Mintegral SDK's com.mbridge.msdk.out.MBBannerView: a load fills or fails by
// MintegralStandInSettings; the impression is logged when the loaded banner is put on screen; a tap clicks.
// Callbacks are posted on the main looper.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.mbridge.msdk.MintegralStandInSettings;

public class MBBannerView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;
    private MBridgeIds ids = new MBridgeIds("", "");
    private boolean loaded;
    private boolean impressionLogged;

    public MBBannerView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && listener != null) listener.onClick(ids);
            }
        });
    }

    public void init(BannerSize size, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean fill = MintegralStandInSettings.fill;
        final String msg = MintegralStandInSettings.errorMessage;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (listener == null) return;
                if (fill) {
                    listener.onLoadSuccessed(ids);
                } else {
                    listener.onLoadFailed(ids, msg);
                }
            }
        });
    }

    public String getRequestId() {
        return "mintegral_" + ids.getUnitId();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loaded && !impressionLogged && listener != null) {
                    impressionLogged = true;
                    listener.onLogImpression(ids);
                }
            }
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
        loaded = false;
    }
}
