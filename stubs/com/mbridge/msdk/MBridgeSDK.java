// Stand-in for the Mintegral SDK's com.mbridge.msdk.MBridgeSDK: consent flags are kept; init completes on the main looper.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    public void setUserPrivateInfoType(Context context, String key, int status) {
    }

    public void setConsentStatus(Context context, int status) {
    }

    public void setCoppaStatus(Context context, boolean isChildDirected) {
    }

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context, final SDKInitStatusListener listener) {
        final boolean success = MintegralStandInSettings.initSuccess;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFail(MintegralStandInSettings.errorMessage);
                }
            }
        });
    }
}
