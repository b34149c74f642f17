/*
 * Registers a platform with the app-level ads manager: it reports its platform ids, starts the SDK
 * through the VungleInitManager singleton and asks for early init at splash.
 */
package com.ads.adapters;

import android.app.Application;

public class AdsSdkInitAdapter extends DauAdsAppManager {
    public static final int[] PLAT_IDS = {111, 790};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String adsConfigID) {
        // No listener is passed, so nothing here learns whether init succeeded.
        VungleInitManager.getInstance().initSDK(application, adsConfigID, null);
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy states are pushed only after the manager reports itself initialised; earlier
        // calls are dropped.
        if (VungleInitManager.getInstance().isInit()) {
            VungleInitManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public boolean splashInitAdvance() {
        return true;
    }
}
