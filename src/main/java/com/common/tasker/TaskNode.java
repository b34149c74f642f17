package com.common.tasker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 任务图中的节点：单个任务（Task）或由多个任务组成的项目（TaskProject）。
 */
public abstract class TaskNode {
    protected String mName = getClass().getSimpleName();
    private final List<OnTaskFinishListener> finishListeners = new CopyOnWriteArrayList<>();

    public interface OnTaskFinishListener {
        void onTaskFinish(String name);
    }

    /**
     * 开始执行，执行完毕后通知 OnTaskFinishListener
     */
    public abstract void start();

    public void addOnTaskFinishListener(OnTaskFinishListener listener) {
        finishListeners.add(listener);
    }

    public String getName() {
        return mName;
    }

    /**
     * 是否在主线程执行
     */
    boolean runsOnMainThread() {
        return true;
    }

    protected void notifyFinished() {
        for (OnTaskFinishListener listener : finishListeners) {
            listener.onTaskFinish(mName);
        }
    }
}
