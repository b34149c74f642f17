/*
 * Android Application subclass that runs process startup and gives the rest of the app one static
 * facade over many utility singletons. attachBaseContext installs MultiDex and runs
 * AppInitializer. onCreate then publishes this instance, sets up ad info and AppContext, and
 * checks that the installed split package is complete. If the package is incomplete, onCreate
 * launches a repair screen and stops there; otherwise it goes on to native, crash, WebView, toast
 * and lifecycle setup. The static flags appStarted, gameStarted and activityResumed make
 * onAppStart, onAppInGame and onAppResume run their one-time work once per process. The static
 * userProps map holds the user profile: initDefUserProps seeds it, updateUserInfo edits it, and
 * restoreUserInfo and saveUserInfo move it to and from the "USER_INFO" preferences file.
 */
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import startup.AppLifecycle;
import startup.SplitChecker;

import app.bugfix.ToastBadTokenFix;
import app.bugfix.WebViewDataDirFix;

import com.common.common.act.v2.template.ActivityTemplate;
import com.common.common.statistic.CrashGuard;
import com.common.common.utils.ActivityHelper;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.AesUtils;
import com.common.common.utils.AppInitializer;
import com.common.common.utils.AppUtils;
import com.common.common.utils.BigoSdkManager;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.DeviceKeyProvider;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.DialogUtils;
import com.common.common.utils.EventReporter;
import com.common.common.utils.FileUriHelper;
import com.common.common.utils.GlobalParams;
import com.common.common.utils.InstallInfo;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;
import com.common.tasker.ProcessUtils;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import onlinetime.OnlineTimeAgent;

/**
 * 自定义<code>Application</code>子类。
 */
public class UserApp extends Application {
    /**
     * Default tag for the LogD, LogE and LogI overloads that take no tag, and for the direct
     * android.util.Log calls made during startup.
     */
    public static final String TAG = "COM-UserApp";
    public static String APP_LAUNCH = "app_launch";
    //是否为游戏app
    protected boolean gameApp = true;
    //onAppStart是否已执行过
    protected static boolean appStarted = false;
    //游戏是否打开过
    protected static boolean gameStarted = false;
    //记录活动是否resume过，可以判断是否进入前台
    protected static boolean activityResumed = false;
    /**
     * isDebugVersion returns the negation of this flag, and onCreate copies that result into
     * BuildFlags.debug. Nothing in this class assigns it, so with the default of true the app
     * reports a non-debug build.
     */
    protected static boolean releaseBuild = true;
    /**
     * Set only through setAppParams. Because it is static, the preferences object stays reachable
     * for the life of the process rather than for one activity.
     */
    protected static SharedPreferences appPrefs;
    /**
     * Shared user profile for the whole process. Keys are upper case, because updateUserInfo
     * upper-cases incoming keys before it looks them up. getUserProps hands out this same map, not
     * a copy.
     */
    protected static Map<String, Object> userProps = new HashMap<String, Object>();

    /**
     * The deprecated LogD, LogE and LogI overloads only forward to Logger2. The one-argument forms
     * supply TAG as the tag.
     */
    @Deprecated
    public static void LogD(String msg) {
        Logger2.d(TAG, msg);
    }

    @Deprecated
    public static void LogD(String tag, String msg) {
        Logger2.d(tag, msg);
    }

    @Deprecated
    public static void LogE(String msg) {
        Logger2.e(TAG, msg);
    }

    @Deprecated
    public static void LogE(String tag, String msg) {
        Logger2.e(tag, msg);
    }

    @Deprecated
    public static void LogI(String msg) {
        Logger2.i(TAG, msg);
    }

    @Deprecated
    public static void LogI(String tag, String msg) {
        Logger2.i(tag, msg);
    }

    /**
     * Asks whether receiverName is registered for the boot-completed broadcast, using
     * isReceiverEnable. The answer comes back as a boxed Boolean.
     */
    public static Boolean canReceiverBootStart(Context context, String receiverName) {
        return isReceiverEnable(context, receiverName, Intent.ACTION_BOOT_COMPLETED);
    }

    @Deprecated
    public static boolean checkAppKey(Context context, String key) {
        return AppUtils.checkAppKey(context, key);
    }

    @Deprecated
    public static boolean checkInstallPkg(Context context, String pkg) {
        return InstallInfo.getInstance().isInstalled(context, pkg);
    }

    /**
     * Passes a null context, so the lookup in curApp(Context) gets no context to work with.
     */
    public static UserApp curApp() {
        return curApp(null);
    }

    /**
     * Gets the application object from UserAppEnv through jniCall with command "0". The result is
     * cast straight to UserApp, so the returned object must be this class, a subclass or null; any
     * other type throws ClassCastException.
     */
    public static UserApp curApp(Context context) {
        return (UserApp) com.google.UserAppEnv.getAppEnv().jniCall("0", context);
    }

    @Deprecated
    public static List<Activity> getActivitiesList() {
        return AppContext.getActivities();
    }

    @Deprecated
    public static String getAndroidId() {
        return DevicesUtils.getImei();
    }

    @Deprecated
    public static String getAndroidValueStatic(String key) {
        return curApp().getAndroidValue(key);
    }

    @Deprecated
    public static int getAppChannelIdStatic() {
        return ChannelUtil.getInstance().getChannelId();
    }

    @Deprecated
    public static String getAppChannelStatic() {
        return ChannelUtil.getInstance().resolveChannel();
    }

    /**
     * Reads the "PrjBuild" asset and decrypts it with AesUtils, using a fixed key string and a
     * null third argument. It then parses the result as JSON and returns its "pdragonKey" field.
     * Any failure falls into the catch block and leaves the result as an empty string: a missing
     * asset, a failed decryption, invalid JSON or a missing field.
     */
    public static String getAppKey() {
        String appKey = "";
        try {
            InputStreamReader inputStreamReader =
                    new InputStreamReader(AppContext.getContext().getResources().getAssets().open("PrjBuild"));
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            // Lines are joined with no separator, so the encrypted text must still decrypt after
            // its line breaks are removed.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String key = "PRJBUILD_AES_KEY";
            String decrypt = AesUtils.decrypt(builder.toString(), key, null);
            JSONObject obj = new JSONObject(decrypt);
            appKey = obj.getString("pdragonKey");
            Logger2.e("GAMEAPPTEST", appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appKey;
    }

    @Deprecated
    public static String getAppLanguage(Context context) {
        return DevicesUtils.getLanguageTag(context);
    }

    @Deprecated
    public static String getAppName(Context context) {
        return AppUtils.getAppName(context);
    }

    public static String getAppPkgName(Context context) {
        // A null context falls back to the application object from curApp().
        Context ctx = (context != null) ? context : curApp();
        return AppUtils.getAppPackageName(ctx);
    }

    @Deprecated
    public static String getAppRealPkgName(Context context) {
        return AppUtils.getPackageName2(context);
    }

    @Deprecated
    public static String getAppSecret(Context context) {
        return AppUtils.getSignatureMd5(context);
    }

    @Deprecated
    public static String getAppType() {
        return AppContext.getAppType();
    }

    @Deprecated
    public static String getAppVerType() {
        return AppUtils.getAppVerType(curApp());
    }

    @Deprecated
    public static String getAppsflyerCamp() {
        return AdInfo2.getCampaign(curApp());
    }

    @Deprecated
    public static String getAppsflyerId() {
        return AdInfo2.getAfId(curApp());
    }

    @Deprecated
    public static String getAppsflyerMedia() {
        return AdInfo2.getMediaSource(curApp());
    }

    @Deprecated
    public static String getAppsflyerSetid() {
        return AdInfo2.getAdsetId(curApp());
    }

    @Deprecated
    public static String getBuglyKey(Context context) {
        return AdInfo2.getBuglyKey(context);
    }

    @Deprecated
    public static String getCpuAbi() {
        return DevicesUtils.getCpuAbi();
    }

    @Deprecated
    public static String getCpuId() {
        return DevicesUtils.getSimSerialNumber();
    }

    /**
     * 获取应用安装时间
     */
    @Deprecated
    public static long getCurrentInstallTime() {
        // This makes the same InstallInfo call as getFirstInstallTime, so the two methods return
        // the same value.
        return InstallInfo.getInstance().getInstallTime(curApp());
    }

    @Deprecated
    public static String getDBTFileProviderAuthorities(Context context) {
        return FileUriHelper.getFileProviderAuthority(context);
    }

    @Deprecated
    public static String getDBTUmengKey(Context context) {
        return AdInfo2.getUmengKey(context);
    }

    @Deprecated
    public static int getDesignMode(Context context) {
        return AppUtils.getReviewState(context);
    }

    @Deprecated
    public static String getDeviceId(boolean sensitiveInfo) {
        return DevicesUtils.getOrCreateDeviceId(sensitiveInfo);
    }

    @Deprecated
    public static String getDeviceId_2() {
        return DevicesUtils.getDeviceUuid();
    }

    @Deprecated
    public static Uri getFileUri(Context context, File file) {
        return FileUriHelper.getFileUri(context, file);
    }

    /**
     * 获取应用安装时间
     */
    @Deprecated
    public static long getFirstInstallTime() {
        return InstallInfo.getInstance().getInstallTime(curApp());
    }

    @Deprecated
    public static String getGameId() {
        return AppUtils.getGameId(curApp());
    }

    @Deprecated
    public static String getGlobeIntent() {
        return GlobalParams.getInstance().getUserId();
    }

    @Deprecated
    public static String getICCID() {
        return DevicesUtils.getHardwareInfo();
    }

    @Deprecated
    public static String getIMEI() {
        return DevicesUtils.getSubscriberId();
    }

    @Deprecated
    public static String getIMSI() {
        return DevicesUtils.getSimOperator();
    }

    @Deprecated
    public static String getLocalIpAddress() {
        return AppUtils.getPlatformId();
    }

    public static String getLocalMacAddress(Context context) {
        return DevicesUtils.getMacAddress(context);
    }

    @Deprecated
    public static String getLocalMacAddress() {
        return DevicesUtils.getPlaceholder();
    }

    @Deprecated
    public static String getMode() {
        return DevicesUtils.getBuildSummary();
    }

    @Deprecated
    public static String getOsCountryCode(Context context) {
        return DevicesUtils.getChannelName(context);
    }

    @Deprecated
    public static String getOsLanguage(Context context) {
        return DevicesUtils.getLocaleString(context);
    }

    @Deprecated
    public static String getOsTimeZone(Context context) {
        return DevicesUtils.getTimeZoneName(context);
    }

    @Deprecated
    public static String getOsVersion() {
        return DevicesUtils.getOsVersionInfo();
    }

    @Deprecated
    public static String getPhoneInfo() {
        return DevicesUtils.getDeviceInfoSummary();
    }

    @Deprecated
    public static String getPhoneInfo2() {
        return DevicesUtils.getDeviceInfoWithLang();
    }

    @Deprecated
    public static String getPhoneNo() {
        // Always returns an empty string, whatever the device is.
        return "";
    }

    @Deprecated
    public static String getProcessName(Context context, int pid) {
        return AppUtils.getProcessName(context, pid);
    }

    @Deprecated
    public static String getSharePrefParamValue(Context context, String name, String defaultValue) {
        return PreferenceStore.getInstance().getString(context, name, defaultValue);
    }

    @Deprecated
    static public Activity getTopAct() {
        return AppContext.getTopActivity();
    }

    @Deprecated
    public static String getUUID() {
        return DevicesUtils.generateUuid();
    }

    @Deprecated
    public static Map<String, Object> getUrlParams(String requestURI) {
        return GlobalParams.getInstance().parseQuery(requestURI);
    }

    @Deprecated
    public static int getVersionCode(Context context) {
        return DeviceKeyProvider.getInstance().getVersionCode(context);
    }

    @Deprecated
    public static String getVersionName(Context context) {
        // A null context falls back to curApp(), as it does in getAppPkgName.
        Context ctx = (context != null) ? context : curApp();
        return DeviceKeyProvider.getInstance().getVersionName(ctx);
    }

    @Deprecated
    public static String getVersionNameOrg(Context context) {
        return DeviceKeyProvider.getInstance().getVersionNameOrg(context);
    }

    /**
     * Clears every existing entry, then seeds USERID with the Integer 0 plus default USERNAME and
     * REALNAME values. After this reset, only these three keys accept changes through
     * updateUserInfo.
     */
    public static void initDefUserProps() {
        userProps.clear();
        userProps.put("USERID", 0);
        userProps.put("USERNAME", "guest");
        userProps.put("REALNAME", "游客");
    }

    @Deprecated
    static public void initGlobalParams() {
        GlobalParams.getInstance().init();
    }

    /**
     * The context argument is not read, and the value getServerUrl returns is discarded, so any
     * effect of this call comes from getServerUrl itself.
     */
    static public void initServerURL(Context context) {
        AppContext.getServerUrl();
    }

    @Deprecated
    public static int installApk(Context context, File apkFile) {
        return InstallInfo.getInstance().install(context, apkFile);
    }

    @Deprecated
    public static boolean isAllowShowInter() {
        return AppUtils.getEnabled();
    }

    public static boolean isBackground() {
        // ActivityHelper is fetched for curApp(), so the foreground/background state comes from
        // that helper's tracking.
        return ActivityHelper.getInstance(curApp()).isInBackground();
    }

    public static boolean isDebugVersion() {
        return !releaseBuild;
    }

    /**
     * Loads the BuildConfig class of the app package by reflection and returns its DEBUG field;
     * for example, package com.example.game gives com.example.game.BuildConfig. The class object
     * is passed as the receiver of get, which has no effect for a static field. A missing class or
     * field, or a non-Boolean value, ends in the catch block, and the method returns false.
     */
    public static boolean isDevVersion() {
        try {
            android.util.Log.d(TAG, "2");
            Class clazz = Class.forName(AppContext.getPackageName(curApp()) + ".BuildConfig");
            Object ret = clazz.getField("DEBUG").get(clazz);
            android.util.Log.d(TAG, "1:" + ret);
            return (Boolean) ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Deprecated
    public static boolean isFirstStartVer(Context context) {
        return AppUtils.isVersionChanged(context);
    }

    @Deprecated
    public static boolean isForeignChannel() {
        return ChannelUtil.getInstance().isMainstreamStore();
    }

    /**
     * Queries every broadcast receiver that matches action, with no flags, and returns true at the
     * first entry whose activityInfo.name equals receiverName exactly. Only the class name is
     * compared, not the owning package, so receiverName must be the fully qualified name. A null
     * context falls back to curApp().
     */
    public static Boolean isReceiverEnable(Context context, String receiverName, String action) {
        Context ctx = (context != null) ? context : curApp();
        PackageManager pm = ctx.getPackageManager();
        boolean flag = false;
        Intent intent = new Intent(action, null);
        List<ResolveInfo> list = pm.queryBroadcastReceivers(intent, 0);
        for (ResolveInfo info : list) {
            // Entries without activityInfo or without a name are skipped, so they cannot cause a
            // NullPointerException.
            if (info.activityInfo != null) {
                if (info.activityInfo.name != null && info.activityInfo.name.equals(receiverName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Deprecated
    public static boolean isRootSystem() {
        return DevicesUtils.isRooted();
    }

    @Deprecated
    public static boolean isShowLog() {
        return Logger2.isEnabled();
    }

    @Deprecated
    public static boolean isTabletDevice(Context context) {
        return DevicesUtils.isTabletScreen(context);
    }

    /**
     * 结束应用程序
     */
    public static void killProcess() {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Deprecated
    public static void setAllowShowInter(boolean isAllow) {
        AppUtils.setEnabled(isAllow);
    }

    @Deprecated
    public static void setAppChannelIdStatic(int channelId) {
        ChannelUtil.getInstance().setChannelId(channelId);
    }

    /**
     * 设置app参数
     */
    public static void setAppParams(SharedPreferences preferences) {
        // Only stores the reference; it does not copy or read the preferences.
        appPrefs = preferences;
    }

    @Deprecated
    public static void setAppType(AppType type) {
        AppContext.setAppType(type.name);
    }

    @Deprecated
    public static void setBuglyKey(Context context, String key) {
        AdInfo2.setBuglyKey(context, key);
    }

    @Deprecated
    public static void setGlobeIntent(Intent globeIntent) {
        GlobalParams.getInstance().handleComOpenIntent(globeIntent);
    }

    @Deprecated
    public static void setGlobeIntent(String globeIntent) {
        GlobalParams.getInstance().setUserId(globeIntent);
    }

    @Deprecated
    public static void setLastVer(Context context) {
        DeviceKeyProvider.getInstance().setLastVer(context);
    }

    @Deprecated
    public static void setSharePrefParamValue(Context context, String name, String defaultValue) {
        PreferenceStore.getInstance().putString(context, name, defaultValue);
    }

    @Deprecated
    public static void setUmengKey(Context context, String key) {
        AdInfo2.setUmengKey(context, key);
    }

    @Deprecated
    public static void showMessage(Context context, String title, String message) {
        DialogUtils.getInstance().showSimpleDialog(context, title, message);
    }

    @Deprecated
    public static void showMessage2(Context context, String title, String message, String button,
                                    DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
        DialogUtils.getInstance().showAlertDialog(context, title, message, button, listener, listener2);
    }

    @Deprecated
    public static void showToast(Context context, String text) {
        BigoSdkManager.getInstance().showToast(context, text);
    }

    @Deprecated
    public static void showToast(Context context, String text, int duration) {
        BigoSdkManager.getInstance().showToast(context, text, duration);
    }

    @Deprecated
    public static void showToast(String text) {
        BigoSdkManager.getInstance().showToast(text);
    }

    @Deprecated
    public static void showToastEx(Context context, String text, boolean longDuration) {
        BigoSdkManager.getInstance().showToastEx(context, text, longDuration);
    }

    @Deprecated
    public static void showToastInThread(Context context, String text, boolean longDuration) {
        BigoSdkManager.getInstance().showToastInThread(context, text, longDuration);
    }

    @Deprecated
    public static void showToastLong(Context context, String text) {
        BigoSdkManager.getInstance().showToastLong(context, text);
    }

    @Deprecated
    public static void showToastLong(String text) {
        BigoSdkManager.getInstance().showToastLong(text);
    }

    public static void startActivity(ActivityTemplate activity, Class<?> cls, boolean isFinish, Bundle bundle) {
    }

    /**
     * Builds an explicit intent, adds extras when bundle is not null, and launches it through the
     * wrapper below. It then optionally finishes the caller and sets the transition. context must
     * be an Activity, because both finish and overridePendingTransition are reached through a
     * cast. overridePendingTransition comes after startActivity and finish so that the transition
     * applies to this switch.
     */
    public static void startActivity(Context context, Class<?> cls, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        if (isFinish) {
            ((Activity) context).finish();
        }
        // The default transition slides the new screen in from the right and the old one out to
        // the left.
        int exitAnim = com.common.common.interior.R.anim.common_out_to_left;
        int enterAnim = com.common.common.interior.R.anim.common_in_from_right;
        // The match ignores case, so a target class named "GameAct" or "gameact" gets a fade-out
        // exit and no enter animation.
        if (cls.getSimpleName().equalsIgnoreCase("GameAct")) {
            exitAnim = com.common.common.interior.R.anim.common_alpha_out;
            enterAnim = 0;
        }
        ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Same steps as startActivity, except the transition is always a fade-out exit with no enter
     * animation, whatever the target class is.
     */
    public static void startActivityAlphaOut(Context context, Class<?> cls, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        if (isFinish)
            ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(0, com.common.common.interior.R.anim.common_alpha_out);
    }

    /**
     * Launches with request code 0 and does not override the transition. context is cast to
     * Activity before the launch, so a non-Activity context throws at once.
     */
    @Deprecated
    public static void startActivityForResult(Context context, Class<?> cls, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221((Activity) context, intent,0);
        if (isFinish)
            ((Activity) context).finish();
    }

    @Deprecated
    public static void startActivityNoAnima(ActivityTemplate activity, Class<?> cls, boolean isFinish, Bundle bundle) {
    }

    /**
     * Passing 0 for both transition resources turns off the enter and exit animations for this
     * switch.
     */
    @Deprecated
    public static void startActivityNoAnima(Context context, Class<?> cls, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        if (isFinish)
            ((Activity) context).finish();
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Runs only in the main process, so secondary processes skip EventReporter.initDeviceInfo.
     */
    private void initBugly(Context context) {
        if (ProcessUtils.isMainProcess(this)) {
            Logger2.d(TAG, "bugly init !");
            EventReporter.initDeviceInfo(context);
        }
    }

    /**
     * MultiDex.install comes right after super.attachBaseContext. Classes stored in secondary dex
     * files cannot be loaded before that point, so AppInitializer.init is placed after it.
     */
    @Override
    protected void attachBaseContext(Context base) {
        android.util.Log.d(TAG, "attachBaseContext");
        super.attachBaseContext(base);
        MultiDex.install(this);
        AppInitializer.init();
    }

    /**
     * 获取系统所有任务是否已经完成
     */
    @Deprecated
    public boolean checkAllTaskComplate() {
        return AppContext.getInstance().isAllTaskComplete();
    }

    @Deprecated
    public void clearSaveGParamMap() {
        GlobalParams.getInstance().clearPrefs(curApp());
    }

    /**
     * Delegates to AppContext.exitAll. exitApp, finishApp and onTerminate all reach the exit path
     * through this method.
     */
    public void doAppExit() {
        AppContext.getInstance().exitAll();
    }

    @Deprecated
    public boolean doOpenApp(String pkgName) {
        return AppUtils.launchApp(curApp(), pkgName);
    }

    /**
     * Stops OnlineTimeAgent first. If AppContext knows the main activity, only that activity is
     * finished; otherwise doAppExit closes everything through AppContext. The main activity is
     * cast to Activity before finish is called.
     */
    public void exitApp() {
        OnlineTimeAgent.getInstance().stop();
        if (AppContext.getInstance().getMainActivity() != null)
            ((Activity) AppContext.getInstance().getMainActivity()).finish();
        else
            curApp().doAppExit();
    }

    @Deprecated
    public void findPassword(Context context) {
    }

    /**
     * 结束应用程序
     */
    public void finishApp() {
        doAppExit();
        System.exit(0);
    }

    @Deprecated
    public int getAdChannelId() {
        return ChannelUtil.getInstance().getAdChannelId();
    }

    @Deprecated
    public String getAndroidValue(String name) {
        return AppUtils.getMetaDataValue(name);
    }

    @Deprecated
    public String getAppChannel() {
        return ChannelUtil.getInstance().resolveChannel();
    }

    @Deprecated
    public int getAppChannelId() {
        return ChannelUtil.getInstance().getChannelId();
    }

    @Deprecated
    public String getChannelFlag() {
        return ChannelUtil.getInstance().getChannelTag();
    }

    @Deprecated
    public String getChannelLocal() {
        return ChannelUtil.getInstance().getRegion();
    }

    /**
     * Constant version string; no state affects it.
     */
    public static String getDataVersion() {
        return "1";
    }

    @Deprecated
    public Map<String, Object> getGParamMap() {
        return GlobalParams.getInstance().getParams();
    }

    @Deprecated
    public Object getGParamObject(String key) {
        return GlobalParams.getInstance().getObject(key);
    }

    @Deprecated
    public String getGParamValue(String key) {
        return GlobalParams.getInstance().get(key);
    }

    @Deprecated
    public static String getInstallInfo() {
        return "";
    }

    @Deprecated
    public int getLastGoBackDu() {
        return ActivityHelper.getInstance(curApp()).getLastGoBackDu();
    }

    public Context getMainAct() {
        return AppContext.getInstance().getMainActivity();
    }

    @Deprecated
    public boolean getSharePrefParamBooleanValue(String key, boolean defaultValue) {
        return PreferenceStore.getInstance().getBoolean(curApp(), key, defaultValue);
    }

    @Deprecated
    public int getSharePrefParamIntValue(String key, int defaultValue) {
        return PreferenceStore.getInstance().getInt(curApp(), key, defaultValue);
    }

    public boolean getShowGDPRSuccess() {
        return AppUtils.getReviewFlag();
    }

    @Deprecated
    public String getSharePrefParamValue(String key, String defaultValue) {
        return PreferenceStore.getInstance().getString(curApp(), key, defaultValue);
    }

    @Deprecated
    public ExecutorService getThreadPool() {
        return AppContext.getThreadPool();
    }

    public String getUmengAppKey() {
        return AdInfo2.getInstance().getAppKey();
    }

    @Deprecated
    public String getUmengChannel() {
        return ChannelUtil.getInstance().getChannel();
    }

    /**
     * Returns the live shared map, so changes callers make here are exactly what saveUserInfo
     * later writes.
     */
    public Map<String, Object> getUserProps() {
        return userProps;
    }

    @Deprecated
    public boolean isEmulator(Context context) {
        return DevicesUtils.isEmulator(context);
    }

    @Deprecated
    public boolean isGameApp() {
        return gameApp;
    }

    @Deprecated
    public boolean isRestored() {
        return AppContext.getInstance().isRestored();
    }

    /**
     * This default reports true; the value is only what this class returns.
     */
    public boolean initAfterPrivacy() {
        return true;
    }

    /**
     * 应用初始化
     */
    public synchronized void initApp() {
        android.util.Log.d(TAG, "app init...");
        com.google.UserAppEnv.appContext = this;
        AppLifecycle.init();
        Logger2.d(TAG, "app init end");
    }

    public void initLimitationAfterGDPR() {
    }

    @Deprecated
    public void notifyComplateLauncherTask(String taskName, boolean result) {
        AppContext.getInstance().notifyLauncherTaskComplete(taskName, result);
    }

    /**
     * The static gameStarted flag limits AppLifecycle.onGameStart to the first call in a process;
     * later calls only log.
     */
    public void onAppInGame() {
        Logger2.d(TAG, "app on game...");
        if (!gameStarted) {
            gameStarted = true;
            Logger2.d(TAG, "game start...");
            AppLifecycle.onGameStart();
            Logger2.d(TAG, "game end...");
        }
    }

    /**
     * The static activityResumed flag limits AppLifecycle.onResume to the first resume in a
     * process.
     */
    public void onAppResume() {
        if (!activityResumed) {
            activityResumed = true;
            Logger2.d(TAG, "app on start activity resume start...");
            AppLifecycle.onResume();
            Logger2.d(TAG, "app on start activity resume end...");
        }
    }

    /**
     * Runs initApp first whenever AppContext reports that initialisation is still needed. Then, on
     * the first call only, it writes the current server URL back through setServerUrl.
     * AppContext.onAppStarted runs on every call, not just the first.
     */
    public void onAppStart() {
        if (AppContext.isInitRequired()) {
            initApp();
        }
        if (!appStarted) {
            Logger2.d(TAG, "app on start...");
            appStarted = true;
            AppContext.setServerUrl(AppContext.getServerUrl());
            Logger2.d(TAG, "app started...");
        }
        AppContext.getInstance().onAppStarted();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        android.util.Log.d(TAG, "app create");
        // The instance is published before any other setup, so curApp-style lookups through
        // UserAppEnv can see it during the remaining steps.
        com.google.UserAppEnv.appContext = this;
        // With releaseBuild left at its default of true, this sets BuildFlags.debug to false.
        BuildFlags.debug = isDebugVersion();

        // AdInfo2 is set up with the app key held by its own singleton, and this happens before
        // AppContext is attached.
        AdInfo2.init(this, AdInfo2.getInstance().getAppKey());
        AppContext.getInstance().attach(this);

        // 初始化Bugly
        initBugly(this);

        // On an incomplete package, the native library, crash handler, WebView and toast fixes,
        // channel logging and AppLifecycle.init are all skipped for this process. The repair
        // screen has already been launched by then.
        if (!checkPackageComplete()) {// 检测分包是否完整
            return;
        }
        com.google.UserAppEnv.initStaticLibrary(this);
        CrashHandler.getInstance().init(this);

        WebViewDataDirFix.fixWebViewDataDir(this);
        ToastBadTokenFix.hookToast();
        logChannelInfo();
        AppLifecycle.init();
    }

    /**
     * Returns false only after three steps: the missing-split problem is reported through
     * CrashGuard, the thread waits, and the repair activity is started. Any other outcome logs
     * success and returns true.
     */
    private boolean checkPackageComplete() {
        Logger2.v(TAG, "package check start");
        if (SplitChecker.isPackageIncomplete(this)) {
            Logger2.v(TAG, "package check is not complete");
            CrashGuard.report(new Throwable("package is not complete!"));
            // 上报后停留一秒再启动修复页
            try {
                // Called from onCreate, this sleep blocks the main thread for the full second
                // before the repair screen starts.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SplitChecker.launchRepairActivity(this);
            Logger2.v(TAG, "package check start PlayCoreMissingSplitsActivity end");
            return false;
        }
        Logger2.v(TAG, "package check complete success");
        return true;
    }

    private void logChannelInfo() {
        // Only the main process calls jniCall with "1" and logs the channel, game channel ID and
        // ad channel ID. Other processes skip both.
        if (ProcessUtils.isMainProcess(this)) {
            com.google.UserAppEnv.getAppEnv().jniCall("1", "1");
            Logger2.d(TAG, "渠道：" + ChannelUtil.getInstance().resolveChannel() + ","
                    + "游戏渠道ID:" + ChannelUtil.getInstance().getChannelId() + ","
                    + "广告渠道ID:" + ChannelUtil.getInstance().getAdChannelId());
        }
    }

    @Override
    public void onLowMemory() {
        Logger2.d(TAG, "mem low");
        super.onLowMemory();
    }

    /**
     * Android invokes onTerminate only in emulated process environments, not on production
     * devices, so this exit path cannot be relied on to run.
     */
    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        Logger2.d(TAG, "app term");
        doAppExit();
        super.onTerminate();
    }

    @Deprecated
    public void openApp(String pkgName) {
        AppUtils.launchApp(curApp(), pkgName);
    }

    @Deprecated
    public void registerAppForeBackground(Callback cb) {
        ActivityHelper.getInstance(curApp()).addListener(cb);
    }

    @Deprecated
    public void registerLauncherTask(String taskName, boolean canSkip) {
        AppContext.getInstance().registerLauncherTask(taskName, canSkip);
    }

    @Deprecated
    public void removeGParam(String key) {
        GlobalParams.getInstance().removeParam(key);
    }

    @Deprecated
    public void restoreAppInfo() {
        AppContext.getInstance().restoreAppInfo();
    }

    @Deprecated
    public void restoreGParamMap() {
        GlobalParams.getInstance().loadFromPrefs(curApp());
    }

    /**
     * Reads every entry in the USER_INFO file as a string and merges the entries into userProps
     * without clearing it first. Keys that are not in the file keep their current values. Values
     * come back as strings, so a USERID saved from the Integer 0 is restored as "0". getString
     * throws if a stored value is not a string; saveUserInfo writes only strings.
     */
    public void restoreUserInfo() {
        String fileName = "USER_INFO";
        SharedPreferences sharedPreferences = getSharedPreferences(fileName, Context.MODE_PRIVATE);
        Set<String> keySet = sharedPreferences.getAll().keySet();
        Map<String, Object> tmp = new HashMap<>();
        for (String key : keySet) {
            tmp.put(key, sharedPreferences.getString(key, ""));
        }
        userProps.putAll(tmp);
    }

    @Deprecated
    public void saveAppInfo() {
        AppContext.getInstance().saveAppInfo();
    }

    @Deprecated
    public void saveGParamMap() {
        GlobalParams.getInstance().saveToPrefs(curApp());
    }

    /**
     * Converts each value with ConfigParser.toStringValue and stores null results as empty
     * strings. apply commits asynchronously, so a read straight after this may race the disk
     * write. Keys removed from userProps stay in the file, because nothing here clears old
     * entries.
     */
    public void saveUserInfo() {
        String fileName = "USER_INFO";
        SharedPreferences sharedPreferences = getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<String> keySet = userProps.keySet();
        for (String key : keySet) {
            String value = ConfigParser.toStringValue(userProps.get(key));
            value = (value == null) ? "" : value;
            editor.putString(key, value);
        }
        editor.apply();
    }

    @Deprecated
    public void setGParamValue(String key, Object value) {
        GlobalParams.getInstance().putParam(key, value);
    }

    @Deprecated
    public void setSharePrefParamBooleanValue(String key, boolean defaultValue) {
        PreferenceStore.getInstance().putBoolean(curApp(), key, defaultValue);
    }

    @Deprecated
    public void setSharePrefParamIntValue(String key, int defaultValue) {
        PreferenceStore.getInstance().putInt(curApp(), key, defaultValue);
    }

    @Deprecated
    public void setSharePrefParamValue(String key, String defaultValue) {
        PreferenceStore.getInstance().putString(curApp(), key, defaultValue);
    }

    public void setShowGDPRSuccess(boolean gdprSuccess) {
        AppUtils.setReviewFlag(gdprSuccess);
    }

    /**
     * A null or empty map does nothing. Each incoming key is upper-cased and written only if
     * userProps already has that key; for example, {"userName": "a"} replaces USERNAME, while
     * {"email": "x"} is dropped.
     */
    public void updateUserInfo(Map<String, Object> userInfo) {
        if (userInfo == null || userInfo.isEmpty()) {
            return;
        }
        Set<String> keySet = userInfo.keySet();
        for (String key : keySet) {
            if (userProps.containsKey(key.toUpperCase())) {
                userProps.put(key.toUpperCase(), userInfo.get(key));
            }
        }
    }

    /**
     * Logs the call through the imported Logger, returns quietly if the intent is null, and
     * otherwise forwards to Activity.startActivityForResult with the given request code.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity context, Intent intent,int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Logs the call through the imported Logger, returns quietly if the intent is null, and
     * otherwise forwards to Context.startActivity. Every startActivity-style helper in this class
     * launches through this method.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
