// Stand-in for the Fyber SDK's com.fyber.inneractive.sdk.external.InneractiveAdSpot. requestAd() answers
// on the main looper as FyberStandInSettings says; a filled spot selects its (first) unit controller.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public class InneractiveAdSpot {
    private InneractiveUnitController controller;
    private InneractiveUnitController selected;
    private RequestListener requestListener;
    private boolean destroyed;

    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    InneractiveAdSpot() {
    }

    public void setMediationName(InneractiveMediationName name) {
    }

    public void addUnitController(InneractiveUnitController unitController) {
        controller = unitController;
        if (unitController instanceof InneractiveAdViewUnitController) {
            ((InneractiveAdViewUnitController) unitController).spot = this;
        }
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        final boolean fill = FyberStandInSettings.fill;
        final InneractiveErrorCode errorCode = FyberStandInSettings.errorCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RequestListener listener = requestListener;
                if (destroyed || listener == null) {
                    return;
                }
                if (fill) {
                    selected = controller;
                    listener.onInneractiveSuccessfulAdRequest(InneractiveAdSpot.this);
                } else {
                    listener.onInneractiveFailedAdRequest(InneractiveAdSpot.this, errorCode);
                }
            }
        });
    }

    public InneractiveUnitController getSelectedUnitController() {
        return selected;
    }

    public void destroy() {
        destroyed = true;
        requestListener = null;
    }
}
