package com.common.tasker;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 启动任务，默认在主线程执行。
 * 前置条件（getCanRunCondition）不满足时跳过任务，直接开始下一个任务；
 * waitForNotifyFinish 返回 true 时，run 结束后等待 notifyWaitFinish 才开始下一个任务。
 */
public abstract class Task extends TaskNode {
    private static final String TAG = "TaskerDispatcher";
    private boolean finished = false;

    public abstract void run();

    public boolean getCanRunCondition() {
        return true;
    }

    /**
     * 前置条件不满足、任务被跳过时调用
     */
    public void notifyNotRunConditionMakeEffect() {
    }

    public boolean waitForNotifyFinish() {
        return false;
    }

    /**
     * 等待结束的任务完成时调用，开始下一个任务
     */
    public void notifyWaitFinish() {
        finish();
    }

    @Override
    public void start() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            execute();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    execute();
                }
            });
        }
    }

    void execute() {
        if (!getCanRunCondition()) {
            notifyNotRunConditionMakeEffect();
            finish();
            return;
        }
        long begin = SystemClock.uptimeMillis();
        TaskLog.info(TAG, "Task 【" + mName + "】 start on " + Thread.currentThread().getName());
        run();
        TaskLog.info(TAG, "Task 【" + mName + "】 run " + (SystemClock.uptimeMillis() - begin) + "ms");
        if (!waitForNotifyFinish()) {
            finish();
        }
    }

    private void finish() {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }
        TaskLog.info(TAG, "Task 【" + mName + "】 finish");
        notifyFinished();
    }
}
