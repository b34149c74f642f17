/*
 * Connects Facebook ads to the DauAdsAppManager hooks. It initialises the SDK with the given id
 * and forwards privacy updates only after init. It builds up the SDK manager's placement id list
 * from ad unit strings and reports itself as a fast app.
 */
package com.ads.adapters;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class FacebookPlatformAdapter extends DauAdsAppManager {

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }


    @Override
    public void initAdsSdk(Application in, String initId) {
        FacebookInitManager.getInstance().initSDK(in, initId,null);
    }

    @Override
    public void updatePrivacyStates() {
        if(FacebookInitManager.getInstance().isInit()){
            FacebookInitManager.getInstance().updatePrivacyStates();
        }
    }

    @Override
    public void addUnitId(int adPlatId, String adUnitId) {
        // Only the text before the first comma is used as the placement id. For example, "123,abc"
        // yields "123", and a string with no comma is used whole.
        String placementId = adUnitId.split(",")[0];
        // Works on a copy of the manager's list and hands it back through setidList only when a
        // new id is added, so duplicates leave the list unchanged.
        List<String> idList = new ArrayList<String>(FacebookInitManager.getInstance().idList);
        if (!idList.contains(placementId)) {
            idList.add(placementId);
            FacebookInitManager.getInstance().setidList(idList);
        }
    }

    @Override
    public boolean isFastApp() {
        return true;
    }

    //平台类型id，该平台已接入的广告类型
    public static final int[] PLAT_IDS = {
            664,
            737,
            854
    };
}
