package com.common.common.act;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.common.act.v2.ActivityHost;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.Logger2;

import ads.listener.SplashListener;
import ads2.AdsFacade;
import ads3.AdRules;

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

    /**
     * 开屏广告在启动页加载并展示，关闭时结束开屏任务，失败时等计时结束；不展示开屏时只等计时结束
     */
    public void startSplashTask() {
        Activity activity = ActivityHost.getInstance().getActivity();
        if (AdRules.isNoSplash()) {
            startWelcomeActTimer();
            return;
        }
        // 开屏要用的广告配置和开屏平台的 SDK
        AdsManagerHelper.getInstance().initAdsInAllProcess(activity.getApplication());
        AdsManagerHelper.getInstance().willInitSplash(activity);
        AdsFacade.getInstance().loadAndShowSplash((ViewGroup) activity.findViewById(android.R.id.content), activity, new SplashListener() {
            @Override
            public void onReceiveAdSuccess() {
            }

            @Override
            public void onReceiveAdFailed(String error) {
                Logger2.log(TAG, "splash failed " + error);
                startWelcomeActTimer();
            }

            @Override
            public void onShowAd() {
            }

            @Override
            public void onClickAd() {
            }

            @Override
            public void onCloseAd() {
                finishSplashTask(true);
            }
        });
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
