package com.common.tasker;

import com.common.common.utils.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程池执行的任务，用于不涉及界面的耗时初始化。
 */
public abstract class ProcessTask extends Task {
    private static final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory("tasker"));

    @Override
    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        });
    }

    @Override
    boolean runsOnMainThread() {
        return false;
    }
}
