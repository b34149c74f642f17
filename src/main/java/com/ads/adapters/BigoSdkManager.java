package com.ads.adapters;

import android.content.Context;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

/**
 * Bigo SDK 初始化：ID 串的第一段为 appId。
 */
public class BigoSdkManager extends BaseSdkInitManager {

    public static BigoSdkManager instance;

    public static BigoSdkManager getInstance() {
        if (instance == null) {
            synchronized (BigoSdkManager.class) {
                if (instance == null) {
                    instance = new BigoSdkManager();
                }
            }
        }
        return instance;
    }

    private BigoSdkManager() {
        TAG = "BigoSdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        AdConfig config = new AdConfig.Builder().setAppId(FIRSTID).build();
        BigoAdSdk.initialize(context, config, new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                OnInitSuccess("");
            }
        });
    }
}
