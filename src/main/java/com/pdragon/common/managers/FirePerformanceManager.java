package com.pdragon.common.managers;

/**
 * 性能耗时追踪：同名 trace 的开始与结束之间的耗时
 */
public interface FirePerformanceManager {
    void startTrace(String name);

    void stopTrace(String name);
}
