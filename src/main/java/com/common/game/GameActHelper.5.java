package com.common.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import gamecommon.FeedbackHelper;
import gamecommon.UnderAgeHelper;
import gamecommon.WatchManager;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.net.NetworkUtil;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.DeviceKeyProvider;
import com.common.common.utils.FoldScreenUtil;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.Logger2;
import com.common.common.utils.RegionUtil;
import com.common.game.feed.FeedAdsGameHelper;
import com.common.route.watch.callback.InitWatchConnectCallback;
import com.common.third.manager.InAppReview;
import java.lang.reflect.Method;
import java.util.Locale;

import privacy.EeaRegionChecker;
import privacy.PrivacyPolicyNavigator;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends OnlineConfig {
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    private static boolean isFirstSenceLoadEnd = false;


    public static int orientation = Configuration.ORIENTATION_PORTRAIT;

    public static String[] SYS_LANGUAGE = new String[]{"EN", "ZH_CN", "ZH", "FR", "IT", "DE", "ES", "ES_MX", "AF"
            , "RU", "KO", "JA", "HU", "PT", "AR", "NO", "PL", "TR", "UK", "RO", "BG", "HI", "ID", "VI", "BD", "MS_MY"};

    private static Cocos2dSound sCocos2dSound;

    public static void initGame(Activity activity) {
        sCocos2dSound = new Cocos2dSound(activity);
    }

    public static void initWatchConnect() {
        WatchManager.getInstance().initConnect(new InitWatchConnectCallback() {
            @Override
            public void onConnected(int result) {
                GameCallback.onWatchConnected(result);
            }
        });
    }

    // Builds the age-rating tip from the string resource; pType 1 strips the line breaks.
    public static String getShilingtishi(int pType) {
        Logger2.log(TAG, "getShilingtishi");
        String tip;
        if (!isShowUnderAgeIconStatic()) {
            String defaultTip = UserApp.curApp().getResources()
                    .getString(UserApp.curApp().getResources()
                    .getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));
            int limitLevel = UnderAgeHelper.getUnderAgeLimitLevel();
            UserApp.LogD("获取适龄提示, defalutDhilingtishi" + defaultTip + ",underAgeLimitLevel:"
                    + limitLevel);
            if (limitLevel != 0 && !TextUtils.isEmpty(defaultTip) && defaultTip.contains("_age_")) {
                tip = defaultTip.replace("_age_", String.valueOf(limitLevel));
            } else {
                tip = "";
            }
        } else {
            tip = "";
        }
        if (pType == 1 && !TextUtils.isEmpty(tip)) {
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
        lang = lang.toUpperCase(Locale.ENGLISH);
        if (TextUtils.isEmpty(lang)) {
            return 0;
        }
        if (lang.contains("ZH_") || lang.equals("ZH")) {
            if (lang.contains("CN")) {
                return 1;
            } else {
                return 2;
            }
        }

        if (lang.contains("ES_") || lang.equals("ES")) {
            if (lang.contains("MX")) {
                return 7;
            }
            return 6;
        }

        if (lang.equals("NB_NO") || lang.equals("NN_NO") || lang.equals("NO")) {
            return 15;
        }

        if (lang.equals("IN_ID")) {
            return 22;
        }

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

    public static int getZhifuCheckIntervalStatic() {
        Logger2.log(TAG, "getZhifuCheckIntervalStatic");

        int time = 30;
        String str = app.config.OnlineConfig.getParam("ZhifuCheckInerval");
        try {
            time = Integer.valueOf(str).intValue();
        } catch (Exception ex) {
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ：" + str);
        }

        if (time <= 5) time = 5;
        return time;
    }

    public static String getZipDownLoadUrlStatic() {
        Logger2.log(TAG, "getZipDownLoadUrlStatic");
        Context pContext = AppContext.getInstance().getActivityContext();
        return ZipDownloadUrlProvider.getInstance().getZipDownLoadUrl(pContext);
    }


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

    public static void inAppReviewStatic() {
        UserApp.LogD("游戏调用inAppReviewStatic应用内评价");

        Activity pActivity = (Activity) AppContext.getInstance().getActivityContext();
        if (pActivity == null) return;
        if (pActivity.isFinishing()) return;
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean jump_comm = PayManagerTemplate.getInstance().canJumpStoreComment();
                UserApp.LogD("canJumpStoreComment:" + jump_comm);
                if (jump_comm) {
                    PayManagerTemplate.getInstance().jumpStoreComment();
                    return;
                }
                try {
                    Class clazz = InAppReview.class;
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

    public static boolean isAvailable() {
        Logger2.log(TAG, "isAvailable");
        String state = Environment.getExternalStorageState();
        Logger2.log(TAG, "isAvailable---state:" + state);
        return (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    public static boolean isControlInsterAndBidAds() {
        Logger2.log(TAG, "isControlInsterAndBidAds");
        boolean pIsControl = ConstantsLoader.getAdsBoolean("controlGameOverBigAds", false);
        String pControlParamStr = OnlineConfig.getOnlineConfigParams("controlGameOverBigAds");
        int pControlParam = ConfigParser.parseInt(pControlParamStr, 0);

        return pIsControl && pControlParam == 0;
    }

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
        boolean isVideoReady = AdsManagerHelper.getInstance().isVideoReady(gameLevel);
        return isVideoReady;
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
        boolean isShow = AdsManagerHelper.getInstance().isOpenRemoveVideosAds();
        return isShow;
    }

    public static boolean isRequestLocationInEeaOrUnknownStatic() {
        Logger2.log(TAG, "isRequestLocationInEeaOrUnknownStatic");
        return EeaRegionChecker.isRequestLocationInEeaOrUnknown();
    }

    public static boolean isRequestLocationInEeaOrUnknownStaticForNewGDPR() {
        Logger2.log(TAG, "isRequestLocationInEeaOrUnknownStaticForNewGDPR");
        return EeaRegionChecker.isRequestLocationInEeaOrUnknown();
    }

    @JavascriptInterface
    public static boolean isRootSystem() {
        Logger2.log(TAG, "isRootSystem");
        return UserApp.isRootSystem();
    }

    public static boolean isSatisfiedGDPREngagementStatic() {
        Logger2.log(TAG, "isSatisfiedGDPREngagementStatic");
        boolean result = EeaRegionChecker.isSatisfiedGDPREngagement();
        Logger2.log(TAG, "isSatisfiedGDPREngagementStatic---result:" + result);
        return (boolean)result;
    }
    public static boolean isShowAdsBuyItems() {
        Logger2.log(TAG, "isShowAdsBuyItems");
        boolean show = ConstantsLoader.getAdsBoolean("ShowAdsBuyItems", false);
        if (show) {
            boolean hasBanner = ConstantsLoader.getAdsBoolean("ShowBannerAd", false);
            boolean hasInterstitial = ConstantsLoader.getAdsBoolean("ShowInterstitialAd", false);
            boolean hasSplash = ConstantsLoader.getAdsBoolean("ShowSplashAd", false);
            boolean hasVideo = ConstantsLoader.getAdsBoolean("ShowVideoAd", false);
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
        boolean pIsShow = ConstantsLoader.getAdsBoolean("ShowContactInformation", true);
        return pIsShow;
    }

    @JavascriptInterface
    public static boolean isShowEvaluate() {
        Logger2.log(TAG, "isShowEvaluate");
        if (UserApp.getAppVerType().contains("HIDDEN_COMMENT0")) {
            return false;
        }
        boolean isShow = ConstantsLoader.getAdsBoolean("isShowComment", true);
        return isShow;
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
        boolean isShow = AdsManagerHelper.getInstance().isShowGameAdsBtn();
        return isShow;
    }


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

    public static boolean isShowOneEntraceForMoreGameStatic() {
        Logger2.log(TAG, "isShowOneEntraceForMoreGameStatic");
        boolean OneEntrance = ConstantsLoader.getAdsBoolean("isShowOneEntraceForMoreGame", false);


        if (OneEntrance && OnlineConfig.isInstallVersion(AppContext.getInstance().getActivityContext())) {
            long pkgCompileTime = AppUtils.getBuildInfoVersion(UserApp.curApp());
            long now = System.currentTimeMillis();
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
        boolean pIsShow = ConstantsLoader.getAdsBoolean("ShowRealNameRegistration", true);
        return pIsShow;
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
}
