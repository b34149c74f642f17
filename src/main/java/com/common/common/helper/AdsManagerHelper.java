package com.common.common.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.ads.adapters.AdApiIdTable;
import com.android.volley.VolleySingleton;
import com.common.common.AppContext;
import com.common.common.act.v2.ActivityHost;
import com.common.common.act.v2.template.ActivityTemplate;
import com.common.common.utils.Logger2;
import com.common.common.utils.MarketHelper;
import com.common.route.ads.AdsManagerProvider;
import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ad.request.AdRequester;
import ads.config.AdConfigParser;
import ads.listener.BannerListener;
import ads.listener.IconListener;
import ads.listener.InterstitialListener;
import ads.listener.SplashListener;
import ads.listener.VideoListener;
import ads2.AdsFacade;
import ads3.AdRules;
import ads3.AdsConfig;
import ads3.AdsUtil;
import app.ad.AdInfo2;
import app.ad.AdRequestCallback;
import app.ad.AdTrackRequester;
import app.sdk.GameCallback;
import config.AdConfig2;
import config.AdPlatConfig;

/**
 * 广告模块入口：游戏、MainGameAct 和启动任务的广告调用都经这里交给 AdsFacade。
 * 去广告、广告开关和展示间隔的规则在展示前检查（AdRules、AdsFacade.canShow*）。
 */
public class AdsManagerHelper implements AdsManagerProvider {
    private static final String TAG = "COM-AdsManagerHelper";
    private static final String GAME_PLAY_INTERS_TYPE = "1";
    private static final String HOT_SPLASH_INTO = "home";
    // 自有广告服务的信息流广告位类型
    private static final String FEED_POSITION_TYPE = "feeds";
    // FeedAdsInfo 的 content 里存它所来自的 AdInfo2 的键
    private static final String FEED_AD_INFO = "adInfo";
    // 返回键退出时的插屏位置
    private static final String EXIT_INTERS_NAME = "exit";
    // trackVideo 的事件 key：请求、点击、返回
    private static final int VIDEO_TRACK_REQUEST = 1;
    private static final int VIDEO_TRACK_CLICK = 2;
    private static final int VIDEO_TRACK_BACK = 3;
    private static volatile AdsManagerHelper instance;

    private boolean configInited;
    private boolean sdkInited;
    private Context slotsContext;
    private volatile boolean interstitialShowing;
    private volatile boolean willShowInterstitial;
    // 正在展示的插屏类型（"1" 游戏中插屏），关闭时按它记下间隔的起点
    private volatile String interstitialShowName = "0";
    // 返回键的退出插屏正在展示：关闭时结束游戏界面
    private volatile boolean exitInterstitialShowing;
    // 游戏请求视频时给的类型，奖励/失败回调时原样交回游戏
    private volatile int videoFlag;
    private volatile boolean videoRewarded;

    public static AdsManagerHelper getInstance() {
        if (instance == null) {
            synchronized (AdsManagerHelper.class) {
                if (instance == null) {
                    instance = new AdsManagerHelper();
                }
            }
        }
        return instance;
    }

    private AdsFacade facade() {
        return AdsFacade.getInstance();
    }

    private Context currentContext() {
        Context context = AppContext.getInstance().getCurrentActivity();
        return context != null ? context : AppContext.getContext();
    }

    // ---------------- 初始化 ----------------

    @Override
    public synchronized void initAdsInAllProcess(Application application) {
        if (configInited) {
            return;
        }
        configInited = true;
        facade().initConfig(application);
    }

    @Override
    public void initAds(Application application) {
        synchronized (this) {
            if (sdkInited) {
                return;
            }
            sdkInited = true;
        }
        initAdsInAllProcess(application);
        AdRules.saveInitTime(application);
        facade().initAdsSdk(application);
        facade().startSynNetConfig(application);
    }

    @Override
    public void initAds(Context context) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            initAds((Application) context.getApplicationContext());
            return;
        }
        initAds((Application) context.getApplicationContext());
        synchronized (this) {
            if (slotsContext == context) {
                return;
            }
            slotsContext = context;
        }
        facade().initBanner(context, bannerListener);
        facade().initCollaspBanner(context, bannerListener);
        facade().initBanner3(context, bannerListener);
        facade().initInterstitial(context, interstitialListener);
        facade().initVideo(context, videoListener);
        facade().initInsertVideo(context, videoListener);
        facade().initCustomVideo(context, videoListener);
        facade().initIconAds(context, iconListener);
        facade().initAndLoadHotSplash(context, hotSplashListener);
    }

    @Override
    public void initAdsAfterColdLaunch(Context context) {
        facade().loadAdsFirstinit();
    }

    @Override
    public void willInitSplash(Context context) {
        facade().initSplashSdk((Application) context.getApplicationContext());
    }

    @Override
    public void startRquestAds(Context context) {
        facade().startRquestAds(context);
        facade().loadBanner();
        facade().loadInterstitial();
        facade().loadVideo();
        facade().loadInsertVideo();
        facade().loadIconAds();
        if (!facade().isGameReqCustomVideo()) {
            facade().loadCustomVideo();
        }
    }

    @Override
    public void initInGameFirstSceneLoadEnd(Context context) {
        facade().initInGameFirstSceneLoadEnd(context);
    }

    // ---------------- banner ----------------

    @Override
    public void showBanner(int nShowPos, boolean bFromYSDK) {
        if (AdRules.isNoBanner()) {
            facade().hiddenBanner();
            return;
        }
        if (facade().canShowBanner()) {
            facade().showBanner(nShowPos, bFromYSDK, facade().mBannerDstY);
        }
    }

    @Override
    public void hideBanner() {
        facade().hiddenBanner();
    }

    @Override
    public void setBannerDstY(int dstY) {
        facade().setBannerDstY(dstY);
    }

    @Override
    public int getBannerHeight() {
        return facade().getBannerHeight();
    }

    public float getBannerSizeScale(int pos) {
        return 1.0f;
    }

    // ---------------- 插屏 ----------------

    @Override
    public boolean interstitialIsReady(String adsName, String source) {
        return facade().isInterstitialReady(adsName, source);
    }

    @Override
    public boolean interstitialIsShow() {
        return interstitialShowing;
    }

    @Override
    public void showInterstitial(String loadName, String reqName, String showName) {
        showInterstitialResult(loadName, reqName, showName);
    }

    /**
     * @param loadName 展示位置（游戏场景）
     * @param showName 插屏类型："1" 游戏中插屏，其余为普通插屏
     * @return 已交给广告展示
     */
    @Override
    public boolean showInterstitialResult(String loadName, String reqName, String showName) {
        boolean gamePlay = GAME_PLAY_INTERS_TYPE.equals(showName);
        if (AdRules.isNoInterstitial() || (gamePlay && AdRules.isNoPlayInterstitial())) {
            return false;
        }
        if (!facade().canShowIntertitial(currentContext(), loadName, showName)) {
            return false;
        }
        if (!facade().isInterstitialReady(loadName, showName)) {
            facade().loadInterstitial();
            return false;
        }
        interstitialShowName = gamePlay ? GAME_PLAY_INTERS_TYPE : "0";
        if (gamePlay) {
            facade().showGamePlayInterstitial(loadName);
        } else {
            facade().showInterstitial(loadName);
        }
        return true;
    }

    @Override
    public void willShowInterstitial() {
        willShowInterstitial = true;
    }

    @Override
    public void closeInterstitial() {
        Logger2.log(TAG, "closeInterstitial");
    }

    /**
     * 返回键退出（常量 ShowExitInterstitialAd）：同 showInterstitial 展示插屏，关闭或不能展示时结束游戏界面
     */
    @Override
    public void exitInterstitial() {
        Logger2.log(TAG, "exitInterstitial");
        exitInterstitialShowing = showInterstitialResult(EXIT_INTERS_NAME, "", "0");
        if (!exitInterstitialShowing) {
            finishGameAct();
        }
    }

    private void finishGameAct() {
        Object host = ActivityHost.getInstance().getHost();
        if (host instanceof ActivityTemplate) {
            ((ActivityTemplate) host).finishAct();
        }
    }

    @Override
    public boolean isNoInterstitial() {
        return AdRules.isNoInterstitial();
    }

    @Override
    public boolean isNoPlayInterstitial() {
        return AdRules.isNoPlayInterstitial();
    }

    // ---------------- 视频 ----------------

    @Override
    public boolean isVideoReady() {
        return facade().isVideoReady();
    }

    /**
     * @param loadType 1 自定义视频（VIDEO3），其余为激励视频
     */
    @Override
    public boolean isVideoReady(int loadType) {
        return loadType == 1 ? facade().isCustomVideoReady() : facade().isVideoReady();
    }

    @Override
    public void requestVideoAds() {
        facade().loadVideo();
    }

    @Override
    public void requestVideo(int loadType) {
        if (loadType == 1) {
            facade().loadCustomVideo();
        } else {
            facade().loadVideo();
        }
    }

    @Override
    public void showVideo(int requestType, String placementId) {
        videoFlag = requestType;
        videoRewarded = false;
        if (AdRules.isAllowShowVideo()) {
            if (requestType == 1 && facade().isCustomVideoReady()) {
                if (facade().canShowCustomVideo(currentContext())) {
                    facade().showCustomVideo(placementId);
                    return;
                }
            } else if (facade().isVideoReady() && facade().canShowVideo(currentContext())) {
                facade().showVideo(placementId);
                return;
            }
        }
        // 不允许、未就绪或现在不能展示：与播放失败一样告诉游戏
        GameCallback.getInstance().onVideoPlayed(videoFlag);
    }

    @Override
    public boolean playVideoStatic(boolean canPlay, String videoName) {
        if (!canPlay || !AdRules.isAllowShowVideo() || !facade().isVideoReady()) {
            return false;
        }
        videoFlag = 0;
        videoRewarded = false;
        facade().showVideo(videoName);
        return true;
    }

    /**
     * 游戏中播放视频的相关事件，按游戏给的 key 交给视频广告位的上报：
     * 1 请求视频（upType 5，视频位未加载时随之重新加载），2 点击视频（upType 12），3 视频返回（upType 6）。
     */
    @Override
    public void trackVideo(int showtype, String method) {
        Logger2.log(TAG, "trackVideo " + showtype + " " + method);
        if (showtype == VIDEO_TRACK_REQUEST) {
            facade().setVideoRequest(method);
        } else if (showtype == VIDEO_TRACK_CLICK) {
            facade().setVideoClick(method);
        } else if (showtype == VIDEO_TRACK_BACK) {
            facade().setVideoBack(method);
        }
    }

    @Override
    public boolean isShowVideo() {
        return AdRules.isAllowShowVideo();
    }

    @Override
    public boolean isAllowShowVideo() {
        return AdRules.isAllowShowVideo();
    }

    @Override
    public int getDrawVideoButtonStatus() {
        return 0;
    }

    @Override
    public void showDrawVideo() {
    }

    // ---------------- 去广告 ----------------

    @Override
    public boolean isOpenRemoveVideoAds() {
        return AdRules.isOpenRemoveVideoAds();
    }

    public boolean isOpenRemoveVideosAds() {
        return isOpenRemoveVideoAds();
    }

    @Override
    public boolean isOpenRemoveAds() {
        return AdRules.isOpenRemoveAds();
    }

    @Override
    public int getRemoveAdsState() {
        return AdRules.getRemoveAdsState();
    }

    @Override
    public int getRemoveVideoAds() {
        return AdRules.getRemoveVideoAdsState();
    }

    @Override
    public void setRemoveAds() {
        AdRules.setRemoveAds();
        facade().hiddenBanner();
    }

    @Override
    public void setRestoreAds() {
        AdRules.setRestoreAds();
    }

    @Override
    public void setRemoveVideoAds() {
        AdRules.setRemoveVideoAds();
    }

    @Override
    public void setRestoreVideoAds() {
        AdRules.setRestoreVideoAds();
    }

    @Override
    public boolean isShowGameAdsBtn() {
        return AdRules.isShowGameAdsBtn();
    }

    public boolean isAdAZTestStatic() {
        return AdsConfig.getInstance().isOpenAdsTest;
    }

    // ---------------- icon、信息流等 ----------------

    @Override
    public void showIconAds() {
        facade().showIconAds();
    }

    @Override
    public boolean canShowNative(Context context) {
        return AdsUtil.getInstance().canShowNative(context);
    }

    @Override
    public void showMiniGame() {
    }

    @Override
    public boolean isSupportOfferWallAds() {
        return false;
    }

    @Override
    public void requestOfferWallAds(String loadType) {
    }

    @Override
    public boolean offWallAdsIsReady(String reqName) {
        return false;
    }

    @Override
    public void showOfferWallAdsPage(String openType) {
    }

    @Override
    public void trackOfferWallAds(String loadName, int traceType) {
    }

    /**
     * 向自有广告服务（biz "adsapi"）请求信息流广告位（NATIVE）所配自有 API 平台的广告，转成 FeedAdsInfo 交给 callback；
     * 没有这样的平台时立即回调失败。
     */
    @Override
    public void requestFeedAds(Context activity, final String loadName, int requestType, final AdsFeedCallback callback) {
        AdConfig2 config = facade().getConfig(AdConfigParser.ADS_TYPE_NATIVE);
        AdPlatConfig platConfig = null;
        int[] apiIds = null;
        for (int i = 0; config != null && apiIds == null && i < config.adPlatDistribConfigs.size(); i++) {
            platConfig = config.adPlatDistribConfigs.get(i);
            apiIds = AdApiIdTable.getApiIds(platConfig.platId > 10000 ? platConfig.platId / 100 : platConfig.platId);
        }
        if (apiIds == null) {
            Logger2.log(TAG, "requestFeedAds no own API platform in the native slot");
            callback.onRequestFeedAdFail(loadName, -1);
            return;
        }
        // 广告位 ID 在最后；只有一项时 API 应用 ID 为 "1"（同自有 API 图标、插屏）
        String[] ids = platConfig.adIdVals.split(",");
        String appId = ids.length > 1 ? ids[0] : "1";
        new AdRequester(activity, FEED_POSITION_TYPE).requestFeed(apiIds[1], appId, ids[ids.length - 1], new AdRequestCallback() {
            @Override
            public void onRecieveSuccess(AdInfo2 adInfo) {
                onRecieveSuccess(Collections.singletonList(adInfo));
            }

            @Override
            public void onRecieveSuccess(List<AdInfo2> adInfoList) {
                List<FeedAdsInfo> feedAds = new ArrayList<>();
                for (AdInfo2 ad : adInfoList) {
                    HashMap<String, Object> content = new HashMap<>();
                    content.put("id", ad.getId());
                    content.put("title", ad.getTitle());
                    content.put("desc", ad.getText());
                    content.put("img", ad.getImg());
                    content.put("icon", ad.getIcon());
                    content.put("url", ad.getAtu());
                    content.put(FEED_AD_INFO, ad);
                    FeedAdsInfo info = new FeedAdsInfo();
                    info.setContent(content);
                    feedAds.add(info);
                }
                callback.onRequestFeedAdSuccess(loadName, feedAds);
            }

            @Override
            public void onRecieveFailed(String msg) {
                Logger2.log(TAG, "requestFeedAds failed " + msg);
                callback.onRequestFeedAdFail(loadName, -1);
            }
        });
    }

    @Override
    public void trackFeedAds(FeedAdsInfo.TrackType trackType, int position, View adsTitlte) {
        Logger2.log(TAG, "trackFeedAds " + trackType + " " + position);
        // 展示、点击同自有 API 图标、插屏：发它所来自的 AdInfo2 的监测，点击打开它的链接
        Object info = adsTitlte == null ? null : adsTitlte.getTag();
        AdInfo2 ad = info instanceof FeedAdsInfo && ((FeedAdsInfo) info).getContent() != null
                ? (AdInfo2) ((FeedAdsInfo) info).getContent().get(FEED_AD_INFO) : null;
        if (trackType == FeedAdsInfo.TrackType.TRACK_CLOSE) {
            AdsUtil.getInstance().setNativeClose();
        } else if (trackType == FeedAdsInfo.TrackType.TRACK_SHOW && ad != null) {
            trackFeedAd(adsTitlte.getContext(), ad, "imp");
        } else if (trackType == FeedAdsInfo.TrackType.TRACK_CLICK) {
            GameCallback.getInstance().onAdClicked(AdConfigParser.ADS_TYPE_NATIVE);
            if (ad != null) {
                trackFeedAd(adsTitlte.getContext(), ad, "clk");
                MarketHelper.getInstance().goToMarket(adsTitlte.getContext(), ad);
            }
        }
    }

    private void trackFeedAd(Context context, AdInfo2 ad, String key) {
        new AdTrackRequester(context, VolleySingleton.getInstance(context), 0, FEED_POSITION_TYPE).doTrack(ad, key);
    }

    // ---------------- 统计 ----------------

    @Override
    public void onEnterGame(String gameType) {
        Logger2.log(TAG, "onEnterGame " + gameType);
    }

    @Override
    public void modeLevel(String pattern, String level) {
        Logger2.log(TAG, "modeLevel " + pattern + " " + level);
    }

    // ---------------- 生命周期 ----------------

    @Override
    public void onPause() {
        facade().pause(currentContext());
    }

    @Override
    public void onResume() {
        Context context = currentContext();
        facade().resume(context);
        if (willShowInterstitial) {
            willShowInterstitial = false;
            if (context instanceof Activity && facade().hasHotSplash() && facade().canShowSplash(HOT_SPLASH_INTO)) {
                facade().ShowHotSplash(context, hotSplashListener);
            }
        }
    }

    @Override
    public void StarActPause() {
        facade().StarActPause();
    }

    @Override
    public void StarActResume() {
        facade().StarActResume();
    }

    @Override
    public void onConfigurationChanged(Context ctx, Configuration newConfig) {
        facade().onConfigurationChanged(ctx, newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        facade().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onDestroySplash(Context context) {
        facade().onDestroySplash(context);
    }

    @Override
    public void onGameActDestroy() {
        facade().stop(currentContext());
        slotsContext = null;
    }

    @Override
    public void onDestory() {
        facade().onDestroy();
        synchronized (this) {
            configInited = false;
            sdkInited = false;
            slotsContext = null;
        }
    }

    // ---------------- 广告事件 ----------------

    private final BannerListener bannerListener = new BannerListener() {
        @Override
        public void onReceiveAdSuccess() {
        }

        @Override
        public void onReceiveAdFailed(String error) {
            Logger2.log(TAG, "banner failed " + error);
        }

        @Override
        public void onShowAd() {
        }

        @Override
        public void onClickAd() {
            GameCallback.getInstance().onAdClicked(AdConfigParser.ADS_TYPE_BANNER);
        }

        @Override
        public void onCloseAd() {
        }
    };

    private final InterstitialListener interstitialListener = new InterstitialListener() {
        @Override
        public void onReceiveAdSuccess() {
        }

        @Override
        public void onReceiveAdFailed(String error) {
            Logger2.log(TAG, "interstitial failed " + error);
        }

        @Override
        public void onShowAd() {
            interstitialShowing = true;
            GameCallback.getInstance().onInterstitialShown(1);
        }

        @Override
        public void onClickAd() {
            GameCallback.getInstance().onAdClicked(AdConfigParser.ADS_TYPE_INTERS);
        }

        @Override
        public void onCloseAd() {
            interstitialShowing = false;
            facade().setIntersClose("", interstitialShowName);
            GameCallback.getInstance().onInterstitialClosed();
            if (exitInterstitialShowing) {
                exitInterstitialShowing = false;
                finishGameAct();
            }
        }
    };

    private final VideoListener videoListener = new VideoListener() {
        @Override
        public void onVideoAdLoaded() {
        }

        @Override
        public void onVideoAdFailedToLoad(String error) {
            Logger2.log(TAG, "video failed " + error);
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoRewarded(String reward) {
            Logger2.log(TAG, "video rewarded " + reward);
            if (!videoRewarded) {
                videoRewarded = true;
                GameCallback.getInstance().onVideoAction(videoFlag, System.currentTimeMillis());
            }
        }

        @Override
        public void onVideoCompleted() {
        }

        @Override
        public void onVideoAdClick() {
            GameCallback.getInstance().onAdClicked(AdConfigParser.ADS_TYPE_VIDEO);
        }

        @Override
        public void onVideoAdClosed() {
            facade().setVideoClose();
            if (!videoRewarded) {
                GameCallback.getInstance().onVideoPlayed(videoFlag);
            }
            videoRewarded = false;
        }
    };

    private final IconListener iconListener = new IconListener() {
        @Override
        public void onReceiveAdSuccess() {
        }

        @Override
        public void onReceiveAdFailed(String error) {
        }

        @Override
        public void onShowAd() {
        }

        @Override
        public void onShowAdError(String error) {
        }

        @Override
        public void onClickAd() {
            facade().setIconAdsClick();
            GameCallback.getInstance().onAdClicked(AdConfigParser.ADS_TYPE_ICON);
        }

        @Override
        public void onCloseAd() {
        }
    };

    private final SplashListener hotSplashListener = new SplashListener() {
        @Override
        public void onReceiveAdSuccess() {
        }

        @Override
        public void onReceiveAdFailed(String error) {
        }

        @Override
        public void onShowAd() {
        }

        @Override
        public void onClickAd() {
        }

        @Override
        public void onCloseAd() {
            facade().removeHotSplash(currentContext());
        }
    };
}
