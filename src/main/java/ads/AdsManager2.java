package ads;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.common.common.AppContext;
import com.common.common.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

import ads.listener.BannerListener;
import ads.listener.CollaspBannerListener;
import ads.listener.IconListener;
import ads.listener.InterstitialListener;
import ads.listener.SplashListener;
import ads.listener.VideoListener;
import config.AdConfig2;
import config.BannerConfig;
import config.IconConfig;
import config.InterstitialConfig;
import config.SplashConfig;
import config.VideoConfig;

/**
 * 一个聚合类型（adzUnionType）的广告管理器：AdsFacade 按广告位配置选出管理器并交给它。
 * 各管理器只实现自己支持的广告类型，其余保持这里的空实现（未就绪、不展示）。
 */
public abstract class AdsManager2 {
    protected Map<String, AdConfig2> adzConfigs = new HashMap<>();

    // ---------------- 生命周期 ----------------
    public void initAdsSdk(Application application) {
    }

    public void initSplashSdk(Application application) {
    }

    public void loadAdsFirstinit() {
    }

    public void reSetConfig(Map<String, AdConfig2> adzConfigs) {
        if (adzConfigs != null) {
            this.adzConfigs = adzConfigs;
        }
    }

    public void startRquestAds(Context context) {
    }

    public void initInGameFirstSceneLoadEnd(Context context) {
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void stop(Context context) {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onConfigurationChanged(Context context, Configuration configuration) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void StarActPause() {
    }

    public void StarActResume() {
    }

    public void openTestMode() {
    }

    public int getBannerHeight() {
        return AppUtils.dipToPx(AppContext.getInstance().getContext(), 50.0F);
    }

    // ---------------- banner ----------------
    public void initBanner(BannerConfig config, Context context, BannerListener listener, ViewGroup container) {
    }

    public void initCollaspBanner(BannerConfig config, Context context, BannerListener listener, ViewGroup container) {
    }

    public void initBanner3(BannerConfig config, Context context, BannerListener listener, ViewGroup container) {
    }

    public void loadBanner() {
    }

    public void loadCollaspBanner() {
    }

    public void loadBanner3() {
    }

    public void showBanner(int adPos, boolean isHighMemorySDK, int bannerTopY) {
    }

    public void showCollaspBanner(int adPos, boolean isHighMemorySDK, int bannerTopY) {
        if (collaspBannerShowListener != null) {
            collaspBannerShowListener.onCollaspBannerResult();
        }
    }

    public void showBanner3(int adPos, boolean isHighMemorySDK, int bannerTopY) {
    }

    public void hiddenBanner() {
    }

    public void hiddenCollaspBanner() {
    }

    public void hiddenBanner3() {
    }

    public boolean isCollaspBannerReady() {
        return false;
    }

    public boolean isBanner3Ready() {
        return false;
    }

    public void reportCollaspBannerRequest() {
    }

    public void reportBanner3Request() {
    }

    private CollaspBannerListener collaspBannerShowListener;

    public void setCollaspBannerShowListener(CollaspBannerListener listener) {
        this.collaspBannerShowListener = listener;
    }

    // ---------------- 插屏 ----------------
    public void initInterstitial(InterstitialConfig config, Context context, InterstitialListener listener) {
    }

    public void initGamePlayInterstitial(InterstitialConfig config, Context context, InterstitialListener listener) {
    }

    public void loadInterstitial() {
    }

    public void loadGamePlayInterstitial() {
    }

    public boolean isInterstitialReady(String location) {
        return false;
    }

    public boolean isGamePlayInterstitialReady(String location) {
        return false;
    }

    public void showInterstitial(String location) {
    }

    public void showGamePlayInterstitial(String location) {
    }

    // ---------------- 视频 ----------------
    public void initVideo(VideoConfig config, Context context, VideoListener listener) {
    }

    public void initInsertVideo(VideoConfig config, Context context, VideoListener listener) {
    }

    public void initCustomVideo(VideoConfig config, Context context, VideoListener listener) {
    }

    public void loadVideo() {
    }

    public void loadInsertVideo() {
    }

    public void loadCustomVideo() {
    }

    public boolean isVideoReady() {
        return false;
    }

    public boolean isInsertVideoReady() {
        return false;
    }

    public boolean isCustomVideoReady() {
        return false;
    }

    public void showVideo(String location) {
    }

    public void showInsertVideo() {
    }

    public void showCustomVideo() {
    }

    public void reportVideoRequest() {
    }

    public void reportVideoBack() {
    }

    public void reportVideoClick() {
    }

    public void reportInsertVideoRequest() {
    }

    public void reportInsertVideoBack() {
    }

    public void reportInsertVideoClick() {
    }

    public void reportCustomVideoRequest() {
    }

    public void reportCustomVideoBack() {
    }

    public void reportCustomVideoClick() {
    }

    // ---------------- icon ----------------
    public void initIcon(IconConfig config, Context context, IconListener listener) {
    }

    public void loadIconAds() {
    }

    public boolean isIconReady() {
        return false;
    }

    public void showIconAds() {
    }

    public void reportIconClick() {
    }

    // ---------------- 开屏 ----------------
    public void initSplash(ViewGroup container, SplashConfig config, Context context, SplashListener listener) {
    }

    public void showSplash() {
    }

    public void initAndLoadHotSplash(ViewGroup container, SplashConfig config, Context context, SplashListener listener) {
    }

    public boolean showHotSplash() {
        return false;
    }

    public void removeSplash(Context context) {
    }
}
