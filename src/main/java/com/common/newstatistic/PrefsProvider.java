package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 在后台线程加载 SharedPreferences
 */
class PrefsProvider {

    Future<SharedPreferences> getPrefs(final Context context, final String name) {
        FutureTask<SharedPreferences> task = new FutureTask<>(new Callable<SharedPreferences>() {
            @Override
            public SharedPreferences call() {
                return context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
        });
        new Thread(task, "NDPrefsLoader").start();
        return task;
    }
}
