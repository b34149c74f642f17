/*
 * Adapts the AppLovin MAX SDK to the AdsManager2 ad framework for six placements: banner,
 * interstitial, game-play interstitial, rewarded video, custom rewarded video and app-open splash.
 * Each init method stores a config and a framework listener. Each load method creates its MAX
 * object once, wires load, show, click, creative-id and revenue callbacks, then queues the actual
 * load through NetStateManager. The callbacks forward events to the framework listener and to the
 * report helpers, which send URL reports, up-events, statistics events and delayed revenue
 * records. Show methods add a full-screen overlay and arm a show timeout that the display callback
 * cancels. startRquestAds must run before any load or show, because it creates both handlers.
 */
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.common.common.AppContext;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.statistic.StatisticFilter;
import com.common.common.statistic.StatisticHelper;
import com.common.common.statistic.StatisticsEvents;
import com.common.common.statistic.StatisticsAgent;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.EventReporter;
import com.google.ads.MaxReportManager;
import com.ads.adapters.AppLovinSdkManager;
import com.ads.adapters.BaseSdkInitManager;
import com.ads.adapters.MaxAppOpenAdManager;
import com.ads.adapters.MaxBiddingManager;
import com.ads.adapters.MaxReportUtils;

import ads.config.AdConfigParser;
import config.AdConfig2;
import config.BannerConfig;
import config.InterstitialConfig;
import config.SplashConfig;
import config.VideoConfig;

import ads.listener.BannerListener;
import ads.listener.InterstitialListener;
import ads.listener.SplashListener;
import ads.listener.VideoListener;

import view.BannerRootView;

import ads2.AdsFacade;
import ads2.AdsReporter;
import ads2.AdsUpReporter;

import ads3.AdmobPurchaseReporter;
import ads3.AdsUtil;
import ads3.AppUtil;
import ads3.ErrorReporter;
import ads3.FullScreenViewUtil;
import ads3.LogUtil;
import ads3.NetStateManager;
import ads3.NumCountManager;

import adevent.AdEventNames;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Process-wide MAX adapter, reached through getInstance. Its state is per placement: a config, a
 * listener, a MAX object, the winning network name, a load start time, a close flag, a retry
 * counter and a stop flag.
 */
public class MaxAdsManager extends AdsManager2 {
    /**
     * Prefix that log() puts before every debug message.
     */
    private static String TAG = "DAUAdsManagerMAX ";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile MaxAdsManager instance = null;
    /**
     * Ad unit id that bannerAdView was built with. reSetBannerConfig compares it to the new config
     * to decide whether to rebuild the banner, and resets it to "" whenever the view is destroyed.
     */
    private String bannerUnionId = "";

    /**
     * Network names compared with MaxAd.getNetworkName(). Only these two count as the own
     * platform: their requests, shows, clicks and prices use the reports in this class, and any
     * other name is routed to MaxReportManager.
     */
    private static String NETWORKNAME = "AppLovin";
    private static String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    /**
     * Platform ids written as platformId. Exchange reports also carry pPlatId = PLATFORM and
     * isSubPlat 3.
     */
    private static int PLATFORM = 760;
    private static int PLATFORM_EXCHANGE = 805;

    /**
     * One MAX ad object per placement. Each is created lazily on its first load and then reused,
     * so its ad unit id stays fixed after creation.
     */
    private MaxInterstitialAd interstitialAd;
    private MaxAdView bannerAdView;
    private MaxRewardedAd rewardedAd;
    private MaxRewardedAd customRewardedAd;
    private MaxInterstitialAd interstitialGamePlayAd;


    /**
     * Placement configs and listeners. They are set by the init methods, and some configs are
     * replaced by the reSet methods. Callbacks read these fields when they fire, so they always
     * report against the current config.
     */
    private BannerConfig mDAUBannerConfig;
    private InterstitialConfig mDAUInterstitialConfig;
    private VideoConfig mDAUVideoConfig;
    private VideoConfig mDAUCustomVideoConfig;
    private SplashConfig mDAUSplashConfig;
    private InterstitialConfig mDAUInterstitialGamePlayConfig;
    private BannerListener mDAUBannerListener;
    private InterstitialListener mDAUInterstitialListener;
    private InterstitialListener mDAUInterstitialGamePlayListener;
    private VideoListener mDAUVideoListener;
    private VideoListener mDAUCustomVideoListener;
    private SplashListener mDAUSplashListener;
    private Context mContext;
    private boolean mGameShowBanner;
    private Handler mHandler;

    /**
     * Latest creative id per config object, written by the creative-id listeners and read by
     * getCreative. A newer creative for the same config overwrites the older one.
     */
    private HashMap<AdConfig2, String> creativeIdMap = new HashMap<>();
    /**
     * Cap, in seconds, on any reported fill or back time. A 450 s wait is reported as 300.0.
     */
    private final double limitTime = 300.0;
    /**
     * Parallel arrays used by handleAdsLevel. Reaching the count at index i reports the level at
     * the same index, so a count of 20 gives level 5.
     */
    private final int[] ads_clcik_nums = new int[]{1, 3, 5, 10, 20, 50, 100, 200, 500, 1000};
    private final int[] ads_clcik_levels = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Left empty: this adapter does no work on stop or destroy.
     */
    @Override
    public void stop(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Always reports the back press as not consumed.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Lets the base class apply the new map first, then re-reads each MAX placement so it can
     * rebuild, reload or stop. Splash is not re-read here.
     */
    @Override
    public void reSetConfig(Map<String, AdConfig2> adzConfigs) {
        super.reSetConfig(adzConfigs);
        reSetBannerConfig();
        reSetInterstitialConfig();
        reSetGamePlayInterstitialConfig();
        reSetVideoConfig();
        reSetCustomVideoConfig();
    }




    /**
     * Banner edge chosen by showBanner: 2 aligns the banner to the top, and any other value aligns
     * it to the bottom.
     */
    private int mBannerPosition;
    /**
     * adzUnionType value that routes a placement to this adapter. Every init and reset path checks
     * it.
     */
    private static final int UNION_TYPE_MAX = 3;
    private static long ONE_HOUR_TIME = 3600;
    /**
     * The default here is replaced in startRquestAds, where the online parameter falls back to 2.
     * Mode 1 retries once after DELAY_TIME, and mode 2 uses the doubling delays of the reload
     * helpers.
     */
    private int reloadAdType = 1;//0为不重连 1为定时重连 2为间隔重连
    /**
     * Fixed retry delay in milliseconds for mode 1, which is 30 s.
     */
    private int DELAY_TIME = 30000;
    /**
     * Network names of the last loaded ad per placement. They are compared with NETWORKNAME and
     * NETWORKNAME_EXCHANGE to choose the report path and the platform id, and they stay null until
     * the first load succeeds.
     */
    private String mBannerLoadName;
    private String mIntersLoadName;
    private String mVideoLoadName;
    private String mIntersGamePlayLoadName;
    private String mCustomVideoLoadName;
    /**
     * Layout that holds the banner: either the host's ViewGroup or a full-screen RelativeLayout
     * added to the current activity.
     */
    private RelativeLayout mBannerContainer;
    private String mSplashLoadName;
    /**
     * Wrapper view that positions the banner; it is created on the first showBannerView.
     */
    private BannerRootView bannerRootView;
    /**
     * Banner height in pixels, computed once in loadBanner. It is 0 until then, which makes
     * getBannerHeight defer to the base class.
     */
    private int mBannerHeight;


    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private MaxAdsManager() {

    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the check inside the lock stops two threads from both constructing one.
     */
    public static AdsManager2 getInstance() {
        if (instance == null) {
            synchronized (MaxAdsManager.class) {
                if (instance == null) {
                    instance = new MaxAdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any load or show. mHandler is created here on the calling thread's looper,
     * and every retry is posted to it. The show-timeout handler is created here as well, and until
     * then postShowTimeout and removeShowTimeout do nothing.
     */
    @Override
    public void startRquestAds(Context mContext) {
        log("startRquestAds");
        this.mContext = mContext;
        mHandler = new Handler();
        mShowTimeoutHandler = new ShowTimeoutHandler();
        // Reads max_fail_reload_type from the launch-time online parameters, with 2 as the
        // fallback value.
        reloadAdType = ConfigParser.parseInt(AppUtil.getOnlineParamsFormLaunch
                ("max_fail_reload_type"), 2);
    }

    /**
     * Starts the SDK early only when splash slot 0 is configured for MAX, so a cold splash can
     * load before the other placements start.
     */
    @Override
    public void initSplashSdk(Application app) {
        AdConfig2 adConfig2 = AdsFacade.getInstance().getSplashConfig(AdConfigParser.ADS_TYPE_SPLASH, 0);
        if (adConfig2 != null && adConfig2.adzUnionType == UNION_TYPE_MAX) {
            initMaxSDK(app);
        }
    }

    /**
     * Starts the SDK once, at the first MAX placement found. If max_initsdk_delay is set to
     * anything other than empty or "0", it returns without starting the SDK and leaves that to
     * loadAdsFirstinit.
     */
    @Override
    public void initAdsSdk(Application app) {
        LogUtil.LogDByDebug("DAUAdsManagerMAX initAdsSdk");
        for (AdConfig2 adConfig2 : AdsFacade.getInstance().adzConfigs.values()) {
            if (adConfig2.adzUnionType == UNION_TYPE_MAX) {
                String initSdkDelay = OnlineConfig.getOnlineConfigParams("max_initsdk_delay");
                if (!TextUtils.isEmpty(initSdkDelay) && !"0".equals(initSdkDelay)) {
                    return;
                }
                initMaxSDK(app);
                break;
            }
        }

    }


    /**
     * Three cases. The slot is MAX and its unit id changed after the game started: destroy the old
     * view, take the new config and reload. The slot is MAX but nothing else applies: only make
     * sure the SDK is started. The slot is no longer MAX: destroy the view.
     */
    private void reSetBannerConfig() {
        AdConfig2 adConfig2 = AdsFacade.getInstance().getBannerConfig(AdConfigParser.ADS_TYPE_BANNER, 0);
        if (adConfig2 != null && adConfig2.adzUnionType == UNION_TYPE_MAX) {
            initMaxSDK(mContext);
            // Before loadAdsFirstinit has run, a changed unit id is ignored, and mDAUBannerConfig
            // keeps the config from initBanner.
            if(!adConfig2.adzUnionIdVals.equals(bannerUnionId)&&isEnterGame){
                if(bannerAdView!=null){
                    bannerAdView.destroy();
                    bannerAdView = null;
                    bannerUnionId ="";
                }
                mDAUBannerConfig = (BannerConfig) adConfig2;
                // loadBanner builds a new view from the swapped config, because bannerAdView was
                // nulled just above. It returns without loading if no banner listener was ever
                // set.
                loadBanner();
            }
            return;
        }

        // The slot is no longer served by MAX, so the view is released and a later MAX config
        // starts from scratch.
        if(bannerAdView!=null){
            bannerAdView.destroy();
            bannerAdView = null;
            bannerUnionId ="";
        }
    }

    /**
     * Base parameters for the new-style events. platId is always PLATFORM, even for exchange ads,
     * and pplatid is always 0.
     */
    private HashMap<String, Object> createBaseNewEvent(AdConfig2 adzConfig) {
        HashMap<String, Object> adzMap = new HashMap<>();
        adzMap.put("appId", AdsFacade.getInstance().appId);
        adzMap.put("adzId", adzConfig.adzId);
        adzMap.put("platId", PLATFORM);
        adzMap.put("pplatid", 0);
        adzMap.put("adzCode", adzConfig.adzCode);
        adzMap.put("setId", adzConfig.setId);
        adzMap.put("flowGroupId", adzConfig.flowGroupId);
        adzMap.put("rotaId", adzConfig.rotaId);
        return adzMap;
    }

    /**
     * Returns null when no creative id has been recorded for this config yet, and event maps then
     * carry a null creative_id.
     */
    private String getCreative(AdConfig2 adzConfig) {
        if (creativeIdMap != null) {
            return creativeIdMap.get(adzConfig);
        }
        return "";
    }

    /**
     * Builds a new map on every call. Callers take two of them so that the URL map and the
     * up-event map can get different extra keys without affecting each other.
     */
    private HashMap<String, Object> getReportMap(AdConfig2 adzConfig) {
        HashMap<String, Object> adzMap = new HashMap<>();
        adzMap.put("adzType", adzConfig.adzType);
        adzMap.put("adzId", adzConfig.adzId);
        adzMap.put("setId", adzConfig.setId);
        adzMap.put("flowGroupId", adzConfig.flowGroupId);
        adzMap.put("adIdVals", adzConfig.adzUnionIdVals);
        adzMap.put("rotaId", adzConfig.rotaId);
        adzMap.put("adzReserved", adzConfig.adzReserved);
        adzMap.put("setReserved", adzConfig.setReserved);
        adzMap.put("flowGroupReserved", adzConfig.flowGroupReserved);
        adzMap.put("rotaReserved", adzConfig.rotaReserved);
        adzMap.put("sdkVer", AdsReporter.JH_VER);
        adzMap.put("device_memory_size", AppUtil.getDevMemory());
        adzMap.put("day_of_week", AppUtil.getDayOfWeek());
        adzMap.put("life_first", AppUtil.isNewUser());
        adzMap.put("error_msg", ErrorReporter.getInstance().getErrorMsgJson());
        return adzMap;
    }


    /**
     * Sends upType 23 only when the online flag REPORT_REQUEST_AD_FAIL is true, and otherwise
     * sends nothing. The back time is elapsed milliseconds divided by 1000: a start at 10000 and a
     * failure at 12340 give 2.34 s, sent as "2.3".
     */
    public void reportRequestAdError(AdConfig2 adzConfig, boolean isExchange, int errorCode, String error, double startTime) {
        HashMap adzMap = getReportMap(adzConfig);
        HashMap<String, Object> adzUpMap = getReportMap(adzConfig);
        if (isExchange) {
            adzMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("isSubPlat", 3);
            adzUpMap.put("pPlatId", PLATFORM);
        } else {
            adzMap.put("platformId", PLATFORM);
            adzUpMap.put("platformId", PLATFORM);
        }
        double offsetTime = System.currentTimeMillis() - startTime;

        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=23";
        String tag = OnlineConfig.getOnlineConfigParams("REPORT_REQUEST_AD_FAIL");
        if (ConfigParser.asBoolean(tag, false)) {
            double countTime = offsetTime / 1000;
            // A negative elapsed time, from a start time later than now, is sent as -1.
            if (countTime < 0) {
                countTime = -1;
            }
            if (countTime > limitTime) {    //最大只上报300
                countTime = limitTime;
            }
            // Locale.US keeps a dot as the decimal separator, whatever the device locale.
            String time = String.format(Locale.US, "%.1f", countTime);
            url += ("&backTime=" + time);
            AdsReporter.getInstance().reportSever(url);
            adzUpMap.put("backTime", countTime);
            adzUpMap.put("upType", 23);
            AdsUpReporter.getInstance().reportEventSever(adzUpMap);
        }
    }


    /**
     * Request report, upType 1. Callers send it only after the load result is known, always paired
     * with a success or an error report, and it also adds to the request counter through
     * setNumCount.
     */
    public void reportRequestAd(AdConfig2 adzConfig, boolean isExchange) {
        HashMap adzMap = getReportMap(adzConfig);
        HashMap<String, Object> adzUpMap = getReportMap(adzConfig);
        if (isExchange) {
            adzMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("isSubPlat", 3);
            adzUpMap.put("pPlatId", PLATFORM);
        } else {
            adzMap.put("platformId", PLATFORM);
            adzUpMap.put("platformId", PLATFORM);
        }
        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=1";
        AdsReporter.getInstance().reportSever(url);
        setNumCount(adzConfig.adzId, 1);
        adzUpMap.put("upType", 1);
        AdsUpReporter.getInstance().reportEventSever(adzUpMap);
    }

    /**
     * Fill report, upType 2. fillTime is added only when the elapsed time is nonzero, clamped as
     * in the error report. The URL gets the one-decimal string and the up-event gets the raw
     * double.
     */
    public void reportRequestAdScucess(AdConfig2 adzConfig, boolean isExchange, double startTime) {
        HashMap adzMap = getReportMap(adzConfig);
        HashMap<String, Object> adzUpMap = getReportMap(adzConfig);
        if (isExchange) {
            adzMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("isSubPlat", 3);
            adzUpMap.put("pPlatId", PLATFORM);
        } else {
            adzMap.put("platformId", PLATFORM);
            adzUpMap.put("platformId", PLATFORM);
        }
        double offsetTime = System.currentTimeMillis() - startTime;

        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=2";
        if (offsetTime != 0) {
            double countTime = offsetTime / 1000;
            if (countTime < 0) {
                countTime = -1;
            }
            if (countTime > limitTime) {    //最大只上报300
                countTime = limitTime;
            }
            String time = String.format(Locale.US, "%.1f", countTime);
            url += "&fillTime=" + time;
            adzUpMap.put("fillTime", countTime);
        }
        AdsReporter.getInstance().reportSever(url);
        setNumCount(adzConfig.adzId, 2);
        adzUpMap.put("upType", 2);
        AdsUpReporter.getInstance().reportEventSever(adzUpMap);
    }

    /**
     * Rotation fail report, upType 9, always sent under PLATFORM. The back time is capped at
     * limitTime.
     */
    public void reportRotaRequestAdFail(AdConfig2 adzConfig, double startTime) {
        double time = (System.currentTimeMillis() - startTime) / 1000;
        if (time > limitTime) {    //最大只上报300
            time = limitTime;
        }
        String backTime = String.format(Locale.US, "%.1f", time);
        HashMap adzMap = getReportMap(adzConfig);
        adzMap.put("platformId", PLATFORM);
        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=9&backTime=" + backTime;
        AdsReporter.getInstance().reportSever(url);
        HashMap<String, Object> adzUpMap = getReportMap(adzConfig);
        adzUpMap.put("platformId", PLATFORM);
        adzUpMap.put("backTime", time);
        adzUpMap.put("upType", 9);
        AdsUpReporter.getInstance().reportEventSever(adzUpMap);
    }

    /**
     * Rotation success report, upType 21, always sent under PLATFORM. A negative elapsed time
     * becomes -1, and a time above limitTime is capped.
     */
    public void reportRotaRequestAdSuccess(AdConfig2 adzConfig, double startTime) {
        double time = (System.currentTimeMillis() - startTime) / 1000;
        if (time < 0) {
            time = -1;
        }
        if (time > limitTime) {    //最大只上报300
            time = limitTime;
        }
        String fillTime = String.format(Locale.US, "%.1f", time);
        HashMap adzMap = getReportMap(adzConfig);
        adzMap.put("platformId", PLATFORM);
        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=21&fillTime=" + fillTime;
        AdsReporter.getInstance().reportSever(url);
        HashMap<String, Object> adzUpMap = getReportMap(adzConfig);
        adzUpMap.put("platformId", PLATFORM);
        adzUpMap.put("fillTime", time);
        adzUpMap.put("upType", 21);
        AdsUpReporter.getInstance().reportEventSever(adzUpMap);

    }

    //请求广告
    public void reportRotaRequestAd(AdConfig2 adConfig2) {
        // Rotation request, upType 7, sent alongside each rotation success or fail report.
        reportAdsUpEvent(adConfig2, 7, PLATFORM);
    }

    /**
     * One map serves both back ends: the URL is built first, and only then is upType added for the
     * event call.
     */
    private void reportAdsUpEvent(AdConfig2 adzConfig, int upType, int platId) {
        HashMap adzMap = getReportMap(adzConfig);
        adzMap.put("platformId", platId);
        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=" + upType;
        AdsReporter.getInstance().reportSever(url);
        adzMap.put("upType", upType);
        AdsUpReporter.getInstance().reportEventSever(adzMap);
    }

    /**
     * Show-timeout report, upType 24. For the exchange id the sub-platform fields are added as in
     * the other reports.
     */
    private void reportShowTimeOut(AdConfig2 adzConfig, int platId) {
        HashMap adzMap = getReportMap(adzConfig);
        adzMap.put("platformId", platId);
        if (platId == PLATFORM_EXCHANGE) {
            adzMap.put("isSubPlat", 3);
            adzMap.put("pPlatId", PLATFORM);
        }
        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=24";
        AdsReporter.getInstance().reportSever(url);
        adzMap.put("upType", 24);
        AdsUpReporter.getInstance().reportEventSever(adzMap);
    }

    /**
     * Show report, upType 3, sent in real time. It also re-arms both dedup flags, so the first
     * click and the first completion after each show are fully counted. Banners send no new-style
     * show event. Interstitials and ads whose adzCode starts with "SPLASH2" send insert_show, and
     * every other placement sends the generic show event.
     */
    public void reportShowAd(AdConfig2 adzConfig, boolean isExchange) {
        canReportClick = true;
        canReportVideoCompleted = true;
        HashMap adzMap = getReportMap(adzConfig);
        HashMap<String, Object> adzUpMap = getReportMap(adzConfig);
        if (isExchange) {
            adzMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("isSubPlat", 3);
            adzUpMap.put("pPlatId", PLATFORM);
        } else {
            adzMap.put("platformId", PLATFORM);
            adzUpMap.put("platformId", PLATFORM);
        }
        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=3" + AdsReporter.getInstance().getGameValueParam(adzConfig.adzCode);
        AdsReporter.getInstance().reportSever(url);
        adzUpMap.put("upType", 3);
        adzUpMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
        AdsUpReporter.getInstance().reportEventSeverRealTime(adzUpMap);
        // For adzType 1 each show also advances the inters_show_level milestone counter.
        if (adzConfig.adzType == 1) {
            handleAdsLevel(UserApp.curApp(), "inters_show_level");
        }
        if (adzConfig.adzType == AdConfigParser.ADS_TYPE_BANNER) {
            //banner不上报展示事件
        } else if (adzConfig.adzType == AdConfigParser.ADS_TYPE_INTERS||(!TextUtils.isEmpty(adzConfig.adzCode)&&adzConfig.adzCode.startsWith("SPLASH2"))) {
            adsOnInsertShowNewEvent(adzConfig);
        } else {
            adsOnAdShowNewEvent(adzConfig);
        }

        setNumCount(adzConfig.adzId, 3);
    }

    /**
     * Show errors go out as new-event index 7 with the SDK error code and message.
     */
    public void reportShowAdAdError(AdConfig2 adzConfig, int errorCode, String error) {
        adsOnNewEventError(7, adzConfig, errorCode, error);
    }

    /**
     * Counts a click in full only once per show. A repeat click, or a click before any show, sends
     * only the click event with reClick 1. A counted click sends upType 4 with game parameters and
     * the click event with reClick 0, then blocks interstitials through
     * UserApp.setAllowShowInter(false).
     */
    public void reportClickAd(AdConfig2 adzConfig, boolean isExchange) {
        if (!canReportClick) {
            adsOnClickNewEvent(adzConfig, 1);
            return;
        } else {
            canReportClick = false;
        }
        HashMap adzMap = getReportMap(adzConfig);
        HashMap<String, Object> adzUpMap = getReportMap(adzConfig);
        if (isExchange) {
            adzMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("isSubPlat", 3);
            adzUpMap.put("pPlatId", PLATFORM);
        } else {
            adzMap.put("platformId", PLATFORM);
            adzUpMap.put("platformId", PLATFORM);
        }
        // For adzType 0 the up-event also records where the banner root view was last touched.
        if (adzConfig.adzType == 0) {
            String position = BannerRootView.lastClickPosition;
            adzUpMap.put("pos", position);
            log("banner click position: " + position);
        }
        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=4";
        AdsReporter.getInstance().reportSever(url);
        adzUpMap.putAll(AdsUpReporter.getInstance().getGameParam());
        adzUpMap.put("upType", 4);
        AdsUpReporter.getInstance().reportEventSever(adzUpMap);
        if (adzConfig.adzType == 1) {
            handleAdsLevel(UserApp.curApp(), "inters_click_level");
        }
        adsOnClickNewEvent(adzConfig, 0);
        UserApp.setAllowShowInter(false);
        setNumCount(adzConfig.adzId, 4);
    }

    /**
     * Price report, upType 22. The URL carries the formatted revenue string unchanged, while the
     * up-event carries it parsed to a double. Every caller in this class passes priceType 1.
     */
    public void reportPrice(AdConfig2 adzConfig, String price, int priceType, boolean isExchange) {
        HashMap adzMap = getReportMap(adzConfig);
        if (isExchange) {
            adzMap.put("platformId", PLATFORM_EXCHANGE);
        } else {
            adzMap.put("platformId", PLATFORM);
        }
        String url = AdsReporter.getInstance().getParam(adzMap) + "&showPrice=" + price + "&priceType="
                + priceType + "&upType=22" + AdsReporter.getInstance().getGameValueParam(adzConfig.adzCode);
        AdsReporter.getInstance().reportSever(url);
        HashMap<String, Object> adzUpMap = getReportMap(adzConfig);
        if (isExchange) {
            adzUpMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("isSubPlat", 3);
            adzUpMap.put("pPlatId", PLATFORM);
        } else {
            adzUpMap.put("platformId", PLATFORM);
        }

        adzUpMap.put("showPrice", ConfigParser.getDouble(price));
        adzUpMap.put("priceType", priceType);
        adzUpMap.put("upType", 22);
        adzUpMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
        AdsUpReporter.getInstance().reportEventSever(adzUpMap);
    }

    /**
     * Close-duration report, upType 13. Video closes also reach it through reportVideoCloseTime.
     */
    public void reportIntersClose(AdConfig2 adzConfig, int seconds) {
        HashMap adzMap = getReportMap(adzConfig);
        adzMap.put("platformId", PLATFORM);            //无论链接到哪里都上报我们本身平台
        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=13&itstCloseTime=" + seconds;
        AdsReporter.getInstance().reportSever(url);
        HashMap<String, Object> adzUpMap = getReportMap(adzConfig);
        adzUpMap.put("platformId", PLATFORM);
        adzUpMap.put("itstCloseTime", seconds);
        adzUpMap.put("upType", 13);
        AdsUpReporter.getInstance().reportEventSever(adzUpMap);
    }

    /**
     * Platform back, upType 6, sent on interstitial display and hot splash display, and by the
     * video back hooks.
     */
    public void reportPlatformBack(AdConfig2 adzConfig) {
        reportAdsUpEvent(adzConfig, 6, PLATFORM);
    }

    /**
     * Platform click, upType 12.
     */
    public void reportPlatformClick(AdConfig2 adzConfig) {
        reportAdsUpEvent(adzConfig, 12, PLATFORM);
    }

    /**
     * Platform request, upType 5, sent before a show is attempted, so it is counted even when no
     * ad is ready.
     */
    public void reportPlatformRequest(AdConfig2 adzConfig) {
        reportAdsUpEvent(adzConfig, 5, PLATFORM);
    }


    //记录对应广告数量
    private void setNumCount(String adzId, int type) {
        // Finds the config with this adzId, checking banner, interstitial, game-play interstitial,
        // video and custom video in that order; the first match wins. Splash is not checked, so
        // splash ids are never counted.
        AdConfig2 adConfig2 = null;
        if (mDAUBannerConfig != null && TextUtils.equals(mDAUBannerConfig.adzId, adzId)) {
            adConfig2 = mDAUBannerConfig;
        } else if (mDAUInterstitialConfig != null && TextUtils.equals(mDAUInterstitialConfig.adzId, adzId)) {
            adConfig2 = mDAUInterstitialConfig;
        } else if (mDAUInterstitialGamePlayConfig != null && TextUtils.equals(mDAUInterstitialGamePlayConfig.adzId, adzId)) {
            adConfig2 = mDAUInterstitialGamePlayConfig;
        } else if (mDAUVideoConfig != null && TextUtils.equals(mDAUVideoConfig.adzId, adzId)) {
            adConfig2 = mDAUVideoConfig;
        } else if (mDAUCustomVideoConfig != null && TextUtils.equals(mDAUCustomVideoConfig.adzId, adzId)) {
            adConfig2 = mDAUCustomVideoConfig;
        }

        // Counting is skipped when timesLimit is null or "0,0,0,0". The key ends with type - 1: a
        // show (type 3) for adzType 1 and adzId "A" gives "1_A_all_2".
        if (adConfig2 != null && adConfig2.timesLimit != null && !TextUtils.equals(adConfig2.timesLimit, "0,0,0,0")) {
            int count = type - 1;
            String typeStr = adConfig2.adzType + "_" + adConfig2.adzId + "_all_" + count;
            NumCountManager.getInstance().setNumCount(typeStr);
        }
    }




    /**
     * Increments a persisted counter under eventStr and reports only when the new value equals a
     * threshold. The tenth call reports level 4, the eleventh reports nothing, and after 1000 no
     * call reports again.
     */
    private void handleAdsLevel(Context context, String eventStr) {
        int clickCount = UserApp.curApp().getSharePrefParamIntValue(eventStr, 0);
        clickCount++;
        UserApp.curApp().setSharePrefParamIntValue(eventStr, clickCount);
        for (int i = 0; i < ads_clcik_nums.length; i++) {
            if (clickCount == ads_clcik_nums[i]) {
                onEventByAdsClickNum(context, eventStr, ads_clcik_levels[i]);
                return;
            }
        }
    }


    /**
     * Reports eventStr with a level parameter, then reports eventStr followed by "_" and the level
     * (for example inters_click_level_4) to two more statistics sinks.
     */
    private void onEventByAdsClickNum(Context context, String eventStr, int level) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("level", level);
        StatisticHelper.reportEventMap(eventStr, params, 1);
        eventStr = eventStr + "_" + level;
        StatisticsAgent.onEventId(eventStr);
        StatisticsEvents.recordEvent(eventStr);
    }


    /**
     * Only records the config and listener and prepares the container; loading waits for
     * loadBanner.
     */
    @Override
    public void initBanner(final BannerConfig bannerConfig, Context context, BannerListener listener, ViewGroup viewGroup) {
        log(" initBanner id : " + bannerConfig.adzUnionIdVals);
        mContext = context;
        mDAUBannerConfig = bannerConfig;
        mDAUBannerListener = listener;
        initBannerRootViewIfNeed(viewGroup);
    }

    /**
     * Only the first call has any effect. A ViewGroup passed by the host must be a RelativeLayout,
     * because the cast throws otherwise. With no host view, a full-screen RelativeLayout is added
     * to the current activity's content.
     */
    private void initBannerRootViewIfNeed(ViewGroup viewGroup) {
        if (mBannerContainer == null) {
            if (viewGroup != null) {
                mBannerContainer = (RelativeLayout) viewGroup;
            } else {
                mBannerContainer = new RelativeLayout(AppContext.getInstance().getActivity());
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                AppContext.getInstance().getActivity().addContentView(mBannerContainer, relativeParams);
            }
        }
    }

    /**
     * Shorthand that always passes isHighMemorySDK as false.
     */
    public void showBanner(int adPos) {
        showBanner(adPos, false);
    }

    /**
     * Detaches everything first, so showBannerView finds no parent and re-attaches the banner with
     * fresh layout parameters.
     */
    @Override
    public void showBanner(int adPos, boolean isHighMemorySDK, int mBannerTopY) {
        log("showBanner  isHighMemorySDK  mBannerTopY");
        clearBannerRootView();
        clearBannerAdView(bannerAdView);
        showBanner(adPos, false);
    }

    /**
     * Removes bannerRootView as well, so it can be added again later.
     */
    private void clearBannerRootView() {
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }
    }

    /**
     * Android forbids adding a view that still has a parent, so the banner is removed from its
     * current parent first.
     */
    private void clearBannerAdView(View adView) {
        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
    }

    /**
     * Records that the game wants a banner. A banner that finishes loading later then shows itself
     * from onAdLoaded instead of staying hidden.
     */
    public void showBanner(int adPos, boolean isHighMemorySDK) {
        log(" showBanner adPos : " + adPos);
        mGameShowBanner = true;
        mBannerPosition = adPos;
        showBannerView();
    }

    /**
     * Returns early until loadBanner has created the view. The banner is positioned only when it
     * has no parent. In portrait it fills the width; in landscape it is 360 dp wide. Its height is
     * always mBannerHeight. Every call makes it visible and restarts auto-refresh.
     */
    private void showBannerView() {
        if (bannerAdView == null) {
            return;
        }
        if (bannerRootView == null) {
            bannerRootView = new BannerRootView(mContext);
        }
        log(" showBannerView ");
        ViewGroup fatherView = (ViewGroup) bannerAdView.getParent();
        LogUtil.LogD("showBanner parent : " + fatherView);
        if (fatherView == null) {
            int alignType = RelativeLayout.ALIGN_PARENT_BOTTOM;
            if (mBannerPosition == 2) {
                alignType = RelativeLayout.ALIGN_PARENT_TOP;
            } else if (mBannerPosition == 1) {
                alignType = RelativeLayout.ALIGN_PARENT_BOTTOM;
            }

            RelativeLayout.LayoutParams layoutParams;
            int orientation = mContext.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
            } else {
                int width = AppUtils.dipToPx(mContext, 360.0F);
                layoutParams = new RelativeLayout.LayoutParams(width, mBannerHeight);
            }
            layoutParams.addRule(alignType, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);//居中显示

            bannerRootView.setLayoutParams(layoutParams);
            bannerRootView.addView(bannerAdView);
            // Adds the root view only once; adding it again while it has a parent would throw.
            if (mBannerContainer != null && bannerRootView.getParent() == null) {
                mBannerContainer.addView(bannerRootView);
            }
        }
        bannerAdView.setVisibility(View.VISIBLE);
        bannerAdView.startAutoRefresh();
    }

    /**
     * Returns the adaptive height in pixels once loadBanner has computed it, and otherwise the
     * base-class default.
     */
    @Override
    public int getBannerHeight() {
        if (mBannerHeight > 0) {
            return mBannerHeight;
        } else {
            return super.getBannerHeight();
        }
    }

    /**
     * 隐藏banner
     */
    @Override
    public void hiddenBanner() {
        // Clearing mGameShowBanner keeps later loads hidden and stops pause and resume from
        // bringing the banner back. The extra parameter makes the pause of auto-refresh take
        // effect at once.
        log(" hiddenBanner ");
        mGameShowBanner = false;
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
            bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }

    /**
     * The location is ignored. Readiness comes only from the MAX object, and it is false until
     * loadInterstitial has created that object.
     */
    @Override
    public boolean isInterstitialReady(String location) {
        if (interstitialAd != null) {
            if (interstitialAd.isReady()) {
                log(" isInterstitialReady true : ");
                return true;
            }
        }
        log(" isInterstitialReady false : ");
        return false;
    }

    /**
     * Only stores the config and listener; loading waits for loadInterstitial.
     */
    @Override
    public void initInterstitial(InterstitialConfig interstitialDAUConfig, Context context, InterstitialListener listener) {
        log(" initInterstitial id : " + interstitialDAUConfig.adzUnionIdVals);
        mContext = context;
        mDAUInterstitialConfig = interstitialDAUConfig;
        mDAUInterstitialListener = listener;
    }

    /**
     * Returns until both config and listener are set. The MAX object and its listeners are created
     * on the first call only, and every call, the first included, queues another load.
     */
    @Override
    public void loadInterstitial() {
        if (mDAUInterstitialConfig == null || mDAUInterstitialListener == null) {
            return;
        }
        if (interstitialAd == null) {
            // mContext must be an Activity here, because the cast throws otherwise.
            interstitialAd = new MaxInterstitialAd(mDAUInterstitialConfig.adzUnionIdVals, (Activity) mContext);
            // Creative ids are kept per config for show events and delayed revenue records.
            interstitialAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                    if(mDAUInterstitialConfig != null){
                        creativeIdMap.put(mDAUInterstitialConfig,s);
                    }
                }
            });
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    reloadInterCount = 0;
                    mIntersLoadName = ad.getNetworkName();
                    log(" Inters onAdLoaded networkName: " + mIntersLoadName);
                    mDAUInterstitialListener.onReceiveAdSuccess();
                    if (TextUtils.equals(mIntersLoadName, NETWORKNAME)) {
                        reportRequestAd(mDAUInterstitialConfig, false);
                        reportRequestAdScucess(mDAUInterstitialConfig, false, interStartTime);
                    } else if (TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)) {
                        reportRequestAd(mDAUInterstitialConfig, true);
                        reportRequestAdScucess(mDAUInterstitialConfig, true, interStartTime);
                    }
                    reportRotaRequestAd(mDAUInterstitialConfig);
                    reportRotaRequestAdSuccess(mDAUInterstitialConfig, interStartTime);
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    reportRequestAd(mDAUInterstitialConfig, false);
                    reportRequestAdError(mDAUInterstitialConfig, false, error.getCode(), error.getMessage(), interStartTime);
                    reportRotaRequestAd(mDAUInterstitialConfig);
                    reportRotaRequestAdFail(mDAUInterstitialConfig, interStartTime);
                    mDAUInterstitialListener.onReceiveAdFailed(" Inters onAdLoadFailed :   s : " + s + " getCode : " + error.getCode() + " getMessage : " + error.getMessage());
                    // Mode 1 waits a fixed DELAY_TIME, mode 2 doubles the wait each time, and any
                    // other mode leaves the slot unloaded until something else calls a load.
                    if (reloadAdType == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log(" Inters failed reloadAd ");
                                loadInterAds();
                            }
                        }, DELAY_TIME);
                    } else if (reloadAdType == 2) {
                        reloadInterForFailed();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    log(" Inters onAdDisplayed : ");
                    mDAUInterstitialListener.onShowAd();
                    if (TextUtils.equals(mIntersLoadName, NETWORKNAME)) {
                        setInterShowTime();
                        reportShowAd(mDAUInterstitialConfig, false);
                        removeShowTimeout(6);
                    } else if (TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)) {
                        setInterShowTime();
                        reportShowAd(mDAUInterstitialConfig, true);
                        removeShowTimeout(6);
                    }

                    reportPlatformBack(mDAUInterstitialConfig);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    log(" Inters onAdDisplayFailed : ");
                    loadInterAds();
                    removeShowTimeout(6);
                    if (!isInterClose) {
                        isInterClose = true;
                        mDAUInterstitialListener.onCloseAd();
                        removeFullScreenView();
                    }
                    if (TextUtils.equals(mIntersLoadName, NETWORKNAME) || TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)) {
                        reportShowAdAdError(mDAUInterstitialConfig, error.getCode(), error.getMessage());
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    log(" Inters onAdHidden : ");
                    closeInter(mDAUInterstitialConfig, mIntersLoadName);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    log(" Inters onAdClicked : ");
                    if (TextUtils.equals(mIntersLoadName, NETWORKNAME)) {
                        reportClickAd(mDAUInterstitialConfig, false);
                    } else if (TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)) {
                        reportClickAd(mDAUInterstitialConfig, true);
                    }
                    mDAUInterstitialListener.onClickAd();
                }
            });
        // Sends the eCPM to AdsManager first. Prices are reported only when revenue is above 0:
        // own networks through reportPrice, others through MaxReportManager under a pid. Revenue
        // 0.0125 becomes 12500 micros before formatting. A purchase record follows in every case.
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (ad != null) {
                    String networkName = ad.getNetworkName();
                    AdsManager.getInstance().ecpmCallBack(mDAUInterstitialConfig.adzType,ad.getRevenue());
                    String pid ="";
                    if (ad.getRevenue() > 0) {
                        String revenue = ConfigParser.formatMicros(ad.getRevenue() * 1000000);
                        if (TextUtils.equals(networkName, NETWORKNAME)) {
                            reportPrice(mDAUInterstitialConfig, revenue, 1, false);
                        } else if (TextUtils.equals(networkName, NETWORKNAME_EXCHANGE)) {
                            reportPrice(mDAUInterstitialConfig, revenue, 1, true);
                        } else {
                            pid = MaxReportUtils.getReportPid(ad, mDAUInterstitialConfig, false);
                            MaxReportManager.getInstance().reportPrice(pid, revenue, mDAUInterstitialConfig.adzUnionIdVals);
                        }
                    }
                    AdmobPurchaseReporter.PurchaseInfo adsRevenueBean = new AdmobPurchaseReporter.PurchaseInfo(ad.getRevenue(), PLATFORM,
                            mDAUInterstitialConfig.adzCode, networkName);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    boolean isMax = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);
                    reportMaxValue(adsRevenueBean, isMax, mDAUInterstitialConfig, pid);
                }

            }
        });
            // Hands the new interstitial to MaxBiddingManager once, right after creation, before
            // its first load.
            MaxBiddingManager.getInstance().addMaxAmazonInterstitial(mContext,mDAUInterstitialConfig, interstitialAd);
        }
        LogUtil.LogDByDebug("Max loadInterstitial");
        if (interstitialAd != null) {
            loadInterAds();
        } else {
            LogUtil.LogDByDebug("interstitialAd is null");
        }
    }

    /**
     * Queues the load under the task key "maxInter" instead of calling loadAd directly. When the
     * task fires, the same guards are checked again, because a reset may have set stopLoadInter in
     * between. interStartTime is taken at the real load, which is where fill time is measured
     * from.
     */
    private void loadInterAds() {
        log("max load start inter");
        if (interstitialAd != null && mDAUInterstitialConfig != null && mDAUInterstitialListener != null && !stopLoadInter) {
            NetStateManager.getInstance().addTimeTask("maxInter", new NetStateManager.TimeTaskCallback() {
                @Override
                public void taskTimeDown() {
                    LogUtil.LogDByDebug("net controller time down : maxInter");
                    if (interstitialAd != null && mDAUInterstitialConfig != null && mDAUInterstitialListener != null && !stopLoadInter) {
                        interstitialAd.loadAd();
                        interStartTime = System.currentTimeMillis();
                    }
                }
            });

        } else {
            log(" inter null");
        }
    }
    /**
     * 闭合插屏
     */
    private void closeInter(AdConfig2 adzConfig, String networkName) {
        // The reload is queued before the early return, so every close path asks for a new ad even
        // after the first one has closed. Close duration and insert_close are sent only for the
        // own networks.
        loadInterAds();
        if (isInterClose)
            return;
        isInterClose = true;
        mDAUInterstitialListener.onCloseAd();
        removeFullScreenView();
        if (TextUtils.equals(networkName, NETWORKNAME)||TextUtils.equals(networkName, NETWORKNAME_EXCHANGE)) {
            reportInterCloseTime(adzConfig);
            adsOnInsertCloseNewEvent(adzConfig);
        }
    }

    /**
     * Seconds from the recorded show to now: a show at 1000 and a close at 1017 give 17.
     * interShowTime 0 means no show was recorded, and it is set back to 0 after reporting so a
     * second close sends nothing.
     */
    private void reportInterCloseTime(AdConfig2 adzConfig) {
        long nowShowTime = System.currentTimeMillis() / 1000;  //当前时间
        int showSeconds = ConfigParser.parseInt(nowShowTime - interShowTime, 0);    //时间差

        LogUtil.LogDByDebug("插屏视频展示时间：" + interShowTime + " 展示时长 (秒) ：" + showSeconds);
        if (interShowTime != 0 && showSeconds >= 0) {
            interShowTime = 0;
            reportIntersClose(adzConfig, showSeconds);
        }
    }


    /**
     * Show time in epoch seconds, shared by both interstitial placements.
     */
    private long interShowTime;

    private void setInterShowTime() {
        interShowTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Sends platform request before checking readiness. When the ad is ready it adds the overlay,
     * resets isInterClose, arms show timeout 6 and shows. The order matters: the close flag must
     * be reset before showAd, because showAd can trigger callbacks.
     */
    @Override
    public void showInterstitial(String location) {
        log(" showInterstitial location : " + location);
        if (mDAUInterstitialConfig == null) {
            return;
        }
        reportPlatformRequest(mDAUInterstitialConfig);
        if (interstitialAd != null && interstitialAd.isReady()) {
            getFullScreenView().addFullScreenView(new FullScreenViewUtil.FullScreenCloseListener() {
                @Override
                public void onTouchCloseAd() {
                    closeInter(mDAUInterstitialConfig, mIntersLoadName);
                }
            });
            isInterClose = false;
            postShowTimeout(6, mIntersLoadName, mDAUInterstitialConfig);
            interstitialAd.showAd();
        }
    }

    /**
     * True only when the MAX rewarded object exists and reports itself ready.
     */
    @Override
    public boolean isVideoReady() {
        if (rewardedAd != null) {
            if (rewardedAd.isReady()) {
                log(" isVideoReady  true ");
                return true;
            }
        }
        log(" isVideoReady  false ");
        return false;
    }

    /**
     * Only stores the config and listener; loading waits for loadVideo.
     */
    @Override
    public void initVideo(VideoConfig videoConfig, Context context, VideoListener listener) {
        mContext = context;
        mDAUVideoConfig = videoConfig;
        mDAUVideoListener = listener;
        log(" initVideo id : " + videoConfig.adzUnionIdVals);
    }


    /**
     * Same check as isVideoReady, for the custom rewarded slot.
     */
    @Override
    public boolean isCustomVideoReady() {
        if (customRewardedAd != null) {
            if (customRewardedAd.isReady()) {
                log(" isCustomVideoReady  true ");
                return true;
            }

        }
        log(" isCustomVideoReady  false ");
        return false;
    }

    /**
     * Only stores the config and listener; loading waits for loadCustomVideo.
     */
    @Override
    public void initCustomVideo(VideoConfig videoConfig, Context context, VideoListener listener) {
        mContext = context;
        mDAUCustomVideoConfig = videoConfig;
        mDAUCustomVideoListener = listener;
        log(" initCustomVideo id : " + videoConfig.adzUnionIdVals);
    }

    /**
     * Readiness is checked on the calling thread, and the overlay, timeout type 3 and showAd then
     * run on the UI thread through the Activity. Unlike showVideo, there is no isVideoLoad
     * fallback.
     */
    @Override
    public void showCustomVideo() {
        log(" showVideo isReady: " + (customRewardedAd != null && customRewardedAd.isReady()));
        if (customRewardedAd != null) {
            if (customRewardedAd.isReady()) {
                Activity activity = (Activity) mContext;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getFullScreenView().addFullScreenView(new FullScreenViewUtil.FullScreenCloseListener() {
                            @Override
                            public void onTouchCloseAd() {
                                log("video FullScreenView close");
                                closeCustomVideo();
                            }
                        });
                        isCustomVideoClose = false;
                        postShowTimeout(3, mCustomVideoLoadName, mDAUCustomVideoConfig);
                        customRewardedAd.showAd();
                    }
                });
            }
        }
    }

    /**
     * Consecutive failure counts for the doubling retries. A successful load resets each to 0.
     */
    private int reloadVideoCount = 0;
    private int reloadCustomVideoCount = 0;

    /**
     * Waits 2^n seconds after the nth consecutive failure: 2000 ms, then 4000, and 32000 after the
     * fifth. The delay has no cap and stays positive up to the 21st failure, which gives
     * 2,097,152,000 ms.
     */
    private void reloadVideoForFailed() {
        reloadVideoCount++;
        log(" reloadVideoForFailed reloadVideoCount " + reloadVideoCount);
        int time = (int) Math.pow(2, reloadVideoCount) * 1000;
        log(" reloadVideoForFailed delaytime " + time);
        reloadVideoDelay(time);
    }

    /**
     * Same doubling as reloadVideoForFailed, using the custom video counter.
     */
    private void reloadCustomVideoForFailed() {
        reloadCustomVideoCount++;
        log(" reloadCustomVideoForFailed reloadCustomVideoCount " + reloadCustomVideoCount);
        int time = (int) Math.pow(2, reloadCustomVideoCount) * 1000;
        log(" reloadCustomVideoForFailed delaytime " + time);
        reloadCustomVideoDelay(time);
    }

    /**
     * Posts to mHandler, so startRquestAds must have run first.
     */
    private void reloadVideoDelay(long delayTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log(" Video Runnable reloadVideo");
                loadVideoAds();
            }
        }, delayTime);
    }

    private void reloadCustomVideoDelay(long delayTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log(" Video Runnable reloadCustomVideo");
                loadCustomVideoAds();
            }
        }, delayTime);
    }

    /**
     * True from a successful load until the next failure, show or close. showVideo accepts it in
     * place of isReady.
     */
    private boolean isVideoLoad = false;

    /**
     * Returns until both config and listener are set. The rewarded object comes from
     * MaxRewardedAd.getInstance for the unit id, gets its listeners once, and is then loaded
     * through loadVideoAds on every call.
     */
    @Override
    public void loadVideo() {
        if (mDAUVideoConfig == null || mDAUVideoListener == null) {
            return;
        }
        if (rewardedAd == null) {
            rewardedAd = MaxRewardedAd.getInstance(mDAUVideoConfig.adzUnionIdVals, (Activity) mContext);
            rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                    if(mDAUVideoConfig != null){
                        creativeIdMap.put(mDAUVideoConfig,s);
                    }
                }
            });
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    log(" Video toString : " + ad.toString());
                    isVideoLoad = true;
                    reloadVideoCount = 0;
                    mVideoLoadName = ad.getNetworkName();
                    log(" Video onAdLoaded networkName: " + mVideoLoadName);
                    mDAUVideoListener.onVideoAdLoaded();
                    if (TextUtils.equals(mVideoLoadName, NETWORKNAME)) {
                        reportRequestAd(mDAUVideoConfig, false);
                        reportRequestAdScucess(mDAUVideoConfig, false, videoStartTime);
                    } else if (TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        reportRequestAd(mDAUVideoConfig, true);
                        reportRequestAdScucess(mDAUVideoConfig, true, videoStartTime);
                    }
                    reportRotaRequestAd(mDAUVideoConfig);
                    reportRotaRequestAdSuccess(mDAUVideoConfig, videoStartTime);
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    reportRequestAd(mDAUVideoConfig, false);
                    reportRequestAdError(mDAUVideoConfig, false, error.getCode(), error.getMessage(), videoStartTime);
                    reportRotaRequestAd(mDAUVideoConfig);
                    reportRotaRequestAdFail(mDAUVideoConfig, videoStartTime);
                    log(" video onAdLoadFailed  s : " + s + " getCode : " + error.getCode() + " getMessage : " + error.getMessage());
                    mDAUVideoListener.onVideoAdFailedToLoad(" code : " + error.getCode());
                    if (reloadAdType == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log(" video failed reloadAd");
                                loadVideoAds();
                            }
                        }, DELAY_TIME);
                    } else if (reloadAdType == 2) {
                        reloadVideoForFailed();
                    }
                    isVideoLoad = false;
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    log(" video onAdDisplayed : ");
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    log(" video onAdDisplayFailed : ");
                    removeShowTimeout(1);
                    closeVideo();
                    if (TextUtils.equals(mVideoLoadName, NETWORKNAME) || TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        reportShowAdAdError(mDAUVideoConfig, error.getCode(), error.getMessage());
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    log(" video onAdHidden : ");
                    closeVideo();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    log(" video onAdClicked : ");

                    if (TextUtils.equals(mVideoLoadName, NETWORKNAME)) {
                        reportClickAd(mDAUVideoConfig, false);
                    } else if (TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        reportClickAd(mDAUVideoConfig, true);
                    }
                    mDAUVideoListener.onVideoAdClick();
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                    log(" video onRewardedVideoStarted : ");
                    mDAUVideoListener.onVideoStarted();
                    if (TextUtils.equals(mVideoLoadName, NETWORKNAME)) {
                        setVideoShowTime();
                        reportShowAd(mDAUVideoConfig, false);
                        removeShowTimeout(1);
                    } else if (TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        setVideoShowTime();
                        reportShowAd(mDAUVideoConfig, true);
                        removeShowTimeout(1);
                    }
                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                    log(" video onRewardedVideoCompleted : ");
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    log(" video onUserRewarded : ");
                    mDAUVideoListener.onVideoRewarded("");
                    mDAUVideoListener.onVideoCompleted();
                    if (TextUtils.equals(mVideoLoadName, NETWORKNAME)) {
                        reportVideoCompleted(mDAUVideoConfig, false);
                    } else if (TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        reportVideoCompleted(mDAUVideoConfig, true);
                    }
                }
            });
            // Same revenue flow as the interstitial, using the video config.
            rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (ad != null) {
                        String networkName = ad.getNetworkName();
                        AdsManager.getInstance().ecpmCallBack(mDAUVideoConfig.adzType,ad.getRevenue());
                        String pid ="";
                        if (ad.getRevenue() > 0) {
                            String revenue = ConfigParser.formatMicros(ad.getRevenue() * 1000000);
                            if (TextUtils.equals(networkName, NETWORKNAME)) {
                                reportPrice(mDAUVideoConfig, revenue, 1, false);
                            } else if (TextUtils.equals(networkName, NETWORKNAME_EXCHANGE)) {
                                reportPrice(mDAUVideoConfig, revenue, 1, true);
                            } else {
                                pid = MaxReportUtils.getReportPid(ad, mDAUVideoConfig, false);
                                MaxReportManager.getInstance().reportPrice(pid, revenue, mDAUVideoConfig.adzUnionIdVals);
                            }
                        }
                        AdmobPurchaseReporter.PurchaseInfo adsRevenueBean = new AdmobPurchaseReporter.PurchaseInfo(ad.getRevenue(), PLATFORM,
                                mDAUVideoConfig.adzCode, networkName);
                        adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                        boolean isMax = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);
                        reportMaxValue(adsRevenueBean, isMax, mDAUVideoConfig, pid);
                    }

                }
            });
            // Hands the rewarded object to MaxBiddingManager once, right after creation.
            MaxBiddingManager.getInstance().addMaxAmazonVideo(mContext,mDAUVideoConfig, rewardedAd);
        }
        LogUtil.LogDByDebug("max loadVideo");
        if (rewardedAd != null) {
            loadVideoAds();
        } else {
            LogUtil.LogDByDebug("rewardedAd is null");
        }
    }


    /**
     * Queues the load under the task key "maxVideo". When the task fires, it checks the stop flag
     * again and records videoStartTime at the real load.
     */
    private void loadVideoAds() {
        log("max load start video");
        if (mDAUVideoConfig != null && mDAUVideoListener != null && rewardedAd != null && !stopLoadVideo) {
            NetStateManager.getInstance().addTimeTask("maxVideo", new NetStateManager.TimeTaskCallback() {
                @Override
                public void taskTimeDown() {
                    LogUtil.LogDByDebug("net controller time down : maxVideo");
                    if (rewardedAd != null && mDAUVideoConfig != null && mDAUVideoListener != null && !stopLoadVideo) {
                        rewardedAd.loadAd();
                        videoStartTime = System.currentTimeMillis();
                    }
                }
            });

        } else {
            log(" video null");
        }
    }


    /**
     * Works like loadVideo for the custom slot, except that the object is not handed to
     * MaxBiddingManager and the load is queued directly.
     */
    @Override
    public void loadCustomVideo() {
        if (mDAUCustomVideoConfig == null || mDAUCustomVideoListener == null) {
            return;
        }
        if (customRewardedAd == null) {
            customRewardedAd = MaxRewardedAd.getInstance(mDAUCustomVideoConfig.adzUnionIdVals, (Activity) mContext);
            customRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    log(" customVideo toString : " + ad.toString());
                    reloadCustomVideoCount = 0;
                    mCustomVideoLoadName = ad.getNetworkName();
                    log(" customVideo onAdLoaded networkName: " + mCustomVideoLoadName);
                    mDAUCustomVideoListener.onVideoAdLoaded();
                    if (TextUtils.equals(mCustomVideoLoadName, NETWORKNAME)) {
                        log(" customVideo onAdLoaded Applovin Bidding");
                        reportRequestAd(mDAUCustomVideoConfig, false);
                        reportRequestAdScucess(mDAUCustomVideoConfig, false, customVideoStartTime);
                    } else if (TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        log(" customVideo onAdLoaded Applovin Exchange");
                        reportRequestAd(mDAUCustomVideoConfig, true);
                        reportRequestAdScucess(mDAUCustomVideoConfig, true, customVideoStartTime);
                    }
                    reportRotaRequestAd(mDAUCustomVideoConfig);
                    reportRotaRequestAdSuccess(mDAUCustomVideoConfig, customVideoStartTime);

                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    reportRequestAd(mDAUCustomVideoConfig, false);
                    reportRequestAdError(mDAUCustomVideoConfig, false, error.getCode(), error.getMessage(), customVideoStartTime);
                    reportRotaRequestAd(mDAUCustomVideoConfig);
                    reportRotaRequestAdFail(mDAUCustomVideoConfig, customVideoStartTime);
                    log(" customVideo onAdLoadFailed  s : " + s + " getCode : " + error.getCode() + " getMessage : " + error.getMessage());
                    mDAUCustomVideoListener.onVideoAdFailedToLoad(" code : " + error.getCode());
                    if (reloadAdType == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log(" customVideo failed reloadAd");
                                loadCustomVideoAds();
                            }
                        }, DELAY_TIME);

                    } else if (reloadAdType == 2) {
                        reloadCustomVideoForFailed();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    log(" customVideo onAdDisplayed : ");
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    log(" customVideo onAdDisplayFailed : ");
                    log(" customVideo displayFailed reloadAd");
                    removeShowTimeout(3);
                    closeCustomVideo();
                    if (TextUtils.equals(mCustomVideoLoadName, NETWORKNAME) || TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        reportShowAdAdError(mDAUCustomVideoConfig, error.getCode(), error.getMessage());
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    log(" customVideo onAdHidden : ");
                    closeCustomVideo();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    log(" customVideo onAdClicked : ");
                    if (TextUtils.equals(mCustomVideoLoadName, NETWORKNAME)) {
                        reportClickAd(mDAUCustomVideoConfig, false);
                    } else if (TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        reportClickAd(mDAUCustomVideoConfig, true);
                    }
                    mDAUCustomVideoListener.onVideoAdClick();
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                    log(" customVideo onRewardedVideoStarted : ");
                    mDAUCustomVideoListener.onVideoStarted();
                    if (TextUtils.equals(mCustomVideoLoadName, NETWORKNAME)) {
                        setVideoShowTime();
                        reportShowAd(mDAUCustomVideoConfig, false);
                        removeShowTimeout(3);
                    } else if (TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        setVideoShowTime();
                        reportShowAd(mDAUCustomVideoConfig, true);
                        removeShowTimeout(3);
                    }
                }


                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                    log(" customVideo onRewardedVideoCompleted : ");
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    log(" customVideo onUserRewarded : ");
                    mDAUCustomVideoListener.onVideoRewarded("");
                    mDAUCustomVideoListener.onVideoCompleted();
                    if (TextUtils.equals(mCustomVideoLoadName, NETWORKNAME)) {
                        reportVideoCompleted(mDAUCustomVideoConfig, false);
                    } else if (TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)) {
                        reportVideoCompleted(mDAUCustomVideoConfig, true);
                    }
                }
            });
            // Creative ids for the custom slot are stored under its own config.
            customRewardedAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                    if(mDAUCustomVideoConfig != null){
                        creativeIdMap.put(mDAUCustomVideoConfig,s);
                    }
                }
            });
            // Same revenue flow, using the custom video config.
            customRewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (ad != null) {
                        String networkName = ad.getNetworkName();
                        AdsManager.getInstance().ecpmCallBack(mDAUCustomVideoConfig.adzType,ad.getRevenue());
                        String pid ="";
                        if (ad.getRevenue() > 0) {
                            String revenue = ConfigParser.formatMicros(ad.getRevenue() * 1000000);
                            if (TextUtils.equals(networkName, NETWORKNAME)) {
                                reportPrice(mDAUCustomVideoConfig, revenue, 1, false);
                            } else if (TextUtils.equals(networkName, NETWORKNAME_EXCHANGE)) {
                                reportPrice(mDAUCustomVideoConfig, revenue, 1, true);
                            } else {
                                pid = MaxReportUtils.getReportPid(ad, mDAUCustomVideoConfig, false);
                                MaxReportManager.getInstance().reportPrice(pid, revenue, mDAUCustomVideoConfig.adzUnionIdVals);
                            }
                        }
                        AdmobPurchaseReporter.PurchaseInfo adsRevenueBean = new AdmobPurchaseReporter.PurchaseInfo(ad.getRevenue(), PLATFORM,
                                mDAUCustomVideoConfig.adzCode, networkName);
                        adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                        boolean isMax = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);
                        reportMaxValue(adsRevenueBean, isMax, mDAUCustomVideoConfig, pid);
                    }

                }
            });
        }
        loadCustomVideoAds();
    }

    /**
     * Queues the load under the task key "maxCusVideo", with the same checks before queuing and
     * again when the task fires.
     */
    private void loadCustomVideoAds() {
        log("max load start cus video");
        if (mDAUCustomVideoConfig != null && mDAUCustomVideoListener != null && customRewardedAd != null && !stopLoadCusVideo) {
            NetStateManager.getInstance().addTimeTask("maxCusVideo", new NetStateManager.TimeTaskCallback() {
                @Override
                public void taskTimeDown() {
                    LogUtil.LogDByDebug("net controller time down : maxCusVideo");
                    if (customRewardedAd != null && mDAUCustomVideoConfig != null && mDAUCustomVideoListener != null && !stopLoadCusVideo) {
                        customRewardedAd.loadAd();
                        customVideoStartTime = System.currentTimeMillis();
                    }
                }
            });

        } else {
            log(" custom video null");
        }
    }

    // Video
    public void reportVideoCompleted(AdConfig2 adzConfig, boolean isExchange) {
        // Only the first completion after each show is reported; reportShowAd re-arms the flag.
        // The report is upType 16 with game parameters. For adzType 4 it also advances the
        // video_click_level milestones, then sends new-event index 5.
        if (!canReportVideoCompleted) {
            return;
        } else {
            canReportVideoCompleted = false;
        }
        HashMap adzMap = getReportMap(adzConfig);
        HashMap<String, Object> adzUpMap = getReportMap(adzConfig);
        if (isExchange) {
            adzMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("platformId", PLATFORM_EXCHANGE);
            adzUpMap.put("isSubPlat", 3);
            adzUpMap.put("pPlatId", PLATFORM);
        } else {
            adzMap.put("platformId", PLATFORM);
            adzUpMap.put("platformId", PLATFORM);
        }
        String url = AdsReporter.getInstance().getParam(adzMap) + "&upType=16";
        AdsReporter.getInstance().reportSever(url);
        adzUpMap.putAll(AdsUpReporter.getInstance().getGameParam());
        adzUpMap.put("upType", 16);
        AdsUpReporter.getInstance().reportEventSever(adzUpMap);
        if (adzConfig.adzType == 4) {
            handleAdsLevel(UserApp.curApp(), "video_click_level");
        }
        adsOnNewEvent(5, adzConfig);
    }

    /**
     * Playback start in epoch seconds, shared by both rewarded slots.
     */
    private long videoShowTime;

    private void setVideoShowTime() {
        videoShowTime = System.currentTimeMillis() / 1000;
    }


    /**
     * Uses the same rule as reportInterCloseTime and sends the duration as a close report (upType
     * 13) through reportIntersClose.
     */
    private void reportVideoCloseTime(AdConfig2 adzConfig) {
        long nowShowTime = System.currentTimeMillis() / 1000;  //当前时间
        int showSeconds = ConfigParser.parseInt(nowShowTime - videoShowTime, 0);    //时间差

        LogUtil.LogDByDebug("激励视频展示时间：" + videoShowTime + " 展示时长 (秒) ：" + showSeconds);
        if (videoShowTime != 0 && showSeconds >= 0) {
            videoShowTime = 0;
            reportIntersClose(adzConfig, showSeconds);
        }
    }


    /**
     * Load start times in milliseconds. They are set at construction, so a callback that arrives
     * before any load measures from the time the adapter was created.
     */
    private double videoStartTime = System.currentTimeMillis();

    private double customVideoStartTime = System.currentTimeMillis();

    private double splashStartTime = System.currentTimeMillis();
    private double interStartTime = System.currentTimeMillis();
    private double interGamePlayStartTime = System.currentTimeMillis();
    private double bannerStartTime = System.currentTimeMillis();


    /**
     * 闭合激励视频
     */
    private void closeVideo() {
        // Queues a new load even when already closed. Only the first close per show notifies the
        // listener, clears isVideoLoad and resets videoStartTime. Close duration is sent only for
        // the own networks, and the overlay is removed last.
        loadVideoAds();
        if (isVideoClose)
            return;
        log("close video");
        isVideoClose = true;
        isVideoLoad = false;
        mDAUVideoListener.onVideoAdClosed();
        videoStartTime = System.currentTimeMillis();
        if (TextUtils.equals(mVideoLoadName, NETWORKNAME)||TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
            LogUtil.LogDByDebug("MAX video 主平台关闭时长上报");
            reportVideoCloseTime(mDAUVideoConfig);
        }
        removeFullScreenView();
    }
    /**
     * Close flags: each is set to false just before its showAd and to true by the first close
     * path, so onCloseAd or onVideoAdClosed fires once per show.
     */
    private boolean isVideoClose = false;
    private boolean isInterClose = false;
    /**
     * One overlay helper shared by every full-screen placement, created with mContext on first
     * use.
     */
    private FullScreenViewUtil fullScreenViewUtil = null;

    private FullScreenViewUtil getFullScreenView() {
        if (fullScreenViewUtil == null) {
            fullScreenViewUtil = new FullScreenViewUtil(mContext);
        }
        return fullScreenViewUtil;
    }

    /**
     * Does nothing when no full-screen ad has been shown yet.
     */
    private void removeFullScreenView() {
        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }
    }


    /**
     * Consecutive failure counts for the doubling interstitial retries, reset on each successful
     * load.
     */
    private int reloadInterCount = 0;
    private int reloadGamePlayInterCount = 0;

    /**
     * Waits 2^n seconds after the nth failure: 2000 ms after the first, 8000 ms after the third.
     */
    private void reloadInterForFailed() {
        reloadInterCount++;
        log(" reloadInterForFailed reloadInterCount " + reloadInterCount);
        int time = (int) Math.pow(2, reloadInterCount) * 1000;
        reloadInterDelay(time);
    }
    private void reloadInterDelay(long delayTime) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log(" Inters Runnable reloadInter");
                loadInterAds();
            }
        }, delayTime);
    }


    @Override
    public void removeSplash(Context context) {
        // Only logs; there is no splash view to remove here.
        LogUtil.LogDByDebug("MAX removeSplash");
    }

    @Override
    public void initSplash(ViewGroup adContainer, SplashConfig splashConfig, Context context, SplashListener listener) {
        // Configures the shared MaxAppOpenAdManager with the splash timeout and listeners. The
        // callbacks use the splashConfig and listener passed to this call, while reports use the
        // field mDAUSplashConfig.
        mDAUSplashConfig = splashConfig;
        mDAUSplashListener = listener;
        MaxAppOpenAdManager.getInstance().initSplash(context);
        MaxAppOpenAdManager.getInstance().setRequestOutTime(ConfigParser.doubleToInt(mDAUSplashConfig.reqOutTime));
        MaxAppOpenAdManager.getInstance().setAdListener(new MaxAppOpenAdManager.AppOpenSplashListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (ad != null) {
                    mSplashLoadName = ad.getNetworkName();
                }
                log(" splash onAdLoaded: " + mSplashLoadName);
                listener.onReceiveAdSuccess();
                // A cold splash (hotsplash other than 1) is shown as soon as it loads; a hot
                // splash waits for showHotSplash.
                if (splashConfig.hotsplash != 1) {
                    MaxAppOpenAdManager.getInstance().showSplash();
                }
                if (TextUtils.equals(mSplashLoadName, NETWORKNAME)) {
                    reportRequestAd(mDAUSplashConfig, false);
                    reportRequestAdScucess(mDAUSplashConfig, false, splashStartTime);
                } else if (TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)) {
                    reportRequestAd(mDAUSplashConfig, true);
                    reportRequestAdScucess(mDAUSplashConfig, true, splashStartTime);
                }
                reportRotaRequestAd(mDAUSplashConfig);
                reportRotaRequestAdSuccess(mDAUSplashConfig, splashStartTime);
            }


            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" splash onAdDisplayed: " + mSplashLoadName);
                listener.onShowAd();
                // Only a hot splash counts platform back on display. The timeout is cancelled only
                // for the own networks.
                if (splashConfig.hotsplash == 1) {
                    reportPlatformBack(splashConfig);
                }
                if (TextUtils.equals(mSplashLoadName, NETWORKNAME)) {
                    reportShowAd(mDAUSplashConfig, false);
                    removeShowTimeout(14);
                } else if (TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)) {
                    reportShowAd(mDAUSplashConfig, true);
                    removeShowTimeout(14);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, int errorCode, String errorMsg) {
                // The listener hears a failed display as a close, so the app can continue past the
                // splash.
                log(" splash onAdDisplayFailed: " + mSplashLoadName);
                listener.onCloseAd();
                if (TextUtils.equals(mSplashLoadName, NETWORKNAME) || TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)) {
                    reportShowAdAdError(mDAUSplashConfig, errorCode, errorMsg);
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" splash onAdHidden: " + mSplashLoadName);
                listener.onCloseAd();
                if (splashConfig.hotsplash == 1) {
                    if (TextUtils.equals(mSplashLoadName, NETWORKNAME) || TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)) {
                        adsOnInsertCloseNewEvent(mDAUSplashConfig);
                    }
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log(" splash onAdClicked: " + mSplashLoadName);
                listener.onClickAd();
                if (TextUtils.equals(mSplashLoadName, NETWORKNAME)) {
                    reportClickAd(mDAUSplashConfig, false);
                } else if (TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)) {
                    reportClickAd(mDAUSplashConfig, true);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, int errorCode, String errorMsg) {
                log(" splash onAdLoadFailed errorCode: " + errorCode + " errorMsg: " + errorMsg);
                listener.onReceiveAdFailed(errorMsg);
                if (TextUtils.equals(mSplashLoadName, NETWORKNAME)) {
                    reportRequestAd(mDAUSplashConfig, false);
                    reportRequestAdError(mDAUSplashConfig, false, errorCode, errorMsg, splashStartTime);
                } else if (TextUtils.equals(mSplashLoadName, NETWORKNAME_EXCHANGE)) {
                    reportRequestAd(mDAUSplashConfig, true);
                    reportRequestAdError(mDAUSplashConfig, true, errorCode, errorMsg, splashStartTime);
                }
                reportRotaRequestAd(mDAUSplashConfig);
                reportRotaRequestAdFail(mDAUSplashConfig, splashStartTime);
            }
        });

        // Splash creative ids come through the manager's own listener type and are stored under
        // the splash config.
        MaxAppOpenAdManager.getInstance().setAdReviewListener(new MaxAppOpenAdManager.CreativeIdListener() {
            @Override
            public void onCreativeIdGenerated(String creative, MaxAd maxAd) {
                if(mDAUSplashConfig != null){
                    creativeIdMap.put(mDAUSplashConfig,creative);
                }
            }
        });
        // Same revenue flow as the other placements, using the splash config.
        MaxAppOpenAdManager.getInstance().setRevenueListener(new MaxAppOpenAdManager.RevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (ad != null) {
                    String networkName = ad.getNetworkName();
                    AdsManager.getInstance().ecpmCallBack(mDAUSplashConfig.adzType,ad.getRevenue());
                    String pid ="";
                    if (ad.getRevenue() > 0) {
                        String revenue = ConfigParser.formatMicros(ad.getRevenue() * 1000000);
                        if (TextUtils.equals(networkName, NETWORKNAME)) {
                            reportPrice(mDAUSplashConfig, revenue, 1, false);
                        } else if (TextUtils.equals(networkName, NETWORKNAME_EXCHANGE)) {
                            reportPrice(mDAUSplashConfig, revenue, 1, true);
                        } else {
                            pid = MaxReportUtils.getReportPid(ad, mDAUSplashConfig, false);
                            MaxReportManager.getInstance().reportPrice(pid, revenue, mDAUSplashConfig.adzUnionIdVals);
                        }
                    }
                    AdmobPurchaseReporter.PurchaseInfo adsRevenueBean = new AdmobPurchaseReporter.PurchaseInfo(ad.getRevenue(), PLATFORM, mDAUSplashConfig.adzCode, networkName);
                    String precisionType = ad.getRevenuePrecision();
                    adsRevenueBean.setPrecisionTypeStr(precisionType);
                    boolean isMax = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);
                    reportMaxValue(adsRevenueBean, isMax, mDAUSplashConfig, pid);
                }
            }
        });

    }

    /**
     * Runs 2000 ms later on the main thread and reads creative ids only then, so an id stored in
     * the meantime is included. The primary id always comes from creativeIdMap. The creative id
     * comes from the map for own networks, and otherwise from MaxReportManager under the pid
     * passed as unionId.
     */
    private void reportMaxValue(AdmobPurchaseReporter.PurchaseInfo adsRevenueBean, boolean isMaxPlatform, AdConfig2 creativeConfig, String unionId) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(getCreative(creativeConfig));
                if (isMaxPlatform) {
                    adsRevenueBean.setCreativeId(getCreative(creativeConfig));
                } else {
                    String creativeId = MaxReportManager.getInstance().getCreativeId(unionId);
                    adsRevenueBean.setCreativeId(creativeId);
                }

                AdmobPurchaseReporter.getInstance().reportMaxAppPurchase(adsRevenueBean);
            }
        }, 2000);
    }

    /**
     * Despite its name, this starts the splash load; the load callback shows a cold splash.
     * initSplash must have set mDAUSplashConfig first. If the load cannot start, the listener
     * hears a failure.
     */
    @Override
    public void showSplash() {
        LogUtil.LogDByDebug("MAX showSplash");
        splashStartTime = System.currentTimeMillis();
        boolean isSuc = MaxAppOpenAdManager.getInstance().loadSplash(mDAUSplashConfig.adzUnionIdVals);
        if (!isSuc) {
            if (mDAUSplashListener != null) {
                mDAUSplashListener.onReceiveAdFailed("show splash error");
            }
        }
    }

    /**
     * Wires the splash listeners through initSplash, then starts the hot splash load and its
     * timer.
     */
    @Override
    public void initAndLoadHotSplash(ViewGroup adContainer, SplashConfig splashConfig, Context context, SplashListener listener) {
        LogUtil.LogDByDebug("MAX initSplash");
        initSplash(adContainer, splashConfig, context, listener);
        splashStartTime = System.currentTimeMillis();
        MaxAppOpenAdManager.getInstance().loadHotSplash(splashConfig.adzUnionIdVals);
    }

    /**
     * Sends platform request first. The show timeout is armed, and true returned, only when the
     * manager actually shows.
     */
    @Override
    public boolean showHotSplash() {
        reportPlatformRequest(mDAUSplashConfig);
        boolean isSuc = MaxAppOpenAdManager.getInstance().showHotSplash();
        if (isSuc) {
            postShowTimeout(14, mSplashLoadName, mDAUSplashConfig);
            return true;
        }
        return false;
    }

    /**
     * Accepts either isReady or isVideoLoad. The show runs on the UI thread and clears isVideoLoad
     * there, so each load is shown at most once through that flag.
     */
    @Override
    public void showVideo(String location) {
        log(" showVideo isReady: " + (rewardedAd != null && rewardedAd.isReady()));
        if (rewardedAd != null) {
            if (rewardedAd.isReady() || isVideoLoad) {
                Activity activity = (Activity) mContext;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getFullScreenView().addFullScreenView(new FullScreenViewUtil.FullScreenCloseListener() {
                            @Override
                            public void onTouchCloseAd() {
                                log("video FullScreenView close");
                                closeVideo();
                            }
                        });
                        isVideoClose = false;
                        postShowTimeout(1, mVideoLoadName, mDAUVideoConfig);
                        isVideoLoad = false;
                        rewardedAd.showAd();
                    }
                });
            }
        }
    }

    /**
     * Like the other video report hooks below, it returns quietly when the slot was never
     * configured.
     */
    @Override
    public void reportCustomVideoBack() {
        if (mDAUCustomVideoConfig == null) {
            return;
        }
        reportPlatformBack(mDAUCustomVideoConfig);
    }

    @Override
    public void reportVideoBack() {
        if (mDAUVideoConfig == null) {
            return;
        }
        reportPlatformBack(mDAUVideoConfig);
    }

    @Override
    public void reportCustomVideoClick() {
        if (mDAUCustomVideoConfig == null) {
            return;
        }
        reportPlatformClick(mDAUCustomVideoConfig);
    }

    @Override
    public void reportVideoClick() {
        if (mDAUVideoConfig == null) {
            return;
        }
        reportPlatformClick(mDAUVideoConfig);
    }

    @Override
    public void reportCustomVideoRequest() {
        if (mDAUCustomVideoConfig == null) {
            return;
        }
        reportPlatformRequest(mDAUCustomVideoConfig);
    }

    @Override
    public void reportVideoRequest() {
        if (mDAUVideoConfig == null) {
            return;
        }
        reportPlatformRequest(mDAUVideoConfig);
    }

    @Override
    public void openTestMode() {
        // Opens the MAX mediation debugger and turns on verbose SDK logging.
        AppLovinSdk.getInstance(AppContext.getContext()).showMediationDebugger();
        AppLovinSdk.getInstance(AppContext.getContext()).getSettings().setVerboseLogging(true);
    }

    /**
     * Both start false, so a click or completion before any show is never fully counted.
     */
    private boolean canReportClick = false;
    private boolean canReportVideoCompleted = false;

    /**
     * Only stores the config and listener; loading waits for loadGamePlayInterstitial.
     */
    @Override
    public void initGamePlayInterstitial(InterstitialConfig interstitialDAUConfig, Context context, InterstitialListener interstitialListener) {
        mContext = context;
        mDAUInterstitialGamePlayConfig = interstitialDAUConfig;
        mDAUInterstitialGamePlayListener = interstitialListener;
        log(" initGamePlayInterstitial id: " + interstitialDAUConfig.adzUnionIdVals);
    }

    /**
     * True only when the game-play object exists and is ready.
     */
    @Override
    public boolean isGamePlayInterstitialReady(String location) {
        if (interstitialGamePlayAd != null && interstitialGamePlayAd.isReady()) {
            log("isGamePlayInterstitialReady: true");
            return true;
        }
        log("isGamePlayInterstitialReady: false");
        return false;
    }

    /**
     * Follows the interstitial flow for the game-play slot. Its timeout type is 10, and its retry
     * backoff is computed inline.
     */
    @Override
    public void loadGamePlayInterstitial() {
        if (mDAUInterstitialGamePlayConfig == null || mDAUInterstitialGamePlayListener == null) {
            return;
        }
        if (interstitialGamePlayAd == null) {
            interstitialGamePlayAd = new MaxInterstitialAd(mDAUInterstitialGamePlayConfig.adzUnionIdVals, (Activity) mContext);
            interstitialGamePlayAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Resets the game-play backoff and reports own-network fills with
                    // interGamePlayStartTime.
                    reloadGamePlayInterCount = 0;
                    mIntersGamePlayLoadName = ad.getNetworkName();
                    log("gamePlayInters onAdLoaded networkName: " + mIntersGamePlayLoadName);
                    mDAUInterstitialGamePlayListener.onReceiveAdSuccess();
                    if (TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME)) {
                        reportRequestAd(mDAUInterstitialGamePlayConfig, false);
                        reportRequestAdScucess(mDAUInterstitialGamePlayConfig, false, interGamePlayStartTime);
                    } else if (TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME_EXCHANGE)) {
                        reportRequestAd(mDAUInterstitialGamePlayConfig, true);
                        reportRequestAdScucess(mDAUInterstitialGamePlayConfig, true, interGamePlayStartTime);
                    }
                    reportRotaRequestAd(mDAUInterstitialGamePlayConfig);
                    reportRotaRequestAdSuccess(mDAUInterstitialGamePlayConfig, interGamePlayStartTime);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    log("gamePlayInters onAdDisplayed : ");
                    // Shares interShowTime with the main interstitial for close durations.
                    mDAUInterstitialGamePlayListener.onShowAd();
                    if (TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME)) {
                        setInterShowTime();
                        reportShowAd(mDAUInterstitialGamePlayConfig, false);
                        removeShowTimeout(10);
                    } else if (TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME_EXCHANGE)) {
                        setInterShowTime();
                        reportShowAd(mDAUInterstitialGamePlayConfig, true);
                        removeShowTimeout(10);
                    }
                    reportPlatformBack(mDAUInterstitialGamePlayConfig);
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    log("gamePlayInters onAdHidden");
                    closeInterGamePlay(mDAUInterstitialGamePlayConfig, mIntersGamePlayLoadName);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    log("gamePlayInters onAdClicked");
                    if (TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME)) {
                        reportClickAd(mDAUInterstitialGamePlayConfig, false);
                    } else if (TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME_EXCHANGE)) {
                        reportClickAd(mDAUInterstitialGamePlayConfig, true);
                    }
                    mDAUInterstitialGamePlayListener.onClickAd();
                }

                // Always reported as non-exchange, because no ad is available to name its network.
                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    reportRequestAd(mDAUInterstitialGamePlayConfig, false);
                    reportRequestAdError(mDAUInterstitialGamePlayConfig, false, error.getCode(), error.getMessage(), interGamePlayStartTime);
                    reportRotaRequestAd(mDAUInterstitialGamePlayConfig);
                    reportRotaRequestAdFail(mDAUInterstitialGamePlayConfig, interGamePlayStartTime);
                    mDAUInterstitialGamePlayListener.onReceiveAdFailed("onAdLoadFailed, id: " + s + ", error: " + error.getCode() + error.getMessage());
                    if (reloadAdType == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log("gamePlayInters failed reload");
                                loadGamePlayInters();
                            }
                        }, DELAY_TIME);

                    } else if (reloadAdType == 2) {
                        // The third consecutive failure waits 2^3 * 1000 = 8000 ms.
                        reloadGamePlayInterCount++;
                        log(" reloadGamePlayInterForFailed reloadInterCount " + reloadGamePlayInterCount);
                        int time = (int) Math.pow(2, reloadGamePlayInterCount) * 1000;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                log("gamePlayInters Runnable reloadInter");
                                loadGamePlayInters();
                            }
                        }, time);
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    log("onAdDisplayFailed");
                    loadGamePlayInters();
                    removeShowTimeout(10);
                    if (!isInterGamePlayClose) {
                        isInterGamePlayClose = true;
                        mDAUInterstitialGamePlayListener.onCloseAd();
                        removeFullScreenView();
                    }
                    if (TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME) || TextUtils.equals(mIntersGamePlayLoadName, NETWORKNAME_EXCHANGE)) {
                        reportShowAdAdError(mDAUInterstitialGamePlayConfig, error.getCode(), error.getMessage());
                    }
                }
            });
            interstitialGamePlayAd.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                    if(mDAUInterstitialGamePlayConfig != null){
                        creativeIdMap.put(mDAUInterstitialGamePlayConfig,s);
                    }
                }
            });
            // Same revenue flow, using the game-play config.
            interstitialGamePlayAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (ad != null) {
                        String networkName = ad.getNetworkName();
                        AdsManager.getInstance().ecpmCallBack(mDAUInterstitialGamePlayConfig.adzType,ad.getRevenue());
                        String pid ="";
                        if (ad.getRevenue() > 0) {
                            String revenue = ConfigParser.formatMicros(ad.getRevenue() * 1000000);
                            if (TextUtils.equals(networkName, NETWORKNAME)) {
                                reportPrice(mDAUInterstitialGamePlayConfig, revenue, 1, false);
                            } else if (TextUtils.equals(networkName, NETWORKNAME_EXCHANGE)) {
                                reportPrice(mDAUInterstitialGamePlayConfig, revenue, 1, true);
                            } else {
                                pid = MaxReportUtils.getReportPid(ad, mDAUInterstitialGamePlayConfig, false);
                                MaxReportManager.getInstance().reportPrice(pid, revenue, mDAUInterstitialGamePlayConfig.adzUnionIdVals);
                            }
                        }
                        AdmobPurchaseReporter.PurchaseInfo adsRevenueBean = new AdmobPurchaseReporter.PurchaseInfo(ad.getRevenue(), PLATFORM,
                                mDAUInterstitialGamePlayConfig.adzCode, networkName);
                        adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                        boolean isMax = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);
                        reportMaxValue(adsRevenueBean, isMax, mDAUInterstitialGamePlayConfig, pid);
                    }

                }
            });
            MaxBiddingManager.getInstance().addMaxAmazonInterstitial(mContext,mDAUInterstitialGamePlayConfig, interstitialGamePlayAd);
        }
        log("Max loadGamePlayInterstitial");
        if (interstitialGamePlayAd != null) {
            loadGamePlayInters();
        } else {
            log("load error interstitialGamePlayAd is null");
        }
    }


    /**
     * Set when a reset finds the slot no longer routed to MAX. The load helpers check them both
     * when queuing and when the task fires, so pending loads stop without destroying the MAX
     * objects.
     */
    private boolean stopLoadInter = false;
    private boolean stopLoadVideo = false;
    private boolean stopLoadGameInter = false;
    private boolean stopLoadCusVideo = false;

    /**
     * Interstitial slot 0. A MAX config clears the stop flag and, after loadAdsFirstinit, loads at
     * once. The existing object keeps the unit id it was created with.
     */
    public void reSetInterstitialConfig() {
        InterstitialConfig adConfig2 = AdsFacade.getInstance().getIntersConfig(AdConfigParser.ADS_TYPE_INTERS, 0);
        if (adConfig2 != null && adConfig2.adzUnionType == UNION_TYPE_MAX) {
            stopLoadInter = false;
            mDAUInterstitialConfig = adConfig2;
            if (isEnterGame) {
                loadInterstitial();
            }
            return;
        }
        stopLoadInter = true;
    }

    /**
     * Same as the interstitial reset, for slot 3.
     */
    public void reSetGamePlayInterstitialConfig() {
        InterstitialConfig adConfig2 = AdsFacade.getInstance().getIntersConfig(AdConfigParser.ADS_TYPE_INTERS, 3);
        if (adConfig2 != null && adConfig2.adzUnionType == UNION_TYPE_MAX) {
            stopLoadGameInter = false;
            mDAUInterstitialGamePlayConfig = adConfig2;
            if (isEnterGame) {
                loadGamePlayInterstitial();
            }
            return;
        }
        stopLoadGameInter = true;
    }

    /**
     * Video slot 0. It also makes sure the SDK is started before loading.
     */
    public void reSetVideoConfig() {
        VideoConfig adConfig2 = AdsFacade.getInstance().getVideoConfig(AdConfigParser.ADS_TYPE_VIDEO, 0);
        if (adConfig2 != null && adConfig2.adzUnionType == UNION_TYPE_MAX) {
            stopLoadVideo = false;
            mDAUVideoConfig = adConfig2;
            initMaxSDK(mContext);
            if (isEnterGame) {
                loadVideo();
            }
            return;
        }
        LogUtil.LogDByDebug("Max reSetVideoConfig");
        stopLoadVideo = true;
    }

    /**
     * Custom video uses video slot 2, with the same steps as the video reset.
     */
    public void reSetCustomVideoConfig() {
        VideoConfig adConfig2 = AdsFacade.getInstance().getVideoConfig(AdConfigParser.ADS_TYPE_VIDEO, 2);
        if (adConfig2 != null && adConfig2.adzUnionType == UNION_TYPE_MAX) {
            stopLoadCusVideo = false;
            mDAUCustomVideoConfig = adConfig2;
            initMaxSDK(mContext);
            if (isEnterGame) {
                loadCustomVideo();
            }
            return;
        }
        LogUtil.LogDByDebug("Max reSetCustomVideoConfig");
        stopLoadCusVideo = true;
    }

    @Override
    public void showGamePlayInterstitial(String location) {
        if (mDAUInterstitialGamePlayConfig == null) {
            return;
        }
        log("showGamePlayInterstitial location: " + location);
        log("showGamePlayInterstitial isReady: " + (interstitialGamePlayAd != null && interstitialGamePlayAd.isReady()));
        reportPlatformRequest(mDAUInterstitialGamePlayConfig);
        if (interstitialGamePlayAd != null && interstitialGamePlayAd.isReady()) {
            getFullScreenView().addFullScreenView(new FullScreenViewUtil.FullScreenCloseListener() {
                @Override
                public void onTouchCloseAd() {
                    closeInterGamePlay(mDAUInterstitialGamePlayConfig, mIntersGamePlayLoadName);
                }
            });
            isInterGamePlayClose = false;
            postShowTimeout(10, mIntersGamePlayLoadName, mDAUInterstitialGamePlayConfig);
            interstitialGamePlayAd.showAd();
        }
    }

    /**
     * Set once by loadAdsFirstinit. The reset methods load immediately only after that.
     */
    private boolean isEnterGame = false;

    @Override
    public void loadAdsFirstinit() {
        // Marks the game as entered. Only the first MAX config is checked, and the SDK is started
        // here only in the delayed case that initAdsSdk skipped.
        isEnterGame = true;
        for (AdConfig2 adConfig2 : AdsFacade.getInstance().adzConfigs.values()) {
            if (adConfig2.adzUnionType == UNION_TYPE_MAX) {
                //配置了延迟初始化时，进入游戏后再初始化SDK
                String initSdkDelay = OnlineConfig.getOnlineConfigParams("max_initsdk_delay");
                if (!TextUtils.isEmpty(initSdkDelay) && !"0".equals(initSdkDelay)) {
                    initMaxSDK(AppContext.getContext());
                }
                break;
            }
        }
    }

    /**
     * Sets the mediation provider to "max" before starting the SDK. Several paths call this, every
     * reset among them, and each call is passed straight to AppLovinSdkManager. The failure
     * callback does nothing.
     */
    private void initMaxSDK(final Context context) {
        log(" initMaxSdk ");
        AppLovinSdkManager.getInstance().getApplovinSdk(context).setMediationProvider("max");
        AppLovinSdkManager.getInstance().initSDK(context, "", new BaseSdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log(" onInitSucceed. " + o);
            }

            @Override
            public void onInitFail(Object error) {
            }
        });

    }

    /**
     * Returns until both config and listener are set. The first call creates the view, stores its
     * unit id and computes the adaptive height: from the activity width in portrait, from 360 dp
     * in landscape. Every call then loads the banner and restarts bannerStartTime.
     */
    @Override
    public void loadBanner() {
        log("max load start banner");
        if (mDAUBannerConfig == null || mDAUBannerListener == null) {
            return;
        }
        if (bannerAdView == null) {
            bannerUnionId = mDAUBannerConfig.adzUnionIdVals;
            bannerAdView = new MaxAdView(mDAUBannerConfig.adzUnionIdVals, (Activity) mContext);
            bannerAdView.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                    if(mDAUBannerConfig != null){
                        creativeIdMap.put(mDAUBannerConfig,s);
                    }
                }
            });
            bannerAdView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // A banner that arrives while the game hides banners stays hidden with refresh
                    // paused; otherwise it is placed at once.
                    if (!mGameShowBanner) {
                        bannerAdView.setVisibility(View.GONE);
                        bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                        bannerAdView.stopAutoRefresh();
                    } else {
                        LogUtil.LogDByDebug("max loaded显示Banner");
                        showBanner(mBannerPosition);
                    }

                    mBannerLoadName = ad.getNetworkName();
                    log(" Banner onAdLoaded networkName: " + mBannerLoadName);
                    if (TextUtils.equals(mBannerLoadName, NETWORKNAME)) {
                        reportRequestAd(mDAUBannerConfig, false);
                        reportRequestAdScucess(mDAUBannerConfig, false, bannerStartTime);
                        // Banners count a show on every fill, since a loaded banner is already
                        // displayed or ready to be.
                        reportShowAd(mDAUBannerConfig,false);
                    } else if (TextUtils.equals(mBannerLoadName, NETWORKNAME_EXCHANGE)) {
                        reportRequestAd(mDAUBannerConfig, true);
                        reportRequestAdScucess(mDAUBannerConfig, true, bannerStartTime);
                        reportShowAd(mDAUBannerConfig,true);
                    }
                    reportRotaRequestAd(mDAUBannerConfig);
                    reportRotaRequestAdSuccess(mDAUBannerConfig, bannerStartTime);
                    // Restarted after reporting, so the next auto-refresh fill is timed from this
                    // one.
                    bannerStartTime = System.currentTimeMillis();
                    mDAUBannerListener.onReceiveAdSuccess();
                    mDAUBannerListener.onShowAd();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError error) {
                    log(" Banner onAdLoadFailed : ");
                    reportRequestAd(mDAUBannerConfig, false);
                    reportRequestAdError(mDAUBannerConfig, false, error.getCode(), error.getMessage(), bannerStartTime);
                    reportRotaRequestAd(mDAUBannerConfig);
                    reportRotaRequestAdFail(mDAUBannerConfig, bannerStartTime);
                    mDAUBannerListener.onReceiveAdFailed(" Banner FailedToLoad = " + error.getCode());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    log(" Banner onAdDisplayFailed : ");
                    if (TextUtils.equals(mBannerLoadName, NETWORKNAME) || TextUtils.equals(mBannerLoadName, NETWORKNAME_EXCHANGE)) {
                        reportShowAdAdError(mDAUBannerConfig, error.getCode(), error.getMessage());
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    log(" Banner onAdClicked : ");
                    mDAUBannerListener.onClickAd();
                    if (TextUtils.equals(mBannerLoadName, NETWORKNAME)) {
                        reportClickAd(mDAUBannerConfig, false);
                    } else if (TextUtils.equals(mBannerLoadName, NETWORKNAME_EXCHANGE)) {
                        reportClickAd(mDAUBannerConfig, true);
                    }
                }

                @Override
                public void onAdExpanded(MaxAd ad) {
                    log(" Banner onAdExpanded : ");
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                    log(" Banner onAdCollapsed : ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    log(" Banner onAdHidden : ");
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    log(" Banner onAdDisplayed : ");
                }
            });
            bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (ad != null) {
                        String networkName = ad.getNetworkName();
                        AdsManager.getInstance().ecpmCallBack(mDAUBannerConfig.adzType,ad.getRevenue());
                        String pid ="";
                        if (ad.getRevenue() > 0) {
                            String revenue = ConfigParser.formatMicros(ad.getRevenue() * 1000000);
                            if (TextUtils.equals(networkName, NETWORKNAME)) {
                                reportPrice(mDAUBannerConfig, revenue, 1, false);
                            } else if (TextUtils.equals(networkName, NETWORKNAME_EXCHANGE)) {
                                reportPrice(mDAUBannerConfig, revenue, 1, true);
                            } else {
                                pid = MaxReportUtils.getReportPid(ad, mDAUBannerConfig, false);
                                MaxReportManager.getInstance().reportPrice(pid, revenue, mDAUBannerConfig.adzUnionIdVals);
                            }
                        }
                        AdmobPurchaseReporter.PurchaseInfo adsRevenueBean = new AdmobPurchaseReporter.PurchaseInfo(ad.getRevenue(), PLATFORM,
                                mDAUBannerConfig.adzCode, networkName);
                        adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                        boolean isMax = TextUtils.equals(networkName, NETWORKNAME) || TextUtils.equals(networkName, NETWORKNAME_EXCHANGE);
                        reportMaxValue(adsRevenueBean, isMax, mDAUBannerConfig, pid);
                    }

                }
            });
            int layoutHeight;
            int orientation = mContext.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutHeight = MaxAdFormat.BANNER.getAdaptiveSize((Activity) mContext).getHeight();
            } else {
                layoutHeight = MaxAdFormat.BANNER.getAdaptiveSize(360, mContext).getHeight();
            }
            // The adaptive size is in dp and is converted to pixels for the layout parameters.
            mBannerHeight = AppLovinSdkUtils.dpToPx(mContext, layoutHeight);
            // Asks MAX for the adaptive banner that matches the height computed above.
            bannerAdView.setExtraParameter("adaptive_banner", "true");
            MaxBiddingManager.getInstance().addMaxAmazonBanner(mContext,mDAUBannerConfig, bannerAdView);
        }
        LogUtil.LogDByDebug("max loadBanner");
        if (bannerAdView != null) {
            bannerAdView.loadAd();
            bannerStartTime = System.currentTimeMillis();
        } else {
            LogUtil.LogE("No init Banner");
        }
    }


    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {
    }

    //切到后台
    @Override
    public void pause(Context context) {
        // Hides the banner while the app is in the background.
        setBannerVisibility(false);
    }

    //切回来
    @Override
    public void resume(Context context) {
        // Shows the banner again on return, if the game still wants it.
        setBannerVisibility(true);
    }

    /**
     * Does nothing when there is no banner or the game has hidden it. It changes visibility and
     * refresh only when the state differs: resuming while already visible returns at once.
     */
    private void setBannerVisibility(boolean isResume) {
        if (bannerAdView == null)
            return;
        if (!mGameShowBanner)
            return;
        boolean bannerVisible = bannerAdView.getVisibility() == View.VISIBLE;
        if (isResume == bannerVisible) {
            return;
        } else if (isResume) {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.startAutoRefresh();
        } else {
            bannerAdView.setVisibility(View.GONE);
            bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }

    private void closeCustomVideo() {
        // Queues a reload first, then closes once: the listener is notified, the overlay removed,
        // and the duration sent for the own networks.
        loadCustomVideoAds();
        if (isCustomVideoClose)
            return;
        log("close custom video");
        isCustomVideoClose = true;
        mDAUCustomVideoListener.onVideoAdClosed();
        removeFullScreenView();
        if (TextUtils.equals(mCustomVideoLoadName, NETWORKNAME)||TextUtils.equals(mCustomVideoLoadName, NETWORKNAME_EXCHANGE)) {
            LogUtil.LogDByDebug("MAX custom video 主平台关闭时长上报");
            reportVideoCloseTime(mDAUCustomVideoConfig);
        }
    }

    /**
     * Created in startRquestAds; before that, timeouts are neither posted nor removed.
     */
    private ShowTimeoutHandler mShowTimeoutHandler;    //显示超时handler

    /**
     * 捕捉显示超时用
     */
    class ShowTimeoutHandler extends Handler {

        public ShowTimeoutHandler() {
            // Bound to the main looper, so timeouts are handled on the main thread whatever thread
            // creates the handler.
            super(Looper.getMainLooper());
        }


        /**
         * Reads the current config and network name when the timeout fires. It reports only for
         * the own networks, through the show-timeout event and upType 24.
         */
        private void notifyShowTimeout(AdConfig2 adzConfig, String networkName) {

            int platId = getPlatIdByName(networkName);
            if (platId > 0 && adzConfig != null) {

                adsOnNewEvent(AdEventNames.SHOW_TIMEOUT, adzConfig);
                reportShowTimeOut(adzConfig, platId);
            }
        }

        /**
         * Returns -1 for any other name, null included, because equals is called on the constant.
         */
        private int getPlatIdByName(String name) {
            if (NETWORKNAME.equals(name)) {
                return PLATFORM;
            } else if (NETWORKNAME_EXCHANGE.equals(name)) {
                return PLATFORM_EXCHANGE;
            }
            return -1;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int type = msg.what;
            switch (type) {
                case 1:
                    notifyShowTimeout(mDAUVideoConfig, mVideoLoadName);
                    break;
                case 6:
                    notifyShowTimeout(mDAUInterstitialConfig, mIntersLoadName);
                    break;
                case 10:
                    notifyShowTimeout(mDAUInterstitialGamePlayConfig, mIntersGamePlayLoadName);
                    break;
                case 3:
                    notifyShowTimeout(mDAUCustomVideoConfig, mCustomVideoLoadName);
                    break;
                case 14:
                    notifyShowTimeout(mDAUSplashConfig, mSplashLoadName);
                    break;
                default:

                    break;
            }
        }
    }

    /**
     * Arms a timeout only for the own networks. The delay comes from the config's showOutTime
     * through AdsUtil; the 2000 ms default applies only when no config is passed.
     */
    private void postShowTimeout(int type, String networkName, AdConfig2 adzConfig) {
        if (!NETWORKNAME.equals(networkName) && !NETWORKNAME_EXCHANGE.equals(networkName)) {
            return;
        }

        if (mShowTimeoutHandler != null) {
            int outTime = 2 * 1000;    //默认2s
            outTime = adzConfig != null ? AdsUtil.getInstance().getShowOutTime(adzConfig.showOutTime) : outTime;

            mShowTimeoutHandler.sendEmptyMessageDelayed(type, outTime);
        }
    }

    /**
     * Removes every pending message with this code, so a repeated show cancels all of its timeouts
     * at once.
     */
    private void removeShowTimeout(int type) {
        if (mShowTimeoutHandler != null) {
            mShowTimeoutHandler.removeMessages(type);
        }
    }


    /**
     * 加载游戏内插屏
     */
    private void loadGamePlayInters() {
        // Queues the load under the task key "maxInter5". When the task fires, it checks only the
        // object and the stop flag before loading and recording interGamePlayStartTime.
        log("max load start inter");
        if (interstitialGamePlayAd != null && mDAUInterstitialGamePlayConfig != null && mDAUInterstitialGamePlayListener != null && !stopLoadGameInter) {
            NetStateManager.getInstance().addTimeTask("maxInter5", new NetStateManager.TimeTaskCallback() {
                @Override
                public void taskTimeDown() {
                    LogUtil.LogDByDebug("net controller time down : maxInter5");
                    if (interstitialGamePlayAd != null && !stopLoadGameInter) {
                        interstitialGamePlayAd.loadAd();
                        interGamePlayStartTime = System.currentTimeMillis();
                    } else {
                        log("load error interstitialGamePlayAd is null");
                    }
                }
            });

        } else {
            log(" inter null");
        }
    }

    /**
     * 闭合游戏内插屏
     */
    private void closeInterGamePlay(AdConfig2 adzConfig, String networkName) {
        // Queues a reload even if already closed. Only the first close per show notifies the
        // listener and removes the overlay, and close duration and insert_close are sent only for
        // the own networks.
        loadGamePlayInters();
        if (isInterGamePlayClose)
            return;
        isInterGamePlayClose = true;
        mDAUInterstitialGamePlayListener.onCloseAd();
        removeFullScreenView();
        if (TextUtils.equals(networkName, NETWORKNAME)||TextUtils.equals(networkName, NETWORKNAME_EXCHANGE)) {
            reportInterCloseTime(adzConfig);
            adsOnInsertCloseNewEvent(adzConfig);
        }
    }


    private boolean isInterGamePlayClose = false;

    private boolean isCustomVideoClose = false;

    /**
     * Generic show event (EVENT_NAMES[2]) with the creative id and game value parameters, sent for
     * placements other than banner and interstitial.
     */
    private void adsOnAdShowNewEvent(AdConfig2 adzConfig) {
        HashMap<String, Object> adzMap = createBaseNewEvent(adzConfig);
        adzMap.put("jhsdk", "max");
        adzMap.put("adz_type", adzConfig.adzType);
        adzMap.put("creative_id", getCreative(adzConfig));
        LogUtil.LogDByDebug("DAUAdsManagerAdmob dbt_ad_show creativeId: " + getCreative(adzConfig));
        adzMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
        EventReporter.logEventWithParams(AdEventNames.EVENT_NAMES[2], adzMap, 1, 4);
    }

    /**
     * Goes through OnlineConfig.onNewEvent instead of EventReporter. reClick tells deduplicated
     * clicks from repeats.
     */
    private void adsOnClickNewEvent(AdConfig2 adzConfig, int reClick) {
        HashMap<String, Object> adzMap = createBaseNewEvent(adzConfig);
        adzMap.put("jhsdk", "max");
        adzMap.put("creative_id", getCreative(adzConfig));
        adzMap.put("reClick", reClick);
        LogUtil.LogDByDebug("DAUAdsManagerMax dbt_ad_click creativeId: " + getCreative(adzConfig) + " reClick(0 去重之后的点击，1 未去重部分点击) " + reClick);
        adzMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
        OnlineConfig.onNewEvent(AdEventNames.EVENT_NAMES[3], adzMap, new int[]{1, 4});
    }

    /**
     * inter_name is added only when one is set, and mode_difficulty only when it is not -1.
     */
    private void adsOnInsertCloseNewEvent(AdConfig2 adzConfig) {
        HashMap<String, Object> adzMap = createBaseNewEvent(adzConfig);
        if (!TextUtils.isEmpty(AdsFacade.getInstance().mInterName)) {
            adzMap.put("inter_name", AdsFacade.getInstance().mInterName);
        }
        if (StatisticFilter.getInstance().getDifficulty() != -1) {
            adzMap.put("mode_difficulty", StatisticFilter.getInstance().getDifficulty());
        }
        adzMap.putAll(AdsUpReporter.getInstance().getGameParam(adzConfig.adzCode));
        EventReporter.logEventWithParams("insert_close", adzMap, 1, 4);
    }

    /**
     * Uses the same optional fields as insert_close, plus the creative id recorded for this
     * config.
     */
    private void adsOnInsertShowNewEvent(AdConfig2 adzConfig) {
        HashMap<String, Object> adzMap = createBaseNewEvent(adzConfig);
        adzMap.put("creative_id", getCreative(adzConfig));
        if (StatisticFilter.getInstance().getDifficulty() != -1) {
            adzMap.put("mode_difficulty", StatisticFilter.getInstance().getDifficulty());
        }
        LogUtil.LogDByDebug("DAUAdsManagerAdmob insert_show creativeId: " + getCreative(adzConfig));
        if (!TextUtils.isEmpty(AdsFacade.getInstance().mInterName)) {
            adzMap.put("inter_name", AdsFacade.getInstance().mInterName);
        }
        adzMap.putAll(AdsUpReporter.getInstance().getGameValueParam(adzConfig.adzCode));
        EventReporter.logEventWithParams("insert_show", adzMap, 1, 4);
    }


    /**
     * eventId indexes AdEventNames.EVENT_NAMES; show errors use 7. Error code, message and the
     * default statistics parameters are added.
     */
    public void adsOnNewEventError(int eventId, AdConfig2 adzConfig, int errorCode, String msg) {
        HashMap<String, Object> adzMap = createBaseNewEvent(adzConfig);
        adzMap.put("jhsdk", "max");
        adzMap.put("adzErrorCode", errorCode);
        adzMap.put("adzErrorMsg", msg);
        adzMap.putAll(StatisticFilter.getInstance().buildDefaultParams());
        OnlineConfig.onNewEvent(AdEventNames.EVENT_NAMES[eventId], adzMap, new int[]{1, 4});
    }

    /**
     * Used for show timeouts and for index 5 on video completion.
     */
    public void adsOnNewEvent(int eventId, AdConfig2 adzConfig) {
        HashMap<String, Object> adzMap = createBaseNewEvent(adzConfig);
        adzMap.put("jhsdk", "max");
        adzMap.putAll(StatisticFilter.getInstance().buildDefaultParams());
        OnlineConfig.onNewEvent(AdEventNames.EVENT_NAMES[eventId], adzMap, new int[]{1, 4});
    }


    /**
     * Every message gets the TAG prefix and "---" and goes through LogUtil's debug logging.
     */
    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + "---" + msg);
    }

}
