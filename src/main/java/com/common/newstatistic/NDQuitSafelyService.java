package com.common.newstatistic;

import android.content.Context;

import com.common.common.utils.NamedThreadFactory;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 用户信息上传线程：进程退出时等正在进行的上传做完再退出
 */
class NDQuitSafelyService {
    private static volatile NDQuitSafelyService instance;

    private ScheduledThreadPoolExecutor executor;

    static NDQuitSafelyService getInstance(Context context) {
        if (instance == null) {
            synchronized (NDQuitSafelyService.class) {
                if (instance == null) {
                    instance = new NDQuitSafelyService();
                }
            }
        }
        return instance;
    }

    synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("NDUserInfoThread"));
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                executor.shutdown();
                try {
                    executor.awaitTermination(2, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }
        }));
    }

    void schedule(Runnable task, long delayMs) {
        start();
        executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
