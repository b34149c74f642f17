package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.common.common.utils.ActivityHelper;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.DeviceKeyProvider;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.ErrorReporter;
import com.common.common.utils.ExecutorProvider;
import com.common.common.utils.InstallInfo;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;

import java.io.File;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * 应用全局上下文：保存 Application、应用类型与各模块共享的运行状态。
 */
public class AppContext {
    private static final String TAG = "COM-AppContext";
    private static volatile AppContext instance;
    private static Application application;
    private static String appType = AppType.APP.name;

    public static AppContext getInstance() {
        if (instance == null) {
            synchronized (AppContext.class) {
                if (instance == null) {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    public void attach(Application app) {
        application = app;
        ChannelUtil.getInstance().init(app);
    }

    /**
     * 1 秒后重新打开应用，并结束当前进程
     */
    public void restartApp() {
        android.content.Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (launch != null) {
            android.app.PendingIntent intent = android.app.PendingIntent.getActivity(application, 0, launch,
                    android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT);
            android.app.AlarmManager mgr = (android.app.AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            mgr.set(android.app.AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAppType() {
        return appType;
    }

    public static void setAppType(String type) {
        appType = type;
    }

    public static String getPackageName() {
        return application == null ? "" : application.getPackageName();
    }

    public static void log(String msg) {
        Logger2.log(TAG, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    // ---- 运行状态 ----
    private static final String APP_INFO_KEY = "DBT_APP_INFO_TYPE";
    private static final String SERVER_URL_KEY = "DBT_APP_INFO_SERVER_URL";
    public static String deviceId;
    private static String serverUrl = "";
    private static final Helper helper = new Helper();
    private WeakReference<Activity> mainActivity;
    private WeakReference<Activity> currentActivity;
    private boolean foreground;
    private boolean started;
    private boolean restored;
    private boolean phoneStateGranted;
    private final Map<String, Boolean> launcherTasks = new HashMap<>();
    private final Map<String, Boolean> launcherTaskSkippable = new HashMap<>();

    /** Activity 生命周期记录（模板在 onCreate/onResume/onStop 时调用） */
    public static class Helper {
        public void onAppCreate() {
            Logger2.debug(TAG, "activity create");
            getInstance().reloadState();
        }

        public void onAppResume(Activity activity) {
            getInstance().currentActivity = new WeakReference<>(activity);
            getInstance().foreground = true;
        }

        public void onAppStop() {
            getInstance().foreground = false;
        }
    }

    public static Helper getHelper() {
        return helper;
    }

    public static AppContext getHostManager() {
        return getInstance();
    }

    public void initActivity(Activity activity) {
        mainActivity = new WeakReference<>(activity);
        currentActivity = new WeakReference<>(activity);
    }

    public Context getMainActivity() {
        return mainActivity == null ? null : mainActivity.get();
    }

    public Context getCurrentActivity() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        return activity != null ? activity : getMainActivity();
    }

    public Context getCurrentContext() {
        Context context = getCurrentActivity();
        return context != null ? context : application;
    }

    public Context getActivityContext() {
        return getCurrentContext();
    }

    public Context getApplicationContext() {
        return application;
    }

    public static Activity getActivity() {
        return (Activity) getInstance().getCurrentActivity();
    }

    public static List<Activity> getActivities() {
        return ActivityHelper.getInstance(application).getActivities();
    }

    public static Activity getTopActivity() {
        Activity top = ActivityHelper.getInstance(application).getTopActivity();
        return top != null ? top : getActivity();
    }

    public boolean isForeground() {
        return foreground;
    }

    /** 游戏页模板（ActivityHost 加载的 GameAct） */
    public static com.common.game.MainGameAct getGameAct() {
        return (com.common.game.MainGameAct) com.common.common.act.v2.ActivityHost.getInstance().getGameTemplate();
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void onBackground() {
        foreground = false;
    }

    public static boolean isAppInBackground() {
        return ActivityHelper.getInstance(application).isInBackground();
    }

    public static boolean isBackground() {
        return isAppInBackground();
    }

    public void onAppStarted() {
        started = true;
    }

    /** 应用尚未完成 attach（如进程被系统恢复时）需要重新初始化 */
    public static boolean isInitRequired() {
        return application == null;
    }

    /** 权限申请结束后重新读取电话权限（设备标识依赖它）的授予状态 */
    public void refreshPermissionState() {
        phoneStateGranted = application != null && androidx.core.content.ContextCompat.checkSelfPermission(application,
                android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        Logger2.i(TAG, "permission state refreshed, READ_PHONE_STATE granted: " + phoneStateGranted);
    }

    public boolean isGame() {
        return !AppType.SDK.name.equals(appType);
    }

    public boolean shouldInitAds() {
        return isGame();
    }

    public void reloadState() {
        restoreAppInfo();
    }

    public void saveAppInfo() {
        PreferenceStore.getInstance().putString(application, APP_INFO_KEY, appType);
        PreferenceStore.getInstance().putString(application, SERVER_URL_KEY, serverUrl);
    }

    public void restoreAppInfo() {
        String type = PreferenceStore.getInstance().getString(application, APP_INFO_KEY, "");
        if (!TextUtils.isEmpty(type)) {
            appType = type;
            serverUrl = PreferenceStore.getInstance().getString(application, SERVER_URL_KEY, serverUrl);
            restored = true;
        }
    }

    public boolean isRestored() {
        return restored;
    }

    // ---- 启动任务 ----
    public synchronized void registerLauncherTask(String taskName, boolean canSkip) {
        launcherTasks.put(taskName, false);
        launcherTaskSkippable.put(taskName, canSkip);
    }

    public synchronized void notifyLauncherTaskComplete(String taskName, boolean result) {
        launcherTasks.put(taskName, true);
    }

    /** 所有不可跳过的启动任务均已完成 */
    public synchronized boolean isAllTaskComplete() {
        for (Map.Entry<String, Boolean> entry : launcherTasks.entrySet()) {
            if (!entry.getValue() && !Boolean.TRUE.equals(launcherTaskSkippable.get(entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    // ---- 退出 ----
    public void exitAll() {
        for (Activity activity : getActivities()) {
            activity.finish();
        }
        Activity main = (Activity) getMainActivity();
        if (main != null) {
            main.finish();
        }
    }

    public void exitApp() {
        exitAll();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    // ---- 配置与存储 ----
    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        serverUrl = url == null ? "" : url;
    }

    public static ExecutorService getThreadPool() {
        return ExecutorProvider.getInstance(appType).getExecutor();
    }

    public static String getPrefsName() {
        return PreferenceStore.PREFS_NAME;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceStore.getInstance().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceStore.getInstance().putBoolean(key, value);
    }

    public static String getConfigString(String key, String defValue) {
        return PreferenceStore.getInstance().getString(key, defValue);
    }

    public static Context getConfigContext() {
        return application;
    }

    /** 清单 APPVER_TYPE 中的版本标记（如 HIDDEN_LOGIN_BTN） */
    public static String getConfigFlags() {
        return AppUtils.getAppVerType(application);
    }

    public static boolean isDebugEnabled() {
        return BuildFlags.debug;
    }

    public static boolean isDebug() {
        return BuildFlags.debug;
    }

    public static String getPackageName(Context context) {
        Context ctx = context != null ? context : application;
        return ctx == null ? "" : ctx.getPackageName();
    }

    public static String getAppPackage(Context context) {
        return getPackageName(context);
    }

    /**
     * 设备支持的 OpenGL ES 版本（ConfigurationInfo.reqGlEsVersion），未知时为 0
     */
    public static int getGlVersion() {
        try {
            android.app.ActivityManager am = (android.app.ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
            return am.getDeviceConfigurationInfo().reqGlEsVersion;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getProcessName() {
        return AppUtils.getProcessName(application, Process.myPid());
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String generateEventKey() {
        return UUID.randomUUID().toString();
    }

    // ---- 应用、渠道与设备信息 ----
    public static String getAppId() {
        return AdInfo2.getInstance().getAppKey();
    }

    public static String getUmengAppKey() {
        return AdInfo2.getUmengKey(application);
    }

    public static String getDefaultId() {
        return getUmengAppKey();
    }

    public static String getDbtId() {
        return AdInfo2.getInstance().getDbtId();
    }

    public static String getVersionName(Context context) {
        return DeviceKeyProvider.getInstance().getVersionName(context != null ? context : application);
    }

    public static String getAppVersion(Context context) {
        return DeviceKeyProvider.getInstance().getAppVersion(context != null ? context : application);
    }

    public static long getInstallTime() {
        return InstallInfo.getInstance().getInstallTime(application);
    }

    public static String getChannel() {
        return ChannelUtil.getInstance().getChannel();
    }

    // 华为渠道（华为 PPS 广告）
    public static boolean isHWPPS() {
        return ChannelUtil.getInstance().resolveChannel().contains("huawei");
    }

    public static String getOriginalChannel() {
        return ChannelUtil.getInstance().getChannelTag();
    }

    public static String getOriChannel() {
        return getOriginalChannel();
    }

    public static String getDefaultChannel() {
        return ChannelUtil.getInstance().getUmengChannel();
    }

    public static String getRegion(Context context) {
        return ChannelUtil.getInstance().getRegion();
    }

    public static String getZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getDeviceId(boolean throwIfEmpty) {
        return DevicesUtils.getOrCreateDeviceId(throwIfEmpty);
    }

    public static String getImei() {
        return DevicesUtils.getImei();
    }

    public static String getImsi() {
        return DevicesUtils.getSubscriberId();
    }

    public static String getAndroidId() {
        return DevicesUtils.getDeviceId();
    }

    public static String getSerialNumber() {
        return DevicesUtils.getSimSerialNumber();
    }

    public static String getDeviceSerial() {
        return getSerialNumber();
    }

    public static String getMac(Context context) {
        return DevicesUtils.getMacAddress(context);
    }

    public static String getMacAddress(Context context) {
        return getMac(context);
    }

    public static String getAfId() {
        return AdInfo2.getAfId(application);
    }

    public static String getAfSource() {
        return AdInfo2.getMediaSource(application);
    }

    public static String getAfCampaign() {
        return AdInfo2.getCampaign(application);
    }

    public static String getAfSite() {
        return AdInfo2.getSiteId(application);
    }

    // ---- 提示与日志 ----
    public static void showToast(String msg) {
        ErrorReporter.getInstance().showToast(application, msg);
    }

    public static void showToast(Context context, String msg) {
        ErrorReporter.getInstance().showToast(context, msg);
    }

    public static void showToast(Context context, String msg, boolean longDuration) {
        com.common.common.utils.BigoSdkManager.getInstance().showToastEx(context, msg, longDuration);
    }

    public static void showMessage(Context context, String msg, boolean longDuration) {
        showToast(context, msg, longDuration);
    }

    public static void reportError(String tag, String msg) {
        Logger2.error(tag, msg);
        ErrorReporter.getInstance().report(application, msg);
    }

    /** 把日志追加到应用目录下的 app_error.log */
    public static void saveLog(String msg) {
        if (application == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(application.getFilesDir(), "app_error.log"), true)) {
            writer.write(System.currentTimeMillis() + " " + msg + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    public static void logInfo(String msg) {
        Logger2.info(TAG, msg);
    }

    public static void logDebug(String msg) {
        Logger2.debug(TAG, msg);
    }

    public static void logWarn(String msg) {
        Logger2.warn(TAG, msg);
    }
}
