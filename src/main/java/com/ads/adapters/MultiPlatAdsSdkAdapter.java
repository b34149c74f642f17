/*
 * Registers platform ids 256 to 259 with DauAdsAppManager, and for initialization passes the raw
 * ids string to DravivanInitManager with no listener.
 */
package com.ads.adapters;

import android.app.Application;

import androidx.annotation.NonNull;

public class MultiPlatAdsSdkAdapter extends DauAdsAppManager {

    public static final int[] PLAT_IDS = new int[]{256, 257, 258, 259};
    public static final int CONFIG_APP_KEY = 0;
    public static final int CONFIG_PLACEMENT_ID = 1;
    public static final int CONFIG_LENGTH = 2;

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(@NonNull Application application, @NonNull String idsStr) {
        DravivanInitManager.getInstance().initSDK(application, idsStr, null);
    }
}
