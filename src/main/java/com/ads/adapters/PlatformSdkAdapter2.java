/*
 * Registers platform ID 647 with the app manager and hands SDK initialisation and privacy updates
 * to IronSourceSdkManager. Privacy updates are pushed only once the SDK reports it is initialised.
 */
package com.ads.adapters;

import android.app.Application;

public class PlatformSdkAdapter2 extends DauAdsAppManager {

    public final static int[] PLAT_IDS = {
            647
    };

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String ids) {
        IronSourceSdkManager.getInstance().initSDK(application, ids,null);
    }

    @Override
    public void updatePrivacyStates() {
        if(IronSourceSdkManager.getInstance().isInit())
        {
            IronSourceSdkManager.getInstance().updatePrivacyStates();
        }
    }
}
