/*
 * Exposes a large set of static entry points that a game engine or web view calls to reach native
 * Android features: ads, payments, login, analytics events, sharing, consent, device and locale
 * information, sound effects, orientation and file helpers. Most methods log the call and then
 * forward to a manager or helper singleton. Asynchronous outcomes return to the game through
 * GameCallback.getInstance() callbacks rather than return values, and view work is posted to the
 * current or host activity's UI thread, looked up on each call through AppContext or ActivityHost.
 * Shared static state includes the sound player created by initGame (which the effect methods
 * need), the first-scene-loaded flag, the cached orientation, the vibrator, the pending
 * country-code flag and the deferred third-party SDK init flag. Many switches combine a local
 * constant from ConstantsLoader with an online parameter from OnlineConfig, and the online value
 * usually overrides or vetoes the local one.
 */
package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Vibrator;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.sdk.GameCallback;

import bridge.BluetoothManager;
import bridge.CertificationManager;
import bridge.QrCodeGenerator;
import bridge.UpdateChecker;
import bridge.WatchManager;
import bridge.LoginOffHelper;
import com.common.common.utils.logcat.LogcatUtil;
import bridge.SensitiveWordChecker;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppChannel;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.UserApp;
import com.common.common.OnlineConfig;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.FileCopier;
import com.common.common.utils.Logger2;
import com.common.common.utils.AppUtils;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.google.GoogleAssetDownloadCallBack;
import com.common.route.logcat.LogcatManagerCallback;
import com.common.route.watch.callback.CancelFileTransferCallback;

import googleasset.GoogleAssetManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

import onlinetime.OnlineTimeAgent;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import support.FirstSceneHelper;
import support.NotificationHelper;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.template.ActivityTemplate;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.DeviceScoreUtils;
import com.common.common.utils.AppInfoPageConfig;
import com.common.common.utils.InstallTimeUtil;
import com.google.gson.Gson;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import filepicker.FileSelector;
import gameservice.GameServiceHelper;
import inappmsg.InAppMessageHelper;
import resource.ResourceHelper;
import android.content.ClipData;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.text.ClipboardManager;
import assetpack.AssetPackHelper;
import bluetooth.BluetoothHelper;
import com.common.common.managers.ManagerClient;
import location.IpLocationManager;
import com.common.common.AppType;
import com.common.common.net.DomainHostManager;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleCodeUtils;
import com.common.common.utils.LocaleUtils;
import java.util.LinkedHashMap;
import java.util.UUID;
import bridge.GivenGiftBridge;
import bridge.MessageBridge;
import com.common.common.net.NetworkUtil;
import com.common.common.utils.DecodeUtils;
import com.common.common.utils.NotchUtils;
import com.common.common.utils.PreferenceStore;
import com.common.common.utils.ScreenUtils;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import gamecommon.FeedbackHelper;
import gamecommon.UnderAgeHelper;
import com.common.common.utils.DeviceKeyProvider;
import com.common.common.utils.FoldScreenUtil;
import com.common.common.utils.RegionUtil;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.third.manager.InAppReview;
import com.common.route.privacy.GDPRProvider;
import privacy.PrivacyPolicyNavigator;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import gamesdk.AdsLoader;
import com.common.common.utils.DurationTimer;
import app.callback.ErrorCallback;
import feature.FeatureFlags;
import com.safedk.android.utils.Logger;
import browser.BrowserLauncher;
import cloud.CloudArchiveManager;
import com.common.common.statistic.AttributionTracker;
import com.common.common.statistic.CrashGuard;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import java.util.Iterator;
import picker.PickCallback;
import rank.RanklistManager;
import redeem.RedeemManager;
import org.json.JSONObject;
import android.app.AlarmManager;
import android.app.PendingIntent;
import bridge.DeviceManager;
import picker.PermissionUtil;
import com.common.common.statistic.NDStatisticHelper;
import com.common.route.watch.callback.SendDataToWatchCallback;
import features.AgeAlertHelper;
import features.CertificationHelper;
import features.GameBanHaoHelper;
import features.GameStartHelper;
import features.PrivacyRecallHelper;
import features.ShareManager;
import com.common.route.privacy.NewGDPRDelegate;
import aigc.AigcClient;
import picker.PermissionCallback;
import android.app.AlertDialog;
import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cloud.CloudArchive;
import platform.GiftManager;
import platform.QRCodeHelper;
import com.common.common.permission.NotificationPermissionHelper;
import com.common.common.permission.PermissionHelper;
import com.common.common.utils.ErrorReporter;
import com.common.common.utils.MarketHelper;
import java.util.Arrays;
import java.util.Date;
import unzip.UnzipCallback;
import unzip.UnzipManager;
import com.common.common.login.LoginManager;

/**
 * 游戏Act帮助类
 */
/**
 * @brief 工具类(该类内部接口统一使用静态方法)
 */
// Bridge through which the game calls native features such as sharing, ads, consent dialogs
// and update prompts.
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    /**
     * Name of the preferences file shared with the game's own user-default storage. The
     * getGameUserDefalut* and setGameUserDefalut* methods spell the same literal name instead of
     * using this constant, so a rename has to change all of them together or reads and writes will
     * go to different files.
     */
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";
    // log tag
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * Suffix for the warnings logged by withdrawn entry points. Those methods still answer the
     * game with a -1 status so that a caller waiting on the callback is not left hanging.
     */
    private static final String METHOD_REVOKE_HINT = "This method has been revoked";
    /**
     * Sound-effect player that initGame assigns. Every effect method (play, pause, resume, stop,
     * preload, unload, volume, focus, end) dereferences it, so initGame must run before any of
     * them is called.
     */
    private static Cocos2dSound sCocos2dSound;
    /**
     * Set once the game reports its first scene through gameFirstSenceLoadEnd,
     * startGameForH5Static or u3DGameStart. gameFirstSenceLoadEnd uses it so that its startup work
     * runs only once, and u3DGameStart uses it to tell the first start from later ones.
     */
    private static boolean isFirstSenceLoadEnd = false;
    //横竖屏 默认竖屏
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * System vibrator, fetched on the first vibrateStatic call and then reused so that a new
     * vibration can cancel the one still running.
     */
    private static Vibrator vibrator = null;
    /**
     * Makes the VIBRATE permission check in vibrateStatic run only on its first call; later calls
     * skip the check.
     */
    private static boolean vibrateCheck = false;
    //是否延迟初始化三十方SDK
    private static boolean delayelayInitThirtySDK = false;
    /**
     * Preference keys under which checkAndSaveFirstInstallVersion records the version name and
     * code seen on first run. getInstallVersion reads the name back, and isInstallVersion compares
     * it with the running version.
     */
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";
    // 游戏启动次数
    public static String SP_KEY_START_COUNT = "StartCount";
    /**
     * True while a country-code lookup started by getOnlineOsCountryCode is pending. The lookup's
     * callback clears it, and while it is set further calls do not start a second request.
     */
    private static boolean getOnlineOsCountryCodeIng = false;
    /**
     * Language codes whose array index is the number getSystemLanguage returns, so the order is
     * part of the contract with the game. For example EN is 0, ZH_CN is 1, ES_MX is 7, NO is 15
     * and ID is 22. Appending a code keeps existing numbers valid; inserting or reordering shifts
     * every code after the change.
     */
    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT",
            "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA", "HU", "PT", "AR",
            "NO", "PL", "TR", "UK", "RO", "BG", "HI","ID","VI","BD","MS_MY"
    };

    /**
     * 评论
     */
    private int m_ReputationReqTimes = -1;
    /**
     * Review-prompt counters mirrored from preferences by checkShowComment. -1 means not loaded
     * yet, so the first call reads the stored value and later calls use the cached one.
     */
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1L;
    /**
     * Review dialog built on the first qualifying checkShowComment call and reused afterwards.
     * Both of its buttons dismiss this same instance.
     */
    private Dialog qDialog = null;

    /**
     * The ordinals are the type numbers accepted by getAppPackage, isAppInstalled and openApp,
     * counting from Sina as 0 to Twitter as 5. Reordering the constants changes what the game's
     * numbers mean.
     */
    private enum AppID {
        Sina,
        Wechat,
        QQ,
        QQZone,
        Facebook,
        Twitter
    }

    /**
     * The ordinals are the type numbers accepted by getDeviceMsg: UUID 0, MAC 1, IDFA 2, ANDROIDID
     * 3, IMEI 4, IMSI 5. getDeviceMsg has no branch for IDFA, so type 2 returns an empty string.
     */
    private enum DeviceType {
        UUID, MAC, IDFA, ANDROIDID, IMEI, IMSI
    }

    // 检查当前是否为测试模式
    public static void checkTestModeStatic() {
        Logger2.logDebug(TAG, "checkTestModeStatic");
        // The check runs inside LogcatUtil and answers through one of two callbacks. The game
        // receives "1" on success and "0" on failure through onTestModeChecked; the method itself
        // returns nothing.
        LogcatUtil.getInstance(AppContext.getContext()).gameCheckTestMode(new LogcatManagerCallback() {
            @Override
            public void onCheckFail() {
                Logger2.logDebug(TAG, "checkTestMode---onCheckFail");
                GameCallback.getInstance().onTestModeChecked("0");
            }

            @Override
            public void onCheckSuccess() {
                Logger2.logDebug(TAG, "checkTestMode---onCheckSuccess");
                GameCallback.getInstance().onTestModeChecked("1");
            }
        });
    }

    /**
     * Generates the QR code on the app's thread pool so the calling thread is not blocked, then
     * hands the resulting string to onQrCodeCreated. Only content and width reach the generator;
     * height is accepted but not passed on, and 0 is sent as the generator's third argument.
     */
    public static void createQRcodeAsyncStatic(final String content, final int width, final int height) {
        Logger2.logDebug(TAG, "createQRcodeAsyncStatic");
        // The Runnable captures the final parameters. The callback therefore fires on a pool
        // thread, not on the caller's thread.
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String qrCode = QrCodeGenerator.generate(content, width, 0);
                Logger2.logDebug(TAG, "createQRcodeAsyncStatic...>" + qrCode);
                GameCallback.getInstance().onQrCodeCreated(qrCode);
            }
        });
    }

    /**
     * Synchronous counterpart of the asynchronous method: it blocks the calling thread for the
     * whole generation and returns the same kind of string directly.
     */
    public static String createQRcodeSyncStatic(String content, int width, int height) {
        Logger2.logDebug(TAG, "createQRcodeSyncStatic");
        String qrCode = QrCodeGenerator.generate(content, width, 0);
        Logger2.logDebug(TAG, "createQRcodeSyncStatic...>" + qrCode);
        return qrCode;
    }

    /**
     * Callable from a web view as well as from native code. The clipboard write is posted to the
     * current activity's UI thread, so a current activity is required for the cast and the post to
     * succeed.
     */
    @JavascriptInterface
    public static void copyMsgToClipboard(String text) {
        Logger2.logDebug(TAG, "copyMsgToClipboard");
        final Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Performed by the inherited OnlineConfig helper, using the captured activity as
                // context.
                OnlineConfig.copyMsgToClipboard(activity, text);
            }
        });
    }

    /**
     * Test mode is on when either a marker file exists or the local constant IsPocoTest is true.
     * The file path is built from external storage, an APP_TOOLS folder and the primary app key;
     * for app key "demo" that is <storage>/APP_TOOLS/demo_pocoTest.
     */
    public static boolean IsPocoTestStatic() {
        Logger2.logDebug(TAG, "IsPocoTestStatic");
        String appName = AppUtils.loadAppKey(AppChannel.PRIMARY.name, UserApp.curApp());
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String pocoTestPath = path + File.separator + "APP_TOOLS" + File.separator + appName + "_pocoTest";
        boolean fileResult = new File(pocoTestPath).exists();
        boolean localResult = ConstantsLoader.getAdsBoolean("IsPocoTest", false);
        boolean result = fileResult || localResult;
        Logger2.logDebug(TAG, "IsPocoTestStatic---fileResult:" + fileResult + ",localResult:" + localResult + ",result:" + result);
        return result;
    }

    /**
     * Withdrawn entry point kept so that existing callers still link. It makes no request and
     * immediately answers onExchangeCodeVerifyResult with status "-1" and an empty payload.
     */
    @Deprecated
    public static void ExchangeCodeVerifyStatic(String code) {
        Logger2.logWarn(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        GameCallback.getInstance().onExchangeCodeVerifyResult("-1", "");
    }

    /**
     * Withdrawn confirm step. onExchangeCodeConfirmResult receives "-1" and an empty string at
     * once.
     */
    @Deprecated
    public static void ExchangeCodeConfirmStatic(String code) {
        Logger2.logWarn(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        GameCallback.getInstance().onExchangeCodeConfirmResult("-1", "");
    }

    /**
     * An empty tag routes the message to the untagged logger, and any other tag uses the tagged
     * one. The parameter shadows the class TAG field inside this method.
     */
    public static void LogD(String TAG, String log) {
        if (TAG.isEmpty()) {
            UserApp.LogD(log);
        } else {
            UserApp.LogD(TAG, log);
        }
    }

    /**
     * Decides whether the game-over native big ad may show. Only when isControlInsterAndBidAds
     * holds does it yield to interstitials: it returns false if an interstitial is ready or
     * already showing, so the two do not compete. In every other case it returns true.
     */
    public static boolean ShowGameOverBigAdsStatic() {
        boolean ret = true;
        if (isControlInsterAndBidAds()) {
            // Readiness is asked with an empty key and type "0", the same defaults used by
            // interstitialIsReadyStatic().
            boolean isInterstitialReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
            boolean isInterstitialShow = AdsManagerHelper.getInstance().interstitialIsShow();
            // ret is true only when neither condition holds. For example, ready=true and
            // show=false gives false, and both false gives true.
            ret = !(isInterstitialReady || isInterstitialShow);
            UserApp.LogD(TAG, "游戏调用，{isReady:" + isInterstitialReady + ", isShow:" + isInterstitialShow + "}");

        }
        UserApp.LogD(TAG, "游戏调用，判断是否要展示结束界面信息流大图广告, return:" + ret);
        return ret;
    }

    /**
     * When the app channel contains the vendor name checked here and realTimeShowBigAds holds, the
     * delay is forced on. Otherwise the online parameter delayShowBigAds decides, and it defaults
     * to false when absent or unparsable.
     */
    public static boolean delayShowBigAdsStatic() {
        boolean ret;
        if (UserApp.getAppChannelStatic().contains("huawei") && realTimeShowBigAds()) {
            ret = true;
            UserApp.LogD(TAG, "游戏调用，华为市场，华为广告延时展示信息流大图。");
        } else {
            ret = ConfigParser.parseBoolean(OnlineConfig.getOnlineConfigParams("delayShowBigAds"), false);
        }
        UserApp.LogD(TAG, "游戏调用，判断是否延时展示信息流大图, return:" + ret);
        return ret;
    }

    // Online value 11 forces the delay and 10 turns it off; otherwise the local value decides
    public static boolean delayPlayInterstital() {
        Logger2.logDebug(TAG, "delayPlayInterstital");
        // The online default of 12 is neither 10 nor 11, so a missing online value leaves the
        // decision to the local constant.
        int onlineDelay = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("delayShowPlayInter"), 12);
        int localDelay = ConstantsLoader.getAdsInt("delayShowPlayInter", 10);
        if (onlineDelay == 11) {
            return true;
        }
        // Either side set to 10 turns the delay off. Otherwise a local 11 forces it, and any other
        // local value is compared with the app channel id: a local value of 5 delays only when the
        // channel id is 5.
        if (onlineDelay != 10 && localDelay != 10) {
            if (localDelay == 11) {
                return true;
            }
            if (localDelay == UserApp.getAppChannelIdStatic()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the deferral flag and asks the host activity to run the postponed SDK initialisation.
     * It pairs with setDelayInitThirtySDK, and getDelayInitThirtySDK reports the flag in between.
     * The host must be a MainGameAct or the cast throws ClassCastException.
     */
    public static void delayInitThirtySDK() {
        Logger2.logDebug(TAG, "delayInitThirtySDK");
        delayelayInitThirtySDK = false;
        ((MainGameAct) ActivityHost.getInstance().getHost()).delayInitThirtySDK();
    }

    public static void closeInterstitialStatic() {
        UserApp.LogD(TAG, "closeInterstitialStatic");
        AdsManagerHelper.getInstance().closeInterstitial();
    }

    public static int createAdsWidget() {
        UserApp.LogD(TAG, "createAdsWidget");
        return Cocos2dxAdsViewHelper.createAdsWidget();
    }

    /**
     * Stores the version name and code only when nothing is stored yet, so after an upgrade the
     * values still describe the first installed build. getInstallVersion and isInstallVersion
     * depend on this. The code is stored as text, so version code 42 becomes "42".
     */
    public static void checkAndSaveFirstInstallVersion(Context context) {
        Logger2.logDebug(TAG, "checkAndSaveFirstInstallVersion");
        String iVersionName = UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, "");
        if (TextUtils.isEmpty(iVersionName)) {
            String version = getVersionName();
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_NAME, version);
        }
        String iVersionCode = UserApp.getSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_CODE, "");
        if (TextUtils.isEmpty(iVersionCode)) {
            String version = getVersionCode() + "";
            UserApp.setSharePrefParamValue(context, SP_KEY_INSTALL_VERSION_CODE, version);
        }
    }

    /**
     * Withdrawn. It answers onCancelAccountStatus with -1, 0 and an empty string without
     * contacting any service.
     */
    @Deprecated
    public static void cancelAccount(String userId, int type) {
        Logger2.logWarn(TAG, "cancelAccount---:" + METHOD_REVOKE_HINT);
        GameCallback.getInstance().onCancelAccountStatus(-1, 0, "");
    }

    /**
     * Copies the named file through FileCopier, using the current activity as context. The
     * copier's integer status is forwarded unchanged to onCopyToAlbumResult, so its meaning is
     * defined by FileCopier.
     */
    public static void copy2SystemDCIM(String copyFile) {
        Logger2.logDebug(TAG, "copy2SystemDCIM---copyFile:" + copyFile);
        Context activity = AppContext.getInstance().getCurrentActivity();
        // The callback may arrive on whatever thread FileCopier uses; no switch to the UI thread
        // happens here.
        FileCopier.getInstance().copyFile(activity, copyFile, new FileCopier.CopyCallback() {
            @Override
            public void onCopyResult(int result) {
                Logger2.logDebug(TAG, "copy2SystemDCIM---onCopyFileResult---status:" + result);
                GameCallback.getInstance().onCopyToAlbumResult(result);
            }
        });
    }

    /**
     * Starts an on-demand asset-module download and relays progress, success and failure to the
     * game, each tagged with the module name so that several downloads can be told apart.
     */
    public static void downloadGoogleAsset(String moduleName) {
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + moduleName);
        GoogleAssetManager.downloadAsset(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadScheduleCallBack(String moduleName, long downloadSize, long sumSize) {
                // Byte counts pass through unchanged; for example 25 of 100 bytes lets the game
                // show 25%.
                GameCallback.getInstance().onGoogleAssetDownloadProgress(moduleName, downloadSize, sumSize);
            }

            @Override
            public void downloadSuccessCallBack(String moduleName, String sessionId) {
                // Success is forwarded only with a non-empty session id. A success report without
                // one produces no game callback at all.
                if (!TextUtils.isEmpty(sessionId)) {
                    GameCallback.getInstance().onGoogleAssetDownloadSuccess(moduleName, sessionId);
                }
            }

            @Override
            public void downloadFailCallBack(String moduleName, int errorCode) {
                GameCallback.getInstance().onGoogleAssetDownloadFailed(moduleName, errorCode);
            }
        });
    }

    /**
     * Calls an optional statistics SDK's onPause by reflection, so the SDK does not have to be
     * linked at compile time. It runs only when the BDAPPKEY manifest value is non-empty. A
     * missing class, a missing method or a failed invocation is caught and only logged.
     */
    public static void baiduStatisticsOnPause(MainGameAct pActivity) {
        Logger2.logDebug(TAG, "baiduStatisticsOnPause");
        String BDAPPKEY = UserApp.getAndroidValueStatic("BDAPPKEY");
        if (!BDAPPKEY.equals("") && BDAPPKEY.length() > 0) {
            try {
                Class<?> StatServiceClass = Class
                        .forName("com.baidu.mobstat.StatService");
                Method methodStatServiceonPause = StatServiceClass
                        .getMethod("onPause", new Class<?>[]{Context.class});
                // onPause is invoked on a fresh instance made with newInstance, which needs an
                // accessible no-argument constructor; if there is none, the exception is caught
                // like the others.
                Object obj = StatServiceClass.newInstance();
                methodStatServiceonPause.invoke(obj, pActivity);
            } catch (Exception ex) {
                UserApp.LogD(TAG, "Baidu Stat onPause Failed");
            }
        }
    }

    /**
     * Mirror of the pause hook. It invokes onResume reflectively under the same manifest-key
     * condition, and failures are swallowed in the same way. The local variable keeps the name
     * used for the pause method but holds onResume.
     */
    public static void baiduStatisticsOnResume(MainGameAct pActivity) {
        Logger2.logDebug(TAG, "baiduStatisticsOnResume");
        String BDAPPKEY = UserApp.getAndroidValueStatic("BDAPPKEY");
        if (!BDAPPKEY.equals("") && BDAPPKEY.length() > 0) {
            try {
                Class<?> StatServiceClass = Class
                        .forName("com.baidu.mobstat.StatService");
                Method methodStatServiceonPause = StatServiceClass
                        .getMethod("onResume", new Class<?>[]{Context.class});
                Object obj = StatServiceClass.newInstance();
                methodStatServiceonPause.invoke(obj, pActivity);

            } catch (Exception ex) {
                UserApp.LogD(TAG, "Baidu Stat onResume Failed");
            }
        }
    }

    /**
     * Updates the cached orientation before applying the new request to the activity. Only
     * SCREEN_ORIENTATION_PORTRAIT and SCREEN_ORIENTATION_LANDSCAPE change the cache; sensor
     * variants such as 6 are applied without updating it, so getScreenWidth and getScreenHeight
     * keep using the previous value.
     */
    private static void changeOrientation(final Activity pActivity, final int ori) {
        if (ori == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UserApp.LogD(TAG, "LANDSCAPE --> PORTRAIT");
            GameActHelper.setOrientation(Configuration.ORIENTATION_PORTRAIT);
        } else if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            UserApp.LogD(TAG, "PORTRAIT --> LANDSCAPE");
            GameActHelper.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
        pActivity.setRequestedOrientation(ori);
    }

    /**
     * Toggles between portrait and landscape. With no explicit request it flips the current
     * configuration; otherwise it flips the requested value and keeps sensor variants as sensor
     * variants, so SENSOR_LANDSCAPE becomes SENSOR_PORTRAIT. Any other requested value is only
     * logged.
     */
    public static void changeScreenOrientation() {
        Logger2.logDebug(TAG, "changeScreenOrientation");
        Activity pActivity = (Activity) AppContext.getInstance().getCurrentActivity();
        int oriId = pActivity.getRequestedOrientation();
        // UNSPECIFIED gives nothing to invert, so the orientation the configuration actually has
        // is used instead.
        if (oriId == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            if (pActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                changeOrientation(pActivity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (pActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                changeOrientation(pActivity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                UserApp.LogD(TAG, "getRequestedOrientation()=" + pActivity.getRequestedOrientation());
            }
        } else {
            if (oriId == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                changeOrientation(pActivity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (oriId == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                changeOrientation(pActivity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (oriId == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                changeOrientation(pActivity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else if (oriId == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
                changeOrientation(pActivity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                UserApp.LogD(TAG, "getRequestedOrientation()=" + pActivity.getRequestedOrientation());
            }
        }
    }

    public static void buySuccessCallBackFormUserStatic(String result) {
        Logger2.logDebug(TAG, "buySuccessCallBackFormUserStatic");
        PayManagerTemplate.buySuccessCallBackFormUserStatic(result);
    }

    public static String buyProductStatic(String productID) {
        Logger2.logDebug(TAG, "buyProductStatic productID = " + productID);
        return PayManagerTemplate.buyProductStatic(productID);
    }

    public static void buyProductEventStatic(String eventName, String action) {
        Logger2.logDebug(TAG, "buyProductEventStatic---sku:" + eventName + ", action = " + action);
        PayManagerTemplate.buyProductEventStatic(eventName, action);
    }

    public static void createBluetoothConnectStatic() {
        Logger2.logDebug(TAG, "createBluetoothConnectStatic");
        BluetoothManager.create();
    }

    public static void disconnectStatic() {
        Logger2.logDebug(TAG, "disconnect ");
        BluetoothManager.disconnect();
    }

    /**
     * isClassic is passed through unchanged; its meaning is decided by BluetoothManager.connect.
     */
    public static void connectBluetoothStatic(int isClassic) {
        Logger2.logDebug(TAG, "connectBluetoothStatic");
        BluetoothManager.connect(isClassic);

    }

    /**
     * Starts account deregistration through LoginManager. The game later confirms completion
     * through doAccountLoginOffSuccessStatic, which LoginOffHelper handles.
     */
    public static void doAccountLoginOffStatic() {
        Logger2.logDebug(TAG, "游戏调用 doLoginOffStatic 注销 ");
        LoginManager.logOff();
    }

    public static void doAccountLoginOffSuccessStatic() {
        Logger2.logDebug(TAG, "游戏调用 doLoginOffSuccessStatic 注销成功 ");
        LoginOffHelper.onLoginOffSuccess();
    }

    public static boolean checkShowUpdateEntranceStatic() {
        boolean showUpdateEntrance = UpdateChecker.shouldShowEntrance();
        Logger2.logDebug(TAG, "checkShowDoConfigEntranceStatic...>" + showUpdateEntrance);
        return showUpdateEntrance;
    }

    /**
     * Wipes all of the app's data through ActivityManager.clearApplicationUserData. When that
     * succeeds the system also stops the process, so no code after this call should be relied on.
     */
    public static void clearAppAllDataStatic() {
        Logger2.logDebug(TAG, "clearAppAllDataStatic");
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.clearApplicationUserData();
    }

    /**
     * Cancels an in-progress file transfer to the watch by file name and forwards the resulting
     * status to onWatchFileCancelled.
     */
    public static void cancelFileToWatch(String fileName) {
        WatchManager.getInstance().cancelFileTransfer(fileName, new CancelFileTransferCallback() {
            @Override
            public void onCancelResult(int status) {
                GameCallback.getInstance().onWatchFileCancelled(status);
            }
        });
    }

    /**
     * Sends type, text and scene to the sensitive-word checker. The verdict comes back
     * asynchronously through the lambda and reaches the game through onThirdSensitiveInfoChecked,
     * not as a return value.
     */
    public static void checkThirdSensitiveInfoStatic(int type, String info, String scene) {
        Logger2.logDebug(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测 type = " + type
                + ",checkInfo = " + info + ", scene = " + scene);
        SensitiveWordChecker.checkSensitive(type, info, scene,
                value -> {
                    Logger2.logDebug(TAG, "checkThirdSensitiveInfoStatic->onResult value = " + value);
                    GameCallback.getInstance().onThirdSensitiveInfoChecked(value);
                });
    }

    /**
     * Checks certification status without showing UI (the false flag) and reports 1 when certified
     * and 0 otherwise. When there is no current activity it returns without any callback, so the
     * game gets no answer for that call.
     */
    public static void checkCertificationed() {
        UserApp.LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        if (AppContext.getInstance().getCurrentActivity() == null) {
            return;
        }
        ((Activity) AppContext.getInstance().getCurrentActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the current activity's UI thread, using the application object as
                // context. needShow is received but not used.
                CertificationManager.startCertification(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isCertificated, boolean needShow) {
                        GameCallback.getInstance().onCheckCertificationResult(isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }

    /**
     * Only a channel containing the vendor name checked here, and not marked OVERSEA or FOREIGN,
     * goes through the certification check. Every other channel, and the case of no current
     * activity, gets 0 (not needed) immediately. Upper-casing with Locale.ENGLISH keeps the
     * contains checks independent of the device locale.
     */
    public static void checkNeedCertification() {
        UserApp.LogD(TAG, "checkCertificationBtb,游戏调用实名认证检测");
        String channel = UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH);
        UserApp.LogD(TAG, "渠道大写：" + channel);
        if (channel.contains("OPPO") && !channel.contains("OVERSEA") && !channel.contains("FOREIGN")) {
            UserApp.LogD(TAG, "调用检测认证结果");
            if (AppContext.getInstance().getCurrentActivity() == null) {
                GameCallback.getInstance().onNeedCertification(0);
                return;
            }
            ((Activity) AppContext.getInstance().getCurrentActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CertificationManager.startCertification(UserApp.curApp(), false, new CertificationResultCallback() {
                        @Override
                        public void onResult(boolean isCertificated, boolean needShow) {
                            UserApp.LogD(TAG, "调用检测认证结果 isCertificated：" + isCertificated);
                            // The value is inverted relative to checkCertificationed: a certified
                            // user yields 0 (no certification needed) and an uncertified one
                            // yields 1.
                            GameCallback.getInstance().onNeedCertification(isCertificated ? 0 : 1);
                        }
                    });
                }
            });
        } else {
            UserApp.LogD(TAG, "回调游戏不需要显示实名认证");
            GameCallback.getInstance().onNeedCertification(0);
        }
    }

    /**
     * Both switches must be on. The local constant defaults to false and the online parameter of
     * the same name defaults to true, so the online value can only switch off a feature that was
     * enabled locally.
     */
    public static boolean canShowOppoGameCenterStatic() {
        boolean ret = false;
        boolean isOpenLocal = ConstantsLoader.getAdsBoolean("canShowOppoGameCenter", false);
        boolean online = ConfigParser.parseBoolean(OnlineConfig.getOnlineConfigParams("canShowOppoGameCenter"), true);

        if (isOpenLocal && online) {
            ret = true;
        }
        UserApp.LogD(TAG, "游戏调用，判断是否Oppo超休闲游戏中心{local:" + isOpenLocal + ", online:" + online + "}, return:" + ret);
        return ret;
    }

    /**
     * Same rule for the second game-center key: the local opt-in is required, and the online value
     * can only veto it.
     */
    public static boolean canShowVivoGameCenterStatic() {
        boolean ret = false;
        boolean isOpenLocal = ConstantsLoader.getAdsBoolean("canShowVivoGameCenter", false);
        boolean online = ConfigParser.parseBoolean(OnlineConfig.getOnlineConfigParams("canShowVivoGameCenter"), true);

        if (isOpenLocal && online) {
            ret = true;
        }
        UserApp.LogD(TAG, "游戏调用，判断是否Vivo超休闲游戏中心{local:" + isOpenLocal + ", online:" + online + "}, return:" + ret);
        return ret;
    }

    /**
     * Returns 1 to limit the more-games display and 0 otherwise. Users no longer on their install
     * version, apps with AppLocation 1 and apps with notLimitShowGame are not limited. For
     * everyone else, online gameLimitSwitch 0 disables the limit, values other than 0 and 1 always
     * limit, and 1 limits only until the stored live time reaches a threshold.
     */
    public static int checkNeedLimitShowGamesStatic() {
        UserApp.LogD("游戏调用获取checkNeedLimitShowGamesStatic");
        boolean bIsNewUser = OnlineConfig.isInstallVersion(UserApp.curApp());
        if (!bIsNewUser) {
            UserApp.LogD("老用户不限制");
            return 0;
        }
        boolean isAbroadApp = (1 == ConstantsLoader.getAdsInt("AppLocation", 0));
        boolean notLimit = ConstantsLoader.getAdsBoolean("notLimitShowGame", false);
        if (!isAbroadApp && !notLimit) {
            int limit_show_game = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("gameLimitSwitch"), 1);
            UserApp.LogD(TAG, "gamelimitstr:" + limit_show_game);
            if (limit_show_game != 0) {
                if (limit_show_game == 1) {
                    int lmtMinTime;
                    // The threshold is 60 seconds in debug mode and 3600 seconds otherwise. With
                    // 3600, a stored live time of 3599 returns 1 and 3600 returns 0.
                    if (OnlineConfig.getAppDebugStatic() == 1) {
                        lmtMinTime = 60;
                    } else {
                        lmtMinTime = 60 * 60;
                    }

                    // The stored live time is text from OnlineTimeAgent; an unparsable value
                    // counts as 0 seconds, which keeps the limit on.
                    int nStoredLiveTimeSeconds = ConfigParser.parseInt(OnlineTimeAgent.getInstance().getStoredLiveTime(), 0);
                    UserApp.LogD(TAG, "checkNeedLimitShowGamesStatic liveTime:" + nStoredLiveTimeSeconds);
                    if (nStoredLiveTimeSeconds >= lmtMinTime) {
                        return 0;
                    }

                    return 1;
                } else {
                    return 1;
                }
            }
        } else {
            UserApp.LogD("checkNeedLimitShowGamesStatic, 国外App/不限制平台");
            return 0;
        }
        // Reached only when gameLimitSwitch is 0.
        return 0;
    }

    /**
     * Releases the sound player created by initGame. The field keeps pointing at the released
     * instance.
     */
    public static void end() {
        Logger2.log(TAG, "end");
        sCocos2dSound.release();
    }

    // 退出游戏
    public static void exitAppStatic() {
        Logger2.log(TAG, "exitAppStatic");
        ((Activity) AppContext.getHostManager().getCurrentActivity()).finish();
        // The current activity is finished first, then the app-level exit runs. Unlike
        // gameExitGame, this goes beyond the host activity.
        UserApp.curApp().exitApp();
    }

    /**
     * Probes the APK assets by trying to open the path, which is relative to the assets root, for
     * example "config/a.json". Any IOException, including file-not-found, returns false.
     */
    public static boolean fileAssetsExists(String fileName) {
        Logger2.log(TAG, "fileAssetsExists");
        AssetManager assets = UserApp.curApp().getAssets();
        try {
            assets.open(fileName);
            return true;
        } catch (IOException ignored) {
            return false;
        }
    }

    public static boolean fileExists(String filePath) {
        Logger2.log(TAG, "fileExists");
        return new File(filePath).exists();
    }

    // 文件选择器
    public static void fileSelectorStatic(final String format) {
        Logger2.log(
                TAG, "游戏调用 fileSelectorStatic 文件选择，文件格式： " + format
        );

        // The host is cast to MainGameAct before the null check. The file selector opens only
        // while the host is neither finishing nor destroyed; otherwise the call does nothing and
        // the game receives no result.
        ActivityTemplate act = (MainGameAct) ActivityHost.getInstance().getHost();
        if (act != null && !act.isFinishing() && !act.isDestroyed()) {
            act.getAct().runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            FileSelector.openFileSelector(format);
                        }
                    }
            );
        }
    }

    // 强制修复订单
    public static void fixOrderResultByPlatStatic(String eventName, String orderId, String packageName) {
        Logger2.log(TAG, "fixOrderResultByPlatStatic");
        PayManagerTemplate.fixOrderResultByPlatStatic(eventName, orderId, packageName);
    }

    // 打开游戏中心
    public static void gameCenterStatic() {
        Logger2.log(TAG, "gameCenterStatic");
        PayManagerTemplate.gameCenterStatic();
    }

    // 清除本地通知
    public static void gameClearLocalNotify(@Nullable String prefix) {
        Logger2.log(TAG, "gameClearLocalNotify..>" + prefix);
        // prefix may be null; how it selects notifications is up to NotificationHelper.
        NotificationHelper.clearLocalNotify(prefix);
    }

    // 退出游戏
    @JavascriptInterface
    public static void gameExitGame() {
        Logger2.log(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
        // Finishes only the host activity through finishAct, unlike exitAppStatic, which also
        // exits the app. A missing, finishing or destroyed host makes the call a no-op.
        MainGameAct act = (MainGameAct) ActivityHost.getInstance().getHost();
        if (act != null && !act.isFinishing() && !act.isDestroyed()) {
            act.finishAct();
        }
    }

    // 游戏第一个场景加载结束
    public static void gameFirstSenceLoadEnd() {
        UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");
        // This guard makes the startup sequence below run at most once per process, however many
        // times the game reports its first scene.
        if (isFirstSenceLoadEnd) {
            return;
        }
        isFirstSenceLoadEnd = true;
        // Loading is marked complete before the activity check. With no current activity the flag
        // and loading state are still set, but the UI-thread steps are skipped, and because the
        // flag is already true a later call will not run them.
        setAppLoadingComplate();
        if (AppContext.getHostManager().getCurrentActivity() == null) {
            return;
        }
        ((Activity) AppContext.getHostManager().getCurrentActivity()).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The steps run in this order: app-in-game state, ad initialisation for
                        // the first scene, the notification permission request (subject to its
                        // switches), the first-scene helper, and finally login initialisation.
                        // Each step looks up the current activity again.
                        UserApp.curApp().onAppInGame();
                        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(AppContext.getHostManager().getCurrentActivity());
                        // 请求推送权限
                        GameActHelper.requestNoticificationPermission(
                                ((Activity) AppContext.getHostManager().getCurrentActivity())
                        );
                        FirstSceneHelper.onFirstSceneLoadEnd(AppContext.getHostManager().getCurrentActivity());
                        // 初始化登录模块
                        LoginManager.initLogin(AppContext.getHostManager().getCurrentActivity());
                    }
                }
        );
    }

    @Deprecated
    public static String gameGetCurDynamicLinks() {
        Logger2.warn(TAG, "gameGetCurDynamicLinks 已过时");
        return "";
    }

    /**
     * Returns the device performance description produced by DeviceScoreUtils from the application
     * context; its JSON layout is defined there.
     */
    public static String gameGetDevicePerformanceJson() {
        String performance = DeviceScoreUtils.getPerformanceInfo(AppContext.getAppContext());
        Logger2.log(TAG, "gameGetDevicePerformanceJson---performance:" + performance);
        return performance;
    }


    /**
     * Numeric score from the same utility; its scale is defined by DeviceScoreUtils.
     */
    public static int gameGetDevicePerformanceScore() {
        int score = DeviceScoreUtils.getDeviceScore(AppContext.getAppContext());
        Logger2.log(TAG, "gameGetDevicePerformanceScore---score:" + score);
        return score;
    }


    // 获取通知的权限
    public static boolean gameGetNotificationOpenState() {
        boolean enabled = NotificationHelper.isNotificationEnabled();
        Logger2.log(TAG, "gameGetNotificationOpenState..>" + enabled);
        return enabled;
    }

    // 游戏内消息触发事件
    public static void gameInAppMsgTriggerEvent(String jsonData) {
        Logger2.log(TAG, "gameInAppMsgTriggerEvent..>" + jsonData);
        InAppMessageHelper.triggerEvent(jsonData);
    }

    // 是否使用游戏退出提示弹窗
    @JavascriptInterface
    public static boolean gameIsUsingExitDialog() {
        // The in-house exit dialog is used exactly when the payment layer does not supply its own
        // exit flow, hence the negation.
        boolean isShow = !PayManagerTemplate.getInstance().supportExit();
        Logger2.log(TAG, "当前App是否为公司退出弹框: " + isShow);
        return isShow;
    }

    /**
     * Tries the native social app first. If the link contains the mobile page host followed by a
     * non-empty id, and the app's package is installed and enabled, it opens a page deep link
     * built from that id. Otherwise, or when the launch fails, it opens the original link with a
     * VIEW intent. An empty link does nothing.
     */
    public static void gameOpenFacebookUrl(String link) {
        Logger2.log(TAG, "gameOpenFaceBookUrl..>" + link);
        if (link.isEmpty()) return;
        // Splitting on the mobile host gives exactly two parts for a link that ends with that host
        // and "mygame", so the id is "mygame". A link without that host gives one part and goes
        // straight to the web fallback.
        String[] split = link.split("m.facebook.com/");
        if (split.length == 2 && !split[1].isEmpty()) {
            String id = split[1];
            // 尝试使用FBUrl格式打开
            try {
                // getApplicationInfo throws NameNotFoundException when the app is absent; the
                // empty catch turns that, and any launch failure, into the web fallback.
                if (AppContext.getAppContext().getPackageManager().getApplicationInfo(
                        "com.facebook.katana",
                        0
                ).enabled) {
                    Uri uri = Uri.parse("fb://page/" + id);
                    Intent intent = new Intent();
                    // NEW_TASK is needed because the launch uses the application context rather
                    // than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);

                    safedkContextStartActivity(AppContext.getAppContext(), intent);
                    Logger2.log(TAG, "open Facebook..app.>" + uri);
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        Uri uri = Uri.parse(link);
        Logger2.log(TAG, "open Facebook web...>" + uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        safedkContextStartActivity(AppContext.getAppContext(), intent);
    }

    public static int gameServiceGetAccountStatus() {
        UserApp.LogD(TAG, "gameServiceGetAccountStatus");
        int status = GameServiceHelper.getAccountStatus();
        UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + status);
        return status;
    }

    /**
     * Runs on the UI thread and always reports status 0 with whatever string GameServiceHelper
     * returns. A missing or finishing activity means no callback at all.
     */
    public static void gameServiceGetUserInfo() {
        UserApp.LogD(TAG, "gameServiceGetUserInfo");
        Activity activity = (Activity) AppContext.getHostManager().getCurrentActivity();
        // This live-activity guard is shared by the game-service calls below. When it fails the
        // request is dropped without a callback.
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        String result = GameServiceHelper.getUserInfo();
                        UserApp.LogD(TAG, "gameServiceGetUserInfo---status:" + 0 + "---result:" + result);
                        GameCallback.getInstance().onGameServiceUserInfo(0, result);
                    }
                }
        );
    }

    // isShowAchievements
    public static boolean gameServiceIsShowAchievements() {
        boolean isShowAchievements = GameServiceHelper.isShowAchievements();
        Logger2.log(TAG, "gameServiceIsShowAchievements..>" + isShowAchievements);
        return isShowAchievements;
    }

    // showAchievements
    public static void gameServiceShowAchievements() {
        Logger2.log(TAG, "gameServiceShowAchievements");
        GameServiceHelper.showAchievements();
    }

    /**
     * Opens the leaderboard UI on the UI thread, only while the current activity is alive. There
     * is no result callback.
     */
    public static void gameServiceShowLeaderboards(final String gameId, final int type) {
        UserApp.LogD(TAG, "gameServiceShowLeaderboards---gameId:" + gameId + ",type:" + type);
        Activity activity = (Activity) AppContext.getHostManager().getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        GameServiceHelper.showLeaderboards(gameId, type);
                    }
                }
        );
    }

    /**
     * Sign-in is posted to the UI thread under the same live-activity guard; its outcome is left
     * to GameServiceHelper.
     */
    public static void gameServiceSignIn() {
        UserApp.LogD(TAG, "gameServiceSignIn");
        Activity activity = (Activity) AppContext.getHostManager().getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        GameServiceHelper.signIn();
                    }
                }
        );
    }

    /**
     * Sign-out follows the same pattern as sign-in.
     */
    public static void gameServiceSignOut() {
        UserApp.LogD(TAG, "gameServiceSignOut");
        Activity activity = (Activity) AppContext.getHostManager().getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        GameServiceHelper.signOut();
                    }
                }
        );
    }

    // unlockAchievements
    public static void gameServiceUnlockAchievements(int contestType, String achievementId, int step) {
        Logger2.log(TAG, "gameServiceUnlockAchievements..type>" + contestType + "<.achieveId.>" + achievementId + "<.increment.>" + step);
        GameServiceHelper.unlockAchievements(contestType, achievementId, step);
    }

    // updateScore
    public static void gameServiceUpdateScore(String gameId, int score) {
        UserApp.LogD(TAG, "gameServiceUpdateScore---gameId:" + gameId + ",score:" + score);
        Activity activity = (Activity) AppContext.getHostManager().getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        GameServiceHelper.updateScore(gameId, score);
                    }
                }
        );
    }


    // 游戏内消息（打开/关闭）
    public static void gameSetInAppMsgOpenState(boolean isOpen) {
        Logger2.log(TAG, "gameSetInAppMsgOpenState");
        InAppMessageHelper.setOpenState(isOpen);
    }

    @Deprecated
    public static void gameShareDynamicLinks(String link) {
        Logger2.warn(TAG, "gameShareDynamicLinks 已过时");
    }

    // 延迟通知
    public static void gameShowDelayNotify(String jsonData) {
        Logger2.log(TAG, "gameShowDelayNotify..>" + jsonData);
        NotificationHelper.showDelayNotify(jsonData);
    }

    public static int getAdsStatusStatic(int type, int itemIndex) {
        Logger2.log(TAG, "getAdsStatusStatic scene = " + type + ", id = " + itemIndex);
        return Cocos2dxAdsViewHelper.getAdsStatusStatic(type, itemIndex);
    }

    /**
     * Collects five attribution fields into a map and serialises it with Gson, for example
     * {"af_ad":"x","af_campaign":"y",...}. Gson's default settings drop entries whose value is
     * null, so missing fields disappear from the JSON instead of appearing as null. HashMap gives
     * no fixed key order.
     */
    public static String getAfAdInfoStatic() {
        Logger2.log(TAG, "getAfAdInfoStatic");
        String af_ad = AdInfo2.getCreativeName(AppContext.getAppContext());
        String af_adset = AdInfo2.getAdsetName(AppContext.getAppContext());
        String af_ad_id = AdInfo2.getCreativeId(AppContext.getAppContext());
        String af_adset_id = AdInfo2.getAdsetId(AppContext.getAppContext());
        String af_campaign = AdInfo2.getCampaign(AppContext.getAppContext());
        Map<String, String> map = new HashMap<>();
        map.put("af_ad", af_ad);
        map.put("af_adset", af_adset);
        map.put("af_ad_id", af_ad_id);
        map.put("af_adset_id", af_adset_id);
        map.put("af_campaign", af_campaign);
        String result = new Gson().toJson(map);
        Logger2.log(TAG, "getAfAdInfoStatic---result:" + result);
        return result;
    }

    public static String getAllFailedOrderIDStatic() {
        Logger2.log("getAllFailedOrderIDStatic");
        return PayManagerTemplate.getAllFailedOrderIDStatic();
    }

    /**
     * Refreshes the online configuration before reading every parameter, whereas
     * getAllOnlineConfigParamsStatic reads without refreshing.
     */
    public static String getAllOnlineConfigJsonParamsStatic() {
        Logger2.log(TAG, "getAllOnlineConfigJsonParamsStatic");
        app.config.OnlineConfig.getInstance().refresh();
        Map<String, String> allParams = app.config.OnlineConfig.getAllParams();
        String result = new Gson().toJson(allParams);
        Logger2.log(TAG, "getAllOnlineConfigJsonParamsStatic---result:" + result);
        return result;
    }

    /**
     * Produces "k1=v1, k2=v2" by stripping the outer braces from Map.toString. An empty map
     * returns "" instead of "{}". Values containing ", " or "=" make the text ambiguous to split.
     */
    public static String getAllOnlineConfigParamsStatic() {
        Logger2.log(TAG, "getAllOnlineConfigParamsStatic");
        Map<String, String> allParams = app.config.OnlineConfig.getAllParams();
        String result = "";
        if (!allParams.isEmpty()) {
            result = allParams.toString();
            result = result.substring(1, result.length() - 1);
        }
        Logger2.log(TAG, "getAllOnlineConfigParamsStatic---result:" + result);
        return result;
    }

    public static String getAllUnFinishOrderIDStatic() {
        Logger2.log("getAllUnFinishOrderIDStatic");
        return PayManagerTemplate.getAllUnFinishOrderIDStatic();
    }

    // 获取 Android ID
    public static String getAndroidID(Context context) {
        Logger2.log(TAG, "getAndroidID");
        return UserApp.getAndroidId();
    }

    @JavascriptInterface
    public static String getAndroidId() {
        Logger2.log(TAG, "getAndroidId");
        return UserApp.getAndroidId();
    }

    public static String getAndroidValue(String key) {
        Logger2.log(TAG, "getAndroidValue name = " + key);
        return AppUtils.getMetaDataValue(key);
    }

    public static String getAndroidValueStatic(String key) {
        Logger2.log(TAG, "getAndroidValueStatic name = " + key);
        return UserApp.getAndroidValueStatic(key);
    }

    @JavascriptInterface
    public static long getAppBuildTime() {
        Logger2.log(TAG, "getAppBuildTime");
        return AppUtils.getBuildInfoVersion(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getAppChannel() {
        Logger2.log(TAG, "getAppChannel");
        return UserApp.getAppChannelStatic();
    }

    @JavascriptInterface
    public static int getAppChannelId() {
        Logger2.log(TAG, "getAppChannelId");
        return UserApp.getAppChannelIdStatic();
    }

    public static String getAppChannelStatic() {
        Logger2.log(TAG, "getAppChannelStatic");
        return UserApp.getAppChannelStatic();
    }

    public static int getAppDebugStatic() {
        Logger2.log(TAG, "getAppDebugStatic ");
        return OnlineConfig.getAppDebugStatic();
    }

    /**
     * Renders the launcher icon named app_icon from mipmap into a PNG in the external cache
     * directory and returns its absolute path. Bitmap icons are used directly; adaptive icons are
     * drawn onto a canvas of their intrinsic size. For any other drawable type bitmap stays null,
     * but the file is still created empty and its path returned.
     */
    public static String getAppIconPathStatic() {
        Logger2.log(TAG, "getAppIconPathStatic");
        int appIconId = AppContext.getHostManager().getCurrentActivity().getResources().getIdentifier(
                "app_icon",
                "mipmap",
                AppContext.getHostManager().getCurrentActivity().getPackageName()
        );

        // getIdentifier returns 0 when no app_icon resource exists in mipmap; ContextCompat then
        // fails to resolve it.
        Drawable icon = ContextCompat.getDrawable(AppContext.getHostManager().getCurrentActivity(), appIconId);

        Bitmap bitmap = null;
        if (icon instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) icon).getBitmap();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
            // The adaptive branch is limited to API 26 and later, where AdaptiveIconDrawable
            // exists. The intrinsic width and height decide the PNG's pixel size.
            bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
        }
        File iconFile = new File(
                AppContext.getHostManager().getCurrentActivity().getExternalCacheDir().getAbsolutePath(),
                "app_icon" + ".png"
        );
        // Any earlier icon file is deleted first, so the returned path does not hold a stale
        // render.
        if (iconFile.exists()){
            iconFile.delete();
        }
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(iconFile);
            if (bitmap != null) {
                // The quality argument 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.flush();
        } catch (IOException e11) {
            e11.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e12) {
                    e12.printStackTrace();
                }
            }
        }
        String path = iconFile.getAbsolutePath();
        Logger2.log(TAG, "getAppIconPathStatic---path:" + path);
        return path;
    }

    // 游戏内个人信息页面版本：1 或 2
    public static int getAppInfoPageVersion() {
        Logger2.log(TAG, "getAppInfoPageVersion");
        return AppInfoPageConfig.isAppCommonInfoPageEnabled() ? 2 : 1;
    }

    public static String getAppKey() {
        Logger2.log(TAG, "getAppKey");
        return UserApp.getAppKey();
    }

    public static long getAppLastLaunchTimeStatic() {
        Logger2.log(TAG, "getAppLastLaunchTimeStatic");
        long result = InstallTimeUtil.getInstance().getAppLastLaunchTime();
        Logger2.log(TAG, "getAppLastLaunchTimeStatic---time:" + result);
        return result;
    }

    /**
     * Returns the AppLocation constant, default 0. Elsewhere in this class 0 is treated as a
     * domestic app and 1 as an overseas one; see getGameBanHaoType, checkNeedLimitShowGamesStatic
     * and isShowUnderAgeIconStatic.
     */
    public static int getAppLocal() {
        Logger2.log(TAG, "getAppLocal");
        return ConstantsLoader.getAdsInt("AppLocation", 0);
    }

    public static String getAppNameStatic() {
        Logger2.log(TAG, "getAppNameStatic");
        String appName = ResourceHelper.getStringRes(AppContext.getHostManager().getCurrentActivity(), "app_name");
        Logger2.log(TAG, "getAppNameStatic---name:" + appName);
        return appName;
    }

    /**
     * Maps an AppID ordinal to a package name. Unknown numbers give an empty string, which
     * isAppInstalled and openApp then pass on. QQ and QQZone resolve to the same package.
     */
    public static String getAppPackage(int type) {
        Logger2.log(TAG, "getAppPackage");
        String result;
        if (AppID.Sina.ordinal() == type) {
            result = "com.sina.weibo";
        } else if (AppID.Wechat.ordinal() == type) {
            result = "com.tencent.mm";
        } else if (AppID.QQ.ordinal() != type) {
            if (AppID.QQZone.ordinal() == type) {
                result = "com.tencent.mobileqq";
            } else if (AppID.Facebook.ordinal() == type) {
                result = "com.facebook.katana";
            } else if (AppID.Twitter.ordinal() == type) {
                result = "com.twitter.android";
            } else {
                result = "";
            }
        } else {
            result = "com.tencent.mobileqq";
        }
        return result;
    }

    public static String getAppPkgName(Context context) {
        Logger2.log(TAG, "getAppPkgName");
        return UserApp.getAppPkgName(context);
    }

    public static String getAppVerType() {
        Logger2.log(TAG, "getAppVerType");
        return UserApp.getAppVerType();
    }

    public static String getAppsflyerMediaStatic() {
        Logger2.log(TAG, "getAppsflyerMediaStatic");
        String appsflyerMedia = AdInfo2.getMediaSource(AppContext.getHostManager().getCurrentActivity());
        Logger2.log(TAG, "getAppsflyerMediaStatic---appsflyerMedia:" + appsflyerMedia);
        return appsflyerMedia;
    }

    // 返回可用空间，单位 MB
    public static int getAvailableSize(String path) {
        // The local variable names are swapped: availableBlocksLong holds the block size and
        // availableBlocksLong2 the free-block count. Any exception, such as an invalid path,
        // returns 0.
        Logger2.log(TAG, "getAvailableSize---path:" + path);
        try {
            long availableBlocksLong;
            StatFs stat = new StatFs(path);
            long availableBlocksLong2;
            // Below API 18 only the int-returning StatFs methods exist; the long variants avoid
            // overflow on large volumes.
            if (Build.VERSION.SDK_INT < 18) {
                long blockSizeLong = stat.getBlockSize();
                availableBlocksLong2 = stat.getAvailableBlocks();
                availableBlocksLong = blockSizeLong;
            } else {
                long blockSizeLong2 = stat.getBlockSizeLong();
                availableBlocksLong2 = stat.getAvailableBlocksLong();
                availableBlocksLong = blockSizeLong2;
            }
            // Free bytes are block size times free blocks, divided by 1024 twice. For example,
            // 4096-byte blocks with 262,144 free give 1,073,741,824 bytes, which is 1024 MB. The
            // float division and int cast drop any fraction.
            return (int) (availableBlocksLong * availableBlocksLong2 / 1024.0f / 1024.0f);
        } catch (Exception e) {
            Logger2.log(TAG, "getAvailableSize---e:" + e.toString());
            return 0;
        }
    }

    public static String getBackupUrlStatic(final String key) {
        UserApp.LogD( "游戏调用获取备用域名getBackupUrlStatic");
        return OnlineConfig.getBackupUrlStatic(key);
    }

    /**
     * 获取是否显示“版号信息”文字按钮，读取在线参数ShowBanhaoInGame
     *
     * @return 0-显示版号 1-不显示版号
     */
    public static int getGameBanHaoType() {
        //0-显示版号 1-不显示版号
        UserApp.LogD(TAG, "getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");
        // Any of three gates returns 1 (hidden): a channel locale without "cn", an overseas app
        // (AppLocation 1), or an online ShowBanhaoInGame that is not exactly "0". A missing
        // parameter therefore hides the button.
        if (!UserApp.curApp().getChannelLocal().contains("cn")) {
            UserApp.LogD(TAG, "getGameBanHaoType,非简体中文");
            return 1;
        }
        if (getAppLocal() == 1) {
            UserApp.LogD(TAG, "getGameBanHaoType,非国内应用");
            return 1;
        }
        String ShowBanhaoInGame = app.config.OnlineConfig.getParam("ShowBanhaoInGame");
        UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame：" + ShowBanhaoInGame);
        if (TextUtils.isEmpty(ShowBanhaoInGame) || !"0".equals(ShowBanhaoInGame)) {
            return 1;
        }
        UserApp.LogD(TAG, "getGameBanHaoType,在线参数ShowBanhaoInGame==0,显示");
        return 0;
    }

    public static int getBannerHeightStatic() {
        Logger2.d(TAG, "getBannerHeightStatic");
        return AdsManagerHelper.getInstance().getBannerHeight();
    }

    /**
     * 获取Firebase在线参数，供游戏调用
     */
    public static String getFireConfigValue(String configName) {
        String firebaseRemoteConfValue = StatisticsEvents.getRemoteConfigValue(configName);
        // A null remote value is normalised to "", so the game receives a string in every case.
        if (null == firebaseRemoteConfValue) {
            firebaseRemoteConfValue = "";
        }
        UserApp.LogD(TAG, "游戏调用，获取Firebase在线参数," + configName + ":" + firebaseRemoteConfValue);
        return firebaseRemoteConfValue;
    }

    @Deprecated
    public static void getCancelAccountStatus(String userId) {
        Logger2.e(TAG, "getCancelAccountStatus---:This method has been revoked");
        GameCallback.getInstance().onCancelAccountStatus(-1, 0, "");
    }

    /**
     * Casts the current context to Activity, so it has to be called while an activity is current.
     * The numeric code's meaning is defined by the GDPR provider.
     */
    public static int getGDPRStateCodeStatic() {
        String funName = "getGDPRStateCode";
        Logger2.d(TAG, funName);
        int result;
        Activity context = (Activity) AppContext.getInstance().getCurrentContext();
        result = ManagerClient.getManager(GDPRProvider.class).getGDPRStateCode(context);
        Logger2.d(TAG, funName + "---result:" + result);
        return result;
    }

    public static int getChannelTypeStatic() {
        Logger2.d(TAG, "getChannelTypeStatic");
        return ConstantsLoader.getAdsInt("ChannelType", 0);
    }

    public static int getCommentType() {
        Logger2.d(TAG, "getCommentType");
        return ConstantsLoader.getAdsInt("GooglePlayCommentType", 0);
    }

    public static int getLikeType() {
        Logger2.d(TAG, "getLikeType");
        return ConstantsLoader.getAdsInt("GooglePlayLikeType", 0);
    }

    /**
     * Returns 0 for a Cocos app, and 1 for Unity and for any other app type.
     */
    public static int getGameHomePageEngineStatic() {
        Logger2.d(TAG, "getGameHomePageEngineStatic");
        if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
            return 0;
        } else if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
            return 1;
        }
        return 1;
    }

    @JavascriptInterface
    public static String getIMEI() {
        Logger2.d(TAG, "getIMEI");
        return UserApp.getIMEI();
    }

    @JavascriptInterface
    public static String getIMSI() {
        Logger2.d(TAG, "getIMSI");
        return UserApp.getIMSI();
    }

    @JavascriptInterface
    public static long getFirstInstallTime() {
        String name = "getFirstInstallTime";
        Logger2.d(TAG, name);
        return UserApp.getFirstInstallTime();
    }

    public static String getLocalIpAddress() {
        Logger2.d(TAG, "getLocalIpAddress");
        return UserApp.getLocalIpAddress();
    }

    @JavascriptInterface
    public static String getLocalMacAddress() {
        Logger2.d(TAG, "getLocalMacAddress");
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getDeviceId() {
        Logger2.d(TAG, "getDeviceId");
        return UserApp.getDeviceId_2();
    }

    @JavascriptInterface
    public static int getLocaleCountryCode() {
        Logger2.d(TAG, "getLocaleCountryCode");
        return LocaleUtils.getInstance().getCountryCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static int getLocaleLanguageCode() {
        Logger2.d(TAG, "getLocaleLanguageCode");
        return LocaleUtils.getInstance().getLanguageCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getLocaleLanguageString() {
        Logger2.d(TAG, "getLocaleLanguageString");
        return LocaleUtils.getInstance().getLanguageString(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getLocaleOnlyLanguage() {
        Logger2.d(TAG, "getLocaleOnlyLanguage");
        return LocaleUtils.getInstance().getOnlyLanguage(UserApp.curApp());
    }

    /**
     * Serialises five channel attributes with Gson. HashMap ordering means the key order in the
     * JSON is not fixed, so the game has to read it by key.
     */
    public static String getChannelInfoStatic() {
        String funName = "getChannelInfoStatic";
        Logger2.d(TAG, funName);
        Map<String, Object> map = new HashMap<>();
        // Each value comes from the ChannelUtil singleton; a null one is left out of the JSON
        // under Gson's defaults.
        map.put("chnlFlag", ChannelUtil.getInstance().getFlag());
        map.put("chnlCountry", ChannelUtil.getInstance().getCountry());
        map.put("chnlAb", ChannelUtil.getInstance().getAbChannel());
        map.put("chnlAzb", ChannelUtil.getInstance().getAzb());
        map.put("chnl2Flag", ChannelUtil.getInstance().getStoredChannel2());
        Gson gson = new Gson();
        String result = gson.toJson(map);
        Logger2.d(TAG, funName + "---result:" + result);
        return result;
    }

    public static int getDesignModeStatic() {
        Logger2.d(TAG, "getDesignModeStatic");
        return UserApp.getDesignMode(AppContext.getInstance().getCurrentContext());
    }

    public static int getDaysByFirstLaunch() {
        Logger2.d(TAG, "getDaysByFirstLaunch");
        return OnlineConfig.getLauncherDays(AppContext.getInstance().getCurrentContext());
    }

    public static float getEffectsVolume() {
        Logger2.d(TAG, "getEffectsVolume");
        return sCocos2dSound.getEffectsVolume();
    }

    /**
     * Reads the TagMusic int that the game writes into Cocos2dxPrefsFile, defaulting to 1 (on)
     * when nothing was stored.
     */
    public static int getGameMusicSwitch() {
        int resultMusicSwitch = getGameUserDefalutIntValue
                (UserApp.curApp(), "TagMusic", 1);
        UserApp.LogD(TAG, "平台获取游戏背景音乐开关:" + resultMusicSwitch);
        return resultMusicSwitch;
    }

    /**
     * Same as the music switch but for the TagSound key, also defaulting to 1.
     */
    public static int getGameSoundSwitch() {
        int resultSoundSwitch = getGameUserDefalutIntValue
                (UserApp.curApp(), "TagSound", 1);
        UserApp.LogD(TAG, "平台获取游戏音效开关:" + resultSoundSwitch);
        return resultSoundSwitch;
    }

    /**
     * Uses <external files>/GAME when external storage is mounted, even read-only, and <internal
     * files>/GAME otherwise. The directory is created when missing, and a failed mkdir is not
     * checked. Any exception, such as a null external directory, returns an empty string.
     */
    public static String getGameSourcePath() {
        Logger2.d(TAG, "getGameSourcePath");
        try {
            File appFileDir;
            if (isAvailable()) {
                appFileDir = new File(UserApp.curApp().getExternalFilesDir("GAME").getPath());
            } else {
                appFileDir = new File(UserApp.curApp().getFilesDir().getPath() + "/GAME");
            }

            if (!appFileDir.exists()) {
                appFileDir.mkdir();
            }
            return appFileDir.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getGlobeIntent() {
        UserApp.LogD(TAG, "getGlobeIntent");
        return OnlineConfig.getGlobeIntent();
    }

    public static String getGameNetGroup() {
        String funName = "getGameNetGroup";
        Logger2.d(TAG, funName);
        String result = DomainHostManager.getInstance().getGroup();
        Logger2.d(TAG, funName + "---result:" + result);
        return result;
    }

    /**
     * Reads the same Cocos2dxPrefsFile that the setGameUserDefalut* methods write, so values are
     * shared with the game's own user-default storage. The third argument is the default.
     */
    public static String getGameUserDefalutStringValue(Context context, String key, String value) {
        Logger2.d(TAG, "getGameUserDefalutStringValue");
        SharedPreferences sPrefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        return sPrefs.getString(key, value);
    }

    /**
     * SharedPreferences.getInt throws ClassCastException when the key holds a value of another
     * type, for example one saved through the String setter.
     */
    public static int getGameUserDefalutIntValue(Context context, String key, int value) {
        Logger2.d(TAG, "getGameUserDefalutIntValue");
        SharedPreferences sPrefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        return sPrefs.getInt(key, value);
    }

    public static boolean getGameUserDefalutBooleanValue(Context context, String key, boolean value) {
        Logger2.d(TAG, "getGameUserDefalutBooleanValue");
        SharedPreferences sPrefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        return sPrefs.getBoolean(key, value);
    }

    public static int getLastGoBackDuStatic() {
        UserApp.LogD("游戏调用获取最近一次应用在后台的时长");
        return UserApp.curApp().getLastGoBackDu();
    }

    public static String getBuglyId() {
        String buglyId = ConstantsLoader.getAdsString("BUGLY_ID", "");
        UserApp.LogD("游戏调用获取buglyID:" + buglyId);
        return buglyId;
    }

    /**
     * Path, total size and downloaded size of an asset pack all come from AssetPackHelper, keyed
     * by module name. Comparing the two sizes gives progress; 25 of 100 bytes is 25%.
     */
    public static String getGoogleAssetPath(String moduleName) {
        String funName = "getGoogleAssetPath";
        UserApp.LogD(TAG, funName + "---moduleName:" + moduleName);
        String assetPackPath = AssetPackHelper.getAssetPath(moduleName);
        UserApp.LogD(TAG, funName + "---moduleName:" + moduleName + "---path:" + assetPackPath);
        return assetPackPath;
    }

    public static long getGoogleAssetTotalSize(String moduleName) {
        String funName = "getGoogleAssetTotalSize";
        long totalSize = AssetPackHelper.getTotalSize(moduleName);
        UserApp.LogD(TAG, funName + "---moduleName:" + moduleName + "---totalSize:" + totalSize);
        return totalSize;
    }

    public static long getGoogleAssetDownloadSize(String moduleName) {
        String funName = "getGoogleAssetDownloadSize";
        long downloadSize = AssetPackHelper.getDownloadSize(moduleName);
        UserApp.LogD(TAG, funName + "---moduleName:" + moduleName + "---downLoadSize:" + downloadSize);
        return downloadSize;
    }

    /**
     * Prefers the external cache directory when storage is mounted or not removable, and falls
     * back to the internal cache directory when that is unavailable (null). A trailing separator
     * is appended in both cases, so the result ends in "/".
     */
    public static String getExternalCacheDirPathStatic() {
        String funName = "getExternalCacheDirPathStatic";
        Logger2.d(TAG, funName);
        Context context = AppContext.getInstance().getCurrentContext().getApplicationContext();
        String result = "";
        // The second test also accepts built-in, non-removable storage whose reported state is not
        // MEDIA_MOUNTED.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (null != context.getExternalCacheDir()) {
                result = context.getExternalCacheDir().getAbsolutePath() + File.separatorChar;
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = context.getCacheDir().getAbsolutePath() + File.separatorChar;
        }
        return result;
    }

    public static int getHuTuiEnableStatic() {
        // 0 - 不支持
        // 1 - oppo渠道且参数supportHuTui为true
        String funName = "getHuTuiEnableStatic";
        Logger2.d(TAG, funName);
        String channel = UserApp.getAppChannelStatic();
        // An empty channel returns 0 before the contains check.
        if (TextUtils.isEmpty(channel)) {
            return 0;
        }
        if (channel.contains("oppo") && ConstantsLoader.getAdsBoolean("supportHuTui", false)) {
            return 1;
        }
        return 0;
    }

    @Deprecated
    public static void getLocationStatic() {
        Logger2.e(TAG, "getLocationStatic---:This method has been revoked");
        // Withdrawn: it answers -1 with empty strings and zero coordinates.
        GameCallback.getInstance().onLocationResult(-1, "", "", "", "", 0, 0);
    }

    /**
     * Reports "1" with the location string on success and "0" with the error message on failure,
     * both through onLocationByIpResult.
     */
    public static void getLocationByIpStatic() {
        Logger2.d(TAG, "getLocationByIpStatic");
        IpLocationManager.getInstance().requestLocation(new IpLocationManager.LocationCallback() {
            @Override
            public void onSuccess(String result) {
                Logger2.d(TAG, "onSuccess---location:" + result);
                GameCallback.getInstance().onLocationByIpResult("1", result);
            }

            @Override
            public void onFail(String msg) {
                Logger2.d(TAG, "onFail---msg:" + msg);
                GameCallback.getInstance().onLocationByIpResult("0", msg);
            }
        });
    }

    /**
     * Builds a JSON device description in insertion order, since a LinkedHashMap is used. Sizes
     * are given twice, as raw pixels and as pixels divided by density: 1080 px at density 3.0
     * gives screenWidth 360.0. notchHeight and bottomSafeAreaHeight are fixed at 0, and model is a
     * tablet or phone label chosen by isTabletDevice.
     */
    public static String getDeviceInfo() {
        String funName = "getDeviceInfo";
        Logger2.d(TAG, funName);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("notchHeight", 0);
        // Density is read from the application resources, so it reflects the app's display metrics
        // at the time of the call.
        float density = UserApp.curApp().getResources().getDisplayMetrics().density;
        map.put("screenScale", density);
        map.put("pixelHeight", com.common.common.utils.AppUtils.getScreenHeight(UserApp.curApp()));
        map.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
        map.put("screenWidth", com.common.common.utils.AppUtils.getScreenWidth(UserApp.curApp()) / density);
        map.put("screenHeight", com.common.common.utils.AppUtils.getScreenHeight(UserApp.curApp()) / density);
        map.put("pixelWidth", com.common.common.utils.AppUtils.getScreenWidth(UserApp.curApp()));
        map.put("version", "" + Build.VERSION.SDK_INT);
        map.put("bottomSafeAreaHeight", 0);
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Returns a random UUID generated once and kept in the GameActHelper preferences file under
     * "uuid", so it stays the same until app data is cleared.
     */
    public static String getDeviceUUID(Context context) {
        Logger2.d(TAG, "getDeviceUUID");
        SharedPreferences pref = context.getSharedPreferences("GameActHelper", Context.MODE_PRIVATE);
        String deviceUUID = pref.getString("uuid", "");
        if (deviceUUID == null || deviceUUID.length() == 0) {
            // commit writes synchronously, so the value is persisted before the method returns and
            // a second call reads it back.
            deviceUUID = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("uuid", deviceUUID);
            editor.commit();
        }
        if (deviceUUID == null) {
            deviceUUID = "";
        }
        return deviceUUID;
    }

    public static String getDeviceMac(Context context) {
        Logger2.d(TAG, "getDeviceMac");
        return DevicesUtils.getMacAddress(context);
    }

    public static String getDeviceIMEI(Context context) {
        Logger2.d(TAG, "getDeviceIMEI");
        return DevicesUtils.getSubscriberId();
    }

    public static String getDeviceIMSI(Context context) {
        Logger2.d(TAG, "getDeviceIMSI");
        return DevicesUtils.getSimOperator();
    }

    public static boolean getDelayInitThirtySDK() {
        Logger2.d(TAG, "getDelayInitThirtySDK");
        return delayelayInitThirtySDK;
    }


    public static void getFixOrdersByPlatStatic() {
        String funcName = "getFixOrdersByPlatStatic";
        Logger2.d(TAG, funcName);
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    public static void getFailedOrdersByPlatStatic() {
        String funcName = "getFailedOrdersByPlatStatic";
        Logger2.d(TAG, funcName);
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    public static String getBluetoothName() {
        Logger2.d(TAG, "getBluetoothName ");
        return BluetoothHelper.getBluetoothName();
    }

    public static int getEvaluateMode() {
        Logger2.d(TAG, "getEvaluateMode");
        return 0;
    }

    /**
     * Reads the liveTime preference as text and parses it; a missing or non-numeric value returns
     * 0.
     */
    public static int getDurationTimeStatic() {
        String funcName = "getDurationTimeStatic";
        Logger2.d(TAG, funcName);
        return ConfigParser.parseInt(UserApp.getSharePrefParamValue(AppContext.getInstance().getCurrentContext(), "liveTime", "0"), 0);
    }

    /**
     * Concatenates the text of every item in the primary clip, turning non-text items such as URIs
     * into text. An empty clipboard gives "". Below API 11 the legacy text-only clipboard is used.
     * Exceptions are swallowed, and whatever was collected so far is returned.
     */
    public static String getClipboardMsg(Context context) {
        Logger2.d(TAG, "getClipboardMsg");
        int sdk = Build.VERSION.SDK_INT;
        String msg = "";
        try {
            if (sdk < 11) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                msg = cmb.getText().toString().trim();
            } else {
                android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // hasPrimaryClip avoids a null clip; without it the loop below would dereference
                // null.
                if (cm.hasPrimaryClip()) {
                    ClipData clipData = cm.getPrimaryClip();
                    int count = clipData.getItemCount();
                    UserApp.LogD(TAG, "count = " + count);
                    for (int i = 0; i < count; ++i) {
                        // coerceToText turns intents and URIs into readable text, so multi-item
                        // clips such as "a" and "b" join as "ab" with no separator.
                        CharSequence str = clipData.getItemAt(i).coerceToText(context);
                        msg += str;
                    }
                    UserApp.LogD(TAG, "msg = " + msg);
                } else {
                    UserApp.LogD(TAG, "getClipboardMsg is Empty");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static float getBannerSizeScale(int pos) {
        String funName = "getBannerSizeScale";
        Logger2.d(TAG, funName + " pos = " + pos);
        return AdsManagerHelper.getInstance().getBannerSizeScale(pos);
    }

    /**
     * Returns the charge percentage from BatteryManager (0–100), or 0 when no context is current.
     * BATTERY_PROPERTY_CAPACITY requires API 21.
     */
    public static int getBatteryInfo() {
        String funName = "getBatteryInfo";
        Logger2.d(TAG, funName);
        Context context = AppContext.getInstance().getCurrentContext();
        if (context == null) {
            return 0;
        } else {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }

    }

    public static int getDrawVideoButtonStatusStatic() {
        String funName = "getDrawVideoButtonStatusStatic";
        Logger2.d(TAG, funName + " ");
        return AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
    }

    /**
     * An empty business name is replaced by "default" before the domain lookup, so "" and
     * "default" give the same result.
     */
    public static String getGameBizDomainStatic(String gameName, String businessName) {
        String funName = "getGameBizDomainStatic---gameName:" + gameName + ",businessName:" + businessName;
        Logger2.d(TAG, funName);
        String param3 = businessName;
        // isEmpty is called on the argument directly, so callers must not pass null.
        if (param3.isEmpty()) {
            param3 = "default";
        }
        String result;
        result = DomainHostManager.getInstance().getGameBizDomain(gameName, param3);
        Logger2.d(TAG, "getGameBizDomainStatic---result:" + result);
        return result;
    }

    /**
     * Same defaulting as the domain lookup, but resolving an IP for the game and business pair.
     */
    public static String getGameBizIpStatic(String gameName, String businessName) {
        String funName = "getGameBizIpStatic---gameName:" + gameName + ",businessName:" + businessName;
        Logger2.d(TAG, funName);
        String param3 = businessName;
        if (param3.isEmpty()) {
            param3 = "default";
        }
        String result;
        result = DomainHostManager.getInstance().getGameBizIp(gameName, param3);
        Logger2.d(TAG, "getGameBizIpStatic---result:" + result);
        return result;
    }

    public static String getGameCDNDomainStatic(String cdnKey) {
        String funName = "getGameCDNDomainStatic---key:" + cdnKey;
        Logger2.d(TAG, funName);
        String result;
        result = DomainHostManager.getInstance().getGameCdnDomain(cdnKey);
        Logger2.d(TAG, "getGameCDNDomainStatic---result:" + result);
        return result;
    }

    public static String getDeviceMsg(int type) {
        Logger2.d(TAG, "getDeviceMsg");
        String retStr = "";
        Context context = AppContext.getInstance().getCurrentContext();
        // Dispatches on DeviceType ordinals. IDFA (2) and any number outside 0–5 fall through to
        // "".
        if (type == DeviceType.UUID.ordinal()) {
            retStr = getDeviceUUID(context);
        } else if (type == DeviceType.MAC.ordinal()) {
            retStr = getDeviceMac(context);
        } else if (type == DeviceType.ANDROIDID.ordinal()) {
            retStr = getAndroidID(context);
        } else if (type == DeviceType.IMEI.ordinal()) {
            retStr = getDeviceIMEI(context);
        } else if (type == DeviceType.IMSI.ordinal()) {
            retStr = getDeviceIMSI(context);
        }
        return retStr;
    }

    public static String getConnectionDevicesStatic() {
        String funName = "getConnectionDevicesStatic";
        Logger2.d(TAG, funName);
        return BluetoothHelper.getConnectionDevices();
    }

    /**
     * A domestic app (AppLocation 0) always gets 100. Other apps map the channel locale through
     * LocaleCodeUtils.
     */
    public static int getDeviceLocalStatic() {
        String funName = "getDeviceLocalStatic";
        Logger2.d(TAG, funName);
        int code = 100;
        String currentLocale = "";
        if (getAppLocal() != 0) {
            currentLocale = UserApp.curApp().getChannelLocal();
            // Overseas apps use the channel locale, not the device locale, so the code follows the
            // build's distribution region.
            code = LocaleCodeUtils.getLocaleCode(currentLocale);
        }
        UserApp.LogD(TAG, "游戏调用，获取地区:" + currentLocale + ",返回游戏Code:" + code);
        return code;
    }

    /**
     * Falls back to the current version name when nothing was recorded, so before
     * checkAndSaveFirstInstallVersion runs every build reports itself as the install version.
     */
    @JavascriptInterface
    public static String getInstallVersion() {
        String name = "getInstallVersion";
        Logger2.d(TAG, name);
        String installVersionName = UserApp.getSharePrefParamValue(UserApp.curApp(), SP_KEY_INSTALL_VERSION_NAME, "");
        if (TextUtils.isEmpty(installVersionName)) {
            installVersionName = getVersionName();
        }
        return installVersionName;
    }

    public static int getKeyboardHeightStatic() {
        String funcName = "getKeyboardHeightStatic";
        Logger2.d(TAG, funcName);
        return UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
    }
	
	/**
	 * Returns the whole-hour part of the server's UTC offset, or 99 when no zone string is
	 * configured. The cast truncates toward zero: +05:30 gives 5.5 and then 5, and -03:30 gives
	 * -3.5 and then -3.
	 */
	public static int getServerTimeZoneStatic() {
		Logger2.d(TAG, "getServerTimeZoneStatic");
		String serverTimeZone = app.config.OnlineConfig.getInstance().getStringValue();
		int utc = 99;
		if(!TextUtils.isEmpty(serverTimeZone)) {
			utc = (int) getServerTimeZoneFloatStatic();
		}
		return utc;
	}
	
	/**
	 * Shifts the online-config update time by the server's UTC offset. With no zone, no update
	 * time, or a zone string without a ±HH:MM pattern, it returns 0.
	 */
	public static long getServerTimeByServerTimeZoneStatic() {
		long serverTime = app.config.OnlineConfig.getUpdateTime();
        String serverTimeZone = app.config.OnlineConfig.getInstance().getStringValue();
        UserApp.LogD(TAG, "serverTime:" + serverTime + ",serverTimeZone:" + serverTimeZone);
		if (serverTimeZone == null || serverTime == 0) {
			serverTimeZone = "+00:00";
			serverTime = 0;
		} else {
			// Extracts the first ±HH:MM occurrence anywhere in the string, so "GMT+08:00" yields
			// "+08:00".
			String regEx = "(\\+|-)\\d{2}:\\d{2}";
	        Pattern p = Pattern.compile(regEx);
	        Matcher m = p.matcher(serverTimeZone);
	        if (m.find()) {
	        	serverTimeZone = m.group();
	            UserApp.LogD(TAG, "serverTimeZone:" + serverTimeZone);
	        } else {
	        	serverTimeZone = "+00:00";
	        	serverTime = 0;
	        }
		}
		// The substrings rely on the fixed ±HH:MM shape guaranteed above: the sign at index 0,
		// hours at 1–2 and minutes from index 4.
		String positiveNegative = serverTimeZone.substring(0, 1);
		String hourGap = serverTimeZone.substring(1, 3);
		String minuteGap = serverTimeZone.substring(4);
		// Minutes become a fraction of an hour: "+05:30" gives 5 + 30/60 = 5.5 hours, so
		// 19,800,000 ms are added.
		float gapHour = ConfigParser.parseInt(hourGap, 0) + ConfigParser.parseInt(minuteGap, 0)/60f;
		UserApp.LogD(TAG, "serverTimeZone:" + serverTimeZone + ",gapHour:" + gapHour);
		if("+".equals(positiveNegative)) {
			serverTime = serverTime + (long)(gapHour * 60 * 60 * 1000);
		} else if("-".equals(positiveNegative)) {
			serverTime = serverTime - (long)(gapHour * 60 * 60 * 1000);
		}
		Logger2.d(TAG, "getServerTimeByServerTimeZoneStatic---serverTime:" + serverTime);
		return serverTime;
	}

	/**
	 * Signed offset in hours, 0 when the value is missing or unparsable, so "-09:30" gives -9.5.
	 * Unlike the time method, this one does not require an update time.
	 */
	public static float getServerTimeZoneFloatStatic() {
		String serverTimeZone = app.config.OnlineConfig.getInstance().getStringValue();
		UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---serverTimeZone:" + serverTimeZone);
		if (serverTimeZone == null) {
			serverTimeZone = "+00:00";
		} else {
			String regEx = "(\\+|-)\\d{2}:\\d{2}";
	        Pattern p = Pattern.compile(regEx);
	        Matcher m = p.matcher(serverTimeZone);
	        if (m.find()) {
	        	serverTimeZone = m.group();
	            UserApp.LogD(TAG, "serverTimeZone:" + serverTimeZone);
	        } else {
	        	serverTimeZone = "+00:00";
	        }
		}
		String positiveNegative = serverTimeZone.substring(0, 1);
		String hourGap = serverTimeZone.substring(1, 3);
		String minuteGap = serverTimeZone.substring(4);
		// Hours and minutes are summed before the sign is applied, so -09:30 is -9.5 rather than
		// -8.5.
		float gapHour = ConfigParser.parseInt(hourGap, 0) + ConfigParser.parseInt(minuteGap, 0)/60f;
		if("-".equals(positiveNegative)) {
			gapHour = -1f * gapHour;
		}
		UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---gapHour:" + gapHour);
		return gapHour;
	}

	public static byte[] getMessageStatic(int length) {
		Logger2.d(TAG, "getMessageStatic length = " + length);
		return MessageBridge.getMessage(length);
	}
	
	public static long getServerTimeStatic() {
		Logger2.d(TAG, "getServerTimeStatic");
		return AppUtils.getServerTimeMillis();
	}
	
	@JavascriptInterface
	public static int getPublishCountryCode() {
		Logger2.d(TAG, "getPublishCountryCode");
		return getAppLocal();
	}
	
	@JavascriptInterface
	public static String getOsCountryCode() {
		Logger2.d(TAG, "getOsCountryCode");
		return UserApp.getOsCountryCode(UserApp.curApp());
	}
	
	@JavascriptInterface
	@Deprecated
	public static String getOsLanguage() {
		Logger2.d(TAG, "getOsLanguage");
		return UserApp.getOsLanguage(UserApp.curApp());
	}
	
	@JavascriptInterface
	public static String getPhoneInfo() {
		Logger2.d(TAG, "getPhoneInfo");
		return UserApp.getPhoneInfo();
	}
	
	public static String getMode() {
		UserApp.LogD(TAG, "getMode");
		return UserApp.getMode();
	}

	public static String getPayVarStatic() {
		Logger2.d(TAG, "getPayVarStatic");
		return PayManagerTemplate.getPayVarStatic();
	}
	
	public static int getPayStatusStatic() {
		Logger2.d(TAG, "getPayStatusStatic");
		return PayManagerTemplate.getPayStatusStatic();
	}

	public static String getPlatKeyStatic() {
		Logger2.d(TAG, "getPlatKeyStatic");
		return PayManagerTemplate.getPlatKeyStatic();
	}
	
	@Deprecated
	public static int getMarketTypeStatic() {
		Logger2.w(TAG, "getMarketTypeStatic deprecated");
		return 0;
	}
		
	public static int getOrganicInstallStatic() {
		Logger2.d(TAG, "getOrganicInstallStatic");
		String afstate = PreferenceStore.getInstance().getString("AF_STATUS", "");
		int status = 1;
		if(TextUtils.isEmpty(afstate)) {
			// -1: AppsFlyer present but no status yet, 2: AppsFlyer not integrated
			try {
				Class.forName("com.common.third.manager.AppsFlyerManagerImp");
				status = -1;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				status = 2;
			}
		} else {
			// Only the word Organic, in any letter case, counts as organic (0). Any other stored
			// status is treated as attributed (1).
			if("Organic".equalsIgnoreCase(afstate)) {
				status = 0;
			} else {
				status = 1;
			}
		}
		Logger2.d(TAG, "getOrganicInstallStatic---status:" + status);
		return status;
	}

	public static String getProductInfoStatic(String productID) {
		Logger2.d(TAG, "getProductInfoStatic---sku:" + productID);
		return PayManagerTemplate.getProductInfoStatic(productID);
	}

	public static String getProductNameStatic(String productID) {
		Logger2.d(TAG, "getProductNameStatic---productID:" + productID);
		return PayManagerTemplate.getProductNameStatic(productID);
	}

	public static int getServerStatusStatic(final String orderID) {
		Logger2.d(TAG, "getServerStatusStatic---orderID:" + orderID);
		return PayManagerTemplate.getServerStatusStatic(orderID);
	}

	public static void getRefundProductStatic() {
		Logger2.d(TAG, "getRefundProductStatic");
		PayManagerTemplate.getRefundProductStatic();
	}

	/**
	 * Measures free megabytes in the external files directory when external storage is mounted,
	 * and in the data directory otherwise. A null external directory gives 0.
	 */
	public static int getSDAvailableSizeStatic() {
		Logger2.d(TAG, "getSDAvailableSizeStatic");
		if(isAvailable()) {
			File file = UserApp.curApp().getExternalFilesDir(null);
			if(file != null) {
				return getAvailableSize(file.getPath());
			}
		} else {
			return getAvailableSize(Environment.getDataDirectory().getPath());
		}
		return 0;
	}
	
	@JavascriptInterface
	public static String getNetworkTypeStatic() {
		Logger2.d(TAG, "getNetworkTypeStatic");
		return NetworkUtil.getNetworkType((Activity)AppContext.getInstance().getCurrentContext());
	}

	public static int getNetworkingStateStatic() {
		Logger2.d(TAG, "getNetworkingStateStatic");
		if (NetworkUtil.isNetworkAvailable(AppContext.getInstance().getContext())) {
			return 1;
		}
		return 0;
	}

	public static void getQryGivenGiftStatic() {
		Logger2.d(TAG, "getQryGivenGiftStatic");
		GivenGiftBridge.queryGivenGift(new GetGivenGiftCallback() {
			@Override
			public void onGivenGiftCallback(List<Map<String, String>> result) {
				Logger2.d(TAG, "getQryGivenGift result = " + result);
				GameCallback.getInstance().onQryGivenGiftResult(result);
			}
		});
	}
	
	@Deprecated
	public static String getPrivacyPolicyUrlStatic() {
		Logger2.d(TAG, "getPrivacyPolicyUrlStatic");
		String marketString = UserApp.getAppChannelStatic();
		// Channels containing "google" get the configured URL, default empty; every other channel
		// gets the bundled asset page.
		if (marketString.contains("google")) {
			return ConstantsLoader.getAdsString("PrivacyPolicyUrl", "");
		} else {
			final String filename = "PrivacyPolicyUrl";
			UserApp.LogD(filename);
			return "file:///android_asset/privacy.html";
		}
	}

	public static String getShiLingTiShiStatic() {
		return getShilingtishi(1);
	}
	
	/**
	 * Returns 50 when no context is current. Otherwise ScreenUtils reads the brightness, which
	 * requires the current context to be an Activity.
	 */
	public static int getScreenBrightness() {
		Logger2.d(TAG, "getScreenBrightness");
		Context context = AppContext.getInstance().getCurrentContext();
		if (context == null) {
			return 50;
		}
		return ScreenUtils.getBrightness((Activity) context);
	}
	
	/**
	 * With StatusBarStatus 1 and a real notch, the reported height is raised to at least the
	 * status bar height: notch 80 and status bar 96 give 96. Without a notch (0), the status bar
	 * height is not substituted.
	 */
	public static int getNotchHeightStatic() {
		String tag = TAG;
		UserApp.LogD(tag, "getNotchHeightStatic");
		int notchHeight = NotchUtils.getInstance(AppContext.getInstance().getCurrentContext()).getNotchHeight();
		UserApp.LogD(tag, "游戏调用，获取刘海屏高度:" + notchHeight);
		
		int statusBarStatus = ConstantsLoader.getAdsInt("StatusBarStatus", 0);
		// Any value other than 1, including the default 0, reports the raw notch height.
		if (statusBarStatus == 1) {
			UserApp.LogD(tag, "statusBarStatus:" + statusBarStatus);
			int statusBarHeight = OnlineConfig.getStatusBarHeight(AppContext.getInstance().getContext());
			UserApp.LogD(tag, "statusBarHeight:" + statusBarHeight);
			if (notchHeight > 0) {
				int h1 = statusBarHeight;
				int h2 = notchHeight;
				notchHeight = Math.max(h1, h2);
			}
		}
		UserApp.LogD(tag, "游戏调用，获取最终刘海屏高度:" + notchHeight);
		return notchHeight;
	}

	public static String getNotchInfoStatic() {
		String tag = TAG;
		Logger2.d(tag, "getNotchInfoStatic");
		String result = NotchUtils.getInstance(AppContext.getInstance().getCurrentContext()).getNotchInfo();
		Logger2.d(tag, "getNotchInfoStatic---result:" + result);
		return result;
	}

	/**
	 * Type 1 checks album access and type 2 camera access, returning 1 when granted. Any other
	 * type returns 0. The numbers 9911 and 9912 are passed to PermissionUtil as its second
	 * argument.
	 */
	public static int getPhotoCameraAuthorizationStateStatic(int type) {
		String tag = TAG;
		Logger2.d(tag, "getPhotoCameraAuthorizationStateStatic---type" + type);
		int result = 0;
		Activity act = ActivityHost.getInstance().getHost().getAct();
		if(type == 1) {
			// The host activity, not the current one, is passed to the permission check.
			boolean isGranted = PermissionUtil.hasAlbumPermission(act, 9911);
			if(isGranted) {
				result = 1;
			}
		} else if(type == 2) {
			boolean isGranted = PermissionUtil.hasCameraPermission(act, 9912);
			if(isGranted) {
				result = 1;
			}
		}
		Logger2.d(tag, "getPhotoCameraAuthorizationStateStatic---result:" + result);
		return result;
	}

	public static String getMacAdress() {
		Logger2.d(TAG, "getMacAdress");
		return UserApp.getLocalMacAddress(AppContext.getInstance().getContext());
	}

	/**
	 * The share URL is resolved in this order: the online ShareUrl, then the local constant, then
	 * a store page built by appending the package name to one of two decoded prefixes chosen by
	 * channel. If decoding throws, the prefix stays empty and the result is just the package name.
	 */
	public static String getMarketShareUrl() {
		Logger2.d(TAG, "getMarketShareUrl");
		UserApp app = UserApp.curApp();
		String prefix = "";
		if (app == null) {
			return "";
		}
		// An empty online value is treated like a missing one, so the local constant is consulted.
		String shareUrl = OnlineConfig.getOnlineConfigParams("ShareUrl");
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = ConstantsLoader.getAdsString("ShareUrl", null);
		}
		if (TextUtils.isEmpty(shareUrl)) {
			if (!UserApp.curApp().getAppChannel().contains("google")
					&& !UserApp.getAppChannelStatic().contains("oppo_foreign")) {
				try {
					prefix = new String(DecodeUtils.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Both branches append the package name in the same way; only the decoded prefix
				// differs.
				shareUrl = prefix + UserApp.curApp().getPackageName();
			} else {
				try {
					prefix = new String(DecodeUtils.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareUrl = prefix + UserApp.curApp().getPackageName();
			}
		}
		UserApp.LogD(TAG, "游戏调用获取分享URL" + shareUrl);
		return shareUrl;
	}

	/**
	 * Records the key as the source on the config singleton before reading the value.
	 */
	public static String getOnlineConfigParams(String key) {
		Logger2.d(TAG, "getOnlineConfigParams param = " + key);
		// setSource runs first so that the config singleton has the key in hand while the read
		// below is made.
		app.config.OnlineConfig.getInstance().setSource(key);
		return OnlineConfig.getOnlineConfigParams(key);
	}

	/**
	 * Same source recording, then the per-app-version lookup of the key.
	 */
	public static String getOnlineConfigParamsByAppVer(String key) {
		Logger2.d(TAG, "getOnlineConfigParamsByAppVer param = " + key);
		app.config.OnlineConfig.getInstance().setSource(key);
		return OnlineConfig.getOnlineConfigParamsByAppVer(key);
	}

	/**
	 * Starts a lookup only when none is pending. The flag is set after the request is issued and
	 * cleared in the callback, so a second call while one is pending returns without a new request
	 * and the game gets a single onCountryCodeResult.
	 */
	public static void getOnlineOsCountryCode() {
		Logger2.d(TAG, "getOnlineOsCountryCode");
		if (!getOnlineOsCountryCodeIng) {
			// The callback's result string reaches the game unchanged.
			DevicesUtils.fetchOnlineCountryCode(new DevicesUtils.CountryCodeCallback() {
				@Override
				public void onCountryCode(String result) {
					Logger2.d(GameActHelper.TAG, "getOnlineOsCountryCode---onIsoCountryCodeResult---result:" + result);
					GameCallback.getInstance().onCountryCodeResult(result);
					GameActHelper.getOnlineOsCountryCodeIng = false;
				}
			});
		}
		getOnlineOsCountryCodeIng = true;
	}

	public static String getOnlineParamHashCode() {
		String hashCode = app.config.OnlineConfig.getVersion();
		Logger2.d(TAG, "getOnlineParamHashCode = " + hashCode);
		return hashCode;
	}

	public static String getOsVersion() {
		UserApp.LogD(TAG, "getOsVersion");
		return UserApp.getOsVersion();
	}

	@JavascriptInterface
	public static String getPackageName() {
		Logger2.d(TAG, "getPackageName");
		return UserApp.curApp().getPackageName();
	}

	/**
	 * Uses the online PolicyUrl when set. Otherwise it joins the business domain for key "dads"
	 * with a Chinese page when the app language is zh_CN and an English page for anything else.
	 */
	public static String getPolicyUrl(Context context) {
		Logger2.d(TAG, "getPolicyUrl");
		String policyUrl = OnlineConfig.getOnlineConfigParams(context, "PolicyUrl");
		if (TextUtils.isEmpty(policyUrl)) {
			// The comparison is exact, so "zh_TW" or "zh" get the English page.
			if ("zh_CN".equals(UserApp.getAppLanguage(context))) {
				policyUrl = DomainHostManager.getInstance().getBizDomain("dads")
						+ "/app/xieyi/common/index_cn.html";
			} else {
				policyUrl = DomainHostManager.getInstance().getBizDomain("dads")
						+ "/app/xieyi/common/index_en.html";
			}
		}
		return policyUrl;
	}

	/**
	 * Tracks versions across upgrades in two preferences: lastVerSp holds the version seen last,
	 * and previVerSp the one before it. On first run it stores the current version and returns "".
	 * After an upgrade from 1.0 to 1.1, the first call moves 1.0 into previVerSp and returns 1.0,
	 * and later calls keep returning 1.0.
	 */
	public static String getPreviousVersion() {
		Logger2.d(TAG, "getPreviousVersion");
		String versionName = UserApp.getVersionName(UserApp.curApp());
		String previousVersion = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
		String lastVersion = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");
		// Seeding lastVerSp on first run means a fresh install has no previous version.
		if (TextUtils.isEmpty(lastVersion)) {
			UserApp.curApp().setSharePrefParamValue("lastVerSp", versionName);
			lastVersion = versionName;
		}
		// A mismatch means the app was upgraded or downgraded since lastVerSp was written.
		if (!lastVersion.equals(versionName)) {
			UserApp.curApp().setSharePrefParamValue("previVerSp", lastVersion);
			UserApp.curApp().setSharePrefParamValue("lastVerSp", versionName);
			previousVersion = lastVersion;
		}
		UserApp.LogD("获取上一版本号getPreviousVersion:" + previousVersion);
		return previousVersion;
	}

	public static int getRemoveAdsState() {
		Logger2.d(TAG, "getRemoveAdsState");
		return AdsManagerHelper.getInstance().getRemoveAdsState();
	}

	public static int getRemoveVideoAdsState() {
		UserApp.LogD(TAG, "getRemoveVideoAdsState");
		return AdsManagerHelper.getInstance().getRemoveVideoAds();
	}

	/**
	 * Starts from the activity's screen height. When the current activity is the game host's, it
	 * uses the game view's size instead, choosing between the view's sides according to the cached
	 * orientation.
	 */
	public static int getScreenHeight() {
		Logger2.d(TAG, "getScreenHeight");
		Activity activity = (Activity) AppContext.getInstance().getCurrentContext();
		int screenHeight = OnlineConfig.getScreenHeight(activity);
		MainGameAct gameHostAct = (MainGameAct) ActivityHost.getInstance().getHost();
		// The host is cast to MainGameAct unconditionally; the game view override applies only
		// when the current activity is the host's own activity.
		if (activity == ActivityHost.getInstance().getHost().getAct()) {
			if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
				int width = gameHostAct.getGameGLSurfaceView().getWidth();
				int height = gameHostAct.getGameGLSurfaceView().getHeight();
				if (width != 0 && height != 0) {
					// In landscape (orientation 2) the smaller side is used, and in portrait the
					// larger one. A 2400×1080 view gives 1080 in landscape and 2400 in portrait. A
					// zero dimension, as before layout, keeps the screen value.
					screenHeight = (orientation == 2 ? height < width : height > width) ? height : width;
				}
				UserApp.LogD("GameActHelper getCocosGameWidth:" + screenHeight);
			} else if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
				int width = gameHostAct.getUnityFrameLayout().getWidth();
				int height = gameHostAct.getUnityFrameLayout().getHeight();
				if (width != 0 && height != 0) {
					screenHeight = (orientation == 2 ? height < width : height > width) ? height : width;
				}
				UserApp.LogD("GameActHelper getUnityGameWidth:" + screenHeight);
			}
		}
		return screenHeight;
	}

	/**
	 * Width counterpart of getScreenHeight, with the side choice reversed.
	 */
	public static int getScreenWidth() {
		Logger2.d(TAG, "getScreenWidth");
		Activity activity = (Activity) AppContext.getInstance().getCurrentContext();
		int screenWidth = OnlineConfig.getScreenWidth(activity);
		MainGameAct gameHostAct = (MainGameAct) ActivityHost.getInstance().getHost();
		if (activity == ActivityHost.getInstance().getHost().getAct()) {
			if (AppType.COCOS_GAME_APP.equals(UserApp.getAppType())) {
				int width = gameHostAct.getGameGLSurfaceView().getWidth();
				int height = gameHostAct.getGameGLSurfaceView().getHeight();
				if (width != 0 && height != 0) {
					// In landscape the larger side is used, and in portrait the smaller one, so a
					// 2400×1080 view gives 2400 in landscape and 1080 in portrait.
					screenWidth = (orientation == 2 ? height > width : height < width) ? height : width;
				}
				UserApp.LogD("GameActHelper getCocosGameWidth:" + screenWidth);
			} else if (AppType.UNITY3D_GAME_APP.equals(UserApp.getAppType())) {
				int width = gameHostAct.getUnityFrameLayout().getWidth();
				int height = gameHostAct.getUnityFrameLayout().getHeight();
				if (width != 0 && height != 0) {
					screenWidth = (orientation == 2 ? height > width : height < width) ? height : width;
				}
				UserApp.LogD("GameActHelper getUnityGameWidth:" + screenWidth);
			}
		}
		return screenWidth;
	}

	/**
	 * A stored 0 is treated as unset and replaced by the default 2.
	 */
	public static int getShareMode() {
		Logger2.d(TAG, "getShareMode");
		int shareMode = ConstantsLoader.getAdsInt("ShareMode", 2);
		return shareMode != 0 ? shareMode : 2;
	}

	/**
	 * Same URL resolution as getMarketShareUrl, exposed to the web view, without the final log
	 * line.
	 */
	@JavascriptInterface
	public static String getShareUrl() {
		Logger2.d(TAG, "getShareUrl");
		UserApp app = UserApp.curApp();
		String prefix = "";
		if (app == null) {
			return "";
		}
		// The first non-empty value of the online parameter and then the local constant wins.
		String shareUrl = OnlineConfig.getOnlineConfigParams("ShareUrl");
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = ConstantsLoader.getAdsString("ShareUrl", null);
		}
		if (TextUtils.isEmpty(shareUrl)) {
			if (!UserApp.curApp().getAppChannel().contains("google")
					&& !UserApp.getAppChannelStatic().contains("oppo_foreign")) {
				try {
					prefix = new String(DecodeUtils.decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareUrl = prefix + UserApp.curApp().getPackageName();
			} else {
				try {
					prefix = new String(DecodeUtils.decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
				} catch (Exception e) {
					e.printStackTrace();
				}
				shareUrl = prefix + UserApp.curApp().getPackageName();
			}
		}
		return shareUrl;
	}

    /**
     * Creates the shared sound player bound to this activity. It has to be called before any
     * effect method, and a second call replaces the player without releasing the old one.
     */
    public static void initGame(Activity activity) {
        sCocos2dSound = new Cocos2dSound(activity);
    }

    /**
     * The watch connection result is forwarded unchanged to onWatchConnectInit.
     */
    public static void initWatchConnect() {
        WatchManager.getInstance().initConnect(new InitWatchConnectCallback() {
            @Override
            public void onConnected(int result) {
                GameCallback.getInstance().onWatchConnectInit(result);
            }
        });
    }

    // Builds the age-rating tip from the string resource; pType 1 strips the line breaks.
    public static String getShilingtishi(int pType) {
        Logger2.log(TAG, "getShilingtishi");
        String tip;
        // When the under-age icon is shown, the text tip is left empty, so the icon and the text
        // do not appear together.
        if (!isShowUnderAgeIconStatic()) {
            String defaultTip = UserApp.curApp().getResources()
                    .getString(UserApp.curApp().getResources()
                    .getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));
            // A limit level of 0 means no level is configured, and then the tip is empty.
            int limitLevel = UnderAgeHelper.getUnderAgeLimitLevel();
            UserApp.LogD("获取适龄提示, defalutDhilingtishi" + defaultTip + ",underAgeLimitLevel:"
                    + limitLevel);
            // The string resource must contain the placeholder _age_. With limit level 12, a text
            // reading "for _age_+" becomes "for 12+". Level 0 or a missing placeholder gives "".
            if (limitLevel != 0 && !TextUtils.isEmpty(defaultTip) && defaultTip.contains("_age_")) {
                tip = defaultTip.replace("_age_", String.valueOf(limitLevel));
            } else {
                tip = "";
            }
        } else {
            tip = "";
        }
        if (pType == 1 && !TextUtils.isEmpty(tip)) {
            // Type 1 removes line breaks for single-line display; other types keep the resource's
            // layout.
            tip = tip.replaceAll("\n", "");
        }
        UserApp.LogD("获取适龄提示：" + tip);
        return tip;
    }

    @JavascriptInterface
    public static int getStartNum() {
        Logger2.log(TAG, "getStartNum");
        int count = InstallTimeUtil.getInstance().getStartCount();
        Logger2.log(TAG, "getStartNum---count:" + count);
        return count;
    }

    public static int getStatusBarHeight(Context context) {
        Logger2.log(TAG, "getStatusBarHeight");
        return OnlineConfig.getStatusBarHeight(context);
    }

    public static void getSubscriptionResultStatic(String pProductID, String pProductKey) {
        Logger2.log(TAG, "getSubscriptionResultStatic---pProductID:" + pProductID + ",pProductKey:" + pProductKey);
        PayManagerTemplate.getSubscriptionResultStatic(pProductID, pProductKey);
    }

    // Returns an index into SYS_LANGUAGE, 0 when nothing matches.
    @JavascriptInterface
    @Deprecated
    public static int getSystemLanguage() {
        String lang = getOsLanguage();
        Logger2.log(TAG, "getSystemLanguage:" + lang);
        // Upper-cased with Locale.ENGLISH, so "zh_cn" compares as "ZH_CN" whatever the device
        // locale is.
        lang = lang.toUpperCase(Locale.ENGLISH);
        if (TextUtils.isEmpty(lang)) {
            return 0;
        }
        // Chinese variants are separated first: any code containing CN, such as ZH_CN, gives 1,
        // and others such as ZH_TW give 2.
        if (lang.contains("ZH_") || lang.equals("ZH")) {
            if (lang.contains("CN")) {
                return 1;
            } else {
                return 2;
            }
        }

        // Spanish with MX gives 7, and every other Spanish variant gives 6.
        if (lang.contains("ES_") || lang.equals("ES")) {
            if (lang.contains("MX")) {
                return 7;
            }
            return 6;
        }

        // Norwegian and Indonesian have alternate or legacy codes that do not appear in the table,
        // so they are mapped to 15 and 22 explicitly.
        if (lang.equals("NB_NO") || lang.equals("NN_NO") || lang.equals("NO")) {
            return 15;
        }

        if (lang.equals("IN_ID")) {
            return 22;
        }

        // The table scan returns the first exact match or the first prefix followed by an
        // underscore, so "FR_CA" gives 3. A code with no match gives 0, the same number as
        // English.
        for (int i = 0; i < SYS_LANGUAGE.length; i++) {
            if (lang.equals(SYS_LANGUAGE[i])) {
                return i;
            }

            if (lang.contains(SYS_LANGUAGE[i] + "_")) {
                return i;
            }
        }

        return 0;
    }


    @Deprecated
    public static String getTermsServiceUrlStatic() {
        Logger2.log(TAG, "getTermsServiceUrlStatic");
        String pChannel = UserApp.getAppChannelStatic();
        String pUrl = "";
        if (pChannel.contains("google")) {
            pUrl = ConstantsLoader.getAdsString("TermsServiceUrl", "");
        } else {
            pUrl = "file:///android_asset/agreement.html";
        }
        return pUrl;
    }


    @JavascriptInterface
    public static String getUUID() {
        Logger2.log(TAG, "getUUID");
        return UserApp.getUUID();
    }

    public static String getUmengAppKey() {
        Logger2.log(TAG, "getUmengAppKey ");
        return AppContext.getUmengAppKey();
    }

    /**
     * Returns the level only when the icon is shown and 0 otherwise. This is the opposite gating
     * from getShilingtishi, which builds its text only when the icon is hidden.
     */
    public static int getUnderAgeLimitLevelStatic() {
        int pUnderAgeLimit;
        boolean pShowUnderAge = isShowUnderAgeIconStatic();
        if (!pShowUnderAge) {
            pUnderAgeLimit = 0;
        } else {
            pUnderAgeLimit = UnderAgeHelper.getUnderAgeLimitLevel();
        }
        Logger2.log(TAG, "getUnderAgeLimitLevelStatic---level:" + pUnderAgeLimit);
        return pUnderAgeLimit;
    }

    public static int getUserLauncherCount() {
        Logger2.log(TAG, "getUserLauncherCount");
        return OnlineConfig.getUserLauncherCount();
    }

    @JavascriptInterface
    public static int getVersionCode() {
        Logger2.log(TAG, "getVersionCode");
        return UserApp.getVersionCode(UserApp.curApp());
    }

    @JavascriptInterface
    public static String getVersionName() {
        Logger2.log(TAG, "getVersionName");
        return UserApp.getVersionName(UserApp.curApp());
    }

    public static int getVideoFillInfoStatic() {
        Logger2.log(TAG, "getVideoFillInfoStatic");
        return ConstantsLoader.getAdsInt("VideoFillInfo", 0);
    }

    /**
     * Returns 0 when videos are not allowed, 1 when allowed but not loaded, and 2 when allowed and
     * ready.
     */
    @JavascriptInterface
    public static int getVideoStatus() {
        Logger2.log(TAG, "getVideoStatus");
        int status = 0;
        if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance().isVideoReady()) {
            status = 2;
        } else if (AdsManagerHelper.getInstance().isAllowShowVideo() && !AdsManagerHelper.getInstance().isVideoReady()) {
            status = 1;
        }
        return status;
    }

    /**
     * The interval defaults to 30 and comes from the online parameter ZhifuCheckInerval, spelled
     * as stored. An unparsable value keeps 30, and anything at or below 5 becomes 5, so "2" gives
     * 5 and "45" gives 45.
     */
    public static int getZhifuCheckIntervalStatic() {
        Logger2.log(TAG, "getZhifuCheckIntervalStatic");

        int time = 30;
        String str = app.config.OnlineConfig.getParam("ZhifuCheckInerval");
        try {
            time = Integer.valueOf(str).intValue();
        } catch (Exception ex) {
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ：" + str);
        }

        // A lower bound of 5 stops a configuration value of 0 or a negative number from turning
        // checks into a tight loop.
        if (time <= 5) time = 5;
        return time;
    }

    public static String getZipDownLoadUrlStatic() {
        Logger2.log(TAG, "getZipDownLoadUrlStatic");
        Context pContext = AppContext.getInstance().getActivityContext();
        return ZipDownloadUrlProvider.getInstance().getZipDownLoadUrl(pContext);
    }


    /**
     * Delegates with no market package, leaving the choice of store to MarketHelper.
     */
    public static void gotoAppStore(String pPackgeName) {
        Logger2.log(TAG, "gotoAppStore");
        gotoAppStore(pPackgeName, null);
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyForeignStatic() {
        Logger2.log(TAG, "gotoPrivacyPolicyForeignStatic");
        PrivacyPolicyNavigator.gotoPrivacyForeignStatic((Activity) AppContext.getInstance().getActivityContext());
    }

    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic() {
        Logger2.log(TAG, "gotoPrivacyPolicyStatic");
        PrivacyPolicyNavigator.gotoPrivacyPolicyStatic((Activity) AppContext.getInstance().getActivityContext());
    }

    @JavascriptInterface
    public static void gotoTermsServiceForeignStatic() {
        Logger2.log(TAG, "gotoTermsServiceForeignStatic");
        PrivacyPolicyNavigator.gotoTermsServiceForeignStatic((Activity) AppContext.getInstance().getActivityContext());
    }

    @JavascriptInterface
    public static void gotoTermsServiceStatic() {
        Logger2.log(TAG, "gotoTermsServiceStatic");
        PrivacyPolicyNavigator.gotoTermsServiceStatic((Activity) AppContext.getInstance().getActivityContext());
    }

    public static boolean hasUnFinishOrderStatic(String pProductID) {
        Logger2.log(TAG, "hasUnFinishOrderStatic");
        boolean dResult = PayManagerTemplate.hasUnFinishOrderStatic(pProductID);
        return dResult;
    }

    @JavascriptInterface
    public static void hideBanner() {
        AdsManagerHelper.getInstance().hideBanner();
    }

    public static void hideBannerStatic() {
        Logger2.log(TAG, "hideBannerStatic");
        AdsManagerHelper.getInstance().hideBanner();
    }

    /**
     * Prefers the store comment page when the payment layer supports it. Otherwise it invokes
     * InAppReview.reviewToGooglePlay by reflection, so a missing method only logs an error instead
     * of failing the build or the call.
     */
    public static void inAppReviewStatic() {
        UserApp.LogD("游戏调用inAppReviewStatic应用内评价");

        Activity pActivity = (Activity) AppContext.getInstance().getActivityContext();
        if (pActivity == null) return;
        if (pActivity.isFinishing()) return;
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs on the UI thread because the jump that may follow opens store UI.
                boolean jump_comm = PayManagerTemplate.getInstance().canJumpStoreComment();
                UserApp.LogD("canJumpStoreComment:" + jump_comm);
                if (jump_comm) {
                    PayManagerTemplate.getInstance().jumpStoreComment();
                    return;
                }
                try {
                    Class clazz = InAppReview.class;
                    // invoke(null) requires reviewToGooglePlay to be static; an instance method
                    // would throw and be caught.
                    Method method = clazz.getMethod("reviewToGooglePlay");
                    method.invoke(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    UserApp.LogD("游戏调用inAppReviewStatic应用内评价报错：" + e.getMessage());
                }
            }
        });
    }

    public static void initDefUserProps() {
        Logger2.log(TAG, "initDefUserProps");
        UserApp.initDefUserProps();
    }

    public static void initFeedAdsStatic(int startSceneCount, int overSceneCount) {
        Logger2.log(TAG, "initFeedAdsStatic " + " startSceneCount = " + startSceneCount + ", overSceneCount = " + overSceneCount);
        FeedAdsGameHelper.initFeedAdsStatic(startSceneCount, overSceneCount);
    }

    public static void initGameOverBigAdsStatic() {
        Logger2.log(TAG, "initGameOverBigAdsStatic ");
        FeedAdsGameHelper.initGameOverBigAdsStatic();
    }

    public static void initGlobalParams() {
        Logger2.log(TAG, "initGlobalParams");
        UserApp.initGlobalParams();
    }

    /**
     * Seeds the cached orientation from the activity's configuration. getScreenWidth and
     * getScreenHeight use it to decide which side of the game view is the width.
     */
    public static void initOrientation() {
        Logger2.log(TAG, "initOrientation");
        Context context = AppContext.getInstance().getActivityContext();
        orientation = context.getResources().getConfiguration().orientation;
    }


    public static boolean interstitialIsReadyStatic() {
        Logger2.log(TAG, "interstitialIsReadyStatic");
        return isInterstitialReadyStatic("", "0");
    }

    public static boolean isAdAZTestStatic() {
        Logger2.log(TAG, "isAdAZTestStatic");
        return AdsManagerHelper.getInstance().isAdAZTestStatic();
    }

    public static boolean isAppInstalled(int numID) {
        Logger2.log(TAG, "isAppInstalled");
        return UserApp.checkInstallPkg(AppContext.getInstance().getActivityContext(), getAppPackage(numID));
    }

    /**
     * True when external storage is mounted, read-write or read-only.
     */
    public static boolean isAvailable() {
        Logger2.log(TAG, "isAvailable");
        String state = Environment.getExternalStorageState();
        Logger2.log(TAG, "isAvailable---state:" + state);
        return (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    /**
     * Control is active when local controlGameOverBigAds is true and the online value is 0 or
     * absent. Any non-zero online value switches it off.
     */
    public static boolean isControlInsterAndBidAds() {
        Logger2.log(TAG, "isControlInsterAndBidAds");
        boolean pIsControl = ConstantsLoader.getAdsBoolean("controlGameOverBigAds", false);
        String pControlParamStr = OnlineConfig.getOnlineConfigParams("controlGameOverBigAds");
        int pControlParam = ConfigParser.parseInt(pControlParamStr, 0);

        return pIsControl && pControlParam == 0;
    }

    /**
     * True only when the version key recorded with the last online request equals the current
     * version key. The recorded value is a string parameter, compared exactly.
     */
    public static boolean isCurrentVersionOnlineParam() {
        Logger2.log(TAG, "call isCurrentVersionOnlineParam");
        String last_request_version = app.config.OnlineConfig.getParam("_cur_req_ver");
        String curr_version = DeviceKeyProvider.getInstance().getVersionKey(UserApp.curApp());
        if (Logger2.isLogEnabled()) {
            Logger2.log(TAG, "Current request online version = " + last_request_version);
            Logger2.log(TAG, "Current version = " + curr_version);
        }
        return last_request_version.equals(curr_version);
    }

    public static boolean isCustomVideoReadyStatic(int gameLevel) {
        Logger2.log(TAG, "isCustomVideoReadyStatic" + gameLevel);
        return AdsManagerHelper.getInstance().isVideoReady(gameLevel);
    }


    public static boolean isDebugVersion() {
        Logger2.log(TAG, "isDebugVersion");
        return UserApp.isDebugVersion();
    }

    public static boolean isDevVersion() {
        Logger2.log(TAG, "isDevVersion");
        return UserApp.isDevVersion();
    }

    @JavascriptInterface
    public static boolean isFirstStartVer() {
        Logger2.log(TAG, "isFirstStartVer");
        boolean result = InstallTimeUtil.getInstance().isFirstStartVersion();
        Logger2.log(TAG, "isFirstStartVer---result:" + result);
        return result;
    }

    public static boolean isFolderScreenDevice() {
        boolean result = FoldScreenUtil.isFoldScreen(AppContext.getAppContext());
        Logger2.log(TAG, "isFolderScreenDevice:" + result);
        return result;
    }

    public static boolean isGameFirstScenceLoadEnd() {
        Logger2.log(TAG, "isGameFirstScenceLoadEnd");
        return isFirstSenceLoadEnd;
    }

    public static boolean isHWPPS() {
        Logger2.log(TAG, "isHWPPS");
        return AppContext.isHWPPS();
    }

    /**
     * True when the recorded first-install version equals the running version, meaning the user
     * has not upgraded since installing. Before anything is recorded it falls back to the current
     * version and so returns true.
     */
    @JavascriptInterface
    public static boolean isInstallVersion() {
        Logger2.log(TAG, "isInstallVersion");
        String mInstallVer = getInstallVersion();
        String mCurVer = getVersionName();
        return mInstallVer != null && mInstallVer.length() > 0 && mInstallVer.equals(mCurVer);
    }

    public static boolean isInterstitialReadyStatic(String name) {
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + name);
        return isInterstitialReadyStatic(name, "0");
    }

    public static boolean isNeedResotreStatic() {
        Logger2.log(TAG, "isNeedResotreStatic");
        return PayManagerTemplate.isNeedResotreStatic();
    }

    public static boolean isNetworkConnectStatic() {
        Logger2.log(TAG, "isNetworkConnectStatic");
        Context pAct = AppContext.getInstance().getActivityContext();
        return NetworkUtil.isNetworkAvailable(pAct);
    }

    public static boolean isNoInterstitial() {
        Logger2.log(TAG, "isNoInterstitial ");
        return AdsManagerHelper.getInstance().isNoInterstitial();
    }

    public static boolean isOnlineParamReady() {
        Logger2.log(TAG, "isOnlineParamReady---call");
        return app.config.OnlineConfig.getInstance().isReady();
    }

    public static boolean isOpenRemoveAds() {
        Logger2.log(TAG, "isOpenRemoveAds");
        return AdsManagerHelper.getInstance().isOpenRemoveAds();
    }

    public static boolean isOpenRemoveVideoAds() {
        UserApp.LogD(TAG, "游戏调用，isOpenRemoveVideoAds");
        return AdsManagerHelper.getInstance().isOpenRemoveVideosAds();
    }

    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        Logger2.log(TAG, "isRequestLocationInEeaOrUnknownStatic");
        return ManagerClient.getManager(GDPRProvider.class).locationInEeaOrUnknown();
    }

    public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR() {
        Logger2.log(TAG, "isRequestLocationInEeaOrUnknownStaticForNewGDPR");
        return ManagerClient.getManager(GDPRProvider.class).locationInEeaOrUnknown();
    }

    @JavascriptInterface
    public static boolean isRootSystem() {
        Logger2.log(TAG, "isRootSystem");
        return UserApp.isRootSystem();
    }

    public static boolean isSatisfiedGDPREngagementStatic() {
        Logger2.log(TAG, "isSatisfiedGDPREngagementStatic");
        boolean result = ManagerClient.getManager(GDPRProvider.class).isSatisfiedGDPREngagement();
        Logger2.log(TAG, "isSatisfiedGDPREngagementStatic---result:" + result);
        return result;
    }

    /**
     * Ad-removal items are offered only when ShowAdsBuyItems is on and at least one ad type
     * (banner, interstitial, splash or video) is enabled locally.
     */
    public static boolean isShowAdsBuyItems() {
        Logger2.log(TAG, "isShowAdsBuyItems");
        boolean show = ConstantsLoader.getAdsBoolean("ShowAdsBuyItems", false);
        if (show) {
            boolean hasBanner = ConstantsLoader.getAdsBoolean("ShowBannerAd", false);
            boolean hasInterstitial = ConstantsLoader.getAdsBoolean("ShowInterstitialAd", false);
            boolean hasSplash = ConstantsLoader.getAdsBoolean("ShowSplashAd", false);
            boolean hasVideo = ConstantsLoader.getAdsBoolean("ShowVideoAd", false);
            // With every ad type off there is nothing to remove, so the items are hidden even
            // though the switch is on.
            if (!hasBanner && !hasInterstitial && !hasSplash && !hasVideo) {
                return false;
            }
        }
        return show;
    }

    public static boolean isShowBuyPriceMoreThen30Static() {
        Logger2.log(TAG, "isShowBuyPriceMoreThen30Static");
        return PayManagerTemplate.isShowBuyPriceMoreThen30Static();
    }


    public static boolean isShowContactInformation() {
        Logger2.log(TAG, "isShowContactInformation");
        return ConstantsLoader.getAdsBoolean("ShowContactInformation", true);
    }

    @JavascriptInterface
    public static boolean isShowEvaluate() {
        Logger2.log(TAG, "isShowEvaluate");
        if (UserApp.getAppVerType().contains("HIDDEN_COMMENT0")) {
            return false;
        }
        return ConstantsLoader.getAdsBoolean("isShowComment", true);
    }

    public static boolean isShowFeedback(){
        Logger2.log(TAG, "isShowFeedback");
        return FeedbackHelper.isShowFeedback();
    }

    public static boolean isShowForeignPolicy() {
        Logger2.log(TAG, "isShowForeignPolicy");
        return PrivacyPolicyNavigator.isShowForeignPolicy(AppContext.getInstance().getActivityContext());
    }


    public static boolean isShowGameAdsBtnStatic() {
        Logger2.log(TAG, "isShowGameAdsBtnStatic");
        return AdsManagerHelper.getInstance().isShowGameAdsBtn();
    }


    /**
     * Shown only in the China region, and there unless the online show_more_setting is exactly
     * "0". A missing parameter shows it.
     */
    public static boolean isShowMoreSettingStatic() {

        Logger2.log(TAG, "游戏调用是否显示更多设置：isShowMoreSettingStatic");
        String value = app.config.OnlineConfig.getParam("show_more_setting");
        Logger2.log(TAG, "在线参数：show_more_setting: " + value);
        boolean isChina = RegionUtil.isChinaRegion();
        Logger2.log(TAG, "当前地区：" + (isChina ? "国内" : "国外"));

        boolean result = false;
        if (isChina && (!TextUtils.equals("0", value))) {
            result = true;
        }
        Logger2.log(TAG, "返回游戏是否显示更多设置：" + (result ? "显示" : "不显示"));
        return result;
    }

    /**
     * Returns true only for new users on a build compiled less than three days ago, with the local
     * switch on. Once 259,200 seconds (3 × 24 × 3600) have passed since the build time, it returns
     * false.
     */
    public static boolean isShowOneEntraceForMoreGameStatic() {
        Logger2.log(TAG, "isShowOneEntraceForMoreGameStatic");
        boolean OneEntrance = ConstantsLoader.getAdsBoolean("isShowOneEntraceForMoreGame", false);


        if (OneEntrance && OnlineConfig.isInstallVersion(AppContext.getInstance().getActivityContext())) {
            long pkgCompileTime = AppUtils.getBuildInfoVersion(UserApp.curApp());
            long now = System.currentTimeMillis();
            // The build time is compared in seconds against now/1000. A build time of 1,000,000
            // gives true up to 1,259,199 and false from 1,259,200.
            if ((Long.valueOf(now / 1000) - pkgCompileTime) >= 3 * 24 * 60 * 60) {
                UserApp.LogE(TAG, "OneMoreGame " + "新用户打包时间超过3天，全部显示多玩法");
                return false;
            }
            UserApp.LogE(TAG, "OneMoreGame " + "新用户3天内，不显示多玩法");
            return true;
        }
        return false;
    }

    public static boolean isShowPolicy() {
        Logger2.log(TAG, "isShowPolicy");
        return PrivacyPolicyNavigator.isShowPolicy(AppContext.getInstance().getActivityContext());
    }

    public static boolean isShowRealNameRegistration() {
        Logger2.log(TAG, "isShowRealNameRegistration");
        return ConstantsLoader.getAdsBoolean("ShowRealNameRegistration", true);
    }

    public static boolean isShowShare() {
        Logger2.log(TAG, "isShowShare");
        boolean showShare = ConstantsLoader.getAdsBoolean("ShowShare", true);
        if (showShare) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a domestic app (AppLocation 0) on a device whose locale code is cn can show the icon;
     * the local switch then decides, defaulting to true.
     */
    public static boolean isShowUnderAgeIconStatic() {
        boolean result = false;
        if (getAppLocal() == 0 && "cn".equalsIgnoreCase(DevicesUtils.getLocaleCode(UserApp.curApp()))) {
            result = ConstantsLoader.getAdsBoolean("ShowUnderAgeIcon", true);
        }
        Logger2.log(TAG, "isShowUnderAgeIconStatic:" + result);
        return result;
    }

    public static boolean isShowUserProtocolStatic() {
        Logger2.log(TAG, "isShowUserProtocolStatic");
        return ConstantsLoader.getAdsBoolean("isShowUserProtocol", true);
    }

    public static boolean isShowVideoStatic() {
        Logger2.log(TAG, "isShowVideoStatic");
        return AdsManagerHelper.getInstance().isShowVideo();
    }

    public static boolean isSpliteChannelMode() {
        Logger2.log(TAG, "isSpliteChannelMode");
        return ChannelUtil.getInstance().isMultiChannel();
    }

    // 游戏调用是否支持打印log
    public static boolean isSupportLogStatic() {
        Logger2.log(TAG, "isSupportLogStatic");
        boolean result = Logger2.isSupportLog();
        Logger2.log(TAG, "isSupportLogStatic---result:" + result);
        return result;
    }

    public static boolean isSupportOfferWallAdsStatic() {
        UserApp.LogD(TAG, "isSupportOfferWallAdsStatic");
        return AdsManagerHelper.getInstance().isSupportOfferWallAds();
    }

    public static boolean isSupportPayStatic() {
        Logger2.log(TAG, "isSupportPayStatic");
        return PayManagerTemplate.isSupportPayStatic();
    }

    /**
     * Treats LARGE and XLARGE screen layouts as tablets by comparing the masked size bits.
     */
    public static boolean isTabletDevice(Context context) {
        Logger2.log(TAG, "isTabletDevice");
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isVideoReadyStatic() {
        Logger2.log(TAG, "isVideoReadyStatic");
        return AdsManagerHelper.getInstance().isVideoReady();
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether the device is connected through
     * it.
     */
    @JavascriptInterface
    public static boolean isWifi() {
        Logger2.log(TAG, "isWifi");
        WifiManager wifiManager = (WifiManager) UserApp.curApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    // 跳到游戏推荐界面
    public static void jumpGameRecommendStatic() {
        Logger2.log(TAG, "jumpGameRecommendStatic");
        PayManagerTemplate.jumpGameRecommendStatic();
    }

    public static void jumpToAppSetting()
    {
        UserApp.LogD(TAG, "jumpToAppSetting");
        AppUtils.jumpToAppSettings();
    }

    // 跳转到GPS设置界面
    public static void jumpToGPSSettingStatic() {
        Logger2.log(TAG, "jumpToGPSSettingStatic");
        Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        if (null != activity && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() { // UI Thread
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                    startLocationIntent(AppContext.getInstance().getCurrentActivity(), intent);
                }

                // 记录日志后启动，intent为空时不启动
                public static void startLocationIntent(Context context, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Acts only on devices whose manufacturer matches the single name checked below. It tries two
     * vendor permission-editor activities in turn and finally the standard app-details screen. On
     * any other manufacturer nothing opens.
     */
    public static void jumpToPermissionSettingStatic() {
        Logger2.log(TAG, "jumpToPermissionSettingStatic");
        final Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        if (null != activity && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() { // UI Thread
                @Override
                public void run() {
                    String device = Build.MANUFACTURER;
                    Logger2.log(TAG, "jumpToPermissionSettingStatic: device:" + device);
                    if ("Xiaomi".equalsIgnoreCase(device)) {
                        try {
                            // The first candidate is the vendor's newer permission editor, told
                            // which package to show through extra_pkgname.
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            ComponentName componentName = new ComponentName(
                                    "com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            intent.setComponent(componentName);
                            intent.putExtra("extra_pkgname", GameActHelper.getPackageName());
                            startPermissionIntent(activity, intent);
                        } catch (Exception e) {
                            // A missing activity makes startActivity throw
                            // ActivityNotFoundException, which moves control to the next
                            // candidate.
                            try {
                                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                ComponentName componentName = new ComponentName(
                                        "com.miui.securitycenter",
                                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                intent.setComponent(componentName);
                                intent.putExtra("extra_pkgname", GameActHelper.getPackageName());
                                startPermissionIntent(activity, intent);
                            } catch (Exception e1) {
                                // The final fallback is the platform app-details screen for this
                                // package, which every Android device provides.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", GameActHelper.getPackageName(), null);
                                intent.setData(uri);
                                startPermissionIntent(activity, intent);
                            }
                        }
                    }
                }

                // 记录日志后启动，intent为空时不启动
                public static void startPermissionIntent(Activity activity, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    activity.startActivity(intent);
                }
            });
        }
    }

    // 跳转到设置该应用权限界面
    public static void jumpToSetAccessRightStatic() {
        Logger2.log(TAG, "jumpToSetAccessRightStatic");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Opens the app-details screen for this package through a package: URI. It is not posted
        // to the UI thread, and it needs a current activity.
        Uri uri = Uri.fromParts("package", AppContext.getInstance().getCurrentActivity().getPackageName(), null);
        intent.setData(uri);
        safedkContextStartActivity(AppContext.getInstance().getCurrentActivity(), intent);
    }

    // 跳转到设置界面
    public static void jumpToSettingStatic() {
        Logger2.log(TAG, "jumpToSettingStatic");
        final Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        if (null != activity && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() { // UI Thread
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_SETTINGS);
                    startSettingsIntent(AppContext.getInstance().getCurrentActivity(), intent);
                }

                // 记录日志后启动，intent为空时不启动
                public static void startSettingsIntent(Context context, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void killProcess() {
        Logger2.log(TAG, "killProcess");
        UserApp.killProcess();
    }

    // 是否由vivo游戏中心启动
    public static boolean launcherByVivoGameCenterStatic() {
        Logger2.log(TAG, "launcherByVivoGameCenterStatic");
        return PayManagerTemplate.getInstance().launcherByGameCenter();
    }

    // 启动小游戏
    public static void launcherMiniGame(String innerActName) {
        Logger2.log(TAG, "launcherMiniGame---gameID:" + innerActName);
        GameBoxManagerTemplate.getInstance().launcherMiniGame(innerActName, new MiniGameListener() {
        });
    }

    public static int loadAdsNew(int adsCompId, int sceneId, int passingTransactionId) {
        UserApp.LogD(TAG, "loadAdsNew index = " + adsCompId + ", scene = " + sceneId + ", id = " + passingTransactionId);
        return Cocos2dxAdsViewHelper.loadAdsNew(adsCompId, sceneId, passingTransactionId);
    }

    public static int loadAndShowNewIconAndStreamerAdsStatic(String adPosition, int adPosCode, int leftOffsetPixels, int topOffsetPixels, int adIconWidthPixels, int adIconHeightPixels) {
        UserApp.LogD(TAG, "showNewIconAndStreamerAdsStatic,展示广告adKey：" + adPosition + " type:" + adPosCode + " x:" + leftOffsetPixels + " y:" + topOffsetPixels + " width:" + adIconWidthPixels + " height:" + adIconHeightPixels);
        return AdsLoader.getInstance().showNewIconAndStreamerAds(adPosition, adPosCode, leftOffsetPixels, topOffsetPixels, adIconWidthPixels, adIconHeightPixels);
    }

    // 获取商品信息
    public static void loadProductInfoStatic(String iapProductIdList) {
        Logger2.log(TAG, "loadProductInfoStatic" + " skus = " + iapProductIdList);
        PayManagerTemplate.loadProductInfoStatic(iapProductIdList);
    }

    public static void loginAppServerStatic() {
        UserApp.LogD("GameActHelper-游戏调用loginAppServerStatic ");
        LoginManager.loginAppServer();
    }

    /**
     * Posts to the host's UI thread and reads the stored login type. When that type is "2" it logs
     * back into the third-party SDK; otherwise it starts a login of the requested module and type.
     * Failures reach the game as onLoginResult(0, msg).
     */
    public static void loginComStatic(final int loginModuleId)
    {
        Logger2.log(TAG, "loginComStatic---inOrOut:" + loginModuleId);
        MainGameAct actHost = (MainGameAct) ActivityHost.getInstance().getHost();

        // The host is cast to MainGameAct without a null check, so the host must exist.
        actHost.getAct().runOnUiThread(new Runnable() { // UI Thread
            @Override
            public void run() {
                String loginMethodName = String.valueOf(com.common.common.login.LoginManager.getLoginType(AppContext.getInstance().getCurrentActivity()));
                ErrorCallback errorCallback = new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + msg);
                        GameCallback.getInstance().onLoginResult(0, msg);
                    }
                };
                // The login type is compared as text, so only the exact value 2 takes the re-login
                // path.
                if (TextUtils.equals("2", loginMethodName)) {
                    LoginManager.getInstance().reLoginThirdSDK(true, errorCallback);
                }
                else {
                    LoginManager.loginWithType(loginModuleId, loginMethodName, errorCallback);
                }
            }
        });
    }

    public static void loginDismissDialog() {
        UserApp.LogD("COM-Login", "loginGetCurrentUserInfo");
    }

    /**
     * Requests login type 107 with an empty method name. Only failures are reported here, as
     * onLoginResult(0, msg).
     */
    public static void loginFacebookStatic() {
        Logger2.log(TAG, "loginFacebookStatic");
        final Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() { // UI Thread
            @Override
            public void run() {
                // The lambda ignores code and passes only the message to the game.
                LoginManager.loginWithType(107, "", (code, msg) -> GameCallback.getInstance().onLoginResult(0, msg));
            }
        });
    }

    /**
     * Reads the cached user information on the UI thread and hands the game "" instead of null or
     * an empty result, so a callback is always made while the activity is alive.
     */
    public static void loginGetCurrentUserInfo() {
        Logger2.log(TAG, "loginGetCurrentUserInfo");
        Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        final Activity activity2 = (Activity) AppContext.getInstance().getCurrentActivity();
        if (null != activity2 && !activity2.isFinishing()) {
            activity2.runOnUiThread(new Runnable() { // UI Thread
                @Override
                public void run() {
                    // false selects the cached variant; serverLoginGetUserInfoStatic passes true.
                    String userInfoStr = LoginManager.getUserInfo(false);
                    Logger2.log(TAG, "loginGetCurrentUserInfo---userInfoStr:" + userInfoStr);
                    if (TextUtils.isEmpty(userInfoStr)) {
                        userInfoStr = "";
                    }
                    GameCallback.getInstance().onLoginUserInfo(userInfoStr);
                }
            });
        }
    }

    public static void loginGetUserDataStatic(String cpIdKey) {
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic-keyInfo： " + cpIdKey);
        LoginManager.getUserData(cpIdKey);
    }

    // 游戏调用登录状态
    public static int loginServerStateStatic() {
        int loginState = LoginManager.getLoginState();
        UserApp.LogD("GameActHelper-游戏调用loginServerStateStatic 返回loginState:" + loginState);
        return loginState;
    }

    public static void loginUploadUserDataStatic(String cpIdKey, String cpDataJson) {
        UserApp.LogD("GameActHelper-游戏调用loginUploadUserDataStatic " + " keyInfo:" + cpIdKey + " valueInfo:" + cpDataJson);
        LoginManager.uploadUserData(cpIdKey, cpDataJson);
    }

    // 游戏调用 管理所订阅的
    public static void manageAllSubscriptionStatic() {
        Logger2.log(TAG, "manageAllSubscriptionStatic");
        PayManagerTemplate.manageAllSubscriptionStatic();
    }

    // 游戏调用 管理单个订阅
    public static void manageSubscriptionStatic(String skus) {
        Logger2.log(TAG, "manageSubscriptionStatic---sku:" + skus);
        PayManagerTemplate.manageSubscriptionStatic(skus);
    }

    /**
     * 是否需要初始化分享，有取融合中是否展示分享开关控制
     *
     * @return true-初始化分享，flase-不初始化分享
     */
    public static boolean needInitShareSDK() {
        // The share SDK is initialised only when ShowShare is on and the channel does not contain
        // "google".
        Logger2.log(TAG, "needInitShareSDK");
        boolean showShare = ConstantsLoader.getAdsBoolean("ShowShare", true);
        String channel = UserApp.getAppChannelStatic();

        UserApp.LogD(TAG, "判断ShareSDK初始化，showShare:" + showShare + ", channel:" + channel);

        return showShare && !channel.contains("google");
    }

    public static void newOrderInfoByGameStatic(String iapProductId, String cpOrderId) {
        Logger2.log(TAG, "newOrderInfoByGameStatic");
        PayManagerTemplate.newOrderInfoByGameStatic(iapProductId, cpOrderId);
    }

    public static void newOrderInfoByStrongNetGameStatic(String iapProductId, String cpOrderId) {
        Logger2.log(TAG, "newOrderInfoByStrongNetGameStatic");
        PayManagerTemplate.newOrderInfoByStrongNetGameStatic(iapProductId, cpOrderId);
    }

    // 是否有可用的Offerwall广告
    public static boolean offWallAdsIsReadyStatic(String a_PlacementId) {
        UserApp.LogD(TAG, "offWallAdsIsReadyStatic adsCode = " + a_PlacementId);
        return AdsManagerHelper.getInstance().offWallAdsIsReady(a_PlacementId);
    }

    public static void onBuyItem(String itemId, int number, double price) {
        Logger2.log(TAG, "onBuyItem item_id = " + itemId + ", number = " + number + ", price = " + price);
        OnlineConfig.onBuyItem(itemId, number, price);
    }

    // 计时计数事件 类型：duration
    @JavascriptInterface
    public static void onDuration(final String eventId, final String phase, int interval) {
        OnlineConfig.onEventDuration(eventId, phase, interval);
    }

    // 计数器事件 类型：value
    @JavascriptInterface
    public static void onEvent(final String event_id, final String label, final int value) {
        OnlineConfig.onEvent(UserApp.curApp(), event_id, label, value);
    }

    // 时长事件
    public static void onEventDuration(String event_id, int value) {
        Logger2.log(TAG, "onEventDuration event_id = " + event_id + ",ms = " + value);
        OnlineConfig.onEventDuration(event_id, value);
    }

    public static void onEventFirebaseEarnVirtualCurrency(String virtual_currency_name, int value) {
        Logger2.log(TAG, "onEventFirebaseEarnVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        OnlineConfig.onEventFirebaseEarnVirtualCurrency(virtual_currency_name, value);
    }

    // 游戏调用 post分数 character：人物or角色 level：关卡 score：分数
    public static void onEventFirebasePostScore(String character, String level, String score) {
        Logger2.log(TAG, "onEventFirebasePostScore character = " + character + ", level = " + level + ", score = " + score);
        OnlineConfig.onEventFirebasePostScore(character, level, score);
    }

    public static void onEventFirebaseSelectContent(String content_type, String item_id) {
        Logger2.log(TAG, "onEventFirebaseSelectContent content_type = " + content_type + ", item_id = " + item_id);
        OnlineConfig.onEventFirebaseSelectContent(content_type, item_id);
    }

    // 游戏调用 分享内容
    public static void onEventFirebaseShare(String content_type, String item_id) {
        Logger2.log(TAG, "onEventFirebaseShare content_type = " + content_type + ", item_id = " + item_id);
        OnlineConfig.onEventFirebaseShare(content_type, item_id);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String virtual_currency_name, int value) {
        Logger2.log(TAG, "onEventFirebaseSpendVirtualCurrency virtual_currency_name = " + virtual_currency_name + ", value = " + value);
        OnlineConfig.onEventFirebaseSpendVirtualCurrency(virtual_currency_name, value);
    }

    // 游戏调用Firebase事件 开始教程   game：游戏名
    public static void onEventFirebaseTutorialBegin(String game) {
        Logger2.log(TAG, "onEventFirebaseTutorialBegin game = " + game);
        OnlineConfig.onEventFirebaseTutorialBegin(game);
    }

    // 游戏调用Firebase事件 结束教程   game：游戏名
    public static void onEventFirebaseTutorialComplete(String game) {
        Logger2.log(TAG, "onEventFirebaseTutorialComplete game = " + game);
        OnlineConfig.onEventFirebaseTutorialComplete(game);
    }

    // 游戏调用Firebase事件 取得成就 achievement_id：成就ID 类型：String
    public static void onEventFirebaseUnlockAchievement(String achievement_id) {
        Logger2.log(TAG, "onEventFirebaseUnlockAchievement achievement_id = " + achievement_id);
        OnlineConfig.onEventFirebaseUnlockAchievement(achievement_id);
    }

    /**
     * Turns on two feature flags, then logs an app/home event whose id records how new the launch
     * is. When both the first-ever and first-of-day flags hold, the id is
     * app_home_life_first_day_first. A second app_home event follows with the launch count, both
     * flags and, when the game_act timer has a value, its duration in ms.
     */
    public static void onEventHomeApp() {
        FeatureFlags.enable(FeatureFlags.homeFlagA);

        FeatureFlags.enable(FeatureFlags.homeFlagB);

        boolean isFirst_life = OnlineConfig.isFirstLuncherInLife();
        boolean isFirst_day = OnlineConfig.isFirstLuncherEveryDay();
        String eventId = "app_home";
        // The suffixes are appended in a fixed order, so the life suffix always comes before the
        // day suffix.
        if(isFirst_life) {
            eventId += "_life_first";
        }
        if (isFirst_day) {
            eventId += "_day_first";
        }
        OnlineConfig.onEvent("app", eventId);


        HashMap<String, Object> map = new HashMap<>();
        // The flags are read again here rather than reused, so both events see the values at this
        // moment.
        map.put("count", OnlineConfig.getUserLauncherCount());
        map.put("life_first", OnlineConfig.isFirstLuncherInLife());
        map.put("day_first", OnlineConfig.isFirstLuncherEveryDay());

        // The duration is added only when the timer has one, so the property is absent rather than
        // null.
        Long duration = DurationTimer.getInstance().getDuration("game_act");
        if( duration != null ) {
            map.put("_duration_ms", duration);
        }
        OnlineConfig.onNewEvent("app_home", map);
    }

    // 游戏调用唯一事件
    public static void onEventOnlyOnce(String event_id, String label) {
        Logger2.log(TAG, "onEventOnlyOnce event_id = " + event_id + ",label = " + label);
        OnlineConfig.onEventOnlyOnce(event_id, label);
    }

    // 游戏调用 统计充值次数 product_id：商品ID label：标签
    public static void onEventOrder(String product_id, String label) {
        Logger2.log(TAG, "onEventOrder event_id = " + product_id + ", label = " + label);
        OnlineConfig.onEventOrder(product_id, label);
    }

    // 游戏调用 失败关卡   level：关卡
    public static void onLevelFail(String level) {
        Logger2.log(TAG, "onLevelFail level_id = " + level);
        OnlineConfig.onLevelFail(level);
    }

    // 游戏调用 完成关卡   level：关卡
    public static void onLevelFinish(String level) {
        Logger2.log(TAG, "onLevelFinish level_id = " + level);
        OnlineConfig.onLevelFinish(level);
    }

    // 游戏调用 开始关卡   level：关卡
    public static void onLevelStart(String level) {
        Logger2.log(TAG, "onLevelStart level_id = " + level);
        OnlineConfig.onLevelStart(level);
    }

    // 加载游戏so库
    public static void onLoadNativeLibraries(final Context context) {
        UserApp.LogD(TAG, "onLoadNativeLibraries");
        if (null == context) {
            return;
        }
        try {
            // The library name comes from the manifest meta-data key android.app.lib_name. A
            // failed package lookup shows a toast instead of loading.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String soPath = applicationInfo.metaData.getString("android.app.lib_name");
            AppUtils.loadNativeLibrary(context, soPath);
        } catch (PackageManager.NameNotFoundException e) {
            UserApp.showToast(context, "加载游戏so失败");
        }

    }

    public static void onNewEvent(String eventId) {
        Logger2.log(TAG, "onNewEvent event_id = " + eventId );
        OnlineConfig.onNewEvent(eventId);
    }

    public static void onNewEventDurationStart( String eventId ) {
        Logger2.log(TAG, "onNewEventDurationStart eventId = " + eventId );
        OnlineConfig.onNewEventDurationStart(  eventId );
    }

    public static void onNewEventOnlyOnce( String eventId ) {
        Logger2.log(TAG, "onNewEventOnlyOnce event_id = " + eventId );
        OnlineConfig.onNewEventOnlyOnce( eventId  );
    }

    /**
     * Converts the JSON object's top-level keys into a map, leaving nested values as org.json
     * objects, and hands the map to the attribution tracker. Malformed JSON is caught, its stack
     * trace printed, and the event dropped.
     */
    public static void onNewEventToAppsFlyer(String event_id, String jsonProperties) {
        Logger2.d(TAG, "onNewEventToAppsFlyer event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> params = new HashMap<>();
            // An empty string is not valid JSON, so it throws and sends no event.
            JSONObject jsonObject = new JSONObject(jsonProperties);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, jsonObject.get(key));
            }
            AttributionTracker.onEvent(event_id, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same conversion for the statistics backend. Failures are logged with the event id and
     * payload instead of a stack trace.
     */
    public static void onNewEventToFirebase(String event_id, String jsonProperties) {
        Logger2.d(TAG, "onNewEventToFirebase event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> params = new HashMap<>();
            JSONObject jsonObject = new JSONObject(jsonProperties);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, jsonObject.get(key));
            }
            StatisticsEvents.onEvent(event_id, params);
        } catch (Exception e) {
            Logger2.e(TAG, "onNewEventToFirebase exception: event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        }
    }

    public static void onPageEnd(String page_id) {
        Logger2.d(TAG, "onPageEnd page_id = " + page_id);
        OnlineConfig.onPageEnd(page_id);
    }

    public static void onPageStart(String page_id) {
        Logger2.d(TAG, "onPageStart page_id = " + page_id);
        OnlineConfig.onPageStart(page_id);
    }

    public static boolean onlineResStatic() {
        Logger2.d(TAG, "onlineResStatic");
        boolean canDown = ConstantsLoader.getAdsBoolean("onlineRes", false);
        UserApp.LogD(TAG, "游戏调用，判断是否需要下载资源：" + canDown);
        return canDown;
    }

    public static void openApp(int platform) {
        Logger2.d(TAG, "openApp");
        UserApp.curApp().openApp(getAppPackage(platform));
    }

    /**
     * Returns true once a VIEW intent for the scheme URL has been started, provided the package is
     * installed and enabled, and false otherwise. true means the launch was requested, not that
     * the target handled the URL.
     */
    public static boolean openAppScheme(String packageName, String schemeUrl) {
        Logger2.d(TAG, "openAppScheme");
        Context context = AppContext.getInstance().getCurrentContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            // A disabled package skips the launch and falls through to false without logging.
            if (packageManager.getApplicationInfo(packageName, 0).enabled) {
                //uri 地址
                Uri uri = Uri.parse(schemeUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                safedkContextStartActivity(context, intent);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            UserApp.LogD(TAG, String.format(Locale.ENGLISH, "通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, schemeUrl));
        }
        return false;
    }

    /**
     * Disallows interstitials through setAllowShowInter(false) before jumping to the game center.
     * Nothing in this method turns them back on.
     */
    public static void openOppoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");
        Activity mActivity = (Activity) AppContext.getInstance().getCurrentContext();
        if (mActivity == null || mActivity.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }
        // The flag is set on the calling thread, before the jump is posted.
        UserApp.setAllowShowInter(false);
        mActivity.runOnUiThread(() -> {
            PayManagerTemplate payMgr = PayManagerTemplate.getInstance();
            payMgr.jumpLeisureSubject();
        });
    }

    public static void openPrivacyRecallActStatic() {
        Logger2.d(TAG, "openPrivacyRecallActStatic");
        PrivacyRecallHelper.openRecallAct();
    }

    /**
     * Chooses the system browser or the in-app browser. The cast requires the current context to
     * be an Activity; a ClassCastException or a null context is caught and logged.
     */
    public static void openUrl(String url, boolean is_system_browser) {
        Logger2.d(TAG, "openUrl:" + url);
        try {
            final Activity mActivity = (Activity) AppContext.getInstance().getCurrentContext();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (is_system_browser) {
                        BrowserLauncher.openSystemBrowser(mActivity, url);
                    } else {
                        BrowserLauncher.open(mActivity, url, "");
                    }
                }
            });
        } catch (Exception e) {
            UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:\n");
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the other game-center method, ending in jumpGameCenter.
     */
    public static void openVivoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Vivo超休闲游戏中心");
        Activity mActivity = (Activity) AppContext.getInstance().getCurrentContext();
        if (mActivity == null || mActivity.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }
        UserApp.setAllowShowInter(false);
        mActivity.runOnUiThread(() -> {
            PayManagerTemplate payMgr = PayManagerTemplate.getInstance();
            payMgr.jumpGameCenter();
        });
    }

    public static void pauseAllEffects() {
        Logger2.d(TAG, "pauseAllEffects");
        sCocos2dSound.pauseAll();
    }

    public static void pauseEffect(int soundID) {
        Logger2.d(TAG, "pauseEffect");
        sCocos2dSound.pause(soundID);
    }

    public static void payClickEventStatic(String sku) {
        Logger2.d(TAG, "payClickEventStatic---sku:" + sku);
        PayManagerTemplate.payClickEventStatic(sku);
    }

    public static void payFailEventStatic(String sku) {
        Logger2.d(TAG, "payFailEventStatic---sku:" + sku);
        PayManagerTemplate.payFailEventStatic(sku);
    }

    public static void payShowEventStatic(String sku) {
        Logger2.d(TAG, "payShowEventStatic---sku:" + sku);
        PayManagerTemplate.payShowEventStatic(sku);
    }

    /**
     * Forwards to the five-argument overload with 1.0, 0.0 and 1.0 for its three float parameters.
     */
    public static int playEffect(String path, boolean isLoop) {
        Logger2.d(TAG, "playEffect");
        return playEffect(path, isLoop, 1.0f, 0.0f, 1.0f);
    }

    public static boolean playVideoStatic(boolean showInterstital, String game) {
        Logger2.d(TAG, "playVideoStatic showInterstital = " + showInterstital + ", game = " + game);
        return AdsManagerHelper.getInstance().playVideoStatic(showInterstital, game);
    }

    /**
     * Accepts one path or a comma-separated list. Empty items from doubled commas are skipped, so
     * "a.mp3,,b.mp3" preloads two files.
     */
    public static void preloadEffect(String filePath) {
        Logger2.d(TAG, "preloadEffect");
        if (!TextUtils.isEmpty(filePath)) {
            // A single path without commas goes straight to the player.
            if (filePath.contains(",")) {
                String[] files = filePath.split(",");
                for (int i = 0; i < files.length; i++) {
                    if (!TextUtils.isEmpty(files[i])) {
                        sCocos2dSound.preload(files[i]);
                    }
                }
            } else {
                sCocos2dSound.preload(filePath);
            }
        }
    }

    /**
     * Pulls a cloud-saved value by key and forwards code, message, key and value unchanged.
     */
    public static void pullCloudArchive(String key) {
        Logger2.d(TAG, "uploadCloudArchive---key :" + key);
        CloudArchiveManager.pullArchive(key, new CloudArchiveManager.PullCallback() {
            @Override
            public void onResult(int ret, String msg, String key, String value) {
                GameCallback.getInstance().onPullCloudArchiveResult(ret, msg, key, value);
            }
        });
    }

    public static boolean quaryUnFinishOrderFromServerStatic() {
        Logger2.d("quaryUnFinishOrderFromServerStatic");
        return PayManagerTemplate.quaryUnFinishOrderFromServerStatic();
    }

    public static void queryOrderfromServerStatic(String appOrderID, int retryCount) {
        Logger2.d(TAG, "queryOrderfromServerStatic orderID = " + appOrderID + ", status = " + retryCount);
        PayManagerTemplate.queryOrderfromServerStatic(appOrderID, retryCount);
    }

    public static void querySendFileToWatchProgress(String filePath) {
        GameCallback.getInstance().onWatchFileSendProgress(WatchManager.getInstance().querySendFileProgress(filePath));
    }

    /**
     * Adds a ranking entry on the UI thread under a live-activity guard. The OS country code fills
     * the user-id position of addRankData. Error codes arrive as strings and are parsed to int;
     * success is reported as 0 with the payload.
     */
    public static void ranklistAddRankData(String ranklistName, String rankValue, String rankPropertyName, String customName, int timeSection) {
        Logger2.d(TAG, "ranklistAddRankData---rankProp:" + ranklistName + ",userId:" + rankValue + ",rankPropertyName:" + rankPropertyName + ",customName:" + customName + ",timeSection:" + timeSection);
        String game_id = UserApp.getGameId();
        String user_id = getOsCountryCode();
        Activity activity = (Activity) AppContext.getInstance().getCurrentContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistManager.addRankData(game_id, ranklistName, rankValue, user_id, rankPropertyName, customName, timeSection, new IRanklistCallback() {
                    @Override
                    public void onFail(String errCode, String msg) {
                        Logger2.d(TAG, "ranklistAddRankData-onFail code:" + errCode + ",msg:" + msg);
                        // An unparsable code becomes -1, so "404" gives 404 and "timeout" gives
                        // -1.
                        int code = -1;
                        try {
                            code = Integer.valueOf(errCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GameCallback.getInstance().onRanklistAddRankData(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "ranklistAddRankData---onSuccess:" + data);
                        GameCallback.getInstance().onRanklistAddRankData(0, data);
                    }
                });
            }
        });
    }

    /**
     * Queries the caller's rank with the same guard and error-code parsing; the country code fills
     * the user-id argument.
     */
    public static void ranklistQueryRank() {
        Logger2.d(TAG, "ranklistQueryRank");
        String game_id = UserApp.getGameId();
        String user_id = getOsCountryCode();
        Activity activity = (Activity) AppContext.getInstance().getCurrentContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistManager.queryRank(game_id, user_id, new IRanklistCallback() {
                    @Override
                    public void onFail(String errCode, String msg) {
                        Logger2.d(TAG, "ranklistQueryRank-onFail code:" + errCode + ",msg:" + msg);
                        int code = -1;
                        try {
                            code = Integer.valueOf(errCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GameCallback.getInstance().onRanklistQueryRank(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "ranklistQueryRank---onSuccess:" + data);
                        GameCallback.getInstance().onRanklistQueryRank(0, data);
                    }
                });
            }
        });
    }

    /**
     * Queries a page of the ranking list; rank and size are passed as given, and the OS country
     * code is added as the last string.
     */
    public static void ranklistQueryRankList(String user_id, String ranklistName, int rank, int size, int timeSection, String rankPropertyName) {
        Logger2.d(TAG, "ranklistQueryRankList---userId:" + user_id + ",customName:" + ranklistName + ",rank:" + rank + ",size:" + size + ",timeSection:" + timeSection + ",rankPropertyName:" + rankPropertyName);
        String game_id = UserApp.getGameId();
        String country_code = getOsCountryCode();
        Activity activity = (Activity) AppContext.getInstance().getCurrentContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistManager.queryRankList(game_id, user_id, ranklistName, rank, size, timeSection, rankPropertyName, country_code, new IRanklistCallback() {
                    @Override
                    public void onFail(String errCode, String msg) {
                        Logger2.d(TAG, "ranklistQueryRankList-onFail code:" + errCode + ",msg:" + msg);
                        int code = -1;
                        try {
                            code = Integer.valueOf(errCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GameCallback.getInstance().onRanklistQueryRankList(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "ranklistQueryRankList---onSuccess:" + data);
                        GameCallback.getInstance().onRanklistQueryRankList(0, data);
                    }
                });
            }
        });
    }

    /**
     * Queries the user's own rank lists. The log labels for rankPropertyName and customName are
     * swapped relative to the parameters.
     */
    public static void ranklistQueryUserRankList(String user_id, String rankPropertyName, int timeSection, String customName) {
        Logger2.d(TAG, "ranklistQueryUserRankList---userId:" + user_id + ",customName:" + rankPropertyName + ",timeSection:" + timeSection + ",rankPropertyName:" + customName);
        String game_id = UserApp.getGameId();
        String country_code = getOsCountryCode();
        Activity activity = (Activity) AppContext.getInstance().getCurrentContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistManager.queryUserRankList(game_id, user_id, rankPropertyName, timeSection, customName, country_code, new IRanklistCallback() {
                    @Override
                    public void onFail(String errCode, String msg) {
                        Logger2.d(TAG, "ranklistQueryUserRankList-onFail code:" + errCode + ",msg:" + msg);
                        int code = -1;
                        try {
                            code = Integer.valueOf(errCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GameCallback.getInstance().onUserRankListResult(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "ranklistQueryUserRankList---onSuccess:" + data);
                        GameCallback.getInstance().onUserRankListResult(0, data);
                    }
                });
            }
        });
    }

    /**
     * True only on the HW PPS build with the local RealTimeShowBigAds switch on.
     */
    public static boolean realTimeShowBigAds() {
        Logger2.d(TAG, "realTimeShowBigAds");
        boolean isHwpps = isHWPPS();
        boolean realTimeShowBigAds = ConstantsLoader.getAdsBoolean("RealTimeShowBigAds", false);
        if (isHwpps && realTimeShowBigAds) {
            UserApp.LogD(TAG, "规则判断，当前信息流大图需要：实时请求，实时展示");
            return true;
        }
        return false;
    }

    /**
     * Registers one listener that relays connection changes, received files and received messages
     * to three separate game callbacks.
     */
    public static void receiveMessageFromWatch() {
        WatchManager.getInstance().receiveMessage(new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int status) {
                GameCallback.getInstance().onWatchConnectStateChanged(status);
            }

            @Override
            public void onFile(String filePath) {
                GameCallback.getInstance().onWatchFileReceived(filePath);
            }

            @Override
            public void onMessage(String message) {
                GameCallback.getInstance().onWatchMessageReceived(message);
            }
        });
    }

    /**
     * The redeem calls run on the host's UI thread and report success with code "1". On failure
     * the manager's own error code string is passed through.
     */
    public static void redeemGetAllInfoStatic() {
        Logger2.d(TAG, "redeemGetAllInfoStatic");
        MainGameAct mainGameAct = (MainGameAct) ActivityHost.getInstance().getHost();
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemManager.getAllInfo(new RedeemCallback() {
                    @Override
                    public void onFail(String errCode, String msg) {
                        Logger2.d(TAG, "redeemGetAllInfoStatic---onFail---code:" + errCode + ",msg:" + msg);
                        GameCallback.getInstance().onRedeemAllInfoResult(errCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "redeemGetAllInfoStatic---onSuccess---data:" + data);
                        GameCallback.getInstance().onRedeemAllInfoResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * Fetches a code of the given type; the result string is forwarded as is.
     */
    public static void redeemGetCodeStatic(String codeType) {
        Logger2.d(TAG, "redeemGetCodeStatic");
        MainGameAct mainGameAct = (MainGameAct) ActivityHost.getInstance().getHost();
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemManager.getCode(codeType, new RedeemCallback() {
                    @Override
                    public void onFail(String errCode, String msg) {
                        Logger2.d(TAG, "redeemGetCodeStatic---onFail---code:" + errCode + ",msg:" + msg);
                        GameCallback.getInstance().onRedeemCodeResult(errCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "redeemGetCodeStatic---onSuccess---data:" + data);
                        GameCallback.getInstance().onRedeemCodeResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * Redeems a specific code of a given type, with the same "1" success convention.
     */
    public static void redeemOffCodeStatic(String codeType, String codeStr) {
        Logger2.d(TAG, "redeemOffCodeStatic---code:" + codeStr);
        MainGameAct mainGameAct = (MainGameAct) ActivityHost.getInstance().getHost();
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemManager.offCode(codeType, codeStr, new RedeemCallback() {
                    @Override
                    public void onFail(String errCode, String msg) {
                        Logger2.d(TAG, "redeemOffCodeStatic---onFail---code:" + errCode + ",msg:" + msg);
                        GameCallback.getInstance().onRedeemOffCodeResult(errCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "redeemOffCodeStatic---onSuccess---data:" + data);
                        GameCallback.getInstance().onRedeemOffCodeResult("1", data);
                    }
                });
            }
        });
    }

    /**
     * Verifies a code without redeeming it, with the same result convention.
     */
    public static void redeemVerifyCodeStatic(String code) {
        Logger2.d(TAG, "redeemVerifyCodeStatic---code:" + code);
        MainGameAct mainGameAct = (MainGameAct) ActivityHost.getInstance().getHost();
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RedeemManager.verifyCode(code, new RedeemCallback() {
                    @Override
                    public void onFail(String errCode, String msg) {
                        Logger2.d(TAG, "redeemVerifyCodeStatic---onFail---code:" + errCode + ",msg:" + msg);
                        GameCallback.getInstance().onRedeemVerifyCodeResult(errCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "redeemVerifyCodeStatic---onSuccess---data:" + data);
                        GameCallback.getInstance().onRedeemVerifyCodeResult("1", data);
                    }
                });
            }
        });
    }

    public static void refundProductFinishStatic(String appOrderID) {
        Logger2.d(TAG, "refundProductFinishStatic---orderNO:" + appOrderID);
        PayManagerTemplate.refundProductFinishStatic(appOrderID);
    }

    public static void removeAdsWidget(int position) {
        UserApp.LogD(TAG, "showAds index = " + position);
        Cocos2dxAdsViewHelper.removeAdsWidget(position);
    }

    public static void removeAdsWidgetStatic(int position) {
        Logger2.d(TAG, "removeAdsWidgetStatic index = " + position);
        Cocos2dxAdsViewHelper.removeAdsWidgetStatic(position);
    }

    public static void removeNewIconAndStreamerAdsStatic(String adKey, int reqType) {
        UserApp.LogD(TAG, "removeNewIconAndStreamerAdsStatic,移除广告 adKey:" + adKey + " index：" + reqType);
        AdsLoader.getInstance().removeAds(adKey, reqType);
    }

    public static void reportException(int type, String address, String extraInfo, String exceptionInfo, boolean showLogcat) {
        Logger2.d(TAG, "reportException---call");
        CrashGuard.report(type, address, extraInfo, exceptionInfo, showLogcat);
    }

    /**
     * Album and camera permission results share the onCameraAlbumPermission callback, so the game
     * cannot tell them apart from the callback alone.
     */
    public static void requestAlbumPermissionStatic() {
        Logger2.d(TAG, "requestAlbumPermissionStatic");
        final MainGameAct mainGameAct = (MainGameAct) ActivityHost.getInstance().getHost();
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainGameAct.checkAlbumPermission(new PermissionCallback() {
                    @Override
                    public void onResult(boolean isGranted) {
                        UserApp.LogD("COM-CameraUtil", "相册权限检查:" + isGranted);
                        GameCallback.getInstance().onCameraAlbumPermission(isGranted);
                    }
                });
            }
        });
    }

    //请求拍照权限
    public static void requestCameraPermissionStatic() {
        Logger2.log(TAG, "requestCameraPermissionStatic");
        final MainGameAct host = (MainGameAct) ActivityHost.getInstance().getHost();
        // Unlike the album request, this calls checkCameraPermission directly on the calling
        // thread.
        host.checkCameraPermission(new PermissionCallback() {
            @Override
            public void onResult(boolean res) {
                UserApp.LogD("COM-CameraUtil", "拍照权限检查:"+res);
                GameCallback.getInstance().onCameraAlbumPermission(res);
            }
        });
    }

    //请求广告
    public static void requestGameOverBigAdsStatic(){
        Logger2.log(TAG, "requestGameOverBigAdsStatic ");
        FeedAdsGameHelper.requestGameOverBigAdsStatic();
    }

    /**
     * 注册推送通知权限
     */
    public static void requestNoticificationPermission() {
        Logger2.log(TAG, "requestNoticificationPermission");
        Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    NotificationPermissionHelper.request(activity);
                }
            });
        }
    }

    public static void requestOfferWallAdsStatic(String adsCode){
        UserApp.LogD(TAG,"requestOfferWallAdsStatic adsCode = " + adsCode);
        AdsManagerHelper.getInstance().requestOfferWallAds(adsCode);
    }

    //请求视频广告
    public static void requestVideoAdsStatic() {
        Logger2.log(TAG, "requestVideoAdsStatic");
        AdsManagerHelper.getInstance().requestVideoAds();
    }

    //请求视频广告
    public static void requestVideoStatic(int requestVideoTag) {
        Logger2.log(TAG, "requestVideoAdsStatic");
        AdsManagerHelper.getInstance().requestVideo(requestVideoTag);
    }

    //从相册选取图片
    public static void requsetAlbumStatic() {
        UserApp.LogD("COM-CameraUtil", "requsetAlbumStatic");
        final MainGameAct host = (MainGameAct) ActivityHost.getInstance().getHost();
        // Nothing happens when the host has no activity; the host itself is not null-checked.
        if (host.getAct() != null) {
            host.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    host.getImgPathFromActionPick(new PickCallback() {
                        @Override
                        public void onResult(String localPath) {
                            UserApp.LogD("COM-CameraUtil", "图片获取成功:"+localPath);
                            GameCallback.getInstance().onImagePicked(localPath);
                        }
                    });
                }
            });
        }
    }

    //拍照获取图片
    public static void requsetCameraStatic() {
        Logger2.log(TAG, "requsetCameraStatic");
        final MainGameAct host = (MainGameAct) ActivityHost.getInstance().getHost();
        if (host.getAct() != null) {
            host.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passes "camera", false, 1 and 1 to requsetCameraAlbum; their meaning is
                    // defined by the host.
                    host.requsetCameraAlbum("camera", false, 1, 1, new PickCallback() {
                        @Override
                        public void onResult(String localPath) {
                            UserApp.LogD("COM-CameraUtil", "图片获取成功:"+localPath);
                            GameCallback.getInstance().onImagePicked(localPath);
                        }
                    });
                }
            });
        }
    }

    /*
     * 重启app
     */
    public static void restartAppStatic(){
        Logger2.log(TAG, "restartAppStatic---call");
        // 获取当前上下文
        Context cx = AppContext.getInstance().getCurrentActivity();
        if(cx != null){
            // 获取PendingIntent
            PendingIntent intent = null;
            // FLAG_IMMUTABLE exists from API 23, and from API 31 a mutability flag is mandatory
            // for a PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = PendingIntent.getActivity(cx, 0, cx.getPackageManager().getLaunchIntentForPackage(cx.getPackageName()),  PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                intent = PendingIntent.getActivity(cx, 0, cx.getPackageManager().getLaunchIntentForPackage(cx.getPackageName()),  PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // 获取AlarmManager系统服务
            AlarmManager mgr = (AlarmManager) cx.getSystemService(Context.ALARM_SERVICE);
            // 设置1秒后执行PendingIntent
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, intent);
        }
        // 关闭当前应用
        AppContext.getInstance().exitApp();
    }

    /**
     * 恢复某个商品
     */
    public static String restoreProductStatic(String productID) {
        Logger2.logMsg("restoreProductStatic" + "---productID:" + productID);
        return PayManagerTemplate.restoreProductStatic(productID);
    }

    public static void resumeAllEffects() {
        Logger2.log(TAG, "resumeAllEffects" );
        sCocos2dSound.resumeAll();
    }

    public static void resumeEffect(int soundId) {
        Logger2.log(TAG, "resumeEffect");
        sCocos2dSound.resume(soundId);
    }

    /**
     * 保存游戏启动次数
     */
    public static void saveStartNum(Context context) {
        Logger2.log(TAG, "saveStartNum");
        int startNum = Integer.valueOf(UserApp.getSharePrefParamValue(context, SP_KEY_START_COUNT, "0"));
        startNum++;
        UserApp.setSharePrefParamValue(context, SP_KEY_START_COUNT, "" + startNum);
    }

    public static void scanDevicesCancleStatic(){
        Logger2.log(TAG, "scanDevicesCancleStatic");
        DeviceManager.cancelScan();
    }

    public static void scanDevicesStatic(){
        Logger2.log(TAG, "scanDevicesStatic");
        DeviceManager.startScan();
    }

    public static void sendFileToWatch(String path){
        WatchManager.getInstance().sendFile(path, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int res) {
                GameCallback.getInstance().onWatchFileSent(res);
            }
        });
    }

    public static boolean sendMessageStatic(byte[] message){
        Logger2.log(TAG, "sendMessage ");
        return DeviceManager.sendMessage(message);
    }


    public static void sendMessageToWatch(String message){
        WatchManager.getInstance().sendMessage(message, new SendDataToWatchCallback() {
            @Override
            public void onSendResult(int res) {
                GameCallback.getInstance().onWatchMessageSent(res);
            }
        });
    }

    // 服务器登录结果（code 0 为失败）交给游戏
    private static void handleLoginApp(int code, String sign) {
        Logger2.log(TAG, "serverLoginApp---code:" + code);
        GameCallback.getInstance().onServerLoginResult(code);
    }

    private static void handleLoginAppOtherType(int code, String sign) {
        Logger2.log(TAG, "serverLoginAppOtherType---code:" + code);
        GameCallback.getInstance().onServerLoginResult(code);
    }

    private static void handleTouristBindThirdLogin(int code, String sign) {
        Logger2.log(TAG, "serverTouristBindThridLogin---code:" + code);
        GameCallback.getInstance().onServerLoginResult(code);
    }

    private static void handleNoUiLoginApp(int code, String sign) {
        Logger2.log(TAG, "serverNoUiLoginApp---code:" + code);
        // The no-UI login reports the code as a string through a different callback than the other
        // login handlers.
        GameCallback.getInstance().onServerNoUiLogin(String.valueOf(code));
    }

    public static void serverLoginAppOtherTypeStatic(int type){
        Logger2.log(TAG, "serverLoginAppOtherTypeStatic type = " + type);
        // Each login entry wraps the manager's (code, sign) result in a handler that drops sign
        // and reports only the code.
        LoginManager.loginAppOtherType(type, (code, sign) -> handleLoginAppOtherType(code,sign));
    }

    public static void serverLoginAppStatic(){
        Logger2.log(TAG, "serverLoginAppStatic");
        LoginManager.loginApp((code, sign) -> handleLoginApp(code,sign));
    }

    public static void serverLoginExitStatic(){
        Logger2.log(TAG, "游戏调用 serverNoUiLoginExitStatic 登录 ");
        LoginManager.exit();
    }

    public static void serverLoginGetDataStatic(String key){
        Logger2.log(TAG, "serverLoginGetDataStatic key = " + key);
        LoginManager.getData(key);
    }

    public static String serverLoginGetHwUserInfoStatic(){
        Logger2.log(TAG, "serverLoginGetHwUserInfoStatic");
        return LoginManager.getHwUserInfo();
    }

    public static void serverLoginGetUnionCodeStatic(String openId,String accessToken){
        Logger2.log(TAG, "游戏调用 serverLoginGetUnionCodeStatic 获取验证码 ");
        LoginManager.getUnionCode(openId,accessToken);
    }

    public static String serverLoginGetUserInfoStatic(){
        Logger2.log(TAG, "serverLoginGetUserInfoStatic ");
        return LoginManager.getUserInfo(true);
    }

    public static void serverLoginNoUiGetDataStatic(String key){
        Logger2.log(TAG, "serverLoginNoUiGetDataStatic key = " + key);
        LoginManager.getData(key);
    }

    public static String serverLoginNoUiGetUserInfoStatic(){
        Logger2.log(TAG, "serverLoginNoUiGetUserInfoStatic ");
        return LoginManager.getUserInfo(true);
    }

    public static String serverLoginNoUiSupportItemInfoStatic(){
        Logger2.log(TAG, "serverLoginNoUiSupportItemInfoStatic ");
        return LoginManager.getSupportItemInfo();
    }

    public static void serverLoginNoUiUploadDataStatic(String type, String value){
        Logger2.log(TAG, "serverLoginNoUiUploadDataStatic key = " + type + ", value = " + value);
        LoginManager.uploadData(type, value);
    }

    public static void serverLoginShowUserCenterStatic() {
        Logger2.log(TAG, "serverLoginShowUserCenterStatic ");
        LoginManager.showUserCenter(false);
    }

    public static int serverLoginStateStatic() {
        Logger2.log(TAG, "serverLoginStateStatic");
        return LoginManager.getLoginState();
    }

    public static String serverLoginSupportItemInfoStatic(){
        return LoginManager.getSupportItemInfo();
    }

    public static void serverLoginUploadDataStatic(String key ,String value){
        Logger2.log(TAG, "serverLoginUploadDataStatic key = " + key + ", value = " + value);
        LoginManager.uploadData(key, value);
    }

    public static void serverNoUiBindAccountStatic(String authType,String subAuthType,String accessToken,String appId){
        Logger2.log(TAG, "serverNoUiBindAccountStatic type = "+ authType + ", subType = " + subAuthType + ", openId = " + accessToken + ", unionCode = " + appId);
        LoginManager.bindAccount(authType,subAuthType,accessToken,appId);
    }

    public static void serverNoUiClearUserDateStatic(){
        Logger2.log(TAG, "serverNoUiClearUserDateStatic ");
        LoginManager.clearUserData();
    }

    public static void serverNoUiGetUnionCodeStatic(String from,String authType,String accessToken){
        Logger2.log(TAG, "serverNoUiGetUnionCodeStatic form = " + from + ",type = " + authType + ", openId = " + accessToken);
        // from is only logged; the union code request uses the auth type and token.
        LoginManager.getUnionCode(authType,accessToken);
    }

    public static void serverNoUiLoginAppStatic(String artType,String accessToken,String idToken){
        Logger2.log(TAG, "serverNoUiLoginAppStatic type = " + artType + ",openId = " + accessToken + ", unionPassword = ***");
        LoginManager.loginAppNoUi(artType,accessToken,idToken,(code,sign) -> handleNoUiLoginApp(code,sign));
    }

    public static void serverNoUiLoginExitStatic(){
        Logger2.log(TAG, "serverNoUiLoginExitStatic ");
        LoginManager.exit();
    }

    public static void serverNoUiLoginOutStatic(String type){
        Logger2.log(TAG, "serverNoUiLoginOutStatic type = " + type);
        // type is only logged; LoginManager.logout takes no arguments.
        LoginManager.logout();
    }

    public static int serverNoUiLoginStateStatic(){
        Logger2.log(TAG, "serverNoUiLoginStateStatic ");
        return LoginManager.getLoginState();
    }

    public static void serverNoUiLoginUpDateAccountStatic(String type,String newAccessToken,String oldAccessToken){
        Logger2.log(TAG, "serverNoUiLoginUpDateAccountStatic type = " + type + ", openId = " + newAccessToken + ", unionCode = " + oldAccessToken);
        LoginManager.updateAccount(type,newAccessToken,oldAccessToken);
    }

    public static void serverNoUiUnBindAccountStatic(String type,String subType,String accessToken,String unionCode){
        Logger2.log(TAG, "serverNoUiUnBindAccountStatic type = "+ type + ", subType = " + subType + ", openId = " + accessToken + ", unionCode = " + unionCode);
        LoginManager.unBindAccount(type, subType, accessToken, unionCode);
    }

    public static void serverTouristBindThridLoginStatic(){
        Logger2.log(TAG, "serverTouristBindThridLoginStatic");
        // Tourist-to-third-party binding reports through the same onServerLoginResult as the
        // ordinary server login.
        LoginManager.touristBindThirdLogin((code, sign) -> handleTouristBindThirdLogin(code,sign));
    }


    public static void setAdsVisible(int tag, boolean visible) {
        UserApp.LogD(TAG,"setAdsVisible index = " + tag + "visible = " + visible);
        Cocos2dxAdsViewHelper.setAdsVisible(tag,visible);
    }

    public static void setAdsVisibleStatic(int tag, boolean visible) {
        Logger2.log(TAG,"setAdsVisibleStatic index = " + tag + ", visible = " + visible);
        Cocos2dxAdsViewHelper.setAdsVisibleStatic(tag,visible);
    }

    public static void setAdsWidgetRectNew(int index,String adViewName ,int x, int y, int width, int height) {
        UserApp.LogD(TAG,"setAdsWidgetRectNew index = " + index);
        Cocos2dxAdsViewHelper.setAdsWidgetRectNew(index,adViewName,x, y, width, height);
    }

    /*
     * 设置游戏渠道参数
     */
    @JavascriptInterface
    public static void setAppChannelId(int channelId){
        Logger2.log(TAG, "setAppChannelId");
        UserApp.setAppChannelIdStatic(channelId);
    }

    public static void setAppDebugStatic(int value) {
        Logger2.log(TAG, "setAppDebugStatic debug = " + value);
        OnlineConfig.setAppDebugStatic(value);
    }

    public static void setAppParams(SharedPreferences sharedPreferences){
        Logger2.log(TAG, "setAppParams");
        UserApp.setAppParams(sharedPreferences);
    }

    public static void setAudioFocus(boolean getFocus) {
        Logger2.log(TAG, "setAudioFocus");
        sCocos2dSound.setFocus(getFocus);
    }

    public static void setBannerDstYStatic(int bannerDstY) {
        UserApp.LogD(TAG,"setBannerDstYStatic dstY = " + bannerDstY);
        AdsManagerHelper.getInstance().setBannerDstY(bannerDstY);
    }

    public static void setBigAdsViewColor(int index, String adsViewName, int r, int g, int b) {
        UserApp.LogD(TAG,"setBigAdsViewColor index = " + index + ",name = " + adsViewName + ",r = " + r + ",g = " + g + ",b = " + b);
        Cocos2dxAdsViewHelper.setBigAdsViewColor(index, adsViewName, r, g, b);
    }

    /**
     * Marks third-party SDK initialisation as deferred until delayInitThirtySDK clears the flag
     * and runs it.
     */
    public static void setDelayInitThirtySDK() {
        Logger2.log(TAG,"setDelayInitThirtySDK");
        delayelayInitThirtySDK = true;
    }

    public static void setEffectsVolume(float volume) {
        Logger2.log(TAG, "setEffectsVolume");
        sCocos2dSound.setVolume(volume);
    }

    public static void setExceptionExtrasFromGameStatic(String key , String value){
        Logger2.log(TAG, "setExceptionExtrasFromGameStatic");
        CrashGuard.setExceptionExtras(key,value);
    }

    /**
     * 是否禁止返回键
     * @param remove true : 禁止; false：关闭禁止
     */
    public static void setForbiddenBackPressStatic(final boolean remove){
        Logger2.log(TAG,"游戏调用 setPermitOnKeyDownBack 设置 " + (remove?"禁止":"允许") + "返回");
        final MainGameAct act = (MainGameAct)ActivityHost.getInstance().getHost();
        // The host must exist and be alive; otherwise the back-press setting is not changed.
        if (act == null || act.isFinishing() || act.isDestroyed()) {
            return;
        }
        act.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                act.setForbiddenBackPress(remove);
            }
        });
    }

    //设置游戏ID
    public static void setGameId(int id) {
        // Ignores ids of 0 or below. Valid ids are stored as text under GameID, so 7 becomes "7".
        if (id <= 0) {
            return;
        }
        UserApp.LogD("设置GameID成功：" + id);
        UserApp.curApp().setSharePrefParamValue("GameID",""+id);
    }

    //此处会及时将结果存到SharePreferences中。
    public static void setGameUserDefalutBooleanValue(Context cx ,String key, boolean boolValue) {
        Logger2.log(TAG,"setGameUserDefalutBooleanValue");
        // commit writes synchronously, so the value is on disk when the method returns; mode 0 is
        // MODE_PRIVATE.
        cx.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putBoolean(key, boolValue).commit();
    }

    public static void setGameUserDefalutIntValue(Context cx ,String key, int intValue) {
        Logger2.log(TAG,"setGameUserDefalutIntValue");
        cx.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putInt(key, intValue).commit();
    }

    public static void setGameUserDefalutStringValue(Context cx ,String key,  String stringValue) {
        Logger2.log(TAG,"setGameUserDefalutStringValue");
        cx.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putString(key, stringValue).commit();
    }

    public static void setGlobeIntent(Intent intent){
        UserApp.LogD(TAG,"setGlobeIntent---intent");
        OnlineConfig.setGlobeIntent(intent);
    }

    public static void setKeyBoardHeight(int height) {
        Logger2.log(TAG,"setKeyBoardHeight");
        UserApp.curApp().setSharePrefParamIntValue("KeyboardHeight", height);
    }


    /**
     * 设置是否支持多点触摸
     */
    public static void setMultipleTouchEnabledStatic(final boolean enable){
        Logger2.log(TAG,"setMultipleTouchEnabledStatic---enable:" + enable);
        final MainGameAct act = (MainGameAct)ActivityHost.getInstance().getHost();
        // The host is dereferenced without a null check; only its activity is checked.
        if (act.getAct() == null || act.getAct().isFinishing()) {
            return;
        }
        act.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                act.setMultipleTouchEnabled(enable);
            }
        });
    }

    public static void setOrientation(int curOrientation) {
        Logger2.log(TAG, "setOrientation");
        orientation = curOrientation;
    }

    /**
     * 设置支付状态
     */
    public static void setPayStatusStatic(int status ,String tag){
        Logger2.log(TAG,"buyProductStatic status = " + status + ", msg = " + tag);
        PayManagerTemplate.setPayStatusStatic(status,tag);
    }

    public static void setRemoveAdsStatic(){
        Logger2.log(TAG,"setRemoveAdsStatic");
        AdsManagerHelper.getInstance().setRemoveAds();
    }

    public static void setRemoveVideoAdsStatic(){
        UserApp.LogD(TAG,"游戏调用，setRemoveVideoAdsStatic");
        AdsManagerHelper.getInstance().setRemoveVideoAds();
    }

    public static void setRestoreAds() {
        Logger2.log(TAG, "setRestoreAds");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreAdsStatic() {
        Logger2.log(TAG, "setRestoreAdsStatic");
        AdsManagerHelper.getInstance().setRestoreAds();
    }

    public static void setRestoreVideoAdsStatic() {
        UserApp.LogD(TAG, "游戏调用，setRestoreVideoAdsStatic");
        AdsManagerHelper.getInstance().setRestoreVideoAds();
    }

    /**
     * Reflectively builds the vendor multi-window activity helper and calls isMinimized,
     * discarding the result. When the SDK class is missing, the exception is logged and nothing
     * else happens.
     */
    public static void setSamsungSplitScene() {
        Logger2.log(TAG, "setSamsungSplitScene");
        try {
            Class<?> multiActivity = Class.forName("com.samsung.android.sdk.multiwindow.SMultiWindowActivity");
            Object multiInstance = multiActivity.getConstructor(Context.class).newInstance(UserApp.curApp());
            Method m = multiActivity.getMethod("isMinimized");
            m.invoke(multiInstance);
        } catch (Exception e) {
            UserApp.LogD(TAG, "samsung multiwindow error");
        }
    }

    /**
     * The value is passed through to ScreenUtils on the UI thread. The current activity is looked
     * up again inside the Runnable.
     */
    public static void setScreenBrightness(int value) {
        Logger2.log(TAG, "setScreenBrightness");
        if(AppContext.getInstance().getCurrentActivity() == null){
            return;
        }
        ((Activity)AppContext.getInstance().getCurrentActivity()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ScreenUtils.setBrightness((Activity)AppContext.getInstance().getCurrentActivity(), value);
            }
        });
    }

    /**
     * Applies the colour only when the status bar mode is on (non-zero) and the device reports a
     * notch; otherwise the request is ignored.
     */
    public static void setStatusBarFontColorStatic(final int color){
        Logger2.log(TAG,"setStatusBarFontColorStatic, statusBarColor" + color);
        Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        int curStatusBarStatus = ConstantsLoader.getAdsInt("StatusBarStatus", 0);
        int notchHeight = NotchUtils.getInstance(activity).getNotchHeight();
        Logger2.log(TAG,"setStatusBarFontColorStatic, statusBarStatus"+ curStatusBarStatus+",notchHeight:"+notchHeight);
        if(curStatusBarStatus == 0 || notchHeight == 0){
            return;
        }
        OnlineConfig.setStatusBarFontColor(activity,color);
    }

    /**
     * isSaveToLocal is only logged; the JSON goes to NDStatisticHelper either way.
     */
    public static void setUserProperty(String jsonString, boolean isSaveToLocal) {
        Logger2.log(TAG,"setUserProperty---jsonString:"+jsonString +",isSaveToLocal:"+ isSaveToLocal);
        NDStatisticHelper.updateUserInfo(jsonString);
    }


    /**
     * The property is written on the UI thread only while a live current activity exists;
     * otherwise it is dropped.
     */
    public static void setUserPropertyStatic(String key, String value) {
        UserApp.LogD("游戏调用setUserPropertyStatic key" + key + " value" + value);
        Activity topact = (Activity) AppContext.getInstance().getCurrentActivity();
        if (null != topact && !topact.isFinishing()) {
            topact.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    StatisticsEvents.logUserProperty(key, value);
                }
            });
        }
    }

    /**
     * 分享
     *
     * @param title 标题
     */
    public static void shareApp(int type, String title, String content, String url, String[] imgFileArray) {
        Logger2.log(TAG, "shareApp type = " + type + ", title = " + title + ", content = " + content);
        ShareManager.share(type, title, content, url, imgFileArray);
    }

    /**
     * Reports finish status 0 right after starting the system share sheet, not after the user
     * completes the share.
     */
    public static void shareAppBySys(String title, String msg, String filePath) {
        Logger2.log(TAG, "shareAppBySys");
        OnlineConfig.shareAppBySys(AppContext.getInstance().getCurrentActivity(), title, msg, filePath);
        GameCallback.getInstance().onShareAppFinished(0);
    }


    /**
     * Splits a comma-separated list of image files and shares them with type 2. An empty list is
     * ignored without a callback.
     */
    public static void shareImage(String title, String msgStr, String typeName, String imgFileArray) {
        Logger2.log(TAG, "shareImage");
        if (TextUtils.isEmpty(imgFileArray)) {
            Logger2.log(TAG, "shareImage: imgFile is null");
            return;
        }
        ShareManager.share(2, title, msgStr, "", imgFileArray.split(","));
    }

    public static void shareImageBySys(String title, String msg, String content, String imgFileArray) {
        Logger2.log(TAG, "shareImageBySys");
        OnlineConfig.shareImageBySys(AppContext.getInstance().getCurrentActivity(), title, msg, content, imgFileArray);
        GameCallback.getInstance().onShareAppFinished(0);
    }

    /**
     * typeName is unused; text is shared with type 0 and no images.
     */
    public static void shareText(String title, String msgStr, String typeName) {
        Logger2.log(TAG, "shareText");
        ShareManager.share(0, title, msgStr, "", null);
    }

    //---------------------------AdsManager相关----------------------------------------------------------

    /**
     * 展示广告
     */
    public static void showAds(int index, int group, int maxcount) {
        UserApp.LogD(TAG, "showAds index = " + index + ", scene = " + group + ", id = " + maxcount);
        Cocos2dxAdsViewHelper.showAds(index, group, maxcount);

    }

    public static int showAdsStatic(int index, int group, int payindexArr[], int payrateArr[], int payidxArr[],
                                    int freeindexArr[], int freerateArr[], int freeidxArr[]) {
        Logger2.log(TAG, "showAdsStatic ");
        return Cocos2dxAdsViewHelper.showAdsStatic(index, group, payindexArr, payrateArr, payidxArr, freeindexArr, freerateArr, freeidxArr);
    }

    /**
     * 展示banner广告
     */

    @JavascriptInterface
    public static void showBanner(int index, boolean canClick) {
        AdsManagerHelper.getInstance().showBanner(index, canClick);
    }

    public static void showBannerStatic(int index) {
        Logger2.log(TAG, "showBannerStatic " + index);
        AdsManagerHelper.getInstance().showBanner(index, false);
    }

    public static void showCertification() {
        UserApp.LogD(TAG, "showCertification,游戏调用实名认证");
        if (AppContext.getInstance().getCurrentActivity() == null) {
            return;
        }
        ((Activity) AppContext.getInstance().getCurrentActivity()).runOnUiThread(new Runnable() {
            public void run() {
                CertificationHelper.startCertification(UserApp.curApp(), true, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isAdult, boolean hasNext) {
                        GameCallback.getInstance().onCertificationResult(isAdult ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void showDrawVideoStatic() {
        Logger2.log(TAG, "showDrawVideoStatic ");
        AdsManagerHelper.getInstance().showDrawVideo();
    }

    public static void showEligibleAgeAlertStatic() {
        Logger2.log(TAG, "showEligibleAgeAlertStatic");
        AgeAlertHelper.show((Activity) AppContext.getInstance().getCurrentActivity());
    }

    /**
     * With both local and online CommentType equal to 1, it starts the in-app review and calls
     * onRateAppCallback at once. Otherwise it uses the store comment flow and calls back only when
     * that flow reports it was shown. An unparsable online value counts as 1.
     */
    public static void showEvaluate() {
        //本地控制
        int commentType = ConstantsLoader.getAdsInt("CommentType", 0);
        //线上控制
        int commentTypeOnline = ConfigParser.parseIntOrDefault(OnlineConfig.getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);
        if (commentType == 1 && commentTypeOnline == 1) {
            inAppReviewStatic();
            GameCallback.getInstance().onRateAppCallback();
        } else {
            if (OnlineConfig.showComment(AppContext.getInstance().getCurrentActivity())) {
                GameCallback.getInstance().onRateAppCallback();
            }
        }
    }

    /**
     * 展示退出窗口
     */
    @JavascriptInterface
    public static void showExitDialog() {
        Logger2.log(TAG, "showExitDialog");

        try {
            final Activity topact = (Activity) AppContext.getInstance().getCurrentActivity();
            final MainGameAct mainAct = (MainGameAct) ActivityHost.getInstance().getHost();
            // When another activity is on top, nothing is shown and only an error is logged.
            if (topact == mainAct.getAct()) {
                topact.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainAct.showExitGame();
                    }
                });
            } else {
                UserApp.LogE(TAG, "主Act非游戏Act");
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public static void showFeedback() {
        Logger2.log(TAG, "showFeedback");
        OnlineConfig.showFeedback(AppContext.getInstance().getCurrentActivity());
    }

    /**
     * 展示GDPR弹窗
     */

    public static void showGDPRDialogStatic() {
        Logger2.log(TAG, "showGDPRDialogStatic");
        ((Activity) AppContext.getInstance().getCurrentActivity()).runOnUiThread(new Runnable() {
            public void run() {
                ManagerClient.getManager(GDPRProvider.class).showGDPRInApp(AppContext.getInstance().getCurrentActivity(), 1, "", new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int type, int gdprState, String logMsg) {

                    }
                });
            }
        });
    }

    /**
     * Requires a live current activity. The dialog's type, state and message are forwarded
     * unchanged.
     */
    public static void showGDPRInAppStatic(final int requestType, String msg) {
        Logger2.log(TAG, "showGDPRInAppStatic---requestType:" + requestType + ",msg:" + msg);
        final Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        if (null != activity && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ManagerClient.getManager(GDPRProvider.class).showGDPRInApp(activity, requestType, msg, new NewGDPRDelegate() {
                        @Override
                        public void onComplete(int type, int gdprState, String logMsg) {
                            Logger2.log(TAG, "showGDPRInAppStatic---onComplete---requestType:" + type + ",code:" + gdprState + ",msg:" + logMsg);
                            GameCallback.getInstance().onShowGdprInApp(type, gdprState, logMsg);
                        }
                    });
                }
            });
        }
    }


    public static void showGameBanHao() {
        UserApp.LogD(TAG, "showGameBanHao,游戏调用展示版本信息web");
        // No current activity means the page is not shown and nothing is reported.
        if (AppContext.getInstance().getCurrentActivity() == null) {
            return;
        }
        ((Activity) AppContext.getInstance().getCurrentActivity()).runOnUiThread(new Runnable() {
            public void run() {
                GameBanHaoHelper.show(AppContext.getInstance().getCurrentActivity());
            }
        });
    }

    /**
     * 展示浮标广告
     */
    public static void showIconAds() {
        Logger2.log(TAG, "showIconAds");
        AdsManagerHelper.getInstance().showIconAds();
    }

    @JavascriptInterface
    public static void showInterstitialExc(String type) {
        AdsManagerHelper.getInstance().showInterstitial(type, "", String.valueOf(0));
    }

    public static boolean showInterstitialResult(String type) {
        Logger2.log(TAG, "showInterstitialResult game = " + type);
        return showInterstitialResult(type, "", String.valueOf(0));
    }

    public static void showInterstitialStatic() {
        Logger2.log(TAG, "showInterstitialStatic");
        AdsManagerHelper.getInstance().showInterstitial("", "", String.valueOf(0));
    }

    /**
     * Hidden when the version type contains HIDDEN_LOGIN_BTN.
     */
    public static boolean showLogin() {
        Logger2.log(TAG, "showLogin");
        String appver = UserApp.getAppVerType();
        return !appver.contains("HIDDEN_LOGIN_BTN");
    }

    /**
     * 展示小游戏
     */
    public static void showMiniGame() {
        Logger2.log(TAG, "showMiniGame");
        AdsManagerHelper.getInstance().showMiniGame();
    }

    /**
     * Decides the default more-games visibility. Once it has returned true, the stored
     * oppo_startui_show_more_game flag keeps it true. Otherwise version-type markers can hide it
     * entirely or for the first day, a remembered online 1 or a non-zero online ShowMoreGame hides
     * it, and reaching the end stores the flag and returns true. Any exception returns false.
     */
    public static boolean showMoreGameByDefault() {
        UserApp.LogD(TAG, "showMoreGameByDefault start");
        try {
            // The flag is written only at the end of a successful pass, so a single true result
            // makes the entry permanent.
            if (GameActHelper.getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false)) {
                UserApp.LogD(TAG, "showMoreGameByDefault show more game");
                return true;
            }
            String appver = UserApp.getAppVerType();
            if (null != appver) {
                // HIDDEN_MORE_GAME0 is tested first because it also contains HIDDEN_MORE_GAME.
                if (appver.contains("HIDDEN_MORE_GAME0")) {
                    return false;
                } else if (appver.contains("HIDDEN_MORE_GAME")) {
                    //APP安装24小时后才可以显示更多
                    long firstStartTime = ((long) GameActHelper.getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0) * 1000);
                    // The first play time is stored in seconds; both times are converted to
                    // milliseconds, and less than one whole day between them hides the entry.
                    long curTime = ((int) (System.currentTimeMillis() / 1000) * 1000L);
                    int interval = AppUtils.daysBetween(firstStartTime, curTime);
                    if (interval < 1) {
                        return false;
                    }

                }
            }
            boolean userFirstShowMoreGame = ConstantsLoader.getAdsBoolean("userFirstConfigShowMoreGame", false);
            // With userFirstConfigShowMoreGame on, an online value of 1 seen once is kept in
            // preferences and keeps the entry hidden even after the online parameter changes.
            if (userFirstShowMoreGame && UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1) == 1) {
                UserApp.LogD(TAG, "showMoreGameByDefault local config:1");
                return false;
            }
            if (ConstantsLoader.getAdsBoolean("NeedControlMoreGame", false)) {
                // A missing online ShowMoreGame parses to -1, which is non-zero and hides the
                // entry; only an explicit 0 lets the chain continue.
                int showMoreGame = ConfigParser.parseIntOrDefault(OnlineConfig.getOnlineConfigParams(AppContext.getInstance().getCurrentActivity(), "ShowMoreGame"), -1);
                if (showMoreGame != 0) {
                    UserApp.LogD(TAG, "showMoreGameByDefault showMoreGame != 0");
                    // The online 1 is remembered only when the first-config feature is on.
                    if (userFirstShowMoreGame && showMoreGame == 1) {
                        UserApp.curApp().setSharePrefParamIntValue("show_more_game_first_config", showMoreGame);
                        UserApp.LogD(TAG, "showMoreGameByDefault config:1");
                    }
                    return false;
                }
            }
            setGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", true);
            UserApp.LogD(TAG, "showMoreGameByDefault showmoregame = true");

        } catch (Exception e) {
            UserApp.LogD(TAG, "showMoreGameByDefault error:" + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns true only for users no longer on their install version; errors give false.
     */
    public static boolean showMoreGameOnlyOldUser() {
        UserApp.LogD(TAG, "showMoreGameOnlyOldUser start");
        try {
            boolean oldUser = !OnlineConfig.isInstallVersion(AppContext.getInstance().getCurrentActivity());
            if (oldUser) {
                UserApp.LogD(TAG, "showMoreGameOnlyOldUser oldUser:" + oldUser);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * onlyOldUserShowMoreGame chooses the old-user rule instead of the default chain.
     */
    public static boolean showMoreGameStatic() {
        Logger2.log(TAG, "showMoreGameStatic");
        boolean showMoregame = false;
        if (ConstantsLoader.getAdsBoolean("onlyOldUserShowMoreGame", false)) {
            showMoregame = showMoreGameOnlyOldUser();
        } else {
            showMoregame = showMoreGameByDefault();
        }
        UserApp.LogD(TAG, "游戏调用：showMoreGameStatic:" + showMoregame);
        return showMoregame;
    }

    public static void showOfferWallAdsPageStatic(String adsCode) {
        UserApp.LogD(TAG, "showOfferWallAdsPageStatic adsCode = " + adsCode);
        AdsManagerHelper.getInstance().showOfferWallAdsPage(adsCode);
    }

    public static int showOfflineAdsStatic() {
        Logger2.log(TAG, "showOfflineAdsStatic");
        return ConstantsLoader.getAdsInt("showOfflineAds", 0);
    }

    /**
     * Reports the type unchanged together with 1 or 0 for granted. It uses the camera permission
     * check whatever the type is.
     */
    public static void showPhotoCameraAuthorizationStatic(int type) {
        Logger2.log(TAG, "showPhotoCameraAuthorizationStatic---type:" + type);
        final MainGameAct mainAct = (MainGameAct) ActivityHost.getInstance().getHost();
        mainAct.getAct().runOnUiThread(new Runnable() {
            public void run() {
                mainAct.checkCameraPermission(new PermissionCallback() {
                    @Override
                    public void onResult(boolean permission) {
                        UserApp.LogD("COM-CameraUtil", "showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + permission);
                        GameCallback.getInstance().onPhotoCameraAuthorizationResult(type, permission ? 1 : 0);
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public static void showPreferences() {
        Logger2.log(TAG, "showPreferences");
        OnlineConfig.showPreferences(UserApp.getTopAct());
    }

    public static boolean showPrivacyRecallStatic() {
        Logger2.log(TAG, "showPrivacyRecallStatic");
        boolean result = PrivacyRecallHelper.check();

        Logger2.log(TAG, "showPrivacyRecallStatic---result:" + result);
        return result;
    }

    /**
     * Falls back to the top activity when no current activity is registered.
     */
    @JavascriptInterface
    public static void showToast(String msg) {
        Logger2.log(TAG, "showToast");
        if (AppContext.getInstance().getCurrentActivity() != null) {
            UserApp.showToastInThread(AppContext.getInstance().getCurrentActivity(), msg, false);
        } else {
            UserApp.showToastInThread(UserApp.getTopAct(), msg, false);
        }
    }

    public static void showUpdateClickDialogStatic() {
        Logger2.log(TAG, "showClickDoConfigDialogStatic");
        UpdateChecker.showClickDialog();
    }

    public static void showUpdateDalogStatic() {
        Logger2.log(TAG, "showDoConfigDialogStatic");
        UpdateChecker.showDialog(AppContext.getInstance().getCurrentActivity());
    }

    /**
     * 展示的游戏视频广告
     */
    public static void showVideoAd(int index) {
        Logger2.log(TAG, "showVideoAd");
        AdsManagerHelper.getInstance().showVideo(index, "");
    }

    public static void showVideoStatic(int flag) {
        Logger2.log(TAG, "showVideoStatic flag = " + flag);
        AdsManagerHelper.getInstance().showVideo(flag, "");
    }

    /**
     * Enabled only when the online showYinliuBigAds is 0 (the default 1 means off) and the stored
     * live time has reached showYinliuDelayTime seconds, default 600. A live time of 599 returns
     * false and 600 returns true.
     */
    public static boolean showYinliuBigAdsStatic() {
        UserApp.LogD(TAG, "游戏调用是否能展示引流信息流showYinliuBigAdsStatic");
        String showYinliuBigAds = OnlineConfig.getOnlineConfigParams("showYinliuBigAds");
        UserApp.LogD(TAG, "引流信息流showYinliuBigAds:" + showYinliuBigAds);
        int value = ConfigParser.parseIntOrDefault(showYinliuBigAds, 1);
        UserApp.LogD(TAG, "引流信息流value:" + value);
        if (value == 0) {
            int time = 600;
            String showYinliuDelayTime = OnlineConfig.getOnlineConfigParams("showYinliuDelayTime");
            if (!TextUtils.isEmpty(showYinliuDelayTime)) {
                time = ConfigParser.parseIntOrDefault(showYinliuDelayTime, 600);
            }
            UserApp.LogD(TAG, "引流信息流showYinliuDelayTime:" + showYinliuDelayTime);
            String analytic = OnlineTimeAgent.getInstance().getStoredLiveTime();
            // An unparsable stored live time counts as 0 and keeps the feature off.
            int liveTime = ConfigParser.parseIntOrDefault(analytic, 0);
            UserApp.LogD(TAG, "引流信息流liveTime:" + liveTime);
            if (liveTime >= time) {
                UserApp.LogD(TAG, "引流信息流开");
                return true;
            }
        }
        return false;
    }

    public static void startAskAIGCStatic(String accessKeyId, String accessKeySecret, String askType, String model, String returnType, String body) {
        // the secret itself is never written to the log
        Logger2.log(TAG, "游戏调用 startAskAIGCStatic 方法，" + "accessKeyId : " + accessKeyId + ", accessKeySecret : " + "***" + ", askType : " + askType + ", model : " + model + ", returnType : " + returnType + ", body : " + body);
        // The result reaches the game as "1" with the response or "0" with the error text.
        AigcClient.askAigc(accessKeyId, accessKeySecret, askType, model, returnType, body, new AigcClient.AigcCallback() {
            @Override
            public void onFail(String error) {
                Logger2.log(TAG, "onFail---AIGC:" + error);
                GameCallback.getInstance().onAigcAskResult("0", error);
            }

            @Override
            public void onSuccess(String response) {
                Logger2.log(TAG, "onSuccess---AIGC:" + response);
                GameCallback.getInstance().onAigcAskResult("1", response);
            }
        });
    }


    public static void startFirebasePrefTrace(String str) {
        Logger2.log(TAG, "startFirebasePrefTrace");
        FeatureFlags.begin(str);
    }

    /**
     * Runs the same startup work as gameFirstSenceLoadEnd plus removing the welcome background,
     * but without the once-only guard, so each call repeats it. The first-scene flag is set inside
     * the Runnable.
     */
    public static void startGameForH5Static() {
        Logger2.log(TAG, "startGameForH5Static");
        final MainGameAct mainAct = (MainGameAct) ActivityHost.getInstance().getHost();
        if (null != mainAct.getAct()) {

            mainAct.getAct().runOnUiThread(new Runnable() {
                public void run() {
                    isFirstSenceLoadEnd = true;
                    OnlineConfig.setAppLoadingComplate();
                    mainAct.removeWeclomeBg();
                    UserApp.curApp().onAppInGame();
                    AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(AppContext.getInstance().getCurrentActivity());
                    requestNoticificationPermission((Activity) AppContext.getInstance().getCurrentActivity());
                    GameStartHelper.onInGameStart(mainAct.getAct());
                    LoginManager.onEnterGame(AppContext.getInstance().getCurrentActivity());
                }
            });
        }
    }

    public static void startRestoreStatic() {
        Logger2.log(TAG, "startRestoreStatic");
        PayManagerTemplate.startRestoreStatic();
    }

    public static void startSettingStatic(String data) {
        Logger2.log(TAG, "startSettingStatic");
    }

    //--------------------其它函数----------------------------------------------------------------------------

    public static void stopAllEffects() {
        Logger2.log(TAG, "stopAllEffects");
        sCocos2dSound.stopAll();
    }

    public static void stopEffect(final int soundID) {
        Logger2.log(TAG, "stopEffect");
        sCocos2dSound.stop(soundID);
    }


    public static void stopFirebasePrefTrace(String str) {
        Logger2.log(TAG, "stopFirebasePrefTrace");
        FeatureFlags.complete(str);
    }

    /**
     * 是否支持话费支付
     */
    public static boolean supportMsgPayStatic() {
        Logger2.log(TAG, "supportMsgPayStatic");
        return PayManagerTemplate.supportMsgPayStatic();
    }



    public static void trackOfferWallAdsStatic(String offerId, int status) {
        UserApp.LogD(TAG, "trackOfferWallAdsStatic adsCode = " + offerId + ",type = " + status);
        AdsManagerHelper.getInstance().trackOfferWallAds(offerId, status);
    }


    public static void trackVideoStatic(int flag) {
        Logger2.log(TAG, "trackVideoStatic type = " + flag);
        AdsManagerHelper.getInstance().trackVideo(flag, "");
    }

    /**
     * firstLoad is captured before posting, so only the first call runs the in-game initialisation
     * and sends onEventHomeApp. Later calls still mark loading complete and remove the welcome
     * background.
     */
    public static void u3DGameStart() {
        Logger2.log(TAG, "u3DGameStart");
        final boolean firstLoad = !isFirstSenceLoadEnd;

        final MainGameAct mainAct = (MainGameAct) ActivityHost.getInstance().getHost();
        if (null != mainAct.getAct()) {
            mainAct.getAct().runOnUiThread(new Runnable() {
                public void run() {
                    isFirstSenceLoadEnd = true;
                    OnlineConfig.setAppLoadingComplate();
                    mainAct.removeWeclomeBg();
                    // This relies on the value captured before the flag was set on the UI thread.
                    if (firstLoad) {
                        UserApp.curApp().onAppInGame();
                        AdsManagerHelper.getInstance().initInGameFirstSceneLoadEnd(mainAct.getAct());
                        requestNoticificationPermission((Activity) AppContext.getInstance().getCurrentActivity());
                        GameStartHelper.onInGameStart(mainAct.getAct());
                        LoginManager.onEnterGame(AppContext.getInstance().getCurrentActivity());
                    }
                }
            });
        }

        // The home event is sent on the calling thread and can run before the posted UI work.
        if (firstLoad) {
            GameActHelper.onEventHomeApp();
        }
    }

	/**
	 * 震动 时间(毫秒)   振动等级
	 * @param milliseconds
	 */
	@Keep
     public static void vibrateStatic(long milliseconds, int shakeLevel){//震动
         // Vibrates for the given time, lengthening very short requests according to the shake
         // level.
         Logger2.log(TAG, "vibrateStatic---milliseconds:"+milliseconds+",shakeLevel:"+shakeLevel);
		// The permission check runs only on the first call; when the permission is missing, that
		// call reports an error and returns.
		if(!vibrateCheck){
			vibrateCheck = true;
			if(!PermissionHelper.hasPermission(AppContext.getInstance().getCurrentContext(), "android.permission.VIBRATE")){
				ErrorReporter.getInstance().report(AppContext.getInstance().getCurrentContext(), "没有震动权限",true);
				return;
			}
		}
		if(vibrator ==null){
			vibrator = ((Vibrator) UserApp.curApp().getSystemService(UserApp.curApp().VIBRATOR_SERVICE));
		}else{
			// A vibration that is still running is cancelled before the new one starts.
			vibrator.cancel();
		}	
		// Durations under 20 ms are lengthened to 40 ms at level 0, or to 40 + 10 × level
		// otherwise, so level 3 gives 70 ms. Requests of 20 ms or more are kept as given.
		if(shakeLevel ==0){
			if(milliseconds<20){
				milliseconds = 40;
			}
		}else{
			if(milliseconds <20){
				milliseconds = 40 + shakeLevel*10L;
			}
		}

		if (vibrator.hasVibrator()) {
			if (Build.VERSION.SDK_INT >= 21) {
                // From API 21, USAGE_GAME attributes let the system treat the vibration as game
                // feedback.
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build();
                vibrator.vibrate(milliseconds, audioAttributes);
            } else{
                vibrator.vibrate(milliseconds);
            }
		}
	}

    /**
     * 根据本地与在线配置申请通知权限
     */
    @Keep
    public static void requestNoticificationPermission(Activity mAct) {
        boolean enableLocal = ConstantsLoader.getAdsBoolean("enableNotiPermissionReq", false);
        // The online enable_notify_permission_request wins. When it is absent or unparsable, the
        // local switch is used as 1 or 0, and only 1 triggers the request.
        int enableOnline = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("enable_notify_permission_request"), enableLocal ? 1 : 0);
        Logger2.log(TAG, "requestNoticificationPermission enabledLocal = " + enableLocal + ", enableOnline = " + (enableOnline == 1));
        if (enableOnline == 1) {
            NotificationPermissionHelper.request(mAct);
        }
    }

    /**
     * 通知功能的可用性，始终返回0
     */
    @Keep
    public static int isAllowedUserNotificationStatic(){
        return 0;
    }

    @Keep
    public static void showAllowedUserNotificationStatic(){}

    @Keep
    public static boolean isShowWallPaperStatic() {

        return false;
    }

    @Keep
    public static void goToWallpaperSettingStatic(){}

    @Keep
    public static void createUserNotificationInfoStatic(String description, String time, String message, int tag){}

    @Keep
    public static void cancelUserNotificationInfoStatic(){}

    /**
     * 推送的角标，Android不处理
     * @param num 推送数目
     */
    @Keep
    public static void createBadgeNumberNotificationInfoStatic(String num) {}

    public static void loginStatic(){}

    /**
     * 登陆到指定平台
     * @param loginType
     */
    @Keep
    public static void loginComStatic(final int loginType, final ErrorCallback errorCallback){
        Logger2.log(TAG, "loginComStatic");
        loginComStatic((Activity) AppContext.getInstance().getCurrentContext(), loginType, errorCallback);
    }

    @Keep
    public static void loginComStatic(Activity activity, final int loginType, final ErrorCallback errorCallback){
        Logger2.log(TAG, "loginComStatic");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The stored login type of this activity decides the path, as in the
                // single-argument loginComStatic.
                String platform = String.valueOf(LoginManager.getLoginType(activity));
                ErrorCallback errorCallbackCOM = new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + msg );
                        GameCallback.getInstance().onLoginResult(0, msg);
                    }
                };
                if (TextUtils.equals("2", platform )) {
                    LoginManager.getInstance().reLoginThirdSDK(true, errorCallbackCOM);
                } else {
                    LoginManager.loginWithType(loginType, platform, errorCallbackCOM);
                }
            }
        });

    }

    /**
     * 游戏登录后获取用户数据
     */
    public static void loginGetUserDataStatic(String userId, String keyInfo) {
        // userId is only logged; the lookup goes through serverLoginGetDataStatic with the key.
        UserApp.LogD("GameActHelper-游戏调用loginGetUserDataStatic---userId:" + userId + ",keyInfo:" + keyInfo);
        serverLoginGetDataStatic(keyInfo);
    }

    // 在带Looper的线程中读取剪贴板，最多等待约500毫秒
    public static String getClipboardMsg() {
        Logger2.log(TAG, "getClipboardMsg");
        // StringBuffer is used because the worker thread appends while this thread reads.
        final StringBuffer s = new StringBuffer("");
        Thread GetClipboardMsgThread =new Thread("GetClipboardMsgThread") {
            @Override
            public void run() {
                // Prepares a Looper for the worker thread; calling quit before loop makes loop
                // return at once, so the thread ends right after reading.
                Looper.prepare();
                String strClipboard =   getClipboardMsg(AppContext.getInstance().getCurrentContext());
                s.append(strClipboard);
                Looper.myLooper().quit();
                Looper.loop();
            }
        };
        GetClipboardMsgThread.start();
        int number = 0;
        // Polls every 100 ms, up to five times. An empty clipboard therefore costs about 500 ms
        // and returns "", while text found earlier returns after the first poll that sees it.
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            // The count limit ends the wait even if the worker has not finished; a late result is
            // then discarded.
            number += 1;
        } while (("".equals(s.toString())) && number < 5);
        UserApp.LogD(TAG, "ClipbordStr = " + s.toString());
        return s.toString();
    }

    public static String getDeviceId(boolean checkDev) {
        Logger2.log(TAG, "getDeviceId checkDev = " + checkDev);
        return UserApp.getDeviceId(checkDev);
    }

    public static String getVersionName(Context context) {
        Logger2.log(TAG, "getVersionName");
        return UserApp.getVersionName(context);
    }

    /**
     * 跳转应用市场，失败时提示
     */
    public static boolean gotoAppStore(String appPackage, String marketPackage) {
        Logger2.log(TAG, "gotoAppStore");
        try {
            return MarketHelper.gotoMarket(AppContext.getInstance().getCurrentContext(), appPackage, marketPackage);
        } catch (Exception e) {
            // Any failure to open a market shows the no-market hint and returns false.
            UserApp.showToastInThread(AppContext.getInstance().getCurrentContext(),
                    AppContext.getInstance().getCurrentContext().getString(R.string.no_market_hint), false);
            return false;
        }
    }

    /**
	 *  监听事件
	 * @param event_id 事件id（如“SurviveTime”）
	 */
	@Keep
	public static void onEvent(String event_id){
        Logger2.log(TAG, "onEvent event_id = " + event_id);
        OnlineConfig.onEvent(event_id);
    }

	/**
	 *  计时事件
	 * @param event_id 事件id（如“PlayPVP”）
	 * @param label 属性(如“ice_magic”)
	 * @param duration 计时时长（毫秒）
	 */
	@Keep
	public static void onEventDuration(String event_id,String label,int duration){
        Logger2.log(TAG, "onEventDuration event_id = " + event_id + ",label = " + label + ",ms = " + duration);
        OnlineConfig.onEventDuration(event_id, label, duration);
    }

    public static void onEventOnlyOnce(String event_id, String label, int duration){
        Logger2.log(TAG, "onEventOnlyOnce event_id = " + event_id + ",label = " + label + ",n = " + duration);
        OnlineConfig.onEventOnlyOnce(event_id, label, duration);
    }

	/**
	 * 事件
	 * @param event_id 事件id（如“SurviveTime”）
	 * @param label 属性(如“ice_magic”)
	 */
	@Keep
	public static void onEvent(String event_id,String label){
        Logger2.log(TAG, "onEvent event_id = " + event_id + ",label = " + label);
        OnlineConfig.onEvent(event_id, label);
    }

    /**
     * 事件
     * @param event_id 事件id
     * @param num ex: 10
     */
    public static void onEvent(String event_id, int num) {
        Logger2.log(TAG, "onEvent event_id = " + event_id + ",n = " + num);
        OnlineConfig.onEvent(event_id, num);
    }

	/**
	 * 带参数的事件
	 * @param event_id 事件id（如“ice_magic”）
	 * @param properties_json 事件属性（json）
	 */
	@Keep
	public static void onNewEvent(String event_id,String properties_json){
        Logger2.log(TAG, "onNewEvent event_id = " + event_id + ",jsonProperties = " + properties_json);
        OnlineConfig.onNewEvent(event_id, properties_json);
    }

    @Keep
    public static void onNewEventOnlyOnce(String event_id, String properties_json){
        Logger2.log(TAG, "onNewEventOnlyOnce event_id = " + event_id + ",jsonProperties = " + properties_json);
        OnlineConfig.onNewEventOnlyOnce(event_id, properties_json);
    }

	/**
	 * 分享
	 *  @param imgs url数组(包含一个url，或多个url)
	 */
	@Keep
	public static void shareApp(int type, String title,String content,String url,String[] imgs,int imgMode) {
        Logger2.log(TAG, "shareApp type = " + type + ", title = " + title + ", content = " + content);
        ShareManager.shareApp(type, title, content, url, imgs, imgMode);
	}

	public static void initShareSDK(ShareSdkConfig config) {}

	public static void initShareSDKInApplication(Context context) {}

	/**
	 * 上报礼包发放结果
	 * @param orderId  订单号
	 */
    public static void upSendGivenGiftResultStatic(String orderId){
        Logger2.log(TAG, "upSendGivenGiftResultStatic orderId = " + orderId);
        GiftManager.reportGivenGiftResult(orderId);
    }

    /**
     * 应用唤起支付接口
     *
     * @param extraToken 透传token
     * @param productID  商品ID
     */
    @Keep
    public static void buyProductStatic(String productID, String extraToken) {
        Logger2.log(TAG, "buyProductStatic productID = " + productID +
                        ", orderID = " + extraToken);
        PayManagerTemplate.buyProductStatic(productID, extraToken);
    }
	
	
	/**
	 * 展示banner广告
	 */
	@Keep
	public static void showBannerStatic(final int pos,final boolean filterHighMemorySDK) {
        Logger2.log(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK);
		AdsManagerHelper.getInstance().showBanner(pos,filterHighMemorySDK);
	}

	/**
	 * 展示banner广告，iBannerTopY只记录日志
	 */
	public static void showBannerStatic(int pos, boolean filterHighMemorySDK, int iBannerTopY) {
        Logger2.log(TAG, "showBannerStatic pos = " + pos + ", filterHighMemorySDK = " + filterHighMemorySDK + ", iBannerTopY = " + iBannerTopY);
		AdsManagerHelper.getInstance().showBanner(pos, filterHighMemorySDK);
	}

	//游戏中播放视频的相关事件
	@Keep
	public static void trackVideoStatic(final int eventKey,String videoID) {
        Logger2.log(TAG, "trackVideoStatic type = " + eventKey + ", game = " + videoID);
		AdsManagerHelper.getInstance().trackVideo(eventKey, videoID);
	}

	/**
	 * 展示插屏广告 根据游戏自定义 where 属性参数
	 * @param where
	 */
	@Keep
	public static void showInterstitialStatic(String where) {
		Logger2.log(TAG, "showInterstitialStatic game = " + where);
		showInterstitialStatic(where, "", "0");
	}
	
	/**
	 * 判断是否有插屏广告
	 * @param GameKey
	 */
	@Keep
    public static boolean interstitialIsReadyStatic(String GameKey) {
        Logger2.log(TAG, "interstitialIsReadyStatic game = " + GameKey);
		return isInterstitialReadyStatic(GameKey, "0");
	}

    public static boolean interstitialIsReadyStatic(String GameKey, String type){
        Logger2.log(TAG, "interstitialIsReadyStatic game = " + GameKey + ", type = " + type);
        return isInterstitialReadyStatic(GameKey, type);
    }

    /**
     * The readiness overloads in this class end here and ask AdsManagerHelper with the given key
     * and type.
     */
    public static boolean isInterstitialReadyStatic(String GameKey, String type){
        UserApp.LogD(TAG, "isInterstitialReadyStatic---game:" + GameKey + ",type:" + type);

        return AdsManagerHelper.getInstance().interstitialIsReady(GameKey, type);
    }

    /**
     * 显示插屏广告
     */
    @Keep
    public static void showInterstitialStatic(String where, String action){
        Logger2.log(TAG, "showInterstitialStatic game = " + where + ", interName = " + action);
        showInterstitialStatic(where, action, "0");
    }

    /**
     * The String-keyed showInterstitialStatic overloads end here, with type defaulting to "0".
     */
    @Keep
	public static void showInterstitialStatic(String where, String action, String type) {
        Logger2.log(TAG, "showInterstitialStatic game = " + where + ", interName = " + action + ", type = " + type);
		AdsManagerHelper.getInstance().showInterstitial(where, action, type);
	}

    /**
	 * 显示插屏广告并返回结果
	 */
	@Keep
    public static boolean showInterstitialResult(String GameKey, String curAction) {
        Logger2.log(TAG, "showInterstitialResult game = " + GameKey + ", interName = " + curAction);
        return showInterstitialResult(GameKey, curAction, "0");
	}

    @Keep
    public static boolean showInterstitialResult(String GameKey, String curAction, String type) {
        Logger2.log(TAG, "showInterstitialResult game = " + GameKey + ", interName = " + curAction + ", type = " + type);
        return AdsManagerHelper.getInstance().showInterstitialResult(GameKey, curAction, type);
    }

	/**
	 * 异步生成二维码
	 * @param data  生成二维码的信息
	 * @param screenWidth  二维码的大小
	 */
	@Keep
    public static void createQRcodeAsyncStatic(final String data, int screenWidth, int row, final int callbackID) {
        // row is ignored, and callbackID is passed to the generator as its third argument.
        Logger2.log(TAG, "createQRcodeAsyncStatic");

        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String strRet = QRCodeHelper.createQRCode(data, screenWidth, callbackID);

                Logger2.log(TAG, "createQRcodeAsyncStatic...>" + strRet);
                GameCallback.getInstance().onQrCodeCreated(strRet);
            }
        });
	}

    public static String createQRcodeSyncStatic(final String data, int screenWidth, int row, final int callbackID) {
        Logger2.log(TAG, "createQRcodeSyncStatic");

        String strRet = QRCodeHelper.createQRCode(data, screenWidth, callbackID);

        Logger2.log(TAG, "createQRcodeSyncStatic...>" + strRet);
        return strRet;
    }

    /**
	 * 切换屏幕方向，只接受0、1、6
	 */
	@Keep
    public static void changeScreenOrientation(int renderedPlatform) {
        Logger2.log(TAG, "changeScreenOrientation---type:" + renderedPlatform);

        // 0, 1 and 6 are the platform values for landscape, portrait and sensor landscape; any
        // other value is rejected before the activity is touched.
        Integer[] array = new Integer[]{0, 1, 6};
        List<Integer> integers = Arrays.asList(array);
        if (!integers.contains(renderedPlatform)) {
			return;
		}
        Logger2.log(TAG, "changeScreenOrientation---type1:" + renderedPlatform);

        Activity mAct = (Activity) AppContext.getInstance().getCurrentContext();
        changeOrientation(mAct, renderedPlatform);
	}

    /**
     * Reports the usable screen size to the game. When the real display exceeds the app area by no
     * more than the navigation bar height, the full real height is used: an app area of 1080×2160,
     * a real height of 2280 and a 126 px bar give 2160 + 126 ≥ 2280, so 2280.
     */
    public static void updateGlViewSize(Activity activity) {
        Resources resources = activity.getResources();
        int navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height",
                "dimen", "android"));
        UserApp.LogD(TAG, "navigation bar height:" + navigationBarHeight);
        Point size = new Point();
        Point realSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;
        // From API 17 the real size, which includes system decorations, replaces the app-area size
        // used for comparison.
        if (Build.VERSION.SDK_INT >= 17) {
            activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
            size = realSize;
        }
        // The width and height taken from the app area stay the reported values unless the
        // condition below replaces the height.
        int realWidth = size.x;
        int realHeight = size.y;
        // 宽度相同且高度差不超过导航栏高度时，使用屏幕真实高度
        if (realWidth == width && navigationBarHeight + height >= realHeight) {
            height = realHeight;
        }
        UserApp.LogD(TAG, "updateGlViewSize width" + width + "height" + height);
        GameCallback.getInstance().onScreenSizeChanged(width, height);
    }

	/**
	 * 打开网页
	 */
	@Keep
    public static void openUrl(final String url) {
        openUrl(url, true);
	}

	@Keep
    public static void setGlobeIntent(String e) {
        UserApp.LogD(TAG, "setGlobeIntent---value:" + e);
        OnlineConfig.setGlobeIntent(e);
	}

	@Keep
	@JavascriptInterface
	public static void log(String msg) {
        
    }

	/**
	 * 打印信息的对外接口
	 */
	@Keep
	@JavascriptInterface
	public static void LogD(String value) {
        UserApp.LogD(TAG, value);
    }

    public static String getOnlineConfigParams(String paramsKey, int defValue) {
        Logger2.log(TAG, "getOnlineConfigParams param = " + paramsKey + ", platform = " + defValue);
        app.config.OnlineConfig.getInstance().setSource(paramsKey);

        return OnlineConfig.getOnlineConfigParams(paramsKey, defValue);
    }

    /**
     * Shows a built-in review dialog once enough requests have accumulated. Each call increments
     * the persisted request counter. When it reaches commenttimes (online, with the given
     * default), fewer than maxShowTimes shows are recorded and more than 24 hours have passed
     * since the last show, it shows the dialog, saves the time, resets the counter and returns
     * true. theAct comes from the superclass.
     */
    @Keep
    public boolean checkShowComment(int defaultCommentTimes, int maxShowTimes) {
        Logger2.log(TAG, "checkShowComment");
        int commentTimes = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("commenttimes"), defaultCommentTimes);
        // The counter is loaded from preferences only on the first call; later calls use the
        // cached value.
        if(m_ReputationReqTimes<0) {
			m_ReputationReqTimes = Integer.parseInt(UserApp.getSharePrefParamValue(theAct,"reputation_req_times","0"));
		}
		
		m_ReputationReqTimes++;
		UserApp.setSharePrefParamValue(theAct, "reputation_req_times",ConfigParser.valueOf(m_ReputationReqTimes));
		// With commenttimes 3, the third call qualifies and earlier ones return false.
		if(m_ReputationReqTimes >= commentTimes) {
			if(m_ReputationShowTimes<0) {
				m_ReputationShowTimes = Integer.parseInt(UserApp.getSharePrefParamValue(theAct,"reputation_times","0"));
			}
			
			// Shows are counted only after a completed review, as the done_comment check below
			// shows.
			if(m_ReputationShowTimes<maxShowTimes){
				if(m_ReputationShowTime<0) {
					m_ReputationShowTime = Long.parseLong(UserApp.getSharePrefParamValue(theAct,"reputation_time","0"));
				}
				
				Date date = new Date();
				long curTime = date.getTime();
				// 86,400,000 ms is one day, so a show at time T allows the next one only after T +
				// 86,400,000.
				if(curTime>m_ReputationShowTime+86400*1000) {
					// The dialog is built only once; later qualifying calls only show it again.
					if (qDialog == null) {
						LinearLayout linearLayout = new LinearLayout(theAct);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						linearLayout.setOrientation(LinearLayout.VERTICAL);
						linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
						linearLayout.setBackgroundColor(Color.WHITE);
						linearLayout.setLayoutParams(params);
						
						ImageView curView = new ImageView(theAct);
						LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(
								 ViewGroup.LayoutParams.WRAP_CONTENT,
								 ViewGroup.LayoutParams.WRAP_CONTENT);
						paramsView.setMargins(0, 0, 0, 0);
						curView.setBackgroundDrawable(getAssetImage(theAct,"reputation_txt_zh.png"));
						linearLayout.addView(curView,paramsView);
						
						Button curButton = new Button(theAct);
						 LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						paramsButton.setMargins(0, 0, 0, 0);
						curButton.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Declining only closes the dialog; the request counter has
								// already been reset by the call that showed it.
								qDialog.dismiss();
							}
						});
						curButton.setBackgroundDrawable(getAssetImage(theAct,"reputation_no_zh.png"));
						linearLayout.addView(curButton, paramsButton);
		
						Button curOKButton = new Button(theAct);
						LinearLayout.LayoutParams paramsOKButton = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						paramsOKButton.setMargins(0, 0, 0, 0);
						curOKButton.setOnClickListener(new View.OnClickListener() {
		
							@Override
							public void onClick(View v) {
								qDialog.dismiss();
								// Accepting opens the store comment flow and notifies the game
								// only when that flow reports it was shown.
								if (showComment(theAct)) {
                                    GameCallback.getInstance().onRateAppCallback();
                                }
							}
						});
						curOKButton.setBackgroundDrawable(getAssetImage(theAct,"reputation_yes_zh.png"));
						linearLayout.addView(curOKButton, paramsOKButton);
					
						//提示框
						AlertDialog.Builder professBuilder;
						professBuilder = new AlertDialog.Builder(theAct);
						professBuilder.setIcon(android.R.drawable.ic_dialog_info).setCancelable(false);
						qDialog = professBuilder.create();
						// The content view is set after the first show(), and the dialog is shown
						// again below, which has no effect while it is already visible.
						qDialog.show();
						qDialog.setContentView(linearLayout);
					}
					
					qDialog.show();
					
		    		m_ReputationShowTime = curTime;
		    		UserApp.setSharePrefParamValue(theAct,"reputation_time",ConfigParser.valueOf(m_ReputationShowTime));
		    		
		    		// The show counter grows only when done_comment is "1", so users who have not
		    		// completed a review are not capped by maxShowTimes.
		    		if("1".equals(UserApp.getSharePrefParamValue(theAct,"done_comment","0"))) {
		    			m_ReputationShowTimes++;
		    			UserApp.setSharePrefParamValue(theAct,"reputation_times",ConfigParser.valueOf(m_ReputationShowTimes));
		    		}
		    		
		    		// The reset means another commenttimes requests are needed before the next
		    		// show.
		    		m_ReputationReqTimes = 0;
		    		UserApp.setSharePrefParamValue(theAct,"reputation_req_times",ConfigParser.valueOf(m_ReputationReqTimes));
		    		
					return true;
				}
			}
			
		}
		
		return false;
    }

    @Keep
	@JavascriptInterface
	public static void showFeedAd()
	{
		
	}
	
    @Keep
	@JavascriptInterface
	public static void removeFeedAd()
	{
		
	}

    @JavascriptInterface
    public static void showReputationDialog() {}
	
	@Keep
    public static void unloadEffect(final String effectPath) {
        Logger2.log(TAG, "unloadEffect");
		sCocos2dSound.unloadEffect(effectPath);
	}

	@Keep
    public static int playEffect(String p0, boolean p1, float p2, float p3, float p4) {
        Logger2.log(TAG, "playEffect");
		return sCocos2dSound.playEffect(p0, p1, p2, p3, p4);
	}

    /**
	*  解压
	* @param filePath
	*/
    @Keep
    public static void unZipPathToPath(String filePath, String toPath) {
        UnzipManager.getInstance().unzip(filePath, toPath,
                new UnzipCallback() {
                    @Override
                    public void onFailure(String error) {
                        Logger2.log(TAG, "压缩结果 :onFailure: " + error);
                        GameCallback.getInstance().onUnzipResult(0, error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.log(TAG, "压缩结果 :onSuccess: " + data);
                        GameCallback.getInstance().onUnzipResult(1, data);
                    }
                });
    }

    /**
     * Logs, then starts the activity from the application object; a null intent is ignored.
     */
    public static void safedkApplicationStartActivity(Application application, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Application;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        application.startActivity(intent);
    }

    /**
     * Same as the application variant but for any Context. Callers outside an activity must add
     * FLAG_ACTIVITY_NEW_TASK themselves, as gameOpenFacebookUrl does.
     */
    public static void safedkContextStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * The generic cast lets any Throwable, checked or not, be thrown without a throws clause at
     * the call site; erasure turns T into Throwable at runtime, so no cast failure occurs.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
        /**
         * cloud archive
         *对外接口
         */

    @Keep
    public static void uploadCloudArchive(String key, String value) {
        // Only the key is logged. The value goes straight to CloudArchive, and the three result
        // fields are forwarded unchanged.
        Logger2.log(TAG, "uploadCloudArchive---key :" + key);
        CloudArchive.upload(key, value, new CloudArchive.UploadCallback() {
            @Override
            public void onResult(int errCode, String errMsg, String resultString) {
                GameCallback.getInstance().onUploadCloudArchiveResult(errCode, errMsg, resultString);
            }
        });
    }
}
