package com.ads.adapters;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONObject;

import ads3.AdsManager2;

/**
 * InMobi SDK 初始化：ID 串的第一段为 accountId；欧洲经济区用户带上 GDPR 同意状态。
 */
public class InmobiSdkManager extends BaseSdkInitManager {

    public static InmobiSdkManager instance;

    public static InmobiSdkManager getInstance() {
        if (instance == null) {
            synchronized (InmobiSdkManager.class) {
                if (instance == null) {
                    instance = new InmobiSdkManager();
                }
            }
        }
        return instance;
    }

    private InmobiSdkManager() {
        TAG = "InmobiSdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        JSONObject consent = new JSONObject();
        try {
            boolean isEEA = AdsManager2.getInstance().isLocationEea(context);
            consent.put("gdpr", isEEA ? "1" : "0");
            if (isEEA) {
                consent.put("gdpr_consent_available", AdsManager2.getInstance().isAllowPersonalAds(context));
            }
        } catch (Exception e) {
            log("consent " + e);
        }
        InMobiSdk.init(context, FIRSTID, consent, new SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                if (error == null) {
                    OnInitSuccess("");
                } else {
                    OnInitFaile(error.getMessage());
                }
            }
        });
    }
}
