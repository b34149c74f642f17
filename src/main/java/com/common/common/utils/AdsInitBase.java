package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * 屏幕适配信息：刘海屏高度，是否全屏、是否需要让出状态栏。
 */
public class AdsInitBase {
    private static volatile AdsInitBase instance;
    /** 有刘海时全屏显示 */
    public boolean fullScreen = false;
    /** 有刘海时广告需避开状态栏 */
    public boolean needStatusBarOffset = false;
    private int notchHeight = -1;

    public static AdsInitBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AdsInitBase.class) {
                if (instance == null) {
                    instance = new AdsInitBase();
                }
            }
        }
        return instance;
    }

    /** 窗口挂载后从 DisplayCutout 读取刘海高度，结果缓存 */
    public void getNotchHeight(Activity act, final NotchHeightCallback callback) {
        if (notchHeight >= 0 || act == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback.onComplete(Math.max(notchHeight, 0));
            return;
        }
        final View decorView = act.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                WindowInsets insets = decorView.getRootWindowInsets();
                DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
                notchHeight = cutout == null ? 0 : cutout.getSafeInsetTop();
                fullScreen = notchHeight > 0;
                needStatusBarOffset = notchHeight > 0;
                callback.onComplete(notchHeight);
            }
        });
    }
}
