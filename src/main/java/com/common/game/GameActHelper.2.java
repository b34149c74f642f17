package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import support.DeviceIdHelper;
import support.FirstSceneHelper;
import support.LoginManager;
import support.NotificationHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.template.ActivityTemplate;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.AppUtils;
import com.common.common.utils.DeviceScoreUtils;
import com.common.common.utils.InfoPageUtils;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.Logger2;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import filepicker.FileSelector;
import gameservice.GameServiceHelper;
import inappmsg.InAppMessageHelper;
import resource.ResourceHelper;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    private static Cocos2dSound sCocos2dSound;
    public static final String TAG = "COM-" + GameActHelper.class.getName();

    private enum AppID {
        Sina,
        Wechat,
        QQ,
        QQZone,
        Facebook,
        Twitter
    }

    public static void end() {
        Logger2.log(TAG, "end");
        sCocos2dSound.release();
    }

    // 退出游戏
    public static void exitAppStatic() {
        Logger2.log(TAG, "exitAppStatic");
        ((Activity) AppContext.getHostManager().getCurrentActivity()).finish();
        UserApp.curApp().exitApp();
    }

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
        NotificationHelper.clearLocalNotify(prefix);
    }

    // 退出游戏
    @JavascriptInterface
    public static void gameExitGame() {
        Logger2.log(TAG, "游戏调用 gameExitGame 接口 退出游戏: ");
        MainGameAct act = (MainGameAct) ActivityHost.getInstance().getHost();
        if (act != null && !act.isFinishing() && !act.isDestroyed()) {
            act.finishAct();
        }
    }


    private static boolean isFirstSenceLoadEnd = false;

    // 游戏第一个场景加载结束
    public static void gameFirstSenceLoadEnd() {
        UserApp.LogD("游戏第一个场景加载结束：gameFirstSenceLoadEnd");
        if (isFirstSenceLoadEnd) {
            return;
        }
        isFirstSenceLoadEnd = true;
        setAppLoadingComplate();
        if (AppContext.getHostManager().getCurrentActivity() == null) {
            return;
        }
        ((Activity) AppContext.getHostManager().getCurrentActivity()).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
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

    public static String gameGetDevicePerformanceJson() {
        String performance = DeviceScoreUtils.getPerformanceInfo(AppContext.getAppContext());
        Logger2.log(TAG, "gameGetDevicePerformanceJson---performance:" + performance);
        return performance;
    }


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
        boolean isShow = !PayManagerTemplate.getInstance().supportExit();
        Logger2.log(TAG, "当前App是否为公司退出弹框: " + isShow);
        return isShow;
    }

    public static void gameOpenFacebookUrl(String link) {
        Logger2.log(TAG, "gameOpenFaceBookUrl..>" + link);
        if (link.isEmpty()) return;
        String[] split = link.split("m.facebook.com/");
        if (split.length == 2 && !split[1].isEmpty()) {
            String id = split[1];
            // 尝试使用FBUrl格式打开
            try {
                if (AppContext.getAppContext().getPackageManager().getApplicationInfo(
                        "com.facebook.katana",
                        0
                ).enabled) {
                    Uri uri = Uri.parse("fb://page/" + id);
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(uri);

                    startActivityFromApplication(AppContext.getAppContext(), intent);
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
        startActivityFromApplication(AppContext.getAppContext(), intent);
    }

    public static int gameServiceGetAccountStatus() {
        UserApp.LogD(TAG, "gameServiceGetAccountStatus");
        int status = GameServiceHelper.getAccountStatus();
        UserApp.LogD(TAG, "gameServiceGetAccountStatus---result:" + status);
        return status;
    }

    public static void gameServiceGetUserInfo() {
        UserApp.LogD(TAG, "gameServiceGetUserInfo");
        Activity activity = (Activity) AppContext.getHostManager().getCurrentActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        String result = GameServiceHelper.getUserInfo();
                        UserApp.LogD(TAG, "gameServiceGetUserInfo---status:" + 0 + "---result:" + result);
                        AdLimitManager.notifyResult(0, result);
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

    public static String getAfAdInfoStatic() {
        Logger2.log(TAG, "getAfAdInfoStatic");
        String af_ad = AdInfo2.getAfAd(AppContext.getAppContext());
        String af_adset = AdInfo2.getAfAdset(AppContext.getAppContext());
        String af_ad_id = AdInfo2.getAfAdId(AppContext.getAppContext());
        String af_adset_id = AdInfo2.getAfAdsetId(AppContext.getAppContext());
        String af_campaign = AdInfo2.getAfCampaign(AppContext.getAppContext());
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

    public static String getAllOnlineConfigJsonParamsStatic() {
        Logger2.log(TAG, "getAllOnlineConfigJsonParamsStatic");
        app.config.OnlineConfig.getInstance().refresh();
        Map<String, String> allParams = app.config.OnlineConfig.getAllParams();
        String result = new Gson().toJson(allParams);
        Logger2.log(TAG, "getAllOnlineConfigJsonParamsStatic---result:" + result);
        return result;
    }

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
        return DeviceIdHelper.getAndroidId();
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

    public static String getAppIconPathStatic() {
        Logger2.log(TAG, "getAppIconPathStatic");
        int appIconId = AppContext.getHostManager().getCurrentActivity().getResources().getIdentifier(
                "app_icon",
                "mipmap",
                AppContext.getHostManager().getCurrentActivity().getPackageName()
        );

        Drawable icon = ContextCompat.getDrawable(AppContext.getHostManager().getCurrentActivity(), appIconId);

        Bitmap bitmap = null;
        if (icon instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) icon).getBitmap();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && icon instanceof AdaptiveIconDrawable) {
            bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
        }
        File iconFile = new File(
                AppContext.getHostManager().getCurrentActivity().getExternalCacheDir().getAbsolutePath(),
                "app_icon" + ".png"
        );
        if (iconFile.exists()){
            iconFile.delete();
        }
        FileOutputStream out = null;
        try {

            out = new FileOutputStream(iconFile);
            if (bitmap != null) {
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
        return InfoPageUtils.isNewVersion() ? 2 : 1;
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
        String appsflyerMedia = AdInfo2.getAppsflyerMedia(AppContext.getHostManager().getCurrentActivity());
        Logger2.log(TAG, "getAppsflyerMediaStatic---appsflyerMedia:" + appsflyerMedia);
        return appsflyerMedia;
    }

    // 返回可用空间，单位 MB
    public static int getAvailableSize(String path) {
        Logger2.log(TAG, "getAvailableSize---path:" + path);
        try {
            long availableBlocksLong;
            StatFs stat = new StatFs(path);
            long availableBlocksLong2;
            if (Build.VERSION.SDK_INT < 18) {
                long blockSizeLong = stat.getBlockSize();
                availableBlocksLong2 = stat.getAvailableBlocks();
                availableBlocksLong = blockSizeLong;
            } else {
                long blockSizeLong2 = stat.getBlockSizeLong();
                availableBlocksLong2 = stat.getAvailableBlocksLong();
                availableBlocksLong = blockSizeLong2;
            }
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

}
