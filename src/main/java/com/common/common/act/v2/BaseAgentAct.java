/*
 * Activity shell that hands each lifecycle callback, activity and permission result, configuration
 * or memory notice, and key, touch and motion event to the ActivityHost singleton. Each goes with
 * a host.Callback that runs the AppCompatActivity implementation of the same method. The
 * framework's own handling therefore happens only if and when ActivityHost invokes that callback,
 * and every boolean input method returns whatever the host returns. onCreate removes the title bar
 * and attaches this activity to ActivityHost before the first dispatch. Receiver registration gets
 * an explicit export flag on Android 14 and later, and the font scale is pinned at 1.
 */
package com.common.common.act.v2;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import host.Callback;

/**
 * 容器Activity基类，生命周期和输入事件都交给ActivityHost分发
 */
public class BaseAgentAct extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is added, so it comes before
        // super.onCreate, which only the callback runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //去掉系统的title

        ActivityHost.attachActivity(this);

        // The host must run this callback before returning, since Android throws
        // SuperNotCalledException when onCreate ends without reaching super.onCreate.
        ActivityHost.getInstance().dispatchCreate(savedInstanceState, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onCreate(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // The arguments are final so the callback can repeat the super call with the same values.
        ActivityHost.getInstance().dispatchActivityResult(requestCode,resultCode, data, new Callback<Object>()
        {
            @Override
            public Object call()
            {
                BaseAgentAct.super.onActivityResult(requestCode,resultCode,data);
                return null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the host never runs the callback, the press is consumed and nothing here finishes the
        // activity.
        ActivityHost.getInstance().dispatchBackPressed(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onBackPressed();
                return null;
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        // The framework also checks that super.onConfigurationChanged was called, so the callback
        // must run inside this call.
        ActivityHost.getInstance().dispatchConfigurationChanged(newConfig, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onConfigurationChanged(newConfig);
                return null;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle outState)
    {
        // The host and the super call share the same outState bundle, so entries the host adds are
        // saved with the activity's own state.
        ActivityHost.getInstance().dispatchSaveInstanceState(outState, new Callback<Object>()
        {
            @Override
            public Object call()
            {
                BaseAgentAct.super.onSaveInstanceState(outState);
                return null;
            }
        });
    }

    @Override
    protected void onStart()
    {
        // As with onCreate, onStart, onStop, onDestroy, onRestart, onResume and onPause fail with
        // SuperNotCalledException unless the host runs the callback synchronously.
        ActivityHost.getInstance().dispatchStart(new Callback<Object>()
        {
            @Override
            public Object call()
            {
                BaseAgentAct.super.onStart();
                return null;
            }
        });
    }

    @Override
    protected void onStop()
    {
        ActivityHost.getInstance().dispatchStop(new Callback<Object>()
        {
            @Override
            public Object call()
            {
                BaseAgentAct.super.onStop();
                return null;
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // The same gate applies to destruction; nothing in this method detaches the activity from
        // ActivityHost.
        ActivityHost.getInstance().dispatchDestroy(new Callback<Object>()
        {
            @Override
            public Object call()
            {
                BaseAgentAct.super.onDestroy();
                return null;
            }
        });
    }

    @Override
    protected void onNewIntent(final Intent intent)
    {
        // super.onNewIntent does not change getIntent(), so the new intent reaches other code only
        // through the host or a later setIntent call.
        ActivityHost.getInstance().dispatchNewIntent(intent, new Callback<Object>()
        {
            @Override
            public Object call()
            {
                BaseAgentAct.super.onNewIntent(intent);
                return null;
            }
        });
    }

    @Override
    protected void onRestart()
    {
        ActivityHost.getInstance().dispatchRestart(new Callback<Object>()
        {
            @Override
            public Object call()
            {
                BaseAgentAct.super.onRestart();
                return null;
            }
        });
    }

    @Override
    protected void onRestoreInstanceState(@NonNull final Bundle savedInstanceState) {
        ActivityHost.getInstance().dispatchRestoreInstanceState(savedInstanceState, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onRestoreInstanceState(savedInstanceState);
                return null;
            }
        });
    }

    @Override
    protected void onResume()
    {
        ActivityHost.getInstance().dispatchResume(new Callback<Object>()
        {
            @Override
            public Object call()
            {
                BaseAgentAct.super.onResume();
                return null;
            }
        });
    }

    @Override
    protected void onPause()
    {
        ActivityHost.getInstance().dispatchPause(new Callback<Object>()
        {
            @Override
            public Object call()
            {
                BaseAgentAct.super.onPause();
                return null;
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults)
    {
        // The permission and result arrays are the same objects in the host and in the super call,
        // so any change the host makes is seen by the super implementation.
        ActivityHost.getInstance().dispatchRequestPermissionsResult(requestCode, permissions, grantResults, new Callback<Object>()
        {
            @Override
            public Object call()
            {
                BaseAgentAct.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return null;
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // The host's Boolean is unboxed on return, so a null result from the host or the callback
        // throws NullPointerException.
        return ActivityHost.getInstance().dispatchKeyEvent2(event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.dispatchKeyEvent(event);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The super call routes the touch to the view tree and, if no view consumes it, calls
        // onTouchEvent below, so one touch can reach the host twice.
        return ActivityHost.getInstance().dispatchTouch(ev, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.dispatchTouchEvent(ev);
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        return ActivityHost.getInstance().dispatchTouchEvent2(ev, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onTouchEvent(ev);
            }
        });
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        // Returns the host's decision on whether the event was consumed; Activity's own
        // implementation returns false.
        return ActivityHost.getInstance().dispatchGenericMotionEvent(event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onGenericMotionEvent(event);
            }
        });
    }

    @Override
    public void onLowMemory() {
        ActivityHost.getInstance().dispatchLowMemory(new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onLowMemory();
                return null;
            }
        });
    }

    @Override
    public void onTrimMemory(final int level) {
        // The trim level is passed on unchanged, for example TRIM_MEMORY_UI_HIDDEN once the UI is
        // no longer visible.
        ActivityHost.getInstance().dispatchTrimMemory(level,new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onTrimMemory(level);
                return null;
            }
        });
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Normally reached from super.dispatchKeyEvent, so it runs only when the host lets the
        // dispatchKeyEvent callback run.
        return ActivityHost.getInstance().dispatchKeyDown(keyCode, event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onKeyDown(keyCode, event);
            }
        });


    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return ActivityHost.getInstance().dispatchKeyUp(keyCode, event, new Callback<Boolean>() {
            @Override
            public Boolean call() {
                return BaseAgentAct.super.onKeyUp(keyCode, event);
            }
        });
    }

    @Override
    public void onPointerCaptureChanged(final boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
        // super已先调用，回调只做通知
        ActivityHost.getInstance().dispatchPointerCaptureChanged(hasCapture, new Callback<Object>() {
            @Override
            public Object call() {
                return null;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // super.onWindowFocusChanged runs only through the callback, so focus changes go through
        // the same host gate.
        ActivityHost.getInstance().dispatchWindowFocusChanged(hasFocus, new Callback<Object>() {
            @Override
            public Object call() {
                BaseAgentAct.super.onWindowFocusChanged(hasFocus);
                return null;
            }
        });
    }

    /**
     * Android 14 起动态注册广播需要显式指定导出标志
     */
    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // From API 34 the two-argument form registers as not exported, so broadcasts from
            // other apps are not delivered, while protected system broadcasts still arrive.
            return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @Nullable
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // A receiver guarded by a permission is registered as exported, and one without a
            // permission as not exported. For example, a null broadcastPermission gives
            // RECEIVER_NOT_EXPORTED.
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler,
                    broadcastPermission != null ? RECEIVER_EXPORTED : RECEIVER_NOT_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

    /**
     * 字体缩放固定为1，不随系统字体大小变化
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();

        if (config.fontScale != 1.0f) {
            //非默认值
            config.fontScale = 1.0f;
            // For example, a system scale of 1.3 yields resources built at 1.0, and scaledDensity
            // is reset to density so sp sizes convert like dp.
            res = createConfigurationContext(config).getResources();
            dm.scaledDensity = dm.density * config.fontScale;
        }
        return res;
    }
}
