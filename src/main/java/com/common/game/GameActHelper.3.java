package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import assetpack.AssetPackHelper;
import bluetooth.BluetoothHelper;
import consent.AdsConsentHelper;
import location.IpLocationManager;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.UserApp;
import com.common.common.OnlineConfig;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.net.DomainHostManager;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.utils.ChannelUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LocaleCodeUtils;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.Logger2;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static Cocos2dSound sCocos2dSound;

    private static boolean delayelayInitThirtySDK = false;

    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";

    private enum DeviceType {
        UUID, MAC, IDFA, ANDROIDID, IMEI, IMSI
    }

    /**
     * 获取是否显示“版号信息”文字按钮，读取在线参数ShowBanhaoInGame
     *
     * @return 0-显示版号 1-不显示版号
     */
    public static int getGameBanHaoType() {
        //0-显示版号 1-不显示版号
        UserApp.LogD(TAG, "getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");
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
        if (null == firebaseRemoteConfValue) {
            firebaseRemoteConfValue = "";
        }
        UserApp.LogD(TAG, "游戏调用，获取Firebase在线参数," + configName + ":" + firebaseRemoteConfValue);
        return firebaseRemoteConfValue;
    }

    @Deprecated
    public static void getCancelAccountStatus(String userId) {
        Logger2.e(TAG, "getCancelAccountStatus---:This method has been revoked");
        GameCallback.onCancelAccountStatus(-1, 0, "");
    }

    public static int getGDPRStateCodeStatic() {
        String funName = "getGDPRStateCode";
        Logger2.d(TAG, funName);
        int result;
        Activity context = (Activity) AppContext.getInstance().getCurrentContext();
        result = AdsConsentHelper.getGdprStateCode(context);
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
        return com.common.common.utils.AppUtils.getLocalIpAddress();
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

    public static String getChannelInfoStatic() {
        String funName = "getChannelInfoStatic";
        Logger2.d(TAG, funName);
        Map<String, Object> map = new HashMap<>();
        map.put("chnlFlag", ChannelUtils.getInstance().getFlag());
        map.put("chnlCountry", ChannelUtils.getInstance().getCountry());
        map.put("chnlAb", ChannelUtils.getInstance().getAbChannel());
        map.put("chnlAzb", ChannelUtils.getInstance().getAzb());
        map.put("chnl2Flag", ChannelUtils.getInstance().getStoredChannel2());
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

    public static int getGameMusicSwitch() {
        int resultMusicSwitch = getGameUserDefalutIntValue
                (UserApp.curApp(), "TagMusic", 1);
        UserApp.LogD(TAG, "平台获取游戏背景音乐开关:" + resultMusicSwitch);
        return resultMusicSwitch;
    }

    public static int getGameSoundSwitch() {
        int resultSoundSwitch = getGameUserDefalutIntValue
                (UserApp.curApp(), "TagSound", 1);
        UserApp.LogD(TAG, "平台获取游戏音效开关:" + resultSoundSwitch);
        return resultSoundSwitch;
    }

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

    public static String getGameUserDefalutStringValue(Context context, String key, String value) {
        Logger2.d(TAG, "getGameUserDefalutStringValue");
        SharedPreferences sPrefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        return sPrefs.getString(key, value);
    }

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
        String buglylId = ConstantsLoader.getAdsString("BUGLY_ID", "");
        UserApp.LogD("游戏调用获取buglyID:" + buglylId);
        return buglylId;
    }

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
        long donwloadSize = AssetPackHelper.getDownloadSize(moduleName);
        UserApp.LogD(TAG, funName + "---moduleName:" + moduleName + "---downLoadSize:" + donwloadSize);
        return donwloadSize;
    }

    public static String getExternalCacheDirPathStatic() {
        String funName = "getExternalCacheDirPathStatic";
        Logger2.d(TAG, funName);
        Context context = AppContext.getInstance().getCurrentContext().getApplicationContext();
        String result = "";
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
        GameCallback.onLocation(-1, "", "", "", "", 0, 0);
    }

    public static void getLocationByIpStatic() {
        Logger2.d(TAG, "getLocationByIpStatic");
        IpLocationManager.getInstance().requestLocation(new IpLocationManager.LocationCallback() {
            @Override
            public void onSuccess(String result) {
                Logger2.d(TAG, "onSuccess---location:" + result);
                GameCallback.onLocationByIp("1", result);
            }

            @Override
            public void onFail(String msg) {
                Logger2.d(TAG, "onFail---msg:" + msg);
                GameCallback.onLocationByIp("0", msg);
            }
        });
    }

    public static String getDeviceInfo() {
        String funName = "getDeviceInfo";
        Logger2.d(TAG, funName);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("notchHeight", 0);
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
        String result = gson.toJson(map);
        return result;
    }

    public static String getDeviceUUID(Context context) {
        Logger2.d(TAG, "getDeviceUUID");
        SharedPreferences pref = context.getSharedPreferences("GameActHelper", Context.MODE_PRIVATE);
        String deviceUUID = pref.getString("uuid", "");
        if (deviceUUID == null || deviceUUID.length() == 0) {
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

    public static int getDurationTimeStatic() {
        String funcName = "getDurationTimeStatic";
        Logger2.d(TAG, funcName);
        return ConfigParser.parseInt(UserApp.getSharePrefParamValue(AppContext.getInstance().getCurrentContext(), "liveTime", "0"), 0);
    }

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
                if (cm.hasPrimaryClip()) {
                    ClipData clipData = cm.getPrimaryClip();
                    int count = clipData.getItemCount();
                    UserApp.LogD(TAG, "count = " + count);
                    for (int i = 0; i < count; ++i) {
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

    public static int getBatteryInfo() {
        String funName = "getBatteryInfo";
        Logger2.d(TAG, funName);
        Context context = AppContext.getInstance().getCurrentContext();
        if (context == null) {
            return 0;
        } else {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            int currentPower = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            return currentPower;
        }

    }

    public static int getDrawVideoButtonStatusStatic() {
        String funName = "getDrawVideoButtonStatusStatic";
        Logger2.d(TAG, funName + " ");
        return AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
    }

    public static String getGameBizDomainStatic(String gameName, String businessName) {
        String funName = "getGameBizDomainStatic---gameName:" + gameName + ",businessName:" + businessName;
        Logger2.d(TAG, funName);
        String param3 = businessName;
        if (param3.isEmpty()) {
            param3 = "default";
        }
        String result;
        result = DomainHostManager.getInstance().getGameBizDomain(gameName, param3);
        Logger2.d(TAG, "getGameBizDomainStatic---result:" + result);
        return result;
    }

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
        String result = BluetoothHelper.getConnectionDevices();
        return result;
    }

    public static int getDeviceLocalStatic() {
        String funName = "getDeviceLocalStatic";
        Logger2.d(TAG, funName);
        int code = 100;
        String currentLocale = "";
        if (getAppLocal() != 0) {
            currentLocale = UserApp.curApp().getChannelLocal();
            code = LocaleCodeUtils.getLocaleCode(currentLocale);
        }
        UserApp.LogD(TAG, "游戏调用，获取地区:" + currentLocale + ",返回游戏Code:" + code);
        return code;
    }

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
        int height = UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
        return height;
    }

}
