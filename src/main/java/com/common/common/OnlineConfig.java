package com.common.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.common.common.statistic.CrashGuard;
import com.common.common.statistic.StatisticHelper;
import com.common.common.statistic.StatisticsAgent;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.utils.AppUtils;
import com.common.common.utils.DurationTimer;
import com.common.common.utils.InstallInfo;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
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

    public static boolean showComment(Context act) {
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

    // ---------------- 游戏桥接（GameActHelper 调用/隐藏的静态成员） ----------------

    public static String getOnlineConfigParamsByAppVer(String key) {
        String value = getOnlineConfigParams(key + "_" + UserApp.getVersionName(AppContext.getContext()));
        return TextUtils.isEmpty(value) ? getOnlineConfigParams(key) : value;
    }

    public static String getBackupUrlStatic(String url) {
        return AppUtils.getBackupUrl(url);
    }

    public static String getGlobeIntent() {
        return UserApp.getGlobeIntent();
    }

    public static void setGlobeIntent(Intent intent) {
        UserApp.setGlobeIntent(intent);
    }

    public static void setGlobeIntent(String value) {
        UserApp.setGlobeIntent(value);
    }

    public static boolean isFirstLuncherInLife() {
        return InstallTimeUtil.getInstance().isLifeFirst();
    }

    public static boolean isFirstLuncherEveryDay() {
        return InstallTimeUtil.getInstance().isDayFirst();
    }

    public static boolean isInstallVersion(Context context) {
        return InstallInfo.getInstance().isInstallVersion(context);
    }

    public static void onEvent(String eventId) {
        StatisticHelper.reportSimpleEvent(AppContext.getContext(), eventId);
    }

    public static void onEvent(String eventId, String label) {
        StatisticHelper.reportEvent(AppContext.getContext(), eventId, label);
    }

    public static void onEvent(String eventId, int n) {
        StatisticHelper.reportIntEvent(AppContext.getContext(), eventId, n);
    }

    public static void onEvent(Context context, String eventId, String label, int n) {
        StatisticHelper.reportCountEvent(context, eventId, label, n);
    }

    public static void onEventDuration(String eventId, int ms) {
        StatisticHelper.reportTiming(AppContext.getContext(), eventId, ms);
    }

    /** 同一事件(+label)每次安装只上报一次 */
    public static void onEventOnlyOnce(String eventId, String label) {
        if (markOnce(eventId + "_" + label)) {
            onEvent(eventId, label);
        }
    }

    public static void onEventOnlyOnce(String eventId, String label, int n) {
        if (markOnce(eventId + "_" + label)) {
            onEvent(AppContext.getContext(), eventId, label, n);
        }
    }

    public static void onEventOrder(String productId, String label) {
        StatisticHelper.reportOrderedEvent(productId, label);
    }

    public static void onBuyItem(String itemId, int number, double price) {
        StatisticHelper.reportItemPurchase(itemId, number, price);
    }

    public static void onLevelStart(String level) {
        StatisticHelper.onLevelStart(level);
    }

    public static void onLevelFinish(String level) {
        StatisticHelper.onLevelComplete(level);
    }

    public static void onLevelFail(String level) {
        StatisticHelper.onLevelFail(level);
    }

    public static void onPageStart(String pageId) {
        StatisticHelper.onPageStart(pageId);
    }

    public static void onPageEnd(String pageId) {
        StatisticHelper.onPageEnd(pageId);
    }

    /** 开始计时，之后同名的 onNewEvent 带上 _duration_ms */
    public static void onNewEventDurationStart(String eventId) {
        DurationTimer.getInstance().start(eventId);
    }

    public static void onNewEvent(String eventId) {
        HashMap<String, Object> params = new HashMap<>();
        Long duration = DurationTimer.getInstance().stop(eventId);
        if (duration != null) {
            params.put("_duration_ms", duration);
        }
        onNewEvent(eventId, params);
    }

    public static void onNewEvent(String eventId, HashMap<String, Object> params) {
        StatisticHelper.reportEventMap(eventId, params);
    }

    public static void onNewEvent(String eventId, String propertiesJson) {
        StatisticHelper.reportJsonEvent(eventId, propertiesJson);
    }

    public static void onNewEventOnlyOnce(String eventId) {
        if (markOnce(eventId)) {
            onNewEvent(eventId);
        }
    }

    public static void onNewEventOnlyOnce(String eventId, String propertiesJson) {
        if (markOnce(eventId)) {
            onNewEvent(eventId, propertiesJson);
        }
    }

    /** @return 首次调用为 true，并记下该键 */
    private static boolean markOnce(String key) {
        String prefKey = "event_only_once_" + key;
        if (PreferenceStore.getInstance().getBoolean(prefKey, false)) {
            return false;
        }
        PreferenceStore.getInstance().putBoolean(prefKey, true);
        return true;
    }

    public static void onEventFirebaseEarnVirtualCurrency(String currencyName, int value) {
        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name", currencyName);
        bundle.putInt("value", value);
        StatisticsEvents.logEvent("earn_virtual_currency", bundle);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String currencyName, int value) {
        Bundle bundle = new Bundle();
        bundle.putString("virtual_currency_name", currencyName);
        bundle.putInt("value", value);
        StatisticsEvents.logEvent("spend_virtual_currency", bundle);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        Bundle bundle = new Bundle();
        bundle.putString("character", character);
        bundle.putString("level", level);
        bundle.putString("score", score);
        StatisticsEvents.logEvent("post_score", bundle);
    }

    public static void onEventFirebaseSelectContent(String contentType, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", itemId);
        StatisticsEvents.logEvent("select_content", bundle);
    }

    public static void onEventFirebaseShare(String contentType, String itemId) {
        Bundle bundle = new Bundle();
        bundle.putString("content_type", contentType);
        bundle.putString("item_id", itemId);
        StatisticsEvents.logEvent("share", bundle);
    }

    public static void onEventFirebaseTutorialBegin(String game) {
        Bundle bundle = new Bundle();
        bundle.putString("game", game);
        StatisticsEvents.logEvent("tutorial_begin", bundle);
    }

    public static void onEventFirebaseTutorialComplete(String game) {
        Bundle bundle = new Bundle();
        bundle.putString("game", game);
        StatisticsEvents.logEvent("tutorial_complete", bundle);
    }

    public static void onEventFirebaseUnlockAchievement(String achievementId) {
        Bundle bundle = new Bundle();
        bundle.putString("achievement_id", achievementId);
        StatisticsEvents.logEvent("unlock_achievement", bundle);
    }

    public static void copyMsgToClipboard(Activity act, String text) {
        AppUtils.copyToClipboard(act, text);
    }

    /** @return assets 下的图片，读取失败为 null */
    public static Drawable getAssetImage(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Logger2.w(TAG, "getAssetImage failed: " + fileName);
            return null;
        }
    }

    /**
     * @param color 1 = 深色状态栏文字，其它 = 浅色
     */
    public static void setStatusBarFontColor(final Activity act, final int color) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View decorView = act.getWindow().getDecorView();
                int flags = decorView.getSystemUiVisibility();
                if (color == 1) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(flags);
            }
        });
    }

    /** 系统分享：文字，filePath 指向存在的图片时一并附上 */
    public static void shareAppBySys(Context context, String title, String msg, String filePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, UserApp.getFileUri(context, new File(filePath)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        startChooser(context, intent, title);
    }

    /** 系统分享图片：imgFileArray 为逗号分隔的图片路径 */
    public static void shareImageBySys(Context context, String title, String msg, String content, String imgFileArray) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : imgFileArray.split(",")) {
            if (!TextUtils.isEmpty(path.trim()) && new File(path.trim()).exists()) {
                uris.add(UserApp.getFileUri(context, new File(path.trim())));
            }
        }
        Intent intent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType(uris.isEmpty() ? "text/plain" : "image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(content) ? msg : msg + " " + content);
        if (uris.size() > 1) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        } else if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, title);
    }

    private static void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Logger2.w(TAG, "share: no app to share with");
        }
    }

    /** 打开本应用的系统设置页 */
    public static void showPreferences(Activity act) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", act.getPackageName(), null));
        try {
            act.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.w(TAG, "showPreferences: no settings activity");
        }
    }
}
