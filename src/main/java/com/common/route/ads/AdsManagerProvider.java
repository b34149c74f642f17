/*
 * Gathers all advertising operations behind one provider contract. It covers setup at several
 * points (Application, Context, all processes, after cold launch, end of the first scene) and
 * forwarding of pause, resume, configuration-change, destroy and memory-trim events. It also
 * covers request, readiness, show and tracking calls for banners, interstitials, reward videos,
 * offer walls and feed ads. Feed-ad results arrive asynchronously through AdsFeedCallback, and
 * feed-ad events are reported with FeedAdsInfo.TrackType values.
 */
package com.common.route.ads;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.common.route.ads.callback.AdsFeedCallback;
import com.common.route.ads.info.FeedAdsInfo;

import provider.BaseProvider;

/**
 * provider 接口，所有要更换的接口都集中在此
 */
public interface AdsManagerProvider extends BaseProvider
{
    void showIconAds();

    void onTrimMemory(int level);

    // 将广告横幅位置Y坐标dstY
    void setBannerDstY(int dstY);

    boolean isOpenRemoveVideoAds();

    boolean isOpenRemoveAds();

    boolean isAllowShowVideo();

    int getDrawVideoButtonStatus();

    int getRemoveVideoAds();

    boolean interstitialIsReady(String adsName, String source);

    // 激励视频是否已经准备好
    boolean isVideoReady();

    void hideBanner();

    /**
     * initAds is overloaded for an Application and for a Context; these are separate entry points,
     * and each implementation decides what setup each one does.
     */
    void initAds(Application application);

    void willInitSplash(Context context);

    void setRemoveAds();

    void initInGameFirstSceneLoadEnd(Context context);

    void onGameActDestroy();

    void initAds(Context context);

    void initAdsInAllProcess(Application application);

    void initAdsAfterColdLaunch(Context mainActivity);

    void setRemoveVideoAds();

    void requestVideoAds();

    void modeLevel(String pattern, String level);

    void showMiniGame();

    void onConfigurationChanged(Context ctx, Configuration newConfig);

    void StarActPause();

    void StarActResume();

    boolean canShowNative(Context context);

    void onEnterGame(String gameType);

    void closeInterstitial();

    void showDrawVideo();

    boolean isNoPlayInterstitial();

    void onDestroySplash(Context context);

    void showBanner(int nShowPos, boolean bFromYSDK);

    void willShowInterstitial();

    boolean isNoInterstitial();

    boolean interstitialIsShow();

    /**
     * Takes the same three names as showInterstitial below but returns a boolean result to the
     * caller.
     */
    boolean showInterstitialResult(String loadName, String reqName, String showName);

    void showInterstitial(String loadName, String reqName, String showName);

    void setRestoreVideoAds();

    void requestVideo(int loadType);

    void showVideo(int requestType, String placementId);

    void exitInterstitial();

    void trackVideo(int showtype, String method);

    void showOfferWallAdsPage(String openType);

    int getBannerHeight();

    void onPause();

    int getRemoveAdsState();

    void startRquestAds(Context context);

    void setRestoreAds();

    void onResume();

    /**
     * 是否支持积分墙广告
     * @return true是支持，false不支持
     */
    public boolean isSupportOfferWallAds();

    void requestOfferWallAds(String loadType);

    /**
     * 积分墙广告是否准备好
     * @return 是否准备好
     */
    public boolean offWallAdsIsReady(String reqName);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isShowVideo();

    boolean isShowGameAdsBtn();

    void onDestory();

    boolean playVideoStatic(boolean canPlay, String videoName);

    /**
     * 视频广告是否可以展示
     */
    boolean isVideoReady(int loadType);

    void trackOfferWallAds(String loadName, int traceType);


    /**
     * The request is asynchronous: results come back through the callback's success method with
     * the load name and ad list, or through its fail method with the load name and an error code.
     */
    void requestFeedAds(Context activity, String loadName, int requestType, AdsFeedCallback callback);

    void trackFeedAds(FeedAdsInfo.TrackType trackType, int position, View adsTitlte);

}
