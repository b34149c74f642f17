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

import bridge.BluetoothManager;
import bridge.CertificationManager;
import bridge.LoginManager;
import bridge.QrCodeGenerator;
import bridge.UpdateChecker;
import bridge.WatchManager;
import bridge.LoginOffHelper;
import bridge.TestModeChecker;
import bridge.SensitiveWordChecker;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppChannel;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.UserApp;
import com.common.common.OnlineConfig;
import com.common.common.act.v2.ActivityStackManager;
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

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static final String METHOD_REVOKE_HINT = "This method has been revoked";
    private static GameSoundPlayer sCocos2dSound;
    private static boolean isFirstSenceLoadEnd = false;
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;
    private static Vibrator vibrator = null;
    private static boolean vibrateCheck = false;
    private static boolean delayelayInitThirtySDK = false;
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";
    public static String SP_KEY_INSTALL_VERSION_CODE = "InsVerCode";
    public static String SP_KEY_START_COUNT = "StartCount";
    private static boolean getOnlineOsCountryCodeIng = false;
    public static String[] SYS_LANGUAGE = {"EN", "ZH_CN", "ZH", "FR", "IT",
            "DE", "ES", "ES_MX", "AF", "RU", "KO", "JA", "HU", "PT", "AR",
            "NO", "PL", "TR", "UK", "RO", "BG", "HI","ID","VI","BD","MS_MY"
    };

    private int m_ReputationReqTimes = -1;
    private int m_ReputationShowTimes = -1;
    private long m_ReputationShowTime = -1L;
    private Dialog qDialog = null;

    // 检查当前是否为测试模式
    public static void checkTestModeStatic() {
        Logger2.logDebug(TAG, "checkTestModeStatic");
        TestModeChecker.checkTestMode(new LogcatManagerCallback() {
            @Override
            public void onCheckFail() {
                Logger2.logDebug(TAG, "checkTestMode---onCheckFail");
                AdLimitManager.onTestModeResult("0");
            }

            @Override
            public void onCheckSuccess() {
                Logger2.logDebug(TAG, "checkTestMode---onCheckSuccess");
                AdLimitManager.onTestModeResult("1");
            }
        });
    }

    public static void createQRcodeAsyncStatic(final String content, final int width, final int height) {
        Logger2.logDebug(TAG, "createQRcodeAsyncStatic");
        UserApp.curApp().getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String qrCode = QrCodeGenerator.generate(content, width, 0);
                Logger2.logDebug(TAG, "createQRcodeAsyncStatic...>" + qrCode);
                AdLimitManager.onQrCodeCreated(qrCode);
            }
        });
    }

    public static String createQRcodeSyncStatic(String content, int width, int height) {
        Logger2.logDebug(TAG, "createQRcodeSyncStatic");
        String qrCode = QrCodeGenerator.generate(content, width, 0);
        Logger2.logDebug(TAG, "createQRcodeSyncStatic...>" + qrCode);
        return qrCode;
    }

    @JavascriptInterface
    public static void copyMsgToClipboard(String text) {
        Logger2.logDebug(TAG, "copyMsgToClipboard");
        final Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OnlineConfig.copyMsgToClipboard(activity, text);
            }
        });
    }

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

    @Deprecated
    public static void ExchangeCodeVerifyStatic(String code) {
        Logger2.logWarn(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        AdLimitManager.onExchangeCodeVerify("-1", "");
    }

    @Deprecated
    public static void ExchangeCodeConfirmStatic(String code) {
        Logger2.logWarn(TAG, "ExchangeCodeVerifyStatic---:" + METHOD_REVOKE_HINT);
        AdLimitManager.onExchangeCodeConfirm("-1", "");
    }

    public static void LogD(String TAG, String log) {
        if (TAG.isEmpty()) {
            UserApp.LogD(log);
        } else {
            UserApp.LogD(TAG, log);
        }
    }

    public static boolean ShowGameOverBigAdsStatic() {
        boolean ret = true;
        if (isControlInsterAndBidAds()) {
            boolean isInterstitialReady = AdsManagerHelper.getInstance().interstitialIsReady("", "0");
            boolean isInterstitialShow = AdsManagerHelper.getInstance().interstitialIsShow();
            ret = !(isInterstitialReady || isInterstitialShow);
            UserApp.LogD(TAG, "游戏调用，{isReady:" + isInterstitialReady + ", isShow:" + isInterstitialShow + "}");

        }
        UserApp.LogD(TAG, "游戏调用，判断是否要展示结束界面信息流大图广告, return:" + ret);
        return ret;
    }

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
        int onlineDelay = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("delayShowPlayInter"), 12);
        int localDelay = ConstantsLoader.getAdsInt("delayShowPlayInter", 10);
        if (onlineDelay == 11) {
            return true;
        }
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

    public static void delayInitThirtySDK() {
        Logger2.logDebug(TAG, "delayInitThirtySDK");
        delayelayInitThirtySDK = false;
        ((MainGameAct) ActivityStackManager.getInstance().getMainActivity()).delayInitThirtySDK();
    }

    public static void closeInterstitialStatic() {
        UserApp.LogD(TAG, "closeInterstitialStatic");
        AdsManagerHelper.getInstance().closeInterstitial();
    }

    public static int createAdsWidget() {
        UserApp.LogD(TAG, "createAdsWidget");
        return Cocos2dxAdsViewHelper.createAdsWidget();
    }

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

    @Deprecated
    public static void cancelAccount(String userId, int type) {
        Logger2.logWarn(TAG, "cancelAccount---:" + METHOD_REVOKE_HINT);
        AdLimitManager.onCancelAccount(-1, 0, "");
    }

    public static void copy2SystemDCIM(String copyFile) {
        Logger2.logDebug(TAG, "copy2SystemDCIM---copyFile:" + copyFile);
        Context activity = AppContext.getInstance().getCurrentActivity();
        FileCopier.getInstance().copyFile(activity, copyFile, new FileCopier.CopyCallback() {
            @Override
            public void onCopyResult(int result) {
                Logger2.logDebug(TAG, "copy2SystemDCIM---onCopyFileResult---status:" + result);
                AdLimitManager.onCopyFileResult(result);
            }
        });
    }

    public static void downloadGoogleAsset(String moduleName) {
        UserApp.LogD(TAG, "downloadGoogleAsset---moduleName:" + moduleName);
        GoogleAssetManager.downloadAsset(moduleName, new GoogleAssetDownloadCallBack() {
            @Override
            public void downloadScheduleCallBack(String moduleName, long downloadSize, long sumSize) {
                AdLimitManager.onDownloadSchedule(moduleName, downloadSize, sumSize);
            }

            @Override
            public void downloadSuccessCallBack(String moduleName, String sessionId) {
                if (!TextUtils.isEmpty(sessionId)) {
                    AdLimitManager.onDownloadSuccess(moduleName, sessionId);
                }
            }

            @Override
            public void downloadFailCallBack(String moduleName, int errorCode) {
                AdLimitManager.onDownloadFail(moduleName, errorCode);
            }
        });
    }

    public static void baiduStatisticsOnPause(MainGameAct pActivity) {
        Logger2.logDebug(TAG, "baiduStatisticsOnPause");
        String BDAPPKEY = UserApp.getAndroidValueStatic("BDAPPKEY");
        if (!BDAPPKEY.equals("") && BDAPPKEY.length() > 0) {
            try {
                Class<?> StatServiceClass = Class
                        .forName("com.baidu.mobstat.StatService");
                Method methodStatServiceonPause = StatServiceClass
                        .getMethod("onPause", new Class<?>[]{Context.class});
                Object obj = StatServiceClass.newInstance();
                methodStatServiceonPause.invoke(obj, pActivity);
            } catch (Exception ex) {
                UserApp.LogD(TAG, "Baidu Stat onPause Failed");
            }
        }
    }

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

    public static void changeScreenOrientation() {
        Logger2.logDebug(TAG, "changeScreenOrientation");
        Activity pActivity = (Activity) AppContext.getInstance().getCurrentActivity();
        int oriId = pActivity.getRequestedOrientation();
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

    public static void connectBluetoothStatic(int isClassic) {
        Logger2.logDebug(TAG, "connectBluetoothStatic");
        BluetoothManager.connect(isClassic);

    }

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

    public static void clearAppAllDataStatic() {
        Logger2.logDebug(TAG, "clearAppAllDataStatic");
        ActivityManager am = (ActivityManager) AppContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.clearApplicationUserData();
    }

    public static void cancelFileToWatch(String fileName) {
        WatchManager.getInstance().cancelFileTransfer(fileName, new CancelFileTransferCallback() {
            @Override
            public void onCancelResult(int status) {
                AdLimitManager.onCancelFileResult(status);
            }
        });
    }

    public static void checkThirdSensitiveInfoStatic(int type, String info, String scene) {
        Logger2.logDebug(TAG, "checkThirdSensitiveInfoStatic,游戏调用敏感词检测 type = " + type
                + ",checkInfo = " + info + ", scene = " + scene);
        SensitiveWordChecker.checkSensitive(type, info, scene,
                value -> {
                    Logger2.logDebug(TAG, "checkThirdSensitiveInfoStatic->onResult value = " + value);
                    AdLimitManager.onCheckThirdSensitiveInfo(value);
                });
    }

    public static void checkCertificationed() {
        UserApp.LogD(TAG, "checkCertificationed,游戏调用是否已经实名认证");
        if (AppContext.getInstance().getCurrentActivity() == null) {
            return;
        }
        ((Activity) AppContext.getInstance().getCurrentActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CertificationManager.startCertification(UserApp.curApp(), false, new CertificationResultCallback() {
                    @Override
                    public void onResult(boolean isCertificated, boolean needShow) {
                        AdLimitManager.onCertificationResult(isCertificated ? 1 : 0);
                    }
                });
            }
        });
    }

    public static void checkNeedCertification() {
        UserApp.LogD(TAG, "checkCertificationBtb,游戏调用实名认证检测");
        String channel = UserApp.getAppChannelStatic().toUpperCase(Locale.ENGLISH);
        UserApp.LogD(TAG, "渠道大写：" + channel);
        if (channel.contains("OPPO") && !channel.contains("OVERSEA") && !channel.contains("FOREIGN")) {
            UserApp.LogD(TAG, "调用检测认证结果");
            if (AppContext.getInstance().getCurrentActivity() == null) {
                AdLimitManager.onNeedCertification(0);
                return;
            }
            ((Activity) AppContext.getInstance().getCurrentActivity()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CertificationManager.startCertification(UserApp.curApp(), false, new CertificationResultCallback() {
                        @Override
                        public void onResult(boolean isCertificated, boolean needShow) {
                            UserApp.LogD(TAG, "调用检测认证结果 isCertificated：" + isCertificated);
                            AdLimitManager.onNeedCertification(isCertificated ? 0 : 1);
                        }
                    });
                }
            });
        } else {
            UserApp.LogD(TAG, "回调游戏不需要显示实名认证");
            AdLimitManager.onNeedCertification(0);
        }
    }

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
                    if (OnlineConfig.getAppDebugStatic() == 1) {
                        lmtMinTime = 60;
                    } else {
                        lmtMinTime = 60 * 60;
                    }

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
        return 0;
    }
}
