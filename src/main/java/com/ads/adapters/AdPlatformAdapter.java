/*
 * Holds this platform's list of ad platform ids and starts the Mintegral SDK with the normal key,
 * unless a delayed start is configured for it. Privacy states reach that SDK only after it has
 * been initialized.
 */
package com.ads.adapters;

import android.app.Application;

/**
 *
 * 声明：平台初始化相关类
 *
 */

public class AdPlatformAdapter extends DauAdsAppManager {
    private static final String MTG_DELAY_INIT_KEY = "mtg_initsdk_delay";
    public static final int[] PLAT_IDS = {661, 804, 789, 821, 136, 240, 241};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application app, String normalKey) {
        // When specialDelayInit reports true for this key, the Mintegral start is skipped here
        // entirely.
        if(specialDelayInit(MTG_DELAY_INIT_KEY)){
            return;
        }
        MintegralSdkManager.getInstance().initSDK(app, normalKey, null);
    }

    @Override
    public void updatePrivacyStates() {
        if(MintegralSdkManager.getInstance().isInit()){
            MintegralSdkManager.getInstance().updatePrivacyStates();
        }
    }
}
