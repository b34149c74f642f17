package com.common.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.common.common.Callback;
import com.common.common.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.List;

import onlinetime.OnlineTimeAgent;

/**
 * 前后台监听：登记 Activity 生命周期，记下存活的 Activity；应用切到前台/后台时通知统计与在线时长，
 * 再回调监听者的 onEvent（前台）/ onDone（后台）。
 */
public class ActivityHelper {
    private static volatile ActivityHelper instance;
    private final List<Activity> activities = new ArrayList<>();
    private final List<Callback> listeners = new ArrayList<>();
    private int startedCount;
    private long backgroundTime;
    private int lastGoBackDu;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (activities) {
                activities.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startedCount++ == 0) {
                if (backgroundTime > 0) {
                    lastGoBackDu = (int) ((System.currentTimeMillis() - backgroundTime) / 1000);
                }
                StatisticHelper.onAppForeground(activity.getApplicationContext());
                OnlineTimeAgent.getInstance().onForeground();
                for (Callback callback : copyListeners()) {
                    callback.onEvent();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0 && --startedCount == 0) {
                backgroundTime = System.currentTimeMillis();
                StatisticHelper.onAppBackground(activity.getApplicationContext());
                OnlineTimeAgent.getInstance().onBackground();
                for (Callback callback : copyListeners()) {
                    callback.onDone();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    };

    public static ActivityHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ActivityHelper.class) {
                if (instance == null) {
                    instance = new ActivityHelper();
                }
            }
        }
        return instance;
    }

    public static ActivityHelper of(Application application) {
        return getInstance(application);
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return lifecycleCallbacks;
    }

    private List<Callback> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    public void addListener(Callback callback) {
        synchronized (listeners) {
            if (callback != null && !listeners.contains(callback)) {
                listeners.add(callback);
            }
        }
    }

    public void removeListener(Callback callback) {
        synchronized (listeners) {
            listeners.remove(callback);
        }
    }

    public boolean isInBackground() {
        return startedCount == 0;
    }

    /** 上次在后台停留的秒数 */
    public int getLastGoBackDu() {
        return lastGoBackDu;
    }

    public List<Activity> getActivities() {
        synchronized (activities) {
            return new ArrayList<>(activities);
        }
    }

    public Activity getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }
}
