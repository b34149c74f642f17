package com.common.route.logcat;

/**
 * 测试模式检测结果（LogcatUtil.gameCheckTestMode）。
 */
public interface LogcatManagerCallback {
    void onCheckSuccess();

    void onCheckFail();
}
