package com.common.common.helper;

import com.common.common.managers.ManagerClient;
import com.common.route.ads.AdsManagerProvider;

/**
 * 广告模块入口：交给 ManagerClient 中注册的 AdsManagerProvider，没有注册时不做任何事
 */
public class AdsManagerHelper {
    private static volatile AdsManagerHelper instance;

    public static AdsManagerHelper getInstance() {
        if (instance == null) {
            synchronized (AdsManagerHelper.class) {
                if (instance == null) {
                    instance = new AdsManagerHelper();
                }
            }
        }
        return instance;
    }

    private AdsManagerProvider getProvider() {
        return ManagerClient.findManager(AdsManagerProvider.class);
    }

    public void onEnterGame(String gameType) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.onEnterGame(gameType);
        }
    }

    public void modeLevel(String pattern, String level) {
        AdsManagerProvider provider = getProvider();
        if (provider != null) {
            provider.modeLevel(pattern, level);
        }
    }
}
