package com.github.anrwatchdog;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

/**
 * 主线程卡顿监控：每隔 precision 毫秒向主线程发送一个心跳，
 * 心跳累计 threshold 毫秒未被执行时回调 ANRListener（在监控线程中回调，每次卡顿回调一次）。
 */
public class ANRWatchDog extends Thread {

    public interface ANRListener {
        void onAppNotResponding();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int precision;
    private final int threshold;
    private ANRListener listener;
    private boolean ignoreDebugger = false;
    private volatile long blockedTime = 0;
    private volatile boolean reported = false;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            blockedTime = 0;
            reported = false;
        }
    };

    public ANRWatchDog(int precision, int threshold) {
        super("|ANR-WatchDog|");
        this.precision = precision;
        this.threshold = threshold;
    }

    public ANRWatchDog setANRListener(ANRListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * @param ignoreDebugger true 时调试器连接中也回调卡顿
     */
    public ANRWatchDog setIgnoreDebugger(boolean ignoreDebugger) {
        this.ignoreDebugger = ignoreDebugger;
        return this;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            boolean needPost = blockedTime == 0;
            blockedTime += precision;
            if (needPost) {
                mainHandler.post(ticker);
            }
            try {
                Thread.sleep(precision);
            } catch (InterruptedException e) {
                return;
            }
            if (blockedTime >= threshold && !reported) {
                reported = true;
                if (!ignoreDebugger && (Debug.isDebuggerConnected() || Debug.waitingForDebugger())) {
                    continue;
                }
                if (listener != null) {
                    listener.onAppNotResponding();
                }
            }
        }
    }
}
