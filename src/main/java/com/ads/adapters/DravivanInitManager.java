package com.ads.adapters;

import android.content.Context;

import com.dravivan.sdk.Utils;
import com.dravivan.sdk.core.DravivanAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DravivanInitManager extends BaseSdkInitManager {

    private static DravivanInitManager instance;

    public static DravivanInitManager getInstance() {
        if (instance == null) {
            synchronized (DravivanInitManager.class) {
                if (instance == null) {
                    instance = new DravivanInitManager();
                }
            }
        }
        return instance;
    }

    private DravivanInitManager() {
        TAG = "DravivanInitManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        Utils.updateConsentStatus(context);
        if (DravivanAds.init(context, FIRSTID)) {
            OnInitSuccess("");
        } else {
            OnInitFaile("init fail " + FIRSTID);
        }
    }

    /**
     * 原生横幅必须有的素材
     */
    public List<String> getElementList() {
        return new ArrayList<>(Arrays.asList("title", "description", "cta", "media"));
    }

    @Override
    public void updatePrivacyStates() {
        Utils.updateConsentStatus(null);
    }
}
