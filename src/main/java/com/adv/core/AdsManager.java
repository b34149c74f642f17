package com.adv.core;

import com.common.common.act.v2.ActivityHost;
import com.common.game.MainGameAct;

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
        // 启动页的冷开屏展示时还没有游戏页，没有可交的游戏
        if (ActivityHost.getInstance().getHost() instanceof MainGameAct) {
            GameCallback.getInstance().onAdEcpm(adzType, ecpm);
        }
    }
}
