/*
 * Singleton ad manager holding one controller per ad slot: three banner slots, four interstitial
 * slots, three video slots, an icon slot, a cold splash and a hot splash. It routes the
 * AdsManager2 lifecycle, load, show, readiness and report calls to whichever controllers exist.
 * The init methods create each controller at most once. A first load starts right away only when
 * AdsFacade allows requests for the slot's adzCode, and reSetConfig later pushes new per-slot
 * configs into every controller already created. All banner slots share one container view, and
 * each banner show call empties it first, so one banner is on screen at a time. Calls for a slot
 * that was never set up are ignored, logged or answered with false.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.adapters.DauAdsAppManager;
import com.common.common.AppContext;
import com.common.common.OnlineConfig;
import com.common.common.utils.AdsInitBase;
import com.jh.controllers.BannerController;
import com.jh.controllers.SplashController;

import ads.config.AdConfigParser;
import config.AdConfig2;
import config.AdPlatConfig;
import config.BannerConfig;
import config.BidPlatConfig;
import config.IconConfig;
import config.InterstitialConfig;
import config.SplashConfig;
import config.VideoConfig;
import ads.dau.DauBannerController;
import ads.dau.HotSplashController;
import ads.dau.IconController;
import ads.dau.InterstitialController;
import ads.dau.VideoController;
import ads.listener.BannerListener;
import ads.listener.CollaspBannerListener;
import ads.listener.IconListener;
import ads.listener.InterstitialListener;
import ads.listener.SplashListener;
import ads.listener.VideoListener;
import ads2.AdsFacade;
import ads3.LogUtil;
import ads3.NetStateManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvAdsManager extends AdsManager2 {
    /**
     * Threshold for the bannerTopY argument of showBanner. Only the part above this value becomes
     * a bottom margin: 10120 gives 120 px, and anything up to 10000 gives 0.
     */
    private final int bannerTopYLimit = 10000;
    /**
     * Compared with the main banner config's adzUnionType in reSetConfig. Any other union type
     * makes that method close the main banner instead of reconfiguring it.
     */
    public  static final int UNION_TYPE_ADV = 0;//普通广告

    /**
     * Set by loadAdsFirstinit. Until then reSetConfig only reconfigures the main banner and starts
     * no load for it.
     */
    private boolean isEnterGame = false;
    /**
     * Creates the single instance lazily with double-checked locking. The field is volatile, so a
     * thread that skips the lock cannot see a partly built object. The return type is AdsManager2,
     * so callers reach the slots only through the overridden methods.
     */
    public static AdsManager2 getInstance() {
        if (instance == null) {
            synchronized (AdvAdsManager.class) {
                if (instance == null) {
                    instance = new AdvAdsManager();
                }
            }
        }
        return instance;
    }

    private static volatile AdvAdsManager instance = null;

    /**
     * Main banner slot. Unlike the other two banner slots it is a BannerController and is created
     * without a first load, so loadBanner, or reSetConfig after loadAdsFirstinit, starts it.
     */
    public BannerController mBannerController;
    /**
     * Banner slots fed by banner config index 2 (mBanner3Controller) and index 1
     * (mCollaspBannerController). Both draw into the same container as the main banner.
     */
    public DauBannerController mBanner3Controller;
    public DauBannerController mCollaspBannerController;
    /**
     * Interstitial slots fed by interstitial config indices 0 to 3, in field order. Only the first
     * (playinters 0) and the fourth (playinters 3) are created by init methods here. The other two
     * are reconfigured and receive lifecycle calls only when already set.
     */
    public InterstitialController mIntersController;
    public InterstitialController mIntersController2;
    public InterstitialController mIntersController3;
    public InterstitialController mIntersController4;
    /**
     * Video slots fed by video config index 1 (mInsertVideoController), index 2
     * (mCustomVideoController) and index 0 (mVideoController).
     */
    public VideoController mInsertVideoController;
    public VideoController mCustomVideoController;
    public VideoController mVideoController;
    public IconController mIconController;
    /**
     * The cold splash is replaced by each initSplash call that passes its check. The hot splash is
     * created once and fed by splash config index 1.
     */
    public SplashController mSplashController;
    public HotSplashController mHotSplashController;

    /**
     * Private, so instances come only from getInstance.
     */
    private AdvAdsManager() {
        super();
    }

    /**
     * Removes every child of the shared container, whichever banner slot added it. Each banner
     * show method calls this first so banners never stack.
     */
    private void clearBannerRootView() {
        if (mBannerCantiner != null) {
            mBannerCantiner.removeAllViews();
        }
    }
    /**
     * Detaches the ad view from its current parent, which may be a layout other than the shared
     * container. Android rejects addView for a view that still has a parent, so this must run
     * before the view is attached again.
     */
    private void clearBannerAdView(View bannerView) {
        if(bannerView!=null && bannerView.getParent()!=null){
            ViewGroup parentView= (ViewGroup) bannerView.getParent();

            parentView.removeView(bannerView);
        }
    }
    /**
     * Shared parent for all banner slots. It is set by the first initBannerRootViewIfNeed call and
     * never replaced afterwards.
     */
    private ViewGroup mBannerCantiner;
    /**
     * Every banner init calls this before its own duplicate check, so the first non-null container
     * passed wins and later containers are ignored. With a null container, a full-screen
     * RelativeLayout is created and added as extra content to the current activity, which must
     * therefore be an Activity.
     */
    private void initBannerRootViewIfNeed(ViewGroup bannerRoot) {
        if(mBannerCantiner==null) {
            if(bannerRoot!=null){
                mBannerCantiner = bannerRoot;
            }else {
                mBannerCantiner = new RelativeLayout(AppContext.getInstance().getCurrentActivity());
                // MATCH_PARENT on both axes lets banners be aligned to either the top or the
                // bottom edge of the screen.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                Activity activity = (Activity) AppContext.getInstance().getCurrentActivity();
                activity.addContentView(mBannerCantiner, lp);
            }

        }
    }
    /**
     * Initialises ad SDKs at application start, unless the network state says requests must stop;
     * in that case nothing is initialised. The fast-app map is always done first. The remaining
     * apps are done here only when badplatform_initsdk_delay is empty or "0". With a value such as
     * "3", the second initApp is skipped here and left to loadAdsFirstinit.
     */
    @Override
    public void initAdsSdk(Application application) {
        LogUtil.LogDByDebug("DAUAdsManagerADV initAdsSdk");
        if (NetStateManager.getInstance().isStopRequestWithNoNet()) {
            LogUtil.LogDByDebug("DAUAdsManagerADV initAdsSdk noNet not init SDK");
            return;
        }
        HashMap<DauAdsAppManager, String> appFastMaps = DauAdsAppManager
                .getInstance().getFastAppsMap();
        initApp(application, appFastMaps);

        String delayInit = OnlineConfig.getOnlineConfigParams("badplatform_initsdk_delay");
        if(TextUtils.isEmpty(delayInit) || "0".equals(delayInit)){
            HashMap<DauAdsAppManager, String> appMaps = DauAdsAppManager
                    .getInstance().getAppsMap();
            initApp(application, appMaps);
        }

    }

    /**
     * Marks that the game has been entered, which later lets reSetConfig reload the main banner.
     * It reads the same online parameter as initAdsSdk with the opposite test. For any given
     * value, only one of the two methods reaches the initApp call for the regular app map.
     */
    @Override
    public void loadAdsFirstinit() {
        isEnterGame = true;
       String delayInit = OnlineConfig.getOnlineConfigParams("badplatform_initsdk_delay");
        if(!TextUtils.isEmpty(delayInit) && !"0".equals(delayInit)){
            HashMap<DauAdsAppManager, String> appMaps = DauAdsAppManager
                    .getInstance().getAppsMap();
            initApp(AppContext.getApplication(), appMaps);
        }

    }

    /**
     * For every controller already created, fetches that slot's config from AdsFacade and hands it
     * over. The map argument is not read here; it is forwarded to the superclass after all slots
     * are updated. Slots without a served config get a default object, so their controllers never
     * receive null. The main banner is the exception and is closed instead.
     */
    @Override
    public void reSetConfig(Map<String, AdConfig2> config) {
        if (mBannerController != null) {
            AdConfig2 adConfig = AdsFacade.getInstance().getBannerConfig(
                    AdConfigParser.ADS_TYPE_BANNER, 0);
            // The main banner keeps running only for a non-null config whose adzUnionType is
            // UNION_TYPE_ADV. It is reloaded immediately only once isEnterGame is true.
            if (adConfig != null && adConfig.adzUnionType == UNION_TYPE_ADV) {
                mBannerController.reSetConfig(adConfig);
                if(isEnterGame) {
                    mBannerController.load();
                }
            } else {
                mBannerController.close();
            }
        }

        // Banner index 1 belongs to this slot. A missing entry is replaced by a default built from
        // the banner type and ADS_CODE_BANNER2.
        if (mCollaspBannerController != null) {
            BannerConfig adConfig = AdsFacade.getInstance().getBannerConfig(
                    AdConfigParser.ADS_TYPE_BANNER, 1);
            if (adConfig == null) {
                adConfig = new BannerConfig(AdConfigParser.ADS_TYPE_BANNER,
                        AdConfigParser.ADS_CODE_BANNER2);
            }
            mCollaspBannerController.reSetConfig(adConfig);
        }
        // Banner index 2 belongs to this slot, with a default built from ADS_CODE_BANNER3.
        if (mBanner3Controller != null) {
            BannerConfig adConfig = AdsFacade.getInstance().getBannerConfig(
                    AdConfigParser.ADS_TYPE_BANNER, 2);
            if (adConfig == null) {
                adConfig = new BannerConfig(AdConfigParser.ADS_TYPE_BANNER,
                        AdConfigParser.ADS_CODE_BANNER3);
            }
            mBanner3Controller.reSetConfig(adConfig);
        }
        // Interstitial indices 0 to 3 map to mIntersController through mIntersController4. Indices
        // 1 and 2 fall back to a no-argument InterstitialConfig; 0 and 3 fall back to
        // type-and-code defaults.
        if (mIntersController != null) {
            InterstitialConfig adConfig = AdsFacade.getInstance().getIntersConfig(
                    AdConfigParser.ADS_TYPE_INTERS, 0);

            if (adConfig == null) {
                adConfig = new InterstitialConfig(AdConfigParser.ADS_TYPE_INTERS,
                        AdConfigParser.ADS_CODE_INTERSTITAL);
            }

            mIntersController.reSetConfig(adConfig);
        }
        if (mIntersController2 != null) {
            InterstitialConfig adConfig = AdsFacade.getInstance().getIntersConfig(
                    AdConfigParser.ADS_TYPE_INTERS, 1);
            if (adConfig == null) {
                adConfig = new InterstitialConfig();
            }
            mIntersController2.reSetConfig(adConfig);
        }
        if (mIntersController3 != null) {
            InterstitialConfig adConfig = AdsFacade.getInstance().getIntersConfig(
                    AdConfigParser.ADS_TYPE_INTERS, 2);
            if (adConfig == null) {
                adConfig = new InterstitialConfig();
            }
            mIntersController3.reSetConfig(adConfig);
        }
        if (mIntersController4 != null) {
            InterstitialConfig adConfig = AdsFacade.getInstance().getIntersConfig(
                    AdConfigParser.ADS_TYPE_INTERS, 3);

            if (adConfig == null) {

                adConfig = new InterstitialConfig(AdConfigParser.ADS_TYPE_INTERS,
                        AdConfigParser.ADS_CODE_INTERSTITAL5);
            }

            mIntersController4.reSetConfig(adConfig);
        }
        if (mIconController != null) {
            // The icon config is looked up by type alone, without an index.
            IconConfig adConfig = AdsFacade.getInstance().getIconConfig(AdConfigParser.ADS_TYPE_ICON);

            if (adConfig == null) {

                adConfig = new IconConfig(AdConfigParser.ADS_TYPE_ICON,
                        AdConfigParser.ADS_CODE_ICON);
            }
            mIconController.reSetConfig(adConfig);
        }
        // Video indices are 0 for the main video, 1 for insert video and 2 for custom video, each
        // with its own default code.
        if (mVideoController != null) {
            VideoConfig adConfig = AdsFacade.getInstance().getVideoConfig(
                    AdConfigParser.ADS_TYPE_VIDEO, 0);
            if (adConfig == null) {
                adConfig = new VideoConfig(AdConfigParser.ADS_TYPE_VIDEO,
                        AdConfigParser.ADS_CODE_VIDEO);
            }
            mVideoController.reSetConfig(adConfig);
        }

        if(mInsertVideoController!=null){
          VideoConfig adConfig =   AdsFacade.getInstance().getVideoConfig(
                    AdConfigParser.ADS_TYPE_VIDEO, 1);
            if (adConfig == null) {
                adConfig = new VideoConfig(AdConfigParser.ADS_TYPE_VIDEO,
                        AdConfigParser.ADS_CODE_VIDEO2);
            }
            mInsertVideoController.reSetConfig(adConfig);
        }
        if (mCustomVideoController != null) {
            VideoConfig adConfig = AdsFacade.getInstance().getVideoConfig(
                    AdConfigParser.ADS_TYPE_VIDEO, 2);
            if (adConfig == null) {
                adConfig = new VideoConfig(AdConfigParser.ADS_TYPE_VIDEO,
                        AdConfigParser.ADS_CODE_VIDEO3);
            }
            mCustomVideoController.reSetConfig(adConfig);
        }
        // The hot splash uses splash index 1; index 0 is the cold splash config read by
        // initSplashSdk.
        if (mHotSplashController != null) {
            SplashConfig adConfig = AdsFacade.getInstance().getSplashConfig(
                    AdConfigParser.ADS_TYPE_SPLASH, 1);
            if (adConfig == null) {
                adConfig = new SplashConfig(AdConfigParser.ADS_TYPE_SPLASH,
                        AdConfigParser.ADS_CODE_SPLASH2,1);
            }
            mHotSplashController.reSetConfig(adConfig);
        }
        // Runs last, after every slot above has received its new config.
        super.reSetConfig(config);

    }

    /**
     * Creates a new cold splash controller, replacing any earlier one, when the config lists at
     * least one platform or when no listener is given. With a null or empty list and a listener,
     * it reports failure to the listener and leaves mSplashController unchanged.
     */
    @Override
    public void initSplash(ViewGroup container, SplashConfig config,
                           Context context, SplashListener listener) {

        List<AdPlatConfig> configList = config.adPlatDistribConfigs;

        if ((configList!=null && configList.size()!=0) || listener==null) {
            mSplashController = new SplashController(container, config, context,
                    listener);
        } else {
            listener.onReceiveAdFailed("服务器没有配置 splash");
        }

    }

    /**
     * Before the splash shows, initialises early only those SDK apps whose splashInitAdvance() is
     * true and whose platform appears in splash config index 0. A platform counts if it is listed
     * either in adPlatDistribConfigs or in bidPlatVirIds. Nothing happens when the config or the
     * app map is null. An app listed several times gets initAdsSdk once per entry, each time with
     * that entry's adIdVals.
     */
    @Override
    public void initSplashSdk(Application application) {
        LogUtil.LogDByDebug(" initSplashSdk ");
        AdConfig2 config = AdsFacade.getInstance().getSplashConfig(
                AdConfigParser.ADS_TYPE_SPLASH, 0);
        HashMap<Integer, DauAdsAppManager> appMaps = DauAdsAppManager.getInstance()
                .getAllApps();
        if (appMaps != null && config != null) {
            List<AdPlatConfig> configList = config.adPlatDistribConfigs;
            if (configList != null) {
                for (AdPlatConfig item : configList) {
                    int platformId = item.platId;

                    // Ids above 10000 are divided by 100 with integer division before lookup:
                    // 10502 becomes 105. Smaller ids are used unchanged.
                    if (platformId > 10000) {
                        platformId = platformId / 100;
                    }

                    // Ids without a registered app are skipped, and the null check also skips a
                    // key mapped to null.
                    if (appMaps.containsKey(platformId)) {
                        DauAdsAppManager appEntity = appMaps.get(platformId);
                        if (appEntity != null) {
                            if (appEntity.splashInitAdvance()) {// 需要提前初始化的直接初始化
                                appEntity.initAdsSdk(application, item.adIdVals);
                            }
                        }
                    }
                }
            }

        }
        if (appMaps != null && config != null) {
            // The second pass applies the same id reduction and lookup to bidPlatVirIds, reading
            // each entry's platformId field.
            List<BidPlatConfig> configList = config.bidPlatVirIds;
            if (configList != null) {
                for (BidPlatConfig item : configList) {
                    int platformId = item.platformId;
                    if (platformId > 10000) {
                        platformId = platformId / 100;
                    }

                    if (appMaps.containsKey(platformId)) {
                        DauAdsAppManager appEntity = appMaps.get(platformId);
                        if (appEntity != null) {
                            if (appEntity.splashInitAdvance()) {// 需要提前初始化的直接初始化
                                appEntity.initAdsSdk(application, item.adIdVals);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Sets up the shared container first, even when the controller already exists. The main banner
     * controller is created without loading.
     */
    @Override
    public void initBanner(BannerConfig config, Context context,
                           BannerListener listener,ViewGroup container) {
        LogUtil.LogE("initBanner");
        initBannerRootViewIfNeed(container);
        if (mBannerController != null) {
            return;
        }
        mBannerController = new BannerController(config,context,listener);
        Configuration mConf = context.getResources().getConfiguration();
        // The status bar height is captured only when AdsInitBase asks for the offset and the
        // device is in portrait at this moment. Otherwise mStatusBarHeight stays 0 and top-aligned
        // banners get no top margin.
        boolean needStatusBarOffset = AdsInitBase.getInstance(context).needStatusBarOffset;
        if (needStatusBarOffset && mConf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mStatusBarHeight = OnlineConfig.getStatusBarHeight(context);
        }

    }

    /**
     * Creates the slot once. It starts a load only when AdsFacade allows requests for its adzCode
     * and the controller is not already requesting; otherwise loading waits for loadBanner3.
     */
    @Override
    public void initBanner3(BannerConfig config, Context context,
                            BannerListener listener, ViewGroup container) {
        LogUtil.LogE("initBanner3");
        initBannerRootViewIfNeed(container);
        if (mBanner3Controller != null) {
            return;
        }
        mBanner3Controller = new DauBannerController(config, context, listener);

        if (AdsFacade.getInstance().isRequestAds(config.adzCode)
                && !mBanner3Controller.isRequestAds()) {
            mBanner3Controller.load();
        }

    }

    /**
     * Uses the same once-only creation and guarded first load as initBanner3, for the slot that
     * reSetConfig feeds from banner index 1.
     */
    @Override
    public void initCollaspBanner(BannerConfig config, Context context,
                                  BannerListener listener, ViewGroup container) {
        LogUtil.LogE("initCollaspBanner");
        initBannerRootViewIfNeed(container);
        if (mCollaspBannerController != null) {
            return;
        }
        mCollaspBannerController = new DauBannerController(config, context, listener);

        if (AdsFacade.getInstance().isRequestAds(config.adzCode)
                && !mCollaspBannerController.isRequestAds()) {
            mCollaspBannerController.load();
        }

    }

    /**
     * Accepts only configs with playinters 3. Any other value leaves the slot empty, so load, show
     * and ready calls for it log or return false; a later call with playinters 3 can still create
     * it.
     */
    @Override
    public void initGamePlayInterstitial(InterstitialConfig interstitialConfig,
                                         Context context, InterstitialListener listener) {
        if (mIntersController4 != null) {
            return;
        }
        if (interstitialConfig.playinters == 3) {
            mIntersController4 = new InterstitialController(
                    interstitialConfig, context, listener);

            if (AdsFacade.getInstance().isRequestAds(interstitialConfig.adzCode)
                    && !mIntersController4.isRequestAds()) {
                mIntersController4.load();
            }

        }
    }

    /**
     * Creates the icon slot once, with the same two-part guard on its first load as the banner
     * slots.
     */
    @Override
    public void initIcon(IconConfig iconConfig, Context context, IconListener listener) {
        if (mIconController != null) {
            return;
        }
        mIconController = new IconController(iconConfig, context,
                listener);

        if (AdsFacade.getInstance().isRequestAds(iconConfig.adzCode)
                && !mIconController.isRequestAds()) {
            mIconController.load();
        }

    }

    /**
     * Accepts only configs with playinters 0, while the game-play slot needs 3, so a single config
     * can never fill both.
     */
    @Override
    public void initInterstitial(InterstitialConfig interstitialConfig,
                                 Context context, InterstitialListener listener) {
        if (mIntersController != null) {
            return;
        }
        if (interstitialConfig.playinters == 0) {
            mIntersController = new InterstitialController(
                    interstitialConfig, context, listener);
            if (AdsFacade.getInstance().isRequestAds(interstitialConfig.adzCode)
                    && !mIntersController.isRequestAds()) {
                mIntersController.load();
            }
        }
    }


    /**
     * Once-only creation with the guarded first load. reSetConfig later feeds this slot from video
     * index 1.
     */
    @Override
    public void initInsertVideo(VideoConfig config, Context context, VideoListener listener) {
        if (mInsertVideoController != null) {
            return;
        }
        mInsertVideoController = new VideoController(config, context, listener);

        if (AdsFacade.getInstance().isRequestAds(config.adzCode)
                && !mInsertVideoController.isRequestAds()) {
            mInsertVideoController.load();
        }

    }

    /**
     * Once-only creation with the guarded first load, for the slot fed from video index 0.
     */
    @Override
    public void initVideo(VideoConfig config, Context context, VideoListener listener) {
        if (mVideoController != null) {
            return;
        }
        mVideoController = new VideoController(config, context, listener);

        if (AdsFacade.getInstance().isRequestAds(config.adzCode)
                && !mVideoController.isRequestAds()) {
            mVideoController.load();
        }

    }

    /**
     * Once-only creation with the guarded first load, for the slot fed from video index 2.
     */
    @Override
    public void initCustomVideo(VideoConfig config,  Context context, VideoListener listener) {
        if (mCustomVideoController != null) {
            return;
        }
        mCustomVideoController = new VideoController(config, context, listener);

        if (AdsFacade.getInstance().isRequestAds(config.adzCode)
                && !mCustomVideoController.isRequestAds()) {
            mCustomVideoController.load();
        }

    }

    /**
     * On the first call, creates and loads the hot splash at once, skipping the isRequestAds check
     * used by the other slots. Later calls do nothing, even with a new container or config.
     */
    @Override
    public void initAndLoadHotSplash(ViewGroup container,
                                     SplashConfig splashConfig, Context context, SplashListener listener) {

        if (mHotSplashController != null) {
            return;
        }
        mHotSplashController = new HotSplashController(container,
                splashConfig, context, listener);

        mHotSplashController.load();
    }

    /**
     * Returns true whenever the controller exists, whether or not an ad has loaded. It returns
     * false only when initAndLoadHotSplash was never called.
     */
    @Override
    public boolean showHotSplash() {

        if (mHotSplashController != null) {
            mHotSplashController.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each explicit load method forwards to its slot's load, or only logs when the slot has not
     * been initialised.
     */
    @Override
    public void loadBanner() {
        if (mBannerController != null) {
            mBannerController.load();
        } else {
            LogUtil.LogE("No init Banner");
        }
    }

    @Override
    public void loadInterstitial() {
        if (mIntersController != null) {
            mIntersController.load();
        } else {
            LogUtil.LogE("No init Interstitial");
        }
    }


    @Override
    public void loadInsertVideo() {

        if (mInsertVideoController != null) {
            mInsertVideoController.load();
        } else {
            LogUtil.LogE("No init Insert Video");
        }
    }

    @Override
    public void loadCustomVideo() {

        if (mCustomVideoController != null) {
            mCustomVideoController.load();
        } else {
            LogUtil.LogE("No init Custom Video");
        }

    }

    @Override
    public void loadCollaspBanner() {

        if (mCollaspBannerController != null) {
            mCollaspBannerController.load();
        } else {
            LogUtil.LogE("No init Collasp Banner");
        }

    }

    @Override
    public void loadBanner3() {

        if (mBanner3Controller != null) {
            mBanner3Controller.load();
        } else {
            LogUtil.LogE("No init Banner3");
        }
    }

    /**
     * Loads the slot created by initGamePlayInterstitial with playinters 3; its log text calls it
     * Interstitial5.
     */
    @Override
    public void loadGamePlayInterstitial() {

        if (mIntersController4 != null) {
            mIntersController4.load();
        } else {
            LogUtil.LogE("No init Interstitial5");
        }

    }

    @Override
    public void loadVideo() {

        if (mVideoController != null) {
            mVideoController.load();
        } else {
            LogUtil.LogE("No init Video");
        }

    }

    @Override
    public void loadIconAds() {

        if (mIconController != null) {
            mIconController.load();
        } else {
            LogUtil.LogE("No init Icon Ads");
        }
    }

    // advanceType: 1 = bottom with extra margin, 2 = top below the status bar, otherwise bottom
    @Override
    public  void showBanner(int advanceType,boolean showAdvanceTag,int bannerTopY) {
        // Only bannerTopY values above bannerTopYLimit give a margin, and only advanceType 1 uses
        // it. 10080 gives an 80 px bottom margin, while 600 or 10000 give 0.
        int bottomMargin = bannerTopY > bannerTopYLimit ? bannerTopY - bannerTopYLimit : 0;
        if (mBannerController != null) {
            // Empties the container and detaches the view from any old parent before building new
            // params, so showing the same banner again, or switching from another slot, does not
            // throw.
            clearBannerRootView();
            clearBannerAdView(mBannerController.getAdView());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            int alignRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
            if (advanceType == 1) {
                lp.setMargins(0, 0, 0, bottomMargin);
            } else if (advanceType == 2) {
                alignRule = RelativeLayout.ALIGN_PARENT_TOP;
                lp.setMargins(0, mStatusBarHeight, 0, 0);
            }
            // Both the edge alignment and CENTER_IN_PARENT are set on the same params, with full
            // width and content height.
            lp.addRule(alignRule, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // The controller is told to show before its view is attached. If the container is
            // null, the view is never attached.
            mBannerController.show(showAdvanceTag);
            if (mBannerCantiner != null)
                mBannerCantiner.addView(mBannerController.getAdView(), lp);
        } else {
            LogUtil.LogE("No init Banner");
        }
    }

    // px值
    private int mStatusBarHeight;

    /**
     * The last decimal digit of localId picks the placement. 1 is bottom with bottom as the
     * margin, 2 is top below mStatusBarHeight, and any other value is bottom with no margin. For
     * example, 41 gives 1, 42 gives 2 and 40 gives the default. A negative localId gives a
     * remainder of zero or below, so it also falls to the default.
     */
    @Override
    public void showBanner3(int localId, boolean show, int bottom) {
        int align = localId%10;
        if (mBanner3Controller != null) {
            clearBannerRootView();
            clearBannerAdView(mBanner3Controller.getAdView());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (align == 1) {
                lp.setMargins(0, 0, 0, bottom);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else if (align == 2) {
                lp.setMargins(0, mStatusBarHeight, 0, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // If the ad view is not ready, the container is left empty, but show() below still
            // runs.
            if (mBannerCantiner != null && mBanner3Controller.getAdView()!=null) {
                mBannerCantiner.addView(mBanner3Controller.getAdView(), lp);
            } else {
                LogUtil.LogE("No init Banner3 adview");
            }
        } else {
            LogUtil.LogE("No init Banner3");
            return;
        }

        if (mBanner3Controller != null) {
            LogUtil.LogE("showBanner3 ");
            mBanner3Controller.show();
        } else {
            LogUtil.LogE("No init Banner3");
        }

    }

    /**
     * Uses the same placement digits as showBanner3. If the slot is not initialised, the
     * registered listener gets onCollaspBannerResult and the method returns. If the ad view or
     * container is missing, the listener is called at once; execution then continues, so show()
     * runs and the listener is also handed to the controller.
     */
    @Override
    public void showCollaspBanner(int localId, boolean show, int bottom) {
        int align = localId % 10;
        if (mCollaspBannerController != null) {
            clearBannerRootView();
            clearBannerAdView(mCollaspBannerController.getAdView());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (align == 1) {
                lp.setMargins(0, 0, 0, bottom);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            } else if (align == 2) {
                lp.setMargins(0, mStatusBarHeight, 0, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            }
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            if (mBannerCantiner != null && mCollaspBannerController.getAdView()!=null) {
                mBannerCantiner.addView(mCollaspBannerController.getAdView(), lp);
            } else {
                LogUtil.LogE("No init CollaspBanner adview");
                if (collaspBannerShowListener != null) {
                    collaspBannerShowListener.onCollaspBannerResult();
                }
            }
        } else {
            LogUtil.LogE("No init Collasp Banner");
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
            return;
        }


        if (mCollaspBannerController != null) {
            LogUtil.LogE("showCollaspBanner ");
            mCollaspBannerController.show();
            // On the normal path the listener is not called here; it is passed to the controller
            // after show().
            if (collaspBannerShowListener != null) {
                mCollaspBannerController.setCollaspBannerShowListener(collaspBannerShowListener);
            }
        } else {
            LogUtil.LogE("No init CollaspBanner");
            if (collaspBannerShowListener != null) {
                collaspBannerShowListener.onCollaspBannerResult();
            }
        }

    }

    /**
     * Shows the slot created with playinters 0, if present; otherwise it only logs.
     */
    @Override
    public void showInterstitial(String group) {

        if (mIntersController != null) {
            LogUtil.LogE("showInterstitial ");
            mIntersController.show();

        } else {
            LogUtil.LogE("No init Interstitial");
        }

    }

    /**
     * Shows the playinters 3 slot, if present.
     */
    @Override
    public void showGamePlayInterstitial(String group) {

        if (mIntersController4 != null) {
            LogUtil.LogE("showInterstitial 5 ");
            mIntersController4.show();

        } else {
            LogUtil.LogE("No init GamePlay Interstitial");
        }

    }

    /**
     * Readiness here and in the other ready checks is the controller's isLoaded(). An
     * uninitialised slot always counts as not ready.
     */
    @Override
    public boolean isInterstitialReady(String group) {
        if (mIntersController != null) {
            return mIntersController.isLoaded();
        }
        return false;
    }

    @Override
    public boolean isGamePlayInterstitialReady(String group) {

        if (mIntersController4 != null) {
            return mIntersController4.isLoaded();
        }
        return false;
    }

    @Override
    public boolean isVideoReady() {

        if (mVideoController != null) {
            return mVideoController.isLoaded();
        }
        return false;

    }

    @Override
    public boolean isInsertVideoReady() {

        if (mInsertVideoController != null) {
            return mInsertVideoController.isLoaded();
        }
        return false;

    }

    @Override
    public boolean isCustomVideoReady() {

        if (mCustomVideoController != null) {
            return mCustomVideoController.isLoaded();
        }
        return false;

    }

    @Override
    public boolean isIconReady() {

        if (mIconController != null) {
            return mIconController.isLoaded();
        }
        return false;

    }

    @Override
    public boolean isCollaspBannerReady() {


        if (mCollaspBannerController != null) {
            return mCollaspBannerController.isLoaded();
        }

        return false;
    }

    @Override
    public boolean isBanner3Ready() {

        if (mBanner3Controller != null) {
            return mBanner3Controller.isLoaded();
        }

        return false;
    }


    /**
     * Shows the main video slot, fed from video index 0.
     */
    @Override
    public void showVideo(String group) {
        if (mVideoController != null) {
            mVideoController.show();
        } else {
            LogUtil.LogE("No init Video");
        }

    }

    @Override
    public void showInsertVideo() {


        if (mInsertVideoController != null) {
            mInsertVideoController.show();
        } else {
            LogUtil.LogE("No init Insert Video");
        }

    }

    @Override
    public void showCustomVideo() {


        if (mCustomVideoController != null) {
            mCustomVideoController.show();
        } else {
            LogUtil.LogE("No init Custom Video");
        }

    }


    /**
     * Report methods forward request, back and click events to the matching video slot's
     * controller; if the slot has not been initialised, the event is only logged.
     */
    @Override
    public void reportVideoRequest() {

        if (mVideoController != null) {
            mVideoController.reportVideoRequest();
        } else {
            LogUtil.LogE("No init Video");
        }

    }

    @Override
    public void reportVideoBack() {

        if (mVideoController != null) {
            mVideoController.reportVideoBack();
        } else {
            LogUtil.LogE("No init Video");
        }

    }

    /**
     * Unlike the video reports, these two platform-request reports do nothing, without logging,
     * when the slot has not been initialised.
     */
    @Override
    public void reportCollaspBannerRequest() {
        if (mCollaspBannerController != null) {
            mCollaspBannerController.reportPlatformRequest();
        }
    }

    @Override
    public void reportBanner3Request() {
        if (mBanner3Controller != null) {
            mBanner3Controller.reportPlatformRequest();
        }
    }

    @Override
    public void reportVideoClick() {

        if (mVideoController != null) {
            mVideoController.reportVideoClick();
        } else {
            LogUtil.LogE("No init Video");
        }

    }

    @Override
    public void reportInsertVideoRequest() {

        if (mInsertVideoController != null) {
            mInsertVideoController.reportVideoRequest();
        } else {
            LogUtil.LogE("No init Insert Video");
        }

    }

    @Override
    public void reportInsertVideoBack() {


        if (mInsertVideoController != null) {
            mInsertVideoController.reportVideoBack();
        } else {
            LogUtil.LogE("No init Insert Video");
        }

    }

    @Override
    public void reportInsertVideoClick() {


        if (mInsertVideoController != null) {
            mInsertVideoController.reportVideoClick();
        } else {
            LogUtil.LogE("No init Insert Video");
        }
    }

    @Override
    public void reportCustomVideoRequest() {


        if (mCustomVideoController != null) {
            mCustomVideoController.reportVideoRequest();
        } else {
            LogUtil.LogE("No init Custom Video");
        }

    }

    @Override
    public void reportCustomVideoBack() {


        if (mCustomVideoController != null) {
            mCustomVideoController.reportVideoBack();
        } else {
            LogUtil.LogE("No init Custom Video");
        }

    }

    @Override
    public void reportCustomVideoClick() {


        if (mCustomVideoController != null) {
            mCustomVideoController.reportVideoClick();
        } else {
            LogUtil.LogE("No init Custom Video");
        }
    }

    @Override
    public void reportIconClick() {

        if (mIconController != null) {
            mIconController.reportIconClick();
        } else {
            LogUtil.LogE("No init icon");
        }

    }

    /**
     * The main banner is closed, the same call reSetConfig and stop use. The other two banner
     * slots call hideBanner instead.
     */
    @Override
    public void hiddenBanner() {


        if (mBannerController != null) {
            mBannerController.close();
        }

    }

    @Override
    public void showIconAds() {

        if (mIconController != null) {
            LogUtil.LogE("showIconAds");
            mIconController.show();
        } else {
            LogUtil.LogE("No init icon ads");
        }
    }

    @Override
    public void hiddenBanner3() {

        if (mBanner3Controller != null) {
            mBanner3Controller.hideBanner();
        }

    }

    @Override
    public void hiddenCollaspBanner() {

        if (mCollaspBannerController != null) {
            mCollaspBannerController.hideBanner();
        }

    }

    /**
     * Covers the main banner, the four interstitial fields, and the main and custom video slots.
     * resume below covers exactly the same set, so pause and resume stay paired.
     */
    @Override
    public void pause(Context context) {

        if (mBannerController != null) {
            mBannerController.pause();
        }
        if (mIntersController != null) {
            mIntersController.pause();
        }
        if (mIntersController2 != null) {
            mIntersController2.pause();
        }
        if (mIntersController3 != null) {
            mIntersController3.pause();
        }
        if (mIntersController4 != null) {
            mIntersController4.pause();
        }
        if (mVideoController != null) {
            mVideoController.pause();
        }
        if (mCustomVideoController != null) {
            mCustomVideoController.pause();
        }

    }

    @Override
    public void resume(Context context) {


        if (mBannerController != null) {
            mBannerController.resume();
        }
        if (mIntersController != null) {
            mIntersController.resume();
        }
        if (mIntersController2 != null) {
            mIntersController2.resume();
        }
        if (mIntersController3 != null) {
            mIntersController3.resume();
        }
        if (mIntersController4 != null) {
            mIntersController4.resume();
        }
        if (mVideoController != null) {
            mVideoController.resume();
        }
        if (mCustomVideoController != null) {
            mCustomVideoController.resume();
        }

    }

    /**
     * Only the main banner is closed on stop; other slots keep their state.
     */
    @Override
    public void stop(Context context) {

        if (mBannerController != null) {
            mBannerController.close();
        }

    }

    /**
     * Passes back presses to each listed controller in a fixed order, but always returns false, so
     * callers are never told the event was consumed here.
     */
    @Override
    public boolean onBackPressed() {


        if (mBannerController != null) {

            mBannerController.onBackPressed();
        }
        if (mIntersController != null) {

            mIntersController.onBackPressed();
        }
        if (mIntersController2 != null) {

            mIntersController2.onBackPressed();
        }
        if (mIntersController3 != null) {

            mIntersController3.onBackPressed();
        }
        if (mIntersController4 != null) {

            mIntersController4.onBackPressed();
        }
        if (mVideoController != null) {

            mVideoController.onBackPressed();
        }
        if (mCustomVideoController != null) {

            mCustomVideoController.onBackPressed();
        }

        if (mIconController != null) {

            mIconController.onBackPressed();
        }
        return false;

    }

    /**
     * Only the interstitial and icon controllers receive the new orientation.
     */
    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {

        LogUtil.LogDByDebug(" onConfigurationChanged " + newConfig.orientation);
        if (mIntersController != null) {
            mIntersController.onConfigChanged(newConfig.orientation);
        }

        if (mIntersController2 != null) {
            mIntersController2.onConfigChanged(newConfig.orientation);
        }

        if (mIntersController3 != null) {
            mIntersController3.onConfigChanged(newConfig.orientation);
        }
        if (mIntersController4 != null) {
            mIntersController4.onConfigChanged(newConfig.orientation);
        }
        if (mIconController != null) {
            mIconController.onConfigChanged(newConfig.orientation);
        }


    }

    /**
     * Forwards the activity result to each existing interstitial controller, the main and custom
     * video controllers, and the icon controller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (mIntersController != null) {
            mIntersController.onActivityResult(requestCode, resultCode, data);
        }
        if (mIntersController2 != null) {
            mIntersController2.onActivityResult(requestCode, resultCode, data);
        }
        if (mIntersController3 != null) {
            mIntersController3.onActivityResult(requestCode, resultCode, data);
        }
        if (mIntersController4 != null) {
            mIntersController4.onActivityResult(requestCode, resultCode, data);
        }
        if (mVideoController != null) {
            mVideoController.onActivityResult(requestCode, resultCode, data);
        }
        if (mCustomVideoController != null) {
            mCustomVideoController.onActivityResult(requestCode, resultCode, data);
        }

        if (mIconController != null) {
            mIconController.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Removes both the cold and the hot splash. The fields are kept, so showHotSplash still
     * returns true afterwards.
     */
    @Override
    public void removeSplash(Context context) {

        if (mSplashController != null) {
            mSplashController.remove();
        }


        if (mHotSplashController != null) {
            mHotSplashController.remove();
        }

    }

    @Override
    public void showSplash() {

        if (mSplashController != null) {
            mSplashController.show();
        }

    }

    /**
     * The splash activity hooks here and in StarActPause act only on the cold splash controller.
     */
    @Override
    public void StarActResume() {

        if (mSplashController != null) {
            mSplashController.resume();
        }

    }

    @Override
    public void StarActPause() {

        if (mSplashController != null) {
            mSplashController.pause();
        }

    }

    /**
     * 初始化app
     */
    private void initApp(Application application,
                         HashMap<DauAdsAppManager, String> appEntitys) {
        // Calls initAdsSdk on each key with its mapped string, so an empty map starts nothing.
        // HashMap iteration order is unspecified, so the SDK start order is not fixed.
        LogUtil.LogDByDebug("initApp appMap : " + appEntitys);
        for (Map.Entry<DauAdsAppManager, String> item : appEntitys
                .entrySet()) {
            DauAdsAppManager appEntity = item.getKey();
            appEntity.initAdsSdk(application, item.getValue());
        }

    }
    /**
     * Used by showCollaspBanner and never cleared there, so it serves every later call until it is
     * replaced.
     */
    private CollaspBannerListener collaspBannerShowListener ;

    /**
     * Reaches the controller only during a later showCollaspBanner call, never directly from here.
     */
    @Override
    public void setCollaspBannerShowListener(CollaspBannerListener collaspBannerShowListener) {
        this.collaspBannerShowListener = collaspBannerShowListener;
    }
}
