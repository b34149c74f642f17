package com.common.common.act;

import android.os.Handler;
import android.os.Looper;

import com.common.common.utils.Logger2;

/**
 * 启动页开屏任务：开屏任务结束（成功/失败）或等待计时结束时回调一次
 */
public class WelcomeActHelper {
    private static final String TAG = "COM-WelcomeActHelper";

    public interface WelcomeActCompleteInterface {
        void onSuccess();

        void onFail();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WelcomeActCompleteInterface splashTask;
    private long splashShowTime = 0;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Logger2.log(TAG, "welcome timer finish");
            finishSplashTask(false);
        }
    };

    public void setSplashTask(WelcomeActCompleteInterface splashTask) {
        this.splashTask = splashTask;
    }

    public void setSplashShowTime(long millisUntilFinished) {
        splashShowTime = millisUntilFinished;
    }

    public void startWelcomeActTimer() {
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, splashShowTime);
    }

    public void stopWelcomeActTimer() {
        handler.removeCallbacks(timeoutRunnable);
    }

    public void startSplashTask() {
        startWelcomeActTimer();
    }

    void finishSplashTask(boolean success) {
        stopWelcomeActTimer();
        WelcomeActCompleteInterface task = splashTask;
        splashTask = null;
        if (task == null) {
            return;
        }
        if (success) {
            task.onSuccess();
        } else {
            task.onFail();
        }
    }
}
