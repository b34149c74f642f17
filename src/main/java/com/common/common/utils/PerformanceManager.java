package com.common.common.utils;

import android.content.Context;

import com.common.common.AppContext;

/**
 * 设备性能数据：启动时计算设备分数与性能信息并缓存，之后读取无需再计算
 */
public class PerformanceManager {
    private static final String TAG = "COM-PerformanceManager";
    private static final PerformanceManager instance = new PerformanceManager();

    public static PerformanceManager getInstance() {
        return instance;
    }

    public void collect() {
        Context context = AppContext.getAppContext();
        int score = DeviceScoreUtils.getDeviceScore(context);
        String performance = DeviceScoreUtils.getPerformanceInfo(context);
        Logger2.info(TAG, "device score " + score + ", performance " + performance);
    }
}
