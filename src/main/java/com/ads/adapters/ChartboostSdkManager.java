package com.ads.adapters;

import android.content.Context;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;
import com.common.common.AppContext;

import ads3.AdsManager2;
import ads3.AgeVerifier;

public class ChartboostSdkManager extends BaseSdkInitManager {

    private static volatile ChartboostSdkManager instance;

    public static ChartboostSdkManager getInstance() {
        if (instance == null) {
            synchronized (ChartboostSdkManager.class) {
                if (instance == null) {
                    instance = new ChartboostSdkManager();
                }
            }
        }
        return instance;
    }

    private ChartboostSdkManager() {
        TAG = "ChartboostSdkManager ";
    }

    @Override
    public void initPlatforSDK(final Context context) {
        //初始化前，对欧洲经济区用户设置GDPR同意状态
        if (AdsManager2.getInstance().isLocationEea(context)) {
            boolean allowPersonal = AdsManager2.getInstance().isAllowPersonalAds(context);
            Chartboost.addDataUseConsent(context, new GDPR(allowPersonal ? GDPR.GDPR_CONSENT.BEHAVIORAL : GDPR.GDPR_CONSENT.NON_BEHAVIORAL));
        }
        Chartboost.startWithAppId(context, FIRSTID, SECONDID, new StartCallback() {
            @Override
            public void onStartCompleted(StartError startError) {
                if (startError == null) {
                    OnInitSuccess("");
                } else {
                    OnInitFaile(startError.getException() == null ? "" : startError.getException().getMessage());
                }
            }
        });
    }

    public void setChildDirected(boolean isChild) {
        Chartboost.addDataUseConsent(AppContext.getContext(), new COPPA(isChild));
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(AgeVerifier.isAgeRestrictedUser());
    }
}
