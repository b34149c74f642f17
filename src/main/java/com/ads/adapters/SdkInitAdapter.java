/*
 * Registers platform id 678 and hands SDK setup to FyberInitManager with the raw ids string;
 * privacy updates are forwarded only after that manager reports it is initialized.
 */
package com.ads.adapters;

import android.app.Application;

import androidx.annotation.NonNull;

public class SdkInitAdapter extends DauAdsAppManager {

    public static final int[] PLAT_IDS = new int[]{678};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(@NonNull Application application, @NonNull String idsStr) {
        FyberInitManager.getInstance().initSDK(application, idsStr, null);
    }

    @Override
    public void updatePrivacyStates() {
        if (FyberInitManager.getInstance().isInit()) {
            FyberInitManager.getInstance().updatePrivacyStates();
        }
    }

}
