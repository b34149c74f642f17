/*
 * Routes the app's ad calls through one process-wide object that picks a platform manager for each
 * ad slot from a registry and forwards loads, shows, readiness checks and reports to it. Slot
 * configs are read from local storage at startup and replaced when the network config changes.
 * After a change, each slot whose listener was stored is initialized again and every registered
 * manager receives the new configs. The init methods must run before the matching load and show
 * calls, because only they resolve the manager for a slot. The video, custom video, interstitial
 * and game-play interstitial slots keep a list whose head is the current manager and whose second
 * entry acts as a standby, while lifecycle callbacks go to every registered manager.
 */
package ads2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adv.core.AdsClassLoader;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.common.common.AppContext;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.AppUtils;
import com.common.route.privacy.UmpResultListener;
import com.ads.adapters.DauAdsAppManager;

import config.AdConfig2;
import config.BannerConfig;
import config.ChildConfig;
import config.IconConfig;
import config.InterstitialConfig;
import config.SplashConfig;
import config.VideoConfig;

import ads.listener.BannerListener;
import ads.listener.CollaspBannerListener;
import ads.listener.IconListener;
import ads.listener.SplashListener;
import ads.listener.InterstitialListener;
import ads.listener.VideoListener;

import ads.config.AdConfigParser;
import ads.config.ConfigRequester;

import com.common.common.managers.ManagerClient;
import com.common.route.privacy.GDPRProvider;

import gson.config.bean.local.AdzTag;

import ads3.AdsUtil;
import ads3.EcpmCalculator;
import ads3.LogUtil;
import ads3.NumCountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one shared instance in a static field. Slot state (managers, listeners, configs) lives on
 * that instance, so onDestroy drops all of it by clearing the field.
 */
public class AdsFacade {
    /**
     * Keys into mManagerMap. getAdsManager maps the numeric adzUnionType values 0, 1, 2, 3, 5 and
     * 6 onto these keys; any other value yields no manager.
     */
    public static final String ADMOB_MANAGER = "DAUAdsManagerAdmob";
    public static final String GDT_MANAGER = "DAUAdsManagerGDT";
    public static final String MAX_MANAGER = "DAUAdsManagerMAX";
    public static final String IRONSOURCE_MANAGER = "DAUAdsManagerIronsource";
    public static final String TRADPLUS_MANAGER = "DAUAdsManagerTradplus";
    public static final String ADV_MANAGER = "DAUAdsManagerADV";

    /**
     * Set by initBanner for the bannerType 0 config. It is null until such a config exists and its
     * manager is registered, and every use checks it for null.
     */
    public ads.AdsManager2 bannerManger = null;
    /**
     * Index 0 is the manager for the current regular interstitial config. Index 1, when present,
     * is the manager that held index 0 before the last change, and isInterstitialReady and
     * showInterstitial fall back to it.
     */
    public List<ads.AdsManager2> intersMangerList = new ArrayList<>();
    /**
     * Shared by cold splash (loadAndShowSplash) and hot splash (initAndLoadHotSplash). Whichever
     * of them ran last decides which manager ShowHotSplash and removeSplash talk to.
     */
    public ads.AdsManager2 splashManger = null;
    public List<ads.AdsManager2> videoMangerList = new ArrayList<>();
    /**
     * Same head-and-standby layout as intersMangerList, filled from the interstitial config whose
     * playinters is 3.
     */
    public List<ads.AdsManager2> gamePlayIntersMangerList = new ArrayList<>(); //游戏中插屏广告
    /**
     * Single manager for the videotype 1 config. Unlike the list-backed slots, it has no standby.
     */
    public ads.AdsManager2 insertVideoManger = null;
    /**
     * Head-and-standby list for the videotype 2 (custom video) config.
     */
    public List<ads.AdsManager2> customVideoMangerList = new ArrayList<>();
    public ads.AdsManager2 collaspBannerManger = null;
    public ads.AdsManager2 banner3Manger = null;
    public ads.AdsManager2 iconManger = null;

    /**
     * volatile so that getInstance's double-checked locking never hands out a partly built object.
     * onDestroy resets it to null so the next getInstance builds a fresh facade.
     */
    private volatile static AdsFacade instance = null;

    /**
     * Created once by initBannerRootViewIfNeed and shared as the parent view by all three banner
     * slots.
     */
    private volatile RelativeLayout mBannerRootView;
    /**
     * Full-screen container for hot splash ads. initAndLoadHotSplash creates it detached,
     * ShowHotSplash attaches it, and removeHotSplash detaches it and drops it.
     */
    private RelativeLayout hotSplashRootView;
    /**
     * The listener fields keep the callback given to each init method so initAdsManager can repeat
     * that init after a config change. A null listener means that slot was never initialized and
     * is skipped.
     */
    private VideoListener customVideoListener;
    private VideoListener videoListener;
    private InterstitialListener interstitialListener;
    private SplashListener splashListener;
    private VideoListener insertVideoListener;
    private BannerListener collaspBannerListener; //折叠banner
    private BannerListener bannerListener;
    private BannerListener banner3Listener;
    private IconListener iconListener; //icon广告

    /**
     * Network config requester. It is null until startSynNetConfig runs and is set back to null by
     * onDestroy.
     */
    public ConfigRequester mDAUNetConfig;

    public String appId = "";
    public String adsUpMoreDtl = "0";
    public String cfgVer = "";
    public String chanl_TestAB = "";
    public String storeUrl = "";
    public String category = "";
    public String mInterName = "";
    public List<AdzTag> adzTag = null;
    public HashMap<Integer, AdzTag> adzMap = new HashMap<>();
    /**
     * Replaced as a whole by loadLocalConfig and by each network config change. The getters below
     * scan its values by adzType and do not use its keys.
     */
    public Map<String, AdConfig2> adzConfigs = new HashMap<>(); //保存的广告配置

    /**
     * Two-level map from a virId to a map of ChildConfig keyed by app id. It is filled by
     * putVirIds, read by getVirIds and getChildConfig, and emptied by clearVirIds.
     */
    private Map<String, Map<String, ChildConfig>> virIdConfigs = new HashMap<>(); //每个不同id 的virId 和子通道配置
    public Map<String, ChildConfig> admobChildConfigs = new HashMap<>();  //admob 管理器子通道配置
    public Map<String, ChildConfig> maxChildConfigs = new HashMap<>();  //max 管理器子通道配置
    public Map<String, ChildConfig> ironsourceChildConfigs = new HashMap<>();  //ironsource 管理器子通道配置

    /**
     * Always zero or positive, because setBannerDstY stores 0 for any value below 1.
     */
    public int mBannerDstY;
    /**
     * A type argument equal to this string sends isInterstitialReady to the game-play interstitial
     * list instead of the regular one.
     */
    private static final String GAME_TIME_INTERS_TYPE = "1";
    public boolean fbBannerRota = true;

    //各平台的广告管理器
    private HashMap<String, ads.AdsManager2> mManagerMap = new HashMap<>();
    /**
     * Adapter classes grouped by key. initConfig fills it from AdsClassLoader and getAdapterClass
     * hands it out; nothing else here reads it.
     */
    private HashMap<String, List<Class<?>>> mAdapterMap = new HashMap<>();


    //是否请求过广告
    private volatile boolean isRequestVideo = false;
    /**
     * The request flags are set to true only by the load methods: isRequestVideo2 by
     * loadInsertVideo, isReqeustVideo3 by loadCustomVideo, and so on. isRequestAds reads them.
     * Within one instance they never go back to false; a new instance after onDestroy starts with
     * all of them false.
     */
    private volatile boolean isRequestVideo2 = false;
    private volatile boolean isReqeustVideo3 = false;
    private volatile boolean isRequestINTERSTITAL = false;
    private volatile boolean isRequestBanner = false;
    private volatile boolean isRequestIcon = false;

    /**
     * Private so that instances come only from getInstance.
     */
    private AdsFacade() {
    }

    /**
     * 单例模式创建
     */
    public static AdsFacade getInstance() {
        // 双重锁定，提升效率
        if (instance == null) {
            // Only the first callers that see a null instance take the lock. The second check
            // inside stops two threads that both passed the outer check from creating two
            // instances.
            synchronized (AdsFacade.class) {
                if (instance == null) {
                    instance = new AdsFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Attaches the hot splash container over the whole content area of the given context, which
     * must be an Activity because of the cast. If initAndLoadHotSplash has not created the
     * container yet, it is created here.
     */
    private void addHosSplashContainer(Context context) {
        if (hotSplashRootView == null) {
            hotSplashRootView = new RelativeLayout(context);

        }
        //设置点击事件拦截
        hotSplashRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so while the container is shown, taps do
                // not reach the game views beneath it.
                return true;
            }
        });
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //让contentView全屏显示
        ViewGroup parent = (ViewGroup) hotSplashRootView.getParent();
        // A view can have only one parent. Detaching it first lets the same container be added
        // again to the current activity on each show, where adding it twice would throw.
        if (parent != null) {
            parent.removeView(hotSplashRootView);
        }
        ((Activity) context).addContentView(hotSplashRootView, rootParams);
    }

    /**
     * Turns a config's adzUnionType into a registered manager. The value 4 and any unlisted value
     * give null, and so does a listed value whose manager key is missing from mManagerMap.
     */
    private ads.AdsManager2 getAdsManager(int adzUnionType) {
        ads.AdsManager2 adsManager = null;
        switch (adzUnionType) {
            case 1:
                //admob
                adsManager = getAdsManagerAdapter(ADMOB_MANAGER);
                break;
            case 0:
                adsManager = getAdsManagerAdapter(ADV_MANAGER);
                break;
            case 2:
                //gdt
                adsManager = getAdsManagerAdapter(GDT_MANAGER);
                break;
            case 3:
                //max
                adsManager = getAdsManagerAdapter(MAX_MANAGER);
                break;
            case 5:
                //ironsource
                adsManager = getAdsManagerAdapter(IRONSOURCE_MANAGER);
                break;
            case 6:
                //tradplus
                adsManager = getAdsManagerAdapter(TRADPLUS_MANAGER);
                break;

        }
        return adsManager;
    }


    //根据配置创建对应的SDK的监听器并刷新监听器
    private void initAdsManager() {
        // Runs after each network config change. It repeats the init for every slot whose listener
        // was stored earlier, so each slot picks the manager named by the new config. Slots never
        // initialized by the game stay untouched.
        Context context = AppContext.getInstance().getCurrentContext();
        if (bannerListener != null) {
            initBanner(context, bannerListener);
        }
        if (collaspBannerListener != null) {
            initCollaspBanner(context, collaspBannerListener);
        }
        if (banner3Listener != null) {
            initBanner3(context, banner3Listener);
        }
        if (interstitialListener != null) {
            initInterstitial(context, interstitialListener);
        }
        if (videoListener != null) {
            initVideo(context, videoListener);
        }
        if (insertVideoListener != null) {
            initInsertVideo(context, insertVideoListener);
        }
        if (customVideoListener != null) {
            initCustomVideo(context, customVideoListener);
        }
        if (splashListener != null) {
            initAndLoadHotSplash(context, splashListener);
        }
        if (iconListener != null) {
            initIconAds(context, iconListener);
        }
    }

    /**
     * 初始化 banner 广告父布局
     */
    private void initBannerRootViewIfNeed(Context context) {
        // The root view is created and added only once, to the Activity passed on the first call.
        // Later calls reuse it even if they pass a different context.
        if (mBannerRootView == null) {
            mBannerRootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //让contentView全屏显示
            ((Activity) context).addContentView(mBannerRootView, rootParams);
        }
    }

    /**
     * Does nothing when startSynNetConfig has not run or onDestroy has cleared the requester.
     */
    private void resetSpaceTime() {
        if (mDAUNetConfig != null) {
            mDAUNetConfig.resetSpaceTime();
        }
    }

    private void startSynNumUtil(Application application) {
        NumCountManager.getInstance().initUtil(application);
    }

    /**
     * 是否请求过该类广告
     */
    public boolean isRequestAds(String adsCode) {
        // Both interstitial codes share one flag. For example, after loadInterstitial, both
        // ADS_CODE_INTERSTITAL and ADS_CODE_INTERSTITAL5 report true.
        if (TextUtils.equals(adsCode, ads.config.AdConfigParser.ADS_CODE_INTERSTITAL)
                || TextUtils.equals(adsCode, ads.config.AdConfigParser.ADS_CODE_INTERSTITAL5)) {
            return isRequestINTERSTITAL;
        }
        if (TextUtils.equals(adsCode, ads.config.AdConfigParser.ADS_CODE_VIDEO)) {
            return isRequestVideo;
        }
        if (TextUtils.equals(adsCode, ads.config.AdConfigParser.ADS_CODE_VIDEO2)) {
            return isRequestVideo2;
        }
        if (TextUtils.equals(adsCode, ads.config.AdConfigParser.ADS_CODE_VIDEO3)) {
            return isReqeustVideo3;
        }
        if (TextUtils.equals(adsCode, ads.config.AdConfigParser.ADS_CODE_BANNER2)
                || TextUtils.equals(adsCode, ads.config.AdConfigParser.ADS_CODE_BANNER3)) {
            return isRequestBanner;
        }

        if (TextUtils.equals(adsCode, ads.config.AdConfigParser.ADS_CODE_ICON)) {
            return isRequestIcon;
        }
        // Any code not matched above, including null, counts as already requested.
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lifecycle callbacks from here on go to every registered manager, not only the ones
        // chosen for a slot.
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    public boolean onBackPressed() {
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.onBackPressed();
        }
        // Gives false after notifying every manager, whatever the managers did with the event.
        return false;
    }

    public void onConfigurationChanged(Context context, Configuration configuration) {
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.onConfigurationChanged(context, configuration);
        }
    }

    /**
     * Tells every registered manager to start its own requests; the request flags are not changed
     * here.
     */
    public void startRquestAds(Context mContext) {
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.startRquestAds(mContext);
        }
    }

    public void StarActResume() {
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.StarActResume();
        }
    }

    public void StarActPause() {
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.StarActPause();
        }
    }

    public void resume(Context mContext) {

        // Managers resume first, then the counters in NumCountManager and AdsUtil. pause runs the
        // same steps in the same order.
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.resume(mContext);
        }
        NumCountManager.getInstance().resume();
        AdsUtil.getInstance().resume();
    }

    public void pause(Context mContext) {

        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.pause(mContext);
        }
        NumCountManager.getInstance().pause();
        AdsUtil.getInstance().pause();
    }

    //同步配置是否可以关闭的
    public void stopSynNetConfig() {
    }

    public void stop(Context mContext) {
        stopSynNetConfig();
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.stop(mContext);
        }
    }

    /**
     * Managers are destroyed first, then counters and configs are cleared, and the requester is
     * destroyed and dropped.
     */
    public void onDestroy() {
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.onDestroy();
        }
        NumCountManager.getInstance().clear();
        if (null != adzConfigs) {
            adzConfigs.clear();
        }
        if (mDAUNetConfig != null) {
            mDAUNetConfig.onDestroy();
            mDAUNetConfig = null;
        }
        // Clearing the static instance makes the next getInstance build a new facade with empty
        // slot lists and fresh request flags.
        instance = null;

    }

    /**
     * The manager registry must be set first, because later fan-out methods such as initAdsSdk
     * iterate it. Local configs are loaded before counting starts, so the init methods called
     * afterwards can find slot configs before any network config arrives.
     */
    public void initConfig(Application application) {
        //加载广告实现的相关类
        initManagerClass(AdsClassLoader.getManagerClass());
        //加载广告相关类
        initAdapterClass(AdsClassLoader.getAdapterClass());

        //获取各平台的 appId
        DauAdsAppManager.getInstance().getAllAppPlatId();

        //加载本地广告配置
        loadLocalConfig(application);
        //统计广告数据
        startSynNumUtil(application);
    }

    // _______________设置manager adapter_______________
    public void initManagerClass(HashMap<String, ads.AdsManager2> mManagerMap) {
        // Replaces the registry reference rather than merging into it, so managers registered
        // under earlier keys are dropped.
        this.mManagerMap = mManagerMap;
    }

    public HashMap<String, List<Class<?>>> getAdapterClass() {
        return mAdapterMap;
    }


    public void initAdapterClass(HashMap<String, List<Class<?>>> mAdapterMap) {
        this.mAdapterMap = mAdapterMap;
    }

    public ads.AdsManager2 getAdsManagerAdapter(String managerClass) {
        // Returns null both for an unknown key and when the registry itself is null.
        if (mManagerMap != null && mManagerMap.containsKey(managerClass)) {
            return mManagerMap.get(managerClass);
        }
        return null;
    }
    //_______________设置manager adapter_______________


    public void initAdsSdk(Application application) {
        // Every registered manager initializes its SDK with the Application, so initConfig must
        // have filled the registry first.
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.initAdsSdk(application);
        }
    }

    public void initSplashSdk(Application application) {
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.initSplashSdk(application);
        }
    }

    public void initInGameFirstSceneLoadEnd(Context mContext) {
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.initInGameFirstSceneLoadEnd(mContext);
        }
    }

    public void loadAdsFirstinit() {
        for (ads.AdsManager2 mManager : mManagerMap.values()) {
            mManager.loadAdsFirstinit();
        }
    }

    /**
     * 硬代码开启测试模式，打开测试开关
     */
    public void openTestMode(int platform) {
        // Only platform values 1 and 3 are handled, mapping to the same keys as getAdsManager. Any
        // other value, or an unregistered manager, leaves test mode unchanged.
        ads.AdsManager2 mAdsManagerAdapter = null;
        switch (platform) {
            case 1:
                mAdsManagerAdapter = getAdsManagerAdapter(ADMOB_MANAGER);

                break;
            case 3:
                mAdsManagerAdapter = getAdsManagerAdapter(MAX_MANAGER);
                break;
            default:
                break;
        }

        if (mAdsManagerAdapter != null) {
            mAdsManagerAdapter.openTestMode();
        }
    }

    /**
     * 加载本地广告配置
     */
    public void loadLocalConfig(Context context) {
        // A null result is replaced with an empty map, so the config getters can iterate
        // adzConfigs.values() without a null check.
        adzConfigs = ads.config.AdConfigParser.getInstance().loadConfig(context);
        LogUtil.LogDForConfig("loadLocalConfig adzConfigs : " + adzConfigs);
        if (adzConfigs == null) {
            adzConfigs = new HashMap<>();
        }
    }

    public void startSynNetConfig(Context mContext) {
        // The Volley queue and requester are built on the application context. ReqRotaConfig runs
        // right away, while the main config request waits for the privacy result below.
        RequestQueue mQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        mDAUNetConfig = new ConfigRequester(mContext.getApplicationContext(), mQueue);
        mDAUNetConfig.ReqRotaConfig();
        // The listener is registered before the privacy callback can start the config request, so
        // the first network config change is delivered.
        mDAUNetConfig.setConfigChangeListener(new ConfigRequester.ConfigChangeListener() {
            @Override
            public void onConfigChange() {
                // The whole config map is replaced, and report parameters are refreshed from the
                // same context before the slots are rebuilt.
                adzConfigs = ads.config.AdConfigParser.getInstance().loadConfig(mContext);
                AdsReporter.getInstance().setReportParams(mContext);
                LogUtil.LogDForConfig("onConfigChange adzConfigs : " + adzConfigs);
                // Slots are rebuilt and managers updated first, then the space time is reset from
                // the new config.
                reSetConfig();
                resetSpaceTime();
            }

            private void reSetConfig() {
                // Slot managers are chosen from the new configs first; then every registered
                // manager, chosen or not, receives the full config map.
                initAdsManager();
                for (ads.AdsManager2 manager : mManagerMap.values()) {
                    manager.reSetConfig(adzConfigs);
                }
            }
        });
        //隐私协议获取完毕之后再发送网络请求
        ManagerClient.getManager(GDPRProvider.class).setUmpResultListener(new UmpResultListener() {
            @Override
            public void onResult() {
                // Runs once the privacy consent flow reports a result. The requester is checked
                // because onDestroy may have cleared it in the meantime.
                EcpmCalculator.getInstance().setUpdateTimeCount(false);
                if (mDAUNetConfig != null) {
                    mDAUNetConfig.startReqCfg();
                }
            }
        });
    }

    public void setBannerDstY(int dstY) {
        // Clamps to zero: for example, -20 stores 0 and 120 stores 120.
        if (dstY > 0) {
            this.mBannerDstY = dstY;
        } else {
            this.mBannerDstY = 0;
        }
    }

    public BannerConfig getBannerConfig(int adzType, int position) {
        // Returns the first config whose adzType matches and whose bannerType equals position, in
        // HashMap iteration order. Position 0 is the normal banner, 1 the collapsible banner and 2
        // banner3, as the three banner init methods use them.
        Map<String, AdConfig2> adsConfigMap = AdsFacade.getInstance().adzConfigs;
        for (AdConfig2 newConfig : adsConfigMap.values()) {
            if (adzType == newConfig.adzType && newConfig instanceof BannerConfig) {
                BannerConfig config = (BannerConfig) newConfig;
                if (config.bannerType == position) {
                    return config;
                }
            }
        }
        return null;

    }

    //获取插屏配置
    public InterstitialConfig getIntersConfig(int adzType, int location) {
        // Matches on playinters. Location 0 is the regular interstitial and 3 the game-play
        // interstitial, as initInterstitial uses them.
        Map<String, AdConfig2> adsConfigMap = AdsFacade.getInstance().adzConfigs;
        for (AdConfig2 newConfig : adsConfigMap.values()) {
            if (adzType == newConfig.adzType && newConfig instanceof InterstitialConfig) {
                InterstitialConfig config = (InterstitialConfig) newConfig;
                if (config.playinters == location) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Takes the first IconConfig with the given adzType; there is no extra field to match.
     */
    public IconConfig getIconConfig(int adzType) {
        Map<String, AdConfig2> adsConfigMap = AdsFacade.getInstance().adzConfigs;
        for (AdConfig2 newConfig : adsConfigMap.values()) {
            if (adzType == newConfig.adzType && newConfig instanceof IconConfig) {
                return (IconConfig) newConfig;
            }
        }
        return null;
    }

    /**
     * videoType 0 is the rewarded video slot, 1 the insert video slot and 2 the custom video slot,
     * as initVideo, initInsertVideo and initCustomVideo use them.
     */
    public VideoConfig getVideoConfig(int adzType, int videoType) {
        Map<String, AdConfig2> adsConfigMap = AdsFacade.getInstance().adzConfigs;
        for (AdConfig2 newConfig : adsConfigMap.values()) {
            if (adzType == newConfig.adzType && newConfig instanceof VideoConfig) {
                VideoConfig config = (VideoConfig) newConfig;
                if (config.videotype == videoType) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * hotSplash 1 selects the hot splash config and 0 the cold splash config used by
     * loadAndShowSplash.
     */
    public SplashConfig getSplashConfig(int adzType, int hotSplash) {
        Map<String, AdConfig2> adsConfigMap = AdsFacade.getInstance().adzConfigs;
        for (AdConfig2 newConfig : adsConfigMap.values()) {
            if (adzType == newConfig.adzType && newConfig instanceof SplashConfig) {
                SplashConfig config = (SplashConfig) newConfig;
                if (config.hotsplash == hotSplash) {

                    return config;
                }
            }
        }
        return null;
    }

    /**
     * 根据广告位ID获取广告位数量
     */
    public int getCalculationTimes(int adzTypeId) {
        // Gives 0 when no config has this adzType.
        AdConfig2 adsnsconfig = AdsFacade.getInstance().getConfig(adzTypeId);
        if (adsnsconfig != null) {
            return adsnsconfig.timesShow;
        }
        return 0;
    }

    /**
     * 根据广告位ID获取广告位持续天数
     */
    public int getCalculationDays(int adzTypeId) {
        // resetPeriod is converted with ConfigParser.toInt, and 0 is given when no config has this
        // adzType.
        AdConfig2 adsnsconfig = AdsFacade.getInstance().getConfig(adzTypeId);
        if (adsnsconfig != null) {
            return ConfigParser.toInt(adsnsconfig.resetPeriod);
        }
        return 0;
    }

    public List<String> getEcpmLevels(int adzTypeId) {
        // Gives a new empty list when there is no config, so callers can iterate the result
        // without a null check.
        AdConfig2 adsnsconfig = AdsFacade.getInstance().getConfig(adzTypeId);
        if (adsnsconfig != null) {
            return adsnsconfig.ecpmLevels;
        }
        return new ArrayList<>();
    }

    public AdConfig2 getConfig(int adzTypeId) {
        // Matches on adzType alone, so any config subclass can be returned. With several configs
        // sharing an adzType, HashMap iteration order decides which one is returned.
        Map<String, AdConfig2> adsConfigMap = AdsFacade.getInstance().adzConfigs;
        for (AdConfig2 newConfig : adsConfigMap.values()) {
            if (adzTypeId == newConfig.adzType) {
                return newConfig;
            }
        }
        return null;
    }

    /**
     * 获取interstitial,video 配置中的限制时间，选取较小值
     */
    public int getConfigRateSpaceTime() {
        // Only a timeLimit above 4 counts; it is multiplied by 60. Example: interstitial 10 and
        // video 6 give 600 and 360, and the smaller, 360, is returned. Interstitial 3 and video 8
        // give 0 and 480, and 480 is returned. If neither counts, or there is no config map, 1200
        // is returned.
        if (adzConfigs == null) {
            return 20 * 60;
        } else {
            int interstitialSpaceTime = 0;
            AdConfig2 intersConfig2 = AdsFacade.getInstance().getConfig(ads.config.AdConfigParser.ADS_TYPE_INTERS);
            if (intersConfig2 != null) {
                if (intersConfig2.timeLimit > 4) {
                    interstitialSpaceTime = ConfigParser.toInt(intersConfig2.timeLimit) * 60;
                }
            }
            int videoSpaceTime = 0;
            AdConfig2 videoConfig2 = AdsFacade.getInstance().getConfig(ads.config.AdConfigParser.ADS_TYPE_VIDEO);
            if (videoConfig2 != null) {
                if (videoConfig2.timeLimit > 4) {
                    videoSpaceTime = ConfigParser.toInt(videoConfig2.timeLimit) * 60;
                }
            }
            // Both limits set: the tighter, smaller one wins.
            if (interstitialSpaceTime != 0 && videoSpaceTime != 0) {
                return Math.min(interstitialSpaceTime, videoSpaceTime);
            }
            if (interstitialSpaceTime == 0 && videoSpaceTime == 0) {
                return 20 * 60;
            }
            // Exactly one limit is non-zero here, so max simply returns that one.
            return Math.max(interstitialSpaceTime, videoSpaceTime);
        }
    }

    public ConfigRequester getDAUNetConfig() {
        return mDAUNetConfig;
    }

    /**
     * Clears the virId map and all three per-manager child config maps together.
     */
    public void clearVirIds() {
        virIdConfigs.clear();
        maxChildConfigs.clear();
        admobChildConfigs.clear();
        ironsourceChildConfigs.clear();
    }


    public Map<String, ChildConfig> getVirIds(String virId) {
        return virIdConfigs.get(virId);
    }

    public void putVirIds(String virid, Map<String, ChildConfig> configMap) {
        virIdConfigs.put(virid, configMap);
    }

    public ChildConfig getChildConfig(String virId, String appId) {
        // Two-level lookup that gives null when either the virId or the appId is absent.
        if (virIdConfigs.get(virId) != null) {
            return virIdConfigs.get(virId).get(appId);
        }
        return null;
    }

    /**
     * Unlike the video, icon and interstitial inits, banner setup does not check NumCountManager.
     * The shared root view is created only when a banner config exists.
     */
    public void initBanner(Context context, BannerListener listener) {
        this.bannerListener = listener;
        BannerConfig adzConfig = getBannerConfig(AdConfigParser.ADS_TYPE_BANNER, 0);
        LogUtil.LogDByDebug("initBanner adzConfig : " + adzConfig);
        if (adzConfig != null) { //配置为空的情况下不创建管理器
            initBannerRootViewIfNeed(context);
            LogUtil.LogDByDebug("initBanner adzUnionType: " + adzConfig.adzUnionType);
            // Overwritten on every call. When the configured type has no registered manager it
            // becomes null, and the later banner calls do nothing.
            bannerManger = getAdsManager(adzConfig.adzUnionType);
            if (bannerManger != null) {
                LogUtil.LogDByDebug("服务器配置了 banner");
                bannerManger.initBanner(adzConfig, context, listener, mBannerRootView);
            }
        }

    }

    public void initCollaspBanner(Context context, BannerListener listener) {
        this.collaspBannerListener = listener;
        BannerConfig adzConfig = getBannerConfig(AdConfigParser.ADS_TYPE_BANNER, 1);
        LogUtil.LogDByDebug("initBanner collaspBannerConfig : " + adzConfig);
        if (adzConfig != null) { //配置为空的情况下不创建管理器
            initBannerRootViewIfNeed(context);
            collaspBannerManger = getAdsManager(adzConfig.adzUnionType);
            LogUtil.LogDByDebug("initcollaspBanner adzUnionType: " + adzConfig.adzUnionType);
            if (collaspBannerManger != null) {
                LogUtil.LogDByDebug("服务器配置了 折叠banner");
                collaspBannerManger.initCollaspBanner(adzConfig, context, listener, mBannerRootView);
            }
        }
    }


    public void initBanner3(Context context, BannerListener listener) {
        this.banner3Listener = listener;
        BannerConfig adzConfig = getBannerConfig(AdConfigParser.ADS_TYPE_BANNER, 2);
        LogUtil.LogDByDebug("initBanner banner3Config : " + adzConfig);
        if (adzConfig != null) {
            initBannerRootViewIfNeed(context);
            banner3Manger = getAdsManager(adzConfig.adzUnionType);
            if (banner3Manger != null) {
                LogUtil.LogDByDebug("服务器配置了 banner3");
                banner3Manger.initBanner3(adzConfig, context, listener, mBannerRootView);
            }
        }
    }

    public void initVideo(Context context, VideoListener listener) {
        this.videoListener = listener;
        VideoConfig adzConfig = getVideoConfig(AdConfigParser.ADS_TYPE_VIDEO, 0);
        LogUtil.LogDByDebug("initVideo adzConfig : " + adzConfig);
        // The slot is set up only when a config exists and NumCountManager.canBaseConfigReqMaxNum
        // accepts it. Otherwise the list and its head stay as they were.
        if (adzConfig != null && NumCountManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
            ads.AdsManager2 videoManager = getAdsManager(adzConfig.adzUnionType);
            if (videoManager != null) {

                // A manager is pushed to the front only when it differs from the current head.
                // Example: [A]; a config change to B gives [B, A]; another init with B keeps [B,
                // A]; changing back to A gives [A, B, A]. Index 1 is therefore always the previous
                // head.
                if (videoMangerList.isEmpty() || videoMangerList.get(0) != videoManager) {
                    videoMangerList.add(0, videoManager);
                }
                videoManager.initVideo(adzConfig, context, listener);

            }
        }
    }

    public void initCustomVideo(Context context, VideoListener listener) {
        customVideoListener = listener;
        // Same flow as initVideo, but for videotype 2 and with its own list.
        VideoConfig adzConfig = getVideoConfig(AdConfigParser.ADS_TYPE_VIDEO, 2);
        LogUtil.LogDByDebug("initCustomVideo adzConfig : " + adzConfig);
        if (adzConfig != null && NumCountManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
            ads.AdsManager2 customVideoManger = getAdsManager(adzConfig.adzUnionType);
            LogUtil.LogDByDebug("customVideoManger ： " + customVideoManger);
            if (customVideoManger != null) {
                if (customVideoMangerList.isEmpty() || customVideoMangerList.get(0) != customVideoManger) {
                    customVideoMangerList.add(0, customVideoManger);
                }
                customVideoManger.initCustomVideo(adzConfig, context, listener);

            }
        } else {
            LogUtil.LogDByDebug("服务器没有配置 customVideo");
        }
    }

    public void initIconAds(Context context, IconListener listener) {
        iconListener = listener;
        IconConfig adzConfig = getIconConfig(AdConfigParser.ADS_TYPE_ICON);
        LogUtil.LogDByDebug("initIconAds adzConfig : " + adzConfig);
        // Icon setup is gated by config presence and NumCountManager.canBaseConfigReqMaxNum, like
        // the video slots.
        if (adzConfig != null && NumCountManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
            iconManger = getAdsManager(adzConfig.adzUnionType);
            LogUtil.LogDByDebug("initIconAds adzUnionType : " + adzConfig.adzUnionType);
            if (iconManger != null) {
                LogUtil.LogDByDebug("服务器配置了 icon");
                iconManger.initIcon(adzConfig, context, listener);
            }
        }
    }

    // 帧广告播放逻辑
    public void initInsertVideo(Context context, VideoListener listener) {
        insertVideoListener = listener;
        // videotype 1. The manager replaces the single field directly, so there is no standby for
        // insert video.
        VideoConfig adzConfig = getVideoConfig(AdConfigParser.ADS_TYPE_VIDEO, 1);
        LogUtil.LogDByDebug("initInsertVideo adzConfig : " + adzConfig);
        if (adzConfig != null && NumCountManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
            insertVideoManger = getAdsManager(adzConfig.adzUnionType);
            if (insertVideoManger != null) {
                insertVideoManger.initInsertVideo(adzConfig, context, listener);
            }
        }
    }

    public void initInterstitial(Context context, InterstitialListener listener) {
        this.interstitialListener = listener;
        // Regular interstitial (playinters 0). The same listener is also passed to the game-play
        // slot below, so both slots report through it.
        InterstitialConfig adzConfig = getIntersConfig(AdConfigParser.ADS_TYPE_INTERS, 0);
        LogUtil.LogDByDebug("initInterstitial adzConfig : " + adzConfig);
        if (adzConfig != null && NumCountManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
            ads.AdsManager2 adsManagerAdapter = getAdsManager(adzConfig.adzUnionType);
            LogUtil.LogDByDebug("initInterstitial adzUnionType : " + adzConfig.adzUnionType);
            if (adsManagerAdapter != null) {
                if (intersMangerList.isEmpty() || intersMangerList.get(0) != adsManagerAdapter) {
                    intersMangerList.add(0, adsManagerAdapter);
                }
                LogUtil.LogDByDebug("服务器配置了 inters");
                adsManagerAdapter.initInterstitial(adzConfig, context, listener);

            }
        }
        // Game-play interstitial (playinters 3) is set up on its own. A missing or rejected config
        // here does not affect the regular slot above.
        InterstitialConfig gameInterAdzConfig = (getIntersConfig(AdConfigParser.ADS_TYPE_INTERS, 3));
        LogUtil.LogDByDebug("initInterstitial gameInterAdzConfig : " + gameInterAdzConfig);
        if (gameInterAdzConfig != null && NumCountManager.getInstance().canBaseConfigReqMaxNum(gameInterAdzConfig)) {
            ads.AdsManager2 adsManagerAdapter = getAdsManager(gameInterAdzConfig.adzUnionType);
            LogUtil.LogDByDebug("gameInterAdzConfig adzUnionType : " + gameInterAdzConfig.adzUnionType);
            if (adsManagerAdapter != null) {

                if (gamePlayIntersMangerList.isEmpty() || gamePlayIntersMangerList.get(0) != adsManagerAdapter) {
                    gamePlayIntersMangerList.add(0, adsManagerAdapter);
                }
                LogUtil.LogDByDebug("服务器配置了 游戏插屏");
                adsManagerAdapter.initGamePlayInterstitial(gameInterAdzConfig, context, listener);
            }
        }
    }

    public void initAndLoadHotSplash(final Context context, final SplashListener listener) {
        LogUtil.LogDByDebug("loadHotSplash ");
        // With a null listener the call returns before storing anything, so a listener stored
        // earlier is kept for the next config change.
        if (listener == null) {
            return;
        }
        splashListener = listener;
        SplashConfig adzConfig = getSplashConfig(AdConfigParser.ADS_TYPE_SPLASH, 1);
        if (adzConfig != null && NumCountManager.getInstance().canBaseConfigReqMaxNum(adzConfig)) {
            // Replaces whatever splashManger held, including a manager set by loadAndShowSplash.
            splashManger = getAdsManager(adzConfig.adzUnionType);
            if (splashManger != null) {
                // The container is only created here. It is attached to the screen later by
                // ShowHotSplash.
                if (hotSplashRootView == null) hotSplashRootView = new RelativeLayout(context);
                splashManger.initAndLoadHotSplash(hotSplashRootView, adzConfig, context, listener);
            }
        }

    }

    public void ShowHotSplash(Context context, SplashListener listener) {
        LogUtil.LogDByDebug("showHotSplash ");
        // The container is attached, and starts swallowing touches, before the show is attempted.
        addHosSplashContainer(context);
        boolean showSuc = false;
        if (splashManger != null) {
            showSuc = splashManger.showHotSplash();
        }
        // If there is no manager or it could not show, onCloseAd is called so the caller can
        // continue as if the ad had closed. The container stays attached until removeHotSplash.
        if (!showSuc && listener != null) {//失败了，再使用兜底的逻辑
            listener.onCloseAd();
        }
    }

    public boolean hasHotSplash() {
        // Checks only that a hot splash config exists, not the NumCountManager gate that
        // initAndLoadHotSplash applies.
        SplashConfig adzConfig = getSplashConfig(AdConfigParser.ADS_TYPE_SPLASH, 1);
        LogUtil.LogDByDebug("hasHotSplash splashConfig : " + adzConfig);
        return adzConfig != null ? true : false;
    }

    public void loadAndShowSplash(final ViewGroup wm, Context mContext, final SplashListener listener) {
        // Cold splash is built and shown in one call inside the given container, and it also takes
        // over splashManger.
        SplashConfig adzConfig = getSplashConfig(AdConfigParser.ADS_TYPE_SPLASH, 0);
        LogUtil.LogDByDebug("showSplashDelay adzConfig : " + adzConfig);
        if (adzConfig != null) {
            splashManger = getAdsManager(adzConfig.adzUnionType);
            if (splashManger != null) {
                splashManger.initSplash(wm, adzConfig, mContext, listener);
                splashManger.showSplash();
            }
        } else {
            // Reports failure only when no config exists. If the configured manager is not
            // registered, no callback is made.
            if (listener != null) {
                listener.onReceiveAdFailed("服务器没有配置 splash");
            }
        }
    }

    public void loadInterstitial() {
        // The flag is set before the manager check, so isRequestAds reports true even when no
        // interstitial manager was resolved.
        isRequestINTERSTITAL = true;
        ads.AdsManager2 mManageradapter = intersMangerList.isEmpty() ? null : intersMangerList.get(0);
        if (mManageradapter != null) {
            mManageradapter.loadInterstitial();
        }
        // Only the heads of both lists are loaded; a standby at index 1 is not asked to load
        // again.
        if (gamePlayIntersMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 gameTimeIntersAdapter = gamePlayIntersMangerList.get(0);
        if (gameTimeIntersAdapter != null) {
            gameTimeIntersAdapter.loadGamePlayInterstitial();
        }
    }

    public void loadInsertVideo() {
        isRequestVideo2 = true;
        if (insertVideoManger != null) {
            insertVideoManger.loadInsertVideo();
        }
    }

    /**
     * Sets the icon request flag even when no icon manager exists.
     */
    public void loadIconAds() {
        isRequestIcon = true;
        if (iconManger != null) {
            iconManger.loadIconAds();
        }
    }

    public boolean canShowInsertVideo(Context context) {
        // The canShow checks depend only on AdsUtil and not on whether a manager is initialized or
        // ready.
        return AdsUtil.getInstance().canShowInsertVideo(context);
    }

    public boolean canShowVideo(Context context) {
        return AdsUtil.getInstance().canShowVideo(context);
    }

    public boolean canShowCustomVideo(Context context) {
        return AdsUtil.getInstance().canShowCustomVideo(context);
    }

    public boolean canShowIntertitial(Context context, String type, String index) {
        return AdsUtil.getInstance().canShowIntertitial(context, type, index);
    }

    public boolean canShowSplash(String index) {
        return AdsUtil.getInstance().canShowSplash(index);
    }

    public boolean canShowBanner() {
        return AdsUtil.getInstance().canShowNormalBanner();
    }

    public boolean canShowBanner3() {
        return AdsUtil.getInstance().canShowBanner3();
    }

    public boolean canShowCollaspBanner() {
        return AdsUtil.getInstance().canShowCollaspBanner();
    }

    //bannerType 1 折叠 0 底部Banner
    public int getBannerHeight() {
        // Falls back to 50 dp converted to pixels by AppUtils.dipToPx when no normal banner
        // manager exists.
        if (bannerManger != null) {
            return bannerManger.getBannerHeight();
        } else {
            return AppUtils.dipToPx(AppContext.getInstance().getContext(), 50.0F);
        }
    }

    /**
     * Goes only to the collapsible banner manager, and only if initCollaspBanner resolved one.
     */
    public void reportCollaspBannerRequest() { //上报计数和引导用
        if (collaspBannerManger != null) {
            collaspBannerManger.reportCollaspBannerRequest();
        }
    }

    public void loadBanner() {
        // One call loads all three banner slots that have a manager.
        isRequestBanner = true;
        if (bannerManger != null) {
            bannerManger.loadBanner();
        }
        if (collaspBannerManger != null) {
            collaspBannerManger.loadCollaspBanner();
        }
        if (banner3Manger != null) {
            banner3Manger.loadBanner3();
        }
    }

    /**
     * Only the head of the video list is loaded; a standby relies on what it loaded earlier.
     */
    public void loadVideo() {
        isRequestVideo = true;
        if (videoMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 videoAdapter = videoMangerList.get(0);
        if (videoAdapter != null) {
            videoAdapter.loadVideo();
        }
    }

    public void loadCustomVideo() {
        isReqeustVideo3 = true;
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 customVideoAdapter = customVideoMangerList.get(0);
        if (customVideoAdapter != null) {
            customVideoAdapter.loadCustomVideo();
        }
    }


    public boolean isInterstitialReady(String index, String type) {
        LogUtil.LogDByDebug("isInterstitialReady location ： " + index + " type :" + type);
        // Type "1" checks the game-play list; any other type, including null, checks the regular
        // interstitial list.
        if (GAME_TIME_INTERS_TYPE.equals(type)) {
            if (gamePlayIntersMangerList.isEmpty()) {
                return false;
            }

            ads.AdsManager2 gameTimeIntersAdapter = gamePlayIntersMangerList.get(0);
            ads.AdsManager2 standbyAdapter = null;
            if (gamePlayIntersMangerList.size() > 1) {
                standbyAdapter = gamePlayIntersMangerList.get(1);
            }
            // Ready if either the head or the previous manager at index 1 has an ad for this
            // index; later entries are not consulted.
            return (gameTimeIntersAdapter != null && gameTimeIntersAdapter.isGamePlayInterstitialReady(index))
                    || (standbyAdapter != null && standbyAdapter.isGamePlayInterstitialReady(index));
        }
        if (intersMangerList.isEmpty()) {
            return false;
        }
        ads.AdsManager2 intersAdapter = intersMangerList.get(0);
        ads.AdsManager2 standbyAdapter = null;
        if (intersMangerList.size() > 1) {
            standbyAdapter = intersMangerList.get(1);
        }
        return (intersAdapter != null && intersAdapter.isInterstitialReady(index))
                || (standbyAdapter != null && standbyAdapter.isInterstitialReady(index));
    }

    /**
     * Same head-or-standby check as isInterstitialReady, without a location index.
     */
    public boolean isVideoReady() {
        if (videoMangerList.isEmpty()) {
            return false;
        }

        ads.AdsManager2 videoAdapter = videoMangerList.get(0);
        ads.AdsManager2 standbyAdapter = null;
        if (videoMangerList.size() > 1) {
            standbyAdapter = videoMangerList.get(1);
        }

        return (videoAdapter != null && videoAdapter.isVideoReady())
                || (standbyAdapter != null && standbyAdapter.isVideoReady());
    }

    public boolean isCustomVideoReady() {
        if (customVideoMangerList.isEmpty()) {
            return false;
        }

       ads.AdsManager2 customVideoAdapter = customVideoMangerList.get(0);
        ads.AdsManager2 standbyAdapter = null;
        if (customVideoMangerList.size() > 1) {
            standbyAdapter = customVideoMangerList.get(1);
        }

        return (customVideoAdapter != null && customVideoAdapter.isCustomVideoReady())
                || (standbyAdapter != null && standbyAdapter.isCustomVideoReady());
    }

    /**
     * Reports only whether a custom video config exists, not whether a manager was found or an ad
     * loaded.
     */
    public boolean isOpenCustomVideo() {
        return getVideoConfig(AdConfigParser.ADS_TYPE_VIDEO, 2) != null;
    }

    public boolean isCollaspBannerReady() {
        if (collaspBannerManger != null) {
            return collaspBannerManger.isCollaspBannerReady();
        }
        return false;
    }

    public boolean isBanner3Ready() {
        if (banner3Manger != null) {
            return banner3Manger.isBanner3Ready();
        }
        return false;
    }

    /**
     * Hides all three banner slots together; hiddenBanner3 below hides only banner3.
     */
    public void hiddenBanner() {
        if (bannerManger != null) {
            bannerManger.hiddenBanner();
        }
        if (collaspBannerManger != null) {
            collaspBannerManger.hiddenCollaspBanner();
        }
        if (banner3Manger != null) {
            banner3Manger.hiddenBanner3();
        }
    }

    public void hiddenBanner3() {
        if (banner3Manger != null) {
            banner3Manger.hiddenBanner3();
        }
    }

    /**
     * Shows only the normal banner; the collapsible banner is shown through showCollaspBanner.
     */
    public void showBanner(final int adPos, final boolean isHighMemorySDK, final int mBannerTopY) {
        if (bannerManger != null) {
            bannerManger.showBanner(adPos, isHighMemorySDK, mBannerTopY);
        }
    }

    public void showCollaspBanner(final int adPos, final boolean isHighMemorySDK, final int mBannerTopY) {

        // The collapsible banner is tried only when a manager exists and AdsUtil allows it.
        // Otherwise the normal banner is shown at once with the same position arguments.
        if (collaspBannerManger != null && canShowCollaspBanner()) {
            // Registered before the show call so the result callback cannot be missed. When the
            // collapsible banner finishes, the normal banner is shown with the captured arguments.
            collaspBannerManger.setCollaspBannerShowListener(new CollaspBannerListener() {
                @Override
                public void onCollaspBannerResult() {
                    if (bannerManger != null) {
                        bannerManger.showBanner(adPos, isHighMemorySDK, mBannerTopY);
                    }
                }
            });
            collaspBannerManger.showCollaspBanner(adPos, isHighMemorySDK, mBannerTopY);
        } else {
            if (bannerManger != null) {
                bannerManger.showBanner(adPos, isHighMemorySDK, mBannerTopY);
            }
        }

    }

    public void showBanner3(final int adPos, final boolean isHighMemorySDK, final int mBannerTopY) {
        if (banner3Manger != null) {
            banner3Manger.showBanner3(adPos, isHighMemorySDK, mBannerTopY);
        }
    }


    public void showIconAds() {
        LogUtil.LogDByDebug("showIconAds");
        if (iconManger != null) {
            iconManger.showIconAds();
        }
    }

    public void setIconAdsClick() {
        if (iconManger != null) {
            iconManger.reportIconClick();
        } else {
            LogUtil.LogE("setIconAdsClick icon not init");
        }
    }

    public void showInsertVideo(String index) {
        if (insertVideoManger != null) {
            insertVideoManger.showInsertVideo();
        }
    }

    /**
     * Prefers the head manager, but when the head is not ready and the standby at index 1 is, the
     * standby shows instead.
     */
    public void showInterstitial(String index) {
        LogUtil.LogDByDebug("showInterstitial location ： " + index);
        if (intersMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 intersAdapter = intersMangerList.get(0);
        if (intersAdapter != null && !intersAdapter.isInterstitialReady(index)) {
            if (intersMangerList.size() > 1) {
                ads.AdsManager2 standbyAdapter = intersMangerList.get(1);
                if (standbyAdapter != null && standbyAdapter.isInterstitialReady(index)) {
                    LogUtil.LogDByDebug("showInterstitial old location ： " + index);
                    standbyAdapter.showInterstitial(index);
                    return;
                }
            }
        }
        // Reached when the head is ready, no standby is ready, or there is only one manager; the
        // head is asked to show in every such case.
        if (intersAdapter != null) {
            intersAdapter.showInterstitial(index);
        }

    }

    /**
     * Same head-then-standby choice as showInterstitial, using isVideoReady.
     */
    public void showVideo(String index) {
        if (videoMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 videoAdapter = videoMangerList.get(0);
        if (videoAdapter != null && !videoAdapter.isVideoReady()) {
            if (videoMangerList.size() > 1) {
                ads.AdsManager2 standbyAdapter = videoMangerList.get(1);
                if (standbyAdapter != null && standbyAdapter.isVideoReady()) {
                    LogUtil.LogDByDebug("showVideo old ");
                    standbyAdapter.showVideo(index);
                    return;
                }
            }
        }
        if (videoAdapter != null) {
            videoAdapter.showVideo(index);
        }
    }

    /**
     * Same head-then-standby choice; showCustomVideo receives no index.
     */
    public void showCustomVideo(String index) {
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 customVideoAdapter = customVideoMangerList.get(0);
        if (customVideoAdapter != null && !customVideoAdapter.isCustomVideoReady()) {
            if (customVideoMangerList.size() > 1) {
                ads.AdsManager2 standbyAdapter = customVideoMangerList.get(1);
                if (standbyAdapter != null && standbyAdapter.isCustomVideoReady()) {
                    LogUtil.LogDByDebug("showCustomVideo old ");
                    standbyAdapter.showCustomVideo();
                    return;
                }
            }
        }
        if (customVideoAdapter != null) {
            customVideoAdapter.showCustomVideo();
        }
    }

    /**
     * 移除热启动广告
     */
    public void removeHotSplash(Context context) {
        // Empties the container, detaches it and drops the reference, so the next hot splash
        // starts with a new container.
        if (hotSplashRootView != null) {
            hotSplashRootView.removeAllViews();
            ViewGroup parent = (ViewGroup) hotSplashRootView.getParent();
            if (parent != null) {
                parent.removeView(hotSplashRootView);
            }
            hotSplashRootView = null;
        }
        // Runs even when there was no hot splash container, clearing extra decor children in
        // either case.
        onDestroySplash(context);
    }

    /**
     * The splash manager's own cleanup runs first, then the hot splash container and extra decor
     * children are removed.
     */
    public void removeSplash(Context context) {
        if (splashManger != null) {
            splashManger.removeSplash(context);
        }
        removeHotSplash(context);
    }

    public void onDestroySplash(Context context) {
        // Keeps only the first child of the window's decor view. For example, a decor view with 3
        // children loses those at indices 1 and 2.
        try {
            ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            if (rootView != null && rootView.getChildCount() > 1) {
                rootView.removeViews(1, rootView.getChildCount() - 1);
            }
        } catch (Exception exception) {
            // A context that is not an Activity throws on the cast; the exception is printed and
            // the method returns normally.
            exception.printStackTrace();
        }
    }

    //上报banner3广告的请求
    public void reportBanner3Request() {
        if (banner3Manger != null) {
            banner3Manger.reportBanner3Request();
        }
    }

    //记录折叠banner关闭
    public void setCollaspBannerClose() {
        AdsUtil.getInstance().setCollaspBannerClose();
    }

    public void setBanner3Close() {
        AdsUtil.getInstance().setBanner3Close();
    }

    //记录插屏广告关闭
    public void setIntersClose(String inters, String type) {
        AdsUtil.getInstance().setIntersClose(inters, type);
    }

    //上报视频点击
    public void setVideoClick(String index) {
        // Video click, request and back reports go only to the head manager, even when a standby
        // showed the ad.
        if (videoMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 videoIns = videoMangerList.get(0);
        if (videoIns != null) {
            videoIns.reportVideoClick();
        }
    }

    public void setVideoRequest(String index) {
        if (videoMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 videoIns = videoMangerList.get(0);
        if (videoIns != null) {
            videoIns.reportVideoRequest();
        }
    }

    public void setVideoBack(String index) {
        if (videoMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 videoIns = videoMangerList.get(0);
        if (videoIns != null) {
            videoIns.reportVideoBack();
        }
    }

    public void setVideoClose() {
        AdsUtil.getInstance().setVideoClose();
    }

    /**
     * Insert video reports go to the single insert video manager and are skipped when it is null.
     */
    public void setInsertVideoClick(String index) {
        if (insertVideoManger != null) {
            insertVideoManger.reportInsertVideoClick();
        }
    }

    public void setInsertVideoRequest(String index) {
        if (insertVideoManger != null) {
            insertVideoManger.reportInsertVideoRequest();
        }
    }

    public void setInsertVideoBack(String index) {
        if (insertVideoManger != null) {
            insertVideoManger.reportInsertVideoBack();
        }
    }

    public void setInsertVideoClose() {
        AdsUtil.getInstance().setInsertVideoClose();
    }

    /**
     * Custom video reports follow the same head-only rule as the video reports.
     */
    public void setCustomVideoClick(String index) {
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 videoIns = customVideoMangerList.get(0);
        if (videoIns != null) {
            videoIns.reportCustomVideoClick();
        }
    }

    public void setCustomVideoRequest(String index) {
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 videoIns = customVideoMangerList.get(0);
        if (videoIns != null) {
            videoIns.reportCustomVideoRequest();
        }
    }

    public void setCustomVideoBack(String index) {
        if (customVideoMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 videoIns = customVideoMangerList.get(0);
        if (videoIns != null) {
            videoIns.reportCustomVideoBack();
        }
    }

    public void setCustomVideoClose() {
        AdsUtil.getInstance().setCustomVideoClose();
    }

    /**
     * 自定义视频是否由游戏控制请求时机
     */
    public boolean isGameReqCustomVideo() {
        // True only when a custom video config exists and its customReqTiming equals 1.
        VideoConfig adzConfig = getVideoConfig(AdConfigParser.ADS_TYPE_VIDEO, 2);
        LogUtil.LogDByDebug("isCustomReqVideoTiming adzConfig : " + adzConfig);
        return adzConfig != null && adzConfig.customReqTiming == 1;

    }

    public boolean isIconReady() {
        LogUtil.LogDByDebug("isIconReady");

        if (iconManger != null) {
            return iconManger.isIconReady();
        }
        return false;
    }

    public void showGamePlayInterstitial(String index) {
        LogUtil.LogDByDebug("showGameTimeInterstitial location ： " + index);
        // Same head-then-standby choice as showInterstitial, using the game-play readiness check
        // and show call.
        if (gamePlayIntersMangerList.isEmpty()) {
            return;
        }
        ads.AdsManager2 gamePlayIntersAdapter = gamePlayIntersMangerList.get(0);
        if (gamePlayIntersAdapter != null && !gamePlayIntersAdapter.isGamePlayInterstitialReady(index)) {
            if (gamePlayIntersMangerList.size() > 1) {
                ads.AdsManager2 standbyAdapter = gamePlayIntersMangerList.get(1);
                if (standbyAdapter != null && standbyAdapter.isGamePlayInterstitialReady(index)) {
                    LogUtil.LogDByDebug("showGameTimeInterstitial old location ： " + index);
                    standbyAdapter.showGamePlayInterstitial(index);
                    return;
                }
            }
        }
        if (gamePlayIntersAdapter != null) {
            gamePlayIntersAdapter.showGamePlayInterstitial(index);
        }
    }

}
