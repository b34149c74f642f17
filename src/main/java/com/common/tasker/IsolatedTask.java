package com.common.tasker;

/**
 * 在单独的线程执行的任务，耗时较长时不占用公共线程池。
 */
public abstract class IsolatedTask extends Task {

    @Override
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute();
            }
        }, mName).start();
    }

    @Override
    boolean runsOnMainThread() {
        return false;
    }
}
