package com.pdragon.common.managers;

import android.os.SystemClock;

import com.common.common.utils.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * 未注册其他实现时的默认实现：把 trace 耗时写入日志
 */
public class FirePerformanceManagerTest implements FirePerformanceManager {
    private static final String TAG = "COM-FirePerformance";
    private final Map<String, Long> traces = new HashMap<>();

    @Override
    public synchronized void startTrace(String name) {
        traces.put(name, SystemClock.elapsedRealtime());
    }

    @Override
    public synchronized void stopTrace(String name) {
        Long begin = traces.remove(name);
        if (begin != null) {
            Logger2.log(TAG, "trace " + name + ": " + (SystemClock.elapsedRealtime() - begin) + "ms");
        }
    }
}
