package com.common.common.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 当前窗口亮度，按 0–100 计。
 */
public class ScreenUtils {
    private static final int SYSTEM_MAX_BRIGHTNESS = 255;

    /** @return 窗口亮度；窗口跟随系统时取系统亮度 */
    public static int getBrightness(Activity act) {
        float level = act.getWindow().getAttributes().screenBrightness;
        if (level >= 0) {
            return Math.round(level * 100);
        }
        int system = Settings.System.getInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, SYSTEM_MAX_BRIGHTNESS / 2);
        return Math.round(system * 100f / SYSTEM_MAX_BRIGHTNESS);
    }

    /** @param value 0–100，只改本窗口 */
    public static void setBrightness(Activity act, int value) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.screenBrightness = Math.max(1, Math.min(100, value)) / 100f;
        act.getWindow().setAttributes(lp);
    }
}
