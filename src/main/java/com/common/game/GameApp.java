/*
 * Installs a hook manager before the base context is attached, flags the process as a game app
 * after creation, and overrides broadcast receiver registration so that, from Android 14 on, each
 * dynamic registration carries an explicit export flag.
 */
package com.common.game;

import hook.HookManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.common.common.UserApp;

import java.util.ArrayList;
import java.util.List;

public class GameApp extends UserApp {

    protected List<Class<?>> trackedClasses = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext, so the hooks are in place before the parent class
        // handles the base context.
        HookManager.getInstance().install();
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // gameApp is inherited from UserApp and is set only after super.onCreate, so it still
        // holds its earlier value while the parent's onCreate runs.
        gameApp = true;
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // From API 34 a receiver registered without an export flag is rejected, so
        // RECEIVER_NOT_EXPORTED is added and broadcasts from other apps are not delivered. Older
        // releases keep the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter,
                                   @Nullable String broadcastPermission, @Nullable Handler scheduler) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // A non-null permission makes the receiver exported, so senders holding that
            // permission can reach it. A null permission keeps it private; for example, (receiver,
            // filter, null, null) becomes RECEIVER_NOT_EXPORTED.
            return super.registerReceiver(
                    receiver,
                    filter,
                    broadcastPermission,
                    scheduler,
                    broadcastPermission != null ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }
}
