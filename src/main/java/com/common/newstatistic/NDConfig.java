package com.common.newstatistic;

import android.content.Context;

/**
 * NDS 统计 SDK 配置
 */
public class NDConfig {
    private static volatile NDConfig instance;

    private boolean registerEventEnabled = true;

    public static NDConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (NDConfig.class) {
                if (instance == null) {
                    instance = new NDConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 服务端是否校验事件已注册
     */
    public void setRegisterEventEnabled(boolean enabled) {
        this.registerEventEnabled = enabled;
    }

    public boolean isRegisterEventEnabled() {
        return registerEventEnabled;
    }
}
