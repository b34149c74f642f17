package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;
import platform.AdsLoader;
import platform.BrowserLauncher;
import platform.PrivacyRecallHelper;
import platform.WatchManager;

import cloud.CloudArchiveManager;
import com.common.ad.PayManagerTemplate;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.UserApp;
import com.common.common.OnlineConfig;
import com.common.common.act.v2.ActivityHost;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.statistic.AttributionTracker;
import com.common.common.statistic.CrashGuard;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.utils.Logger2;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.redeem.RedeemCallback;
import com.common.route.watch.callback.ReceiveDataFromWatchCallBack;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import permission.AlbumPermissionCallback;
import rank.RanklistManager;
import redeem.RedeemManager;

import org.json.JSONObject;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    public static final String TAG = "COM-" + GameActHelper.class.getName();

    private static Cocos2dSound sCocos2dSound;

    public static void onNewEventToAppsFlyer(String event_id, String jsonProperties) {
        Logger2.d(TAG, "onNewEventToAppsFlyer event_id = " + event_id + ",jsonProperties = " + jsonProperties);
        try {
            HashMap<String, Object> params = new HashMap<>();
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

    public static boolean openAppScheme(String packageName, String schemeUrl) {
        Logger2.d(TAG, "openAppScheme");
        Context context = AppContext.getInstance().getContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            if (packageManager.getApplicationInfo(packageName, 0).enabled) {
                //uri 地址
                Uri uri = Uri.parse(schemeUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivitySafely(context, intent);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            UserApp.LogD(TAG, String.format(Locale.ENGLISH, "通过Scheme打开App失败,包名:%s, scheme url:%s", packageName, schemeUrl));
        }
        return false;
    }

    public static void openOppoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Oppo超休闲游戏中心");
        Activity mActivity = (Activity) AppContext.getInstance().getContext();
        if (mActivity == null || mActivity.isFinishing()) {
            UserApp.LogD(TAG, "Activity为空");
            return;
        }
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

    public static void openUrl(String url, boolean is_system_browser) {
        Logger2.d(TAG, "openUrl:" + url);
        try {
            final Activity mActivity = (Activity) AppContext.getInstance().getContext();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (is_system_browser) {
                        BrowserLauncher.openSystemBrowser(mActivity, url);
                    } else {
                        BrowserLauncher.openInAppBrowser(mActivity, url, "");
                    }
                }
            });
        } catch (Exception e) {
            UserApp.LogD(TAG, "网址打开失败:URL = " + url + "; \n错误原因:\n");
            e.printStackTrace();
        }
    }

    public static void openVivoGameCenterStatic() {
        UserApp.LogD(TAG, "游戏调用，打开Vivo超休闲游戏中心");
        Activity mActivity = (Activity) AppContext.getInstance().getContext();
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

    public static int playEffect(String path, boolean isLoop) {
        Logger2.d(TAG, "playEffect");
        return playEffect(path, isLoop, 1.0f, 0.0f, 1.0f);
    }

    public static boolean playVideoStatic(boolean showInterstital, String game) {
        Logger2.d(TAG, "playVideoStatic showInterstital = " + showInterstital + ", game = " + game);
        return AdsManagerHelper.getInstance().playVideoStatic(showInterstital, game);
    }

    public static void preloadEffect(String filePath) {
        Logger2.d(TAG, "preloadEffect");
        if (!TextUtils.isEmpty(filePath)) {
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

    public static void pullCloudArchive(String key) {
        Logger2.d(TAG, "uploadCloudArchive---key :" + key);
        CloudArchiveManager.pullArchive(key, new CloudArchiveManager.PullCallback() {
            @Override
            public void onResult(int ret, String msg, String key, String value) {
                GameCallback.onPullCloudArchive(ret, msg, key, value);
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
        GameCallback.onQuerySendFileToWatchProgress(WatchManager.getInstance().querySendFileProgress(filePath));
    }

    public static void ranklistAddRankData(String ranklistName, String rankValue, String rankPropertyName, String customineName, int timeSection) {
        Logger2.d(TAG, "ranklistAddRankData---rankProp:" + ranklistName + ",userId:" + rankValue + ",rankPropertyName:" + rankPropertyName + ",customName:" + customineName + ",timeSection:" + timeSection);
        String game_id = UserApp.getGameId();
        String user_id = getOsCountryCode();
        Activity mAcitivity = (Activity) AppContext.getInstance().getContext();
        if (mAcitivity == null || mAcitivity.isFinishing()) {
            return;
        }
        mAcitivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistManager.addRankData(game_id, ranklistName, rankValue, user_id, rankPropertyName, customineName, timeSection, new IRanklistCallback() {
                    @Override
                    public void onFail(String errCode, String msg) {
                        Logger2.d(TAG, "ranklistAddRankData-onFail code:" + errCode + ",msg:" + msg);
                        int code = -1;
                        try {
                            code = Integer.valueOf(errCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GameCallback.onRanklistAddRankData(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "ranklistAddRankData---onSuccess:" + data);
                        GameCallback.onRanklistAddRankData(0, data);
                    }
                });
            }
        });
    }

    public static void ranklistQueryRank() {
        Logger2.d(TAG, "ranklistQueryRank");
        String game_id = UserApp.getGameId();
        String user_id = getOsCountryCode();
        Activity mAcitivity = (Activity) AppContext.getInstance().getContext();
        if (mAcitivity == null || mAcitivity.isFinishing()) {
            return;
        }
        mAcitivity.runOnUiThread(new Runnable() {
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
                        GameCallback.onRanklistQueryRank(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "ranklistQueryRank---onSuccess:" + data);
                        GameCallback.onRanklistQueryRank(0, data);
                    }
                });
            }
        });
    }

    public static void ranklistQueryRankList(String user_id, String ranklistName, int rank, int size, int timeSection, String rankPropertyName) {
        Logger2.d(TAG, "ranklistQueryRankList---userId:" + user_id + ",customName:" + ranklistName + ",rank:" + rank + ",size:" + size + ",timeSection:" + timeSection + ",rankPropertyName:" + rankPropertyName);
        String game_id = UserApp.getGameId();
        String country_code = getOsCountryCode();
        Activity mAcitivity = (Activity) AppContext.getInstance().getContext();
        if (mAcitivity == null || mAcitivity.isFinishing()) {
            return;
        }
        mAcitivity.runOnUiThread(new Runnable() {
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
                        GameCallback.onRanklistQueryRankList(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "ranklistQueryRankList---onSuccess:" + data);
                        GameCallback.onRanklistQueryRankList(0, data);
                    }
                });
            }
        });
    }

    public static void ranklistQueryUserRankList(String user_id, String rankPropertyName, int timeSection, String customineName) {
        Logger2.d(TAG, "ranklistQueryUserRankList---userId:" + user_id + ",customName:" + rankPropertyName + ",timeSection:" + timeSection + ",rankPropertyName:" + customineName);
        String game_id = UserApp.getGameId();
        String country_code = getOsCountryCode();
        Activity mAcitivity = (Activity) AppContext.getInstance().getContext();
        if (mAcitivity == null || mAcitivity.isFinishing()) {
            return;
        }
        mAcitivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RanklistManager.queryUserRankList(game_id, user_id, rankPropertyName, timeSection, customineName, country_code, new IRanklistCallback() {
                    @Override
                    public void onFail(String errCode, String msg) {
                        Logger2.d(TAG, "ranklistQueryUserRankList-onFail code:" + errCode + ",msg:" + msg);
                        int code = -1;
                        try {
                            code = Integer.valueOf(errCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GameCallback.onRanklistQueryUserRankList(code, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "ranklistQueryUserRankList---onSuccess:" + data);
                        GameCallback.onRanklistQueryUserRankList(0, data);
                    }
                });
            }
        });
    }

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

    public static void receiveMessageFromWatch() {
        WatchManager.getInstance().receiveMessage(new ReceiveDataFromWatchCallBack() {
            @Override
            public void onConnect(int status) {
                GameCallback.onWatchConnect(status);
            }

            @Override
            public void onFile(String filePath) {
                GameCallback.onWatchFile(filePath);
            }

            @Override
            public void onMessage(String message) {
                GameCallback.onWatchMessage(message);
            }
        });
    }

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
                        GameCallback.onRedeemGetAllInfo(errCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "redeemGetAllInfoStatic---onSuccess---data:" + data);
                        GameCallback.onRedeemGetAllInfo("1", data);
                    }
                });
            }
        });
    }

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
                        GameCallback.onRedeemGetCode(errCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "redeemGetCodeStatic---onSuccess---data:" + data);
                        GameCallback.onRedeemGetCode("1", data);
                    }
                });
            }
        });
    }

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
                        GameCallback.onRedeemOffCode(errCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "redeemOffCodeStatic---onSuccess---data:" + data);
                        GameCallback.onRedeemOffCode("1", data);
                    }
                });
            }
        });
    }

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
                        GameCallback.onRedeemVerifyCode(errCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.d(TAG, "redeemVerifyCodeStatic---onSuccess---data:" + data);
                        GameCallback.onRedeemVerifyCode("1", data);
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

    public static void requestAlbumPermissionStatic() {
        Logger2.d(TAG, "requestAlbumPermissionStatic");
        final MainGameAct mainGameAct = (MainGameAct) ActivityHost.getInstance().getHost();
        mainGameAct.getAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainGameAct.checkAlbumPermission(new AlbumPermissionCallback() {
                    @Override
                    public void onResult(boolean isGranted) {
                        UserApp.LogD("COM-CameraUtil", "相册权限检查:" + isGranted);
                        GameCallback.onAlbumPermissionResult(isGranted);
                    }
                });
            }
        });
    }

}
