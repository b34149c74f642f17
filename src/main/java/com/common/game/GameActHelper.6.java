package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import gamesdk.AdsLoader;
import gamesdk.LoginManager;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.UserApp;
import com.common.common.OnlineConfig;
import com.common.common.act.v2.ActivityHost;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelModeConfig;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.DurationTimer;
import com.common.common.utils.Logger2;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import app.callback.ErrorCallback;
import feature.FeatureFlags;
import com.safedk.android.utils.Logger;
import java.util.HashMap;

/**
 * 游戏Act帮助类
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    public static final String TAG = "COM-" + GameActHelper.class.getName();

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
        return ChannelModeConfig.getInstance().isMultiChannel();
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

    public static boolean isTabletDevice(Context context) {
        Logger2.log(TAG, "isTabletDevice");
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isVideoReadyStatic() {
        Logger2.log(TAG, "isVideoReadyStatic");
        return AdsManagerHelper.getInstance().isVideoReady();
    }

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
                            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                            ComponentName componentName = new ComponentName(
                                    "com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            intent.setComponent(componentName);
                            intent.putExtra("extra_pkgname", GameActHelper.getPackageName());
                            startPermissionIntent(activity, intent);
                        } catch (Exception e) {
                            try {
                                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                                ComponentName componentName = new ComponentName(
                                        "com.miui.securitycenter",
                                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                                intent.setComponent(componentName);
                                intent.putExtra("extra_pkgname", GameActHelper.getPackageName());
                                startPermissionIntent(activity, intent);
                            } catch (Exception e1) {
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
        Uri uri = Uri.fromParts("package", AppContext.getInstance().getCurrentActivity().getPackageName(), null);
        intent.setData(uri);
        startContextActivity(AppContext.getInstance().getCurrentActivity(), intent);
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

    public static void loginComStatic(final int loginModuleId)
    {
        Logger2.log(TAG, "loginComStatic---inOrOut:" + loginModuleId);
        MainGameAct actHost = (MainGameAct) ActivityHost.getInstance().getHost();

        actHost.getAct().runOnUiThread(new Runnable() { // UI Thread
            @Override
            public void run() {
                String loginMethodName = String.valueOf(com.common.common.login.LoginManager.getLoginType(AppContext.getInstance().getCurrentActivity()));
                ErrorCallback errorCallback = new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        UserApp.LogD("COM-Login", "登入失败， code = " + code + ", msg = " + msg);
                        AdLimitManager.notifyLoginError(0, msg);
                    }
                };
                if (TextUtils.equals("2", loginMethodName)) {
                    LoginManager.loginWithCallback(errorCallback);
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

    public static void loginFacebookStatic() {
        Logger2.log(TAG, "loginFacebookStatic");
        final Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() { // UI Thread
            @Override
            public void run() {
                LoginManager.loginWithType(107, "", (code, msg) -> AdLimitManager.notifyLoginError(0, msg));
            }
        });
    }

    public static void loginGetCurrentUserInfo() {
        Logger2.log(TAG, "loginGetCurrentUserInfo");
        Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        final Activity activity2 = (Activity) AppContext.getInstance().getCurrentActivity();
        if (null != activity2 && !activity2.isFinishing()) {
            activity2.runOnUiThread(new Runnable() { // UI Thread
                @Override
                public void run() {
                    String userInfoStr = LoginManager.getUserInfo(false);
                    Logger2.log(TAG, "loginGetCurrentUserInfo---userInfoStr:" + userInfoStr);
                    if (TextUtils.isEmpty(userInfoStr)) {
                        userInfoStr = "";
                    }
                    AdLimitManager.notifyUserInfo(userInfoStr);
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

    public static void onEventHomeApp() {
        FeatureFlags.enable(FeatureFlags.homeFlagA);

        FeatureFlags.enable(FeatureFlags.homeFlagB);

        boolean isFirst_life = OnlineConfig.isFirstLuncherInLife();
        boolean isFirst_day = OnlineConfig.isFirstLuncherEveryDay();
        String eventId = "app_home";
        if(isFirst_life) {
            eventId += "_life_first";
        }
        if (isFirst_day) {
            eventId += "_day_first";
        }
        OnlineConfig.onEvent("app", eventId);


        HashMap<String, Object> map = new HashMap<>();
        map.put("count", OnlineConfig.getUserLauncherCount());
        map.put("life_first", OnlineConfig.isFirstLuncherInLife());
        map.put("day_first", OnlineConfig.isFirstLuncherEveryDay());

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

}
