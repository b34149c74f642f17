package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import bridge.DeviceManager;
import bridge.LoginManager;
import bridge.WatchManager;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.permission.PermissionUtils;
import com.common.common.statistic.CrashGuard;
import com.common.common.statistic.NDStatisticHelper;
import com.common.common.utils.Logger2;
import com.common.common.utils.NotchHelper;
import com.common.common.utils.ScreenUtil;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.SendDataToWatchCallback;

import java.lang.reflect.Method;

/**
 * @brief 工具类(该类内部接口统一使用静态方法)
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig{

    private static Cocos2dSoundPlayer sCocos2dSound;
    // log tag
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    //横竖屏 默认竖屏
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;
    //是否延迟初始化三十方SDK
    private static boolean delayelayInitThirtySDK = false;
    // 游戏启动次数
    public static String SP_KEY_START_COUNT = "StartCount";

    //请求拍照权限
    public static void requestCameraPermissionStatic() {
        Logger2.log(TAG, "requestCameraPermissionStatic");
        final MainGameAct host = (MainGameAct) ActivityHost.getInstance().getHost();
        host.checkCameraPermission(new CameraCallbacks.PermissionCallback() {
            @Override
            public void onResult(boolean res) {
                UserApp.LogD("COM-CameraUtil", "拍照权限检查:"+res);
                GameCallback.cameraPermissionResult(res);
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
                    PermissionUtils.requestNotificationPermission(activity);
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
        if (host.getAct() != null) {
            host.getAct().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    host.getImgPathFromActionPick(new CameraCallbacks.ImagePathCallback() {
                        @Override
                        public void onResult(String localPath) {
                            UserApp.LogD("COM-CameraUtil", "图片获取成功:"+localPath);
                            GameCallback.imagePicked(localPath);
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
                    host.requsetCameraAlbum("camera", false, 1, 1, new CameraCallbacks.ImagePathCallback() {
                        @Override
                        public void onResult(String localPath) {
                            UserApp.LogD("COM-CameraUtil", "图片获取成功:"+localPath);
                            GameCallback.imagePicked(localPath);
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
                GameCallback.fileSendResult(res);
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
                GameCallback.messageSendResult(res);
            }
        });
    }

    public static void serverLoginAppOtherTypeStatic(int type){
        Logger2.log(TAG, "serverLoginAppOtherTypeStatic type = " + type);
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
        if (id <= 0) {
            return;
        }
        UserApp.LogD("设置GameID成功：" + id);
        UserApp.curApp().setSharePrefParamValue("GameID",""+id);
    }

    //此处会及时将结果存到SharePreferences中。
    public static void setGameUserDefalutBooleanValue(Context cx ,String key, boolean boolValue) {
        Logger2.log(TAG,"setGameUserDefalutBooleanValue");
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

    public static void setScreenBrightness(int value) {
        Logger2.log(TAG, "setScreenBrightness");
        if(AppContext.getInstance().getCurrentActivity() == null){
            return;
        }
        ((Activity)AppContext.getInstance().getCurrentActivity()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ScreenUtil.setBrightness((Activity)AppContext.getInstance().getCurrentActivity(), value);
            }
        });
    }

    public static void setStatusBarFontColorStatic(final int color){
        Logger2.log(TAG,"setStatusBarFontColorStatic, statusBarColor" + color);
        Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        int curStatusBarStatus = ConstantsLoader.getAdsInt("StatusBarStatus", 0);
        int notchHeight = NotchHelper.getInfo(activity).getHeight();
        Logger2.log(TAG,"setStatusBarFontColorStatic, statusBarStatus"+ curStatusBarStatus+",notchHeight:"+notchHeight);
        if(curStatusBarStatus == 0 || notchHeight == 0){
            return;
        }
        OnlineConfig.setStatusBarFontColor(activity,color);
    }

    public static void setUserProperty(String jsonString, boolean isSaveToLocal) {
        Logger2.log(TAG,"setUserProperty---jsonString:"+jsonString +",isSaveToLocal:"+ isSaveToLocal);
        NDStatisticHelper.updateUserInfo(jsonString);
    }

}
