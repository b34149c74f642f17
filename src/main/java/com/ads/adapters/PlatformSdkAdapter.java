/*
 * Returns its fixed platform id array, starts UnityInitManager with the given application and app
 * id, and forwards privacy updates to it only after it reports being initialised.
 */
package com.ads.adapters;

import android.app.Application;

public class PlatformSdkAdapter extends DauAdsAppManager {

    public static final int[] PLAT_IDS = new int[]{642, 244};

    @Override
    public int[] getPLAT_IDS(){
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String appid) {
        UnityInitManager.getInstance().initSDK(application, appid, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (UnityInitManager.getInstance().isInit()) {
            UnityInitManager.getInstance().updatePrivacyStates();
        }
    }
}
