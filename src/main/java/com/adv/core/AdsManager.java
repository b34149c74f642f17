package com.adv.core;

import app.sdk.GameCallback;

/**
 * 广告展示后的 ecpm，由各广告平台的适配器和控制器交来，转给游戏。
 */
public class AdsManager {
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    public void ecpmCallBack(int adzType, double ecpm) {
        GameCallback.getInstance().onAdEcpm(adzType, ecpm);
    }
}
