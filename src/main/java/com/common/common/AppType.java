package com.common.common;

/**
 * 应用类型：AppContext.getAppType() 返回其 name。
 */
public enum AppType {
    SDK("sdk"),
    APP("app"),
    UNITY3D_GAME_APP("unity3d_game_app"),
    COCOS_GAME_APP("cocos_game_app");

    public final String name;

    AppType(String name) {
        this.name = name;
    }
}
