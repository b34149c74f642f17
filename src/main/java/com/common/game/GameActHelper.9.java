package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import features.AgeAlertHelper;
import features.CertificationHelper;
import features.GameBanHaoHelper;
import features.GameStartHelper;
import features.LoginManager;
import features.PrivacyRecallHelper;
import features.ShareManager;
import features.UpdateChecker;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.Logger2;
import com.common.game.feed.Cocos2dxAdsViewHelper;
import com.common.route.certification.CertificationResultCallback;
import com.common.route.privacy.NewGDPRDelegate;

import aigc.AigcClient;
import camera.PermissionCallback;
import consent.AdsConsentHelper;
import feature.FeatureFlags;
import onlinetime.OnlineTimeAgent;

// Bridge through which the game calls native features such as sharing, ads, consent dialogs
// and update prompts.
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static Cocos2dSound sCocos2dSound = null;
    private static boolean isFirstSenceLoadEnd = false;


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

    public static void shareAppBySys(String title, String msg, String filePath) {
        Logger2.log(TAG, "shareAppBySys");
        OnlineConfig.shareAppBySys(AppContext.getInstance().getCurrentActivity(), title, msg, filePath);
        GameCallback.recordShare(0);
    }


    public static void shareImage(String title, String msgStr, String typeName, String imgFileArray) {
        Logger2.log(TAG, "shareImage");
        if (TextUtils.isEmpty(imgFileArray)) {
            Logger2.log(TAG, "shareImage: imgFile is null");
            return;
        }
        ShareManager.share(2, title, msgStr, imgFileArray, null);
    }

    public static void shareImageBySys(String title, String msg, String content, String imgFileArray) {
        Logger2.log(TAG, "shareImageBySys");
        OnlineConfig.shareImageBySys(AppContext.getInstance().getCurrentActivity(), title, msg, content, imgFileArray);
        GameCallback.recordShare(0);
    }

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
                        GameCallback.recordCertification(isAdult ? 1 : 0);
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

    public static void showEvaluate() {
        //本地控制
        int commentType = ConstantsLoader.getAdsInt("CommentType", 0);
        //线上控制
        int commentTypeOnline = ConfigParser.parseIntOrDefault(OnlineConfig.getOnlineConfigParams("CommentType"), 1);
        UserApp.LogD(TAG, "commentType:" + commentType + ",commentTypeOnline:" + commentTypeOnline);
        if (commentType == 1 && commentTypeOnline == 1) {
            inAppReviewStatic();
            GameCallback.recordEvaluate();
        } else {
            if (OnlineConfig.showComment(AppContext.getInstance().getCurrentActivity())) {
                GameCallback.recordEvaluate();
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
                AdsConsentHelper.showGdprDialog(AppContext.getInstance().getCurrentActivity(), 1, "", new NewGDPRDelegate() {
                    @Override
                    public void onComplete(int type, int gdprState, String logMsg) {

                    }
                });
            }
        });
    }

    public static void showGDPRInAppStatic(final int requestType, String msg) {
        Logger2.log(TAG, "showGDPRInAppStatic---requestType:" + requestType + ",msg:" + msg);
        final Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
        if (null != activity && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdsConsentHelper.showGdprDialog(activity, requestType, msg, new NewGDPRDelegate() {
                        @Override
                        public void onComplete(int type, int gdprState, String logMsg) {
                            Logger2.log(TAG, "showGDPRInAppStatic---onComplete---requestType:" + type + ",code:" + gdprState + ",msg:" + logMsg);
                            GameCallback.recordGdprResult(type, gdprState, logMsg);
                        }
                    });
                }
            });
        }
    }


    public static void showGameBanHao() {
        UserApp.LogD(TAG, "showGameBanHao,游戏调用展示版本信息web");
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

    public static boolean showMoreGameByDefault() {
        UserApp.LogD(TAG, "showMoreGameByDefault start");
        try {
            if (GameActHelper.getGameUserDefalutBooleanValue(UserApp.curApp(), "oppo_startui_show_more_game", false)) {
                UserApp.LogD(TAG, "showMoreGameByDefault show more game");
                return true;
            }
            String appver = UserApp.getAppVerType();
            if (null != appver) {
                if (appver.contains("HIDDEN_MORE_GAME0")) {
                    return false;
                } else if (appver.contains("HIDDEN_MORE_GAME")) {
                    //APP安装24小时后才可以显示更多
                    long firstStartTime = ((long) GameActHelper.getGameUserDefalutIntValue(UserApp.curApp(), "user_firstPlayTime", 0) * 1000);
                    long curTime = ((int) (System.currentTimeMillis() / 1000) * 1000L);
                    int interval = AppUtils.daysBetween(firstStartTime, curTime);
                    if (interval < 1) {
                        return false;
                    }

                }
            }
            boolean userFirstShowMoreGame = ConstantsLoader.getAdsBoolean("userFirstConfigShowMoreGame", false);
            if (userFirstShowMoreGame && UserApp.curApp().getSharePrefParamIntValue("show_more_game_first_config", -1) == 1) {
                UserApp.LogD(TAG, "showMoreGameByDefault local config:1");
                return false;
            }
            if (ConstantsLoader.getAdsBoolean("NeedControlMoreGame", false)) {
                int showMoreGame = ConfigParser.parseIntOrDefault(OnlineConfig.getOnlineConfigParams(AppContext.getInstance().getCurrentActivity(), "ShowMoreGame"), -1);
                if (showMoreGame != 0) {
                    UserApp.LogD(TAG, "showMoreGameByDefault showMoreGame != 0");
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

    public static void showPhotoCameraAuthorizationStatic(int type) {
        Logger2.log(TAG, "showPhotoCameraAuthorizationStatic---type:" + type);
        final MainGameAct mainAct = (MainGameAct) ActivityHost.getInstance().getHost();
        mainAct.getAct().runOnUiThread(new Runnable() {
            public void run() {
                mainAct.checkCameraPermission(new PermissionCallback() {
                    @Override
                    public void onPermissionResult(boolean permission) {
                        UserApp.LogD("COM-CameraUtil", "showPhotoCameraAuthorizationStatic---onPermissionResult---permission:" + permission);
                        GameCallback.recordCameraPermission(type, permission ? 1 : 0);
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
        AigcClient.askAigc(accessKeyId, accessKeySecret, askType, model, returnType, body, new AigcClient.AigcCallback() {
            @Override
            public void onFail(String error) {
                Logger2.log(TAG, "onFail---AIGC:" + error);
                GameCallback.recordAigcResult("0", error);
            }

            @Override
            public void onSuccess(String response) {
                Logger2.log(TAG, "onSuccess---AIGC:" + response);
                GameCallback.recordAigcResult("1", response);
            }
        });
    }


    public static void startFirebasePrefTrace(String str) {
        Logger2.log(TAG, "startFirebasePrefTrace");
        FeatureFlags.begin(str);
    }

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

        if (firstLoad) {
            GameActHelper.onEventHomeApp();
        }
    }

}
