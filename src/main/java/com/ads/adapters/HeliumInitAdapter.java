/*
 * Lazily creates one shared adapter and starts the Helium SDK with the two configured IDs, doing
 * nothing when either ID is empty. The start call reports back through a listener. On an error,
 * the listener passes the error to the base class's init-failure hook. On success, it first
 * applies the consent settings and then reports success with an empty payload.
 */
package com.ads.adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.HeliumSdk;

import ads3.AdsManager2;

public class HeliumInitAdapter extends BaseSdkInitManager{
    private static volatile HeliumInitAdapter heliumInitManager;

    public static HeliumInitAdapter getInstance() {
        if (heliumInitManager == null) {
            synchronized (HeliumInitAdapter.class) {
                if (heliumInitManager == null) {
                    heliumInitManager = new HeliumInitAdapter();
                }
            }
        }
        return heliumInitManager;
    }

    /**
     * Consent is applied only after a successful start. Outside the EEA the user is marked as not
     * subject to GDPR and consent is forced to true. Inside the EEA, consent follows the user's
     * personal-ads choice.
     */
    private void setConfig(Context context){
        boolean requireConsent = AdsManager2.getInstance().isLocationEea(context);
        boolean userConsent =  AdsManager2.getInstance().isAllowPersonalAds(context);
        if (requireConsent) {
            HeliumSdk.setSubjectToGDPR(true);
            HeliumSdk.setUserHasGivenConsent(userConsent);
        } else {
            HeliumSdk.setSubjectToGDPR(false);
            HeliumSdk.setUserHasGivenConsent(true);
        }
    }

    @Override
    public void initPlatforSDK(Context context) {
        if(!TextUtils.isEmpty(FIRSTID)&&!TextUtils.isEmpty(SECONDID)){
        HeliumSdk.start(context, FIRSTID, SECONDID, null, new HeliumSdk.HeliumSdkListener() {
            @Override
            public void didInitialize(@Nullable Error error) {
                if (error != null) {
                    OnInitFaile(error);
                    log("Helium SDK failed to initialize. Reason: " + error.getMessage());

                } else {
                    setConfig(context);
                    OnInitSuccess("");
                    log("Helium SDK initialized successfully");
                }
            }
        });
    }
    }
}
