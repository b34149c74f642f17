package com.common.common.utils;

/**
 * 应用最早期的初始化（attachBaseContext中调用）：开始记录冷启动耗时
 */
public class AppInitializer {

    public static void init() {
        LaunchTracker.startLaunchTimer();
    }
}
