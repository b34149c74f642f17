package com.common.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.common.common.statistic.CrashGuard;
import com.common.common.statistic.StatisticHelper;
import com.common.common.statistic.StatisticsAgent;
import com.common.common.utils.AppUtils;
import com.common.common.utils.InstallInfo;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Activity 辅助与在线参数的静态入口（GameActHelper 的父类）：在线参数交给 app.config.OnlineConfig，
 * 统计交给 StatisticHelper，安装/启动信息交给 InstallInfo / InstallTimeUtil。
 */
public class OnlineConfig {
    private static final String TAG = "COM-OnlineConfig";
    /** MSA(移动安全联盟) SDK 取得的 OAID 保存在此键下 */
    public static final String KEY_OAID = "DBT_OAID";

    private static boolean appLoadingComplete = false;
    private static int appDebug = 0;
    private static int lastDayOfYear = -1;

    protected Activity theAct;

    public void init(Activity act) {
        theAct = act;
    }

    public static void updateOnlineConfig(Context context) {
        app.config.OnlineConfig.init(context).reload();
    }

    public static String getOnlineConfigParams(String key) {
        return app.config.OnlineConfig.getParam(key);
    }

    public static String getOnlineConfigParams(Context context, String key) {
        return getOnlineConfigParams(key);
    }

    /**
     * @return 在线参数，未配置时为 defValue
     */
    public static String getOnlineConfigParams(String key, int defValue) {
        String value = getOnlineConfigParams(key);
        return TextUtils.isEmpty(value) ? String.valueOf(defValue) : value;
    }

    public static int getAppDebugStatic() {
        return appDebug;
    }

    public static void setAppDebugStatic(int debug) {
        appDebug = debug;
    }

    public static boolean getAppLoadingComplate() {
        return appLoadingComplete;
    }

    public static void setAppLoadingComplate() {
        appLoadingComplete = true;
    }

    public static String getAdzConfigAppId() {
        return AppUtils.getDauAppId();
    }

    public static String getOAID() {
        return PreferenceStore.getInstance().getString(KEY_OAID, "");
    }

    public static String getInstallVersion(Context context) {
        return InstallInfo.getInstance().getInstallVersion(context);
    }

    public static long getFirstPlayTime(Context context) {
        return InstallInfo.getInstance().getFirstOpenTime(context);
    }

    public static int getUserLauncherCount() {
        return InstallTimeUtil.getInstance().getLaunchCount();
    }

    public static int getLauncherDays(Context context) {
        return InstallTimeUtil.getInstance().getLaunchDays(context);
    }

    // ---------------- 统计 ----------------

    public static void onResume(Activity act) {
        StatisticHelper.onActivityResume(act);
    }

    public static void onPause(Activity act) {
        StatisticHelper.onActivityPause(act);
    }

    public static void onNewEvent(String eventName, HashMap<String, Object> params, int[] flags) {
        StatisticHelper.reportEventMap(eventName, params, flags);
    }

    public static void onEventDuration(String eventId, String label, int ms) {
        StatisticHelper.reportDuration(AppContext.getContext(), eventId, label, 1, ms);
    }

    /**
     * 应用跨过零点仍在运行时，回到前台按新的一天上报留存。
     */
    public static void onEventNextDayStart(Activity act) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (lastDayOfYear != -1 && lastDayOfYear != today) {
            Logger2.d(TAG, "onEventNextDayStart");
            StatisticHelper.reportRetention(act);
        }
        lastDayOfYear = today;
    }

    /**
     * 进程将被结束：把内存里的统计数据落地。
     */
    public static void onKillProcess(Context context) {
        StatisticsAgent.getInstance().onAppBackground();
    }

    public static void reportError(Context context, String error) {
        Logger2.e(TAG, "reportError " + error);
        CrashGuard.report(new Throwable(error));
    }

    // ---------------- 评论 / 反馈 ----------------

    public static boolean showComment(Activity act) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + act.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            act.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger2.w(TAG, "showComment: no market app");
            return false;
        }
    }

    public static void showFeedback(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getAppName(context) + " Feedback ("
                    + context.getPackageName() + ", Android " + Build.VERSION.RELEASE + ", " + Build.MODEL + ")");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.w(TAG, "showFeedback: no mail app");
        }
    }

    // ---------------- 屏幕 ----------------

    public static boolean isPortrait(Activity act) {
        int requested = act.getRequestedOrientation();
        if (requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || requested == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            return true;
        }
        if (requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            return false;
        }
        return act.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenHeight(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static void hideVirtualNavigation(Activity act) {
        View decorView = act.getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * @param mode WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_*（1 = SHORT_EDGES）
     */
    public static void setDisplayCutoutMode(Activity act, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = act.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = mode;
            act.getWindow().setAttributes(lp);
        }
    }

    /**
     * 退出全屏，恢复状态栏。
     */
    public static void quitFullScreen(Activity act) {
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        act.getWindow().setAttributes(lp);
        act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
