/*
 * Registers platform ID 709 with the app-level manager and initializes the Chartboost SDK manager
 * with the given IDs and no listener. Privacy updates are forwarded only once that manager reports
 * it is initialized.
 */
package com.ads.adapters;

import android.app.Application;

public class PlatformSdkAdapter3 extends DauAdsAppManager {
    /**渠道ID*/
    public static final int PLAT_IDS[] = {709,};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }



    @Override
    public void initAdsSdk(Application application, String ids) {
        // 初始化对应广告sdk
        ChartboostSdkManager.getInstance().initSDK(application, ids, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (ChartboostSdkManager.getInstance().isInit()) {
            ChartboostSdkManager.getInstance().updatePrivacyStates();
        }

    }

}
