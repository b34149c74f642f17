package com.common.common.utils;

import com.common.common.ConstantsLoader;

/**
 * 开屏背景的配置
 */
public class WelcomeConfig {

    /**
     * 进入游戏时是否隐藏开屏背景（构建常量 RemoveWelcomeBg，默认隐藏）
     */
    public static boolean shouldRemoveWelcomeBg() {
        return ConstantsLoader.getAdsBoolean("RemoveWelcomeBg", true);
    }
}
