package com.common.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.common.common.AppContext;

/**
 * 提示（Toast）：可在任意线程调用，统一切到主线程显示。
 */
public class BigoSdkManager {
    private static final BigoSdkManager instance = new BigoSdkManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BigoSdkManager getInstance() {
        return instance;
    }

    public void showToast(final Context context, final String text, final int duration) {
        final Context ctx = context != null ? context : AppContext.getContext();
        if (ctx == null || text == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, text, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }

    public void showToast(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public void showToast(String text) {
        showToast(null, text, Toast.LENGTH_SHORT);
    }

    public void showToastEx(Context context, String text, boolean longDuration) {
        showToast(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void showToastInThread(Context context, String text, boolean longDuration) {
        showToastEx(context, text, longDuration);
    }

    public void showToastLong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public void showToastLong(String text) {
        showToast(null, text, Toast.LENGTH_LONG);
    }
}
