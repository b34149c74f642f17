/*
 * Connects the AppLovin SDK to the DauAdsAppManager hooks. It reports the platform ids it handles
 * and starts the SDK with an empty id and no callback, ignoring initId. It forwards privacy
 * updates only after the SDK reports it is initialised. Each ad unit id is registered against its
 * platform id.
 */
package com.ads.adapters;

import android.app.Application;

public class AppLovinPlatformAdapter extends DauAdsAppManager {


    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }


    @Override
    public void initAdsSdk(Application in, String initId) {
        AppLovinSdkManager.getInstance().initSDK(in, "",null);
    }

    @Override
    public void updatePrivacyStates() {
        if(AppLovinSdkManager.getInstance().isInit()){
            AppLovinSdkManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public void addUnitId(int adPlatId, String adUnitId) {
        AppLovinSdkManager.getInstance().addAdUnitId(adPlatId,adUnitId);
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }
    //平台类型id，该平台已接入的广告类型
    public static final int[] PLAT_IDS = {
            657,
            658,
            659,
            760,
            805,
            786,
            859,
            145,
            243,
            242
    };
}
