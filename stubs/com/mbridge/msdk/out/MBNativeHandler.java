// Stand-in for the Mintegral SDK's com.mbridge.msdk.out.MBNativeHandler (self-rendered native ads): a load
// gives one Campaign or fails by MintegralStandInSettings; registering the ad's view logs the impression,
// a tap on that view clicks. Callbacks are posted on the main looper.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mbridge.msdk.MintegralStandInSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String unitId;
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        unitId = String.valueOf(properties.get("unit_id"));
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("placement_id", placementId);
        properties.put("unit_id", unitId);
        return properties;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.listener = listener;
    }

    public boolean load() {
        final boolean fill = MintegralStandInSettings.fill;
        final String msg = MintegralStandInSettings.errorMessage;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (fill) {
                    List<Campaign> campaigns = new ArrayList<>();
                    campaigns.add(new Campaign(unitId));
                    listener.onAdLoaded(campaigns, 0);
                } else {
                    listener.onAdLoadError(msg);
                }
            }
        });
        return true;
    }

    public void registerView(View view, final Campaign campaign) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClick(campaign);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLoggingImpression(0);
            }
        });
    }

    public String getRequestId() {
        return "mintegral_" + unitId;
    }

    public String getCreativeIdWithUnitId() {
        return unitId + "_creative";
    }

    public void release() {
        listener = null;
    }
}
