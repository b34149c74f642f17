package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刘海屏（DisplayCutout）信息，取自当前 Activity 窗口。
 */
public class NotchUtils {
    private final Context context;

    private NotchUtils(Context context) {
        this.context = context;
    }

    public static NotchUtils getInstance(Context context) {
        return new NotchUtils(context);
    }

    /** @return 刘海高度（px），无刘海或取不到时为 0 */
    public int getNotchHeight() {
        DisplayCutout cutout = getCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /** @return {"hasNotch":..,"top":..,"bottom":..,"left":..,"right":..}（px） */
    public String getNotchInfo() {
        DisplayCutout cutout = getCutout();
        JSONObject json = new JSONObject();
        try {
            json.put("hasNotch", cutout != null && cutout.getSafeInsetTop() > 0);
            json.put("top", cutout == null ? 0 : cutout.getSafeInsetTop());
            json.put("bottom", cutout == null ? 0 : cutout.getSafeInsetBottom());
            json.put("left", cutout == null ? 0 : cutout.getSafeInsetLeft());
            json.put("right", cutout == null ? 0 : cutout.getSafeInsetRight());
        } catch (JSONException e) {
            Logger2.e("COM-NotchUtils", e.getMessage());
        }
        return json.toString();
    }

    private DisplayCutout getCutout() {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
