/*
 * Turns the ad configuration JSON into a map of zone configs keyed by zone key, and registers
 * per-platform child configs in shared registries along the way. jsonBeanToConfig parses the JSON
 * with Gson and copies app-level values into the AdsFacade singleton. It then builds one AdConfig2
 * subtype per zone and fills its platform lists. For every virtual-id list it meets, it calls
 * setInhouseAdmobMaxChildConfig, which uses getVirIdKey, getLocationId and getDauChildConfig to
 * key and build ChildConfig entries. The previous registry contents are cleared before each
 * rebuild, so calls replace rather than merge earlier results.
 */
package ads.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.utils.PreferenceStore;
import com.google.gson.Gson;
import com.ads.adapters.DauAdsAppManager;

import config.AdConfig2;
import config.AdPlatConfig;
import config.BannerConfig;
import config.BidPlatConfig;
import config.ChildConfig;
import config.IconConfig;
import config.InterstitialConfig;
import config.SplashConfig;
import config.VideoConfig;

import gson.config.bean.local.AdzConfig;
import gson.config.bean.local.Adzs;
import gson.config.bean.local.BidIdsInfo;
import gson.config.bean.local.IdsInfo;
import gson.config.bean.local.VirIds;

import ads3.AdsConfig;
import ads3.BiddingReportManager;
import ads3.LogUtil;

import ads2.AdsFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfigParser {


    /**
     * Zone type codes compared with each zone's getZoneType; zone type 0 is read as banner, and
     * unmatched types get a plain AdConfig2.
     */
    public static int ADS_TYPE_INTERS = 0x01;
    public static int ADS_TYPE_SPLASH = 0x02;
    public static int ADS_TYPE_NATIVE = 0x03;
    public static int ADS_TYPE_VIDEO = 0x04;
    public static int ADS_TYPE_BANNER = 0;
    public static int ADS_TYPE_ICON = 0x07;
    /**
     * Zone key strings matching zkey values the parser tells apart when choosing subtype fields
     * such as playinters or videotype.
     */
    public static String ADS_CODE_INTERSTITAL = "INTERSTITAL";
    public static String ADS_CODE_INTERSTITAL5 = "INTERSTITAL5";
    public static String ADS_CODE_VIDEO = "VIDEO";
    public static String ADS_CODE_VIDEO2 = "VIDEO2";
    public static String ADS_CODE_VIDEO3 = "VIDEO3";
    public static String ADS_CODE_SPLASH2 = "SPLASH2";
    public static String ADS_CODE_BANNER2 = "BANNER2";
    public static String ADS_CODE_BANNER3 = "BANNER3";
    public static String ADS_CODE_ICON = "ICON";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile AdConfigParser instance = null;

    /**
     * Private so the only instance comes from getInstance.
     */
    private AdConfigParser() {

    }

    /**
     * Lazily creates the single parser; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static AdConfigParser getInstance() {
        if (instance == null) {
            synchronized (AdConfigParser.class) {
                if (instance == null) {
                    instance = new AdConfigParser();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the last comma-separated id unless it is empty or "1", otherwise the first one.
     */
    private String getIrsUnionId(String jhtype) {
        // Null or empty input gives "". Examples: "a" gives "a", "a,b" gives "b", and "a,1" falls
        // back to "a" because a trailing "1" is not accepted.
        if (!TextUtils.isEmpty(jhtype)) {
            String[] jhIds = jhtype.split(",");
            if (jhIds == null || jhIds.length == 0) {
                return "";
            }
            String jhId = jhIds[0];
            if (jhIds.length < 2) {
                return jhId;
            }
            jhId = jhIds[jhIds.length - 1];

            if (!TextUtils.isEmpty(jhId) && !TextUtils.equals(jhId, "1")) {
                return jhId;
            }
            return jhIds[0];
        }
        return "";
    }

    /**
     * ims = 5
     */
    private int getJhTypeByPlatId(int pPlatId) {
        // Five-digit-or-more ids are cut to their first digits before matching, e.g. 76012 becomes
        // 760 and gives 3; exactly 10000 is not divided. The results 1, 3 and 5 pick the registry
        // in setInhouseAdmobMaxChildConfig, and -1 means none.
        if (pPlatId > 10000) {
            pPlatId = pPlatId / 100;
        }
        switch (pPlatId) {
            case 108:
                return 1;
            case 760:
            case 859:
                return 3;
            case 235:
            case 734:
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Copies zone-level fields from dConfig and platform-level fields from the VirIds entry into a
     * new ChildConfig. admobPlatVirIds2 must not be null because its getters are called without a
     * check, and playinters is copied only when dConfig is an InterstitialConfig.
     */
    @androidx.annotation.NonNull
    public ChildConfig getDauChildConfig(AdConfig2 dConfig, int pPlatId, VirIds admobPlatVirIds2) {
        ChildConfig dauChildConfig = new ChildConfig();
        // A null virtual id is stored as "", so the child config never holds null here.
        dauChildConfig.virId = admobPlatVirIds2.getVirId() != null ? admobPlatVirIds2.getVirId() : "";
        dauChildConfig.adzId = dConfig.adzId;
        dauChildConfig.adzType = dConfig.adzType;
        dauChildConfig.adzCode = dConfig.adzCode;
        dauChildConfig.adzUnionType = dConfig.adzUnionType;
        dauChildConfig.timesLimit = dConfig.timesLimit;
        dauChildConfig.platformId = admobPlatVirIds2.getPlatformId();
        dauChildConfig.pPlatId = pPlatId;
        dauChildConfig.adzPlat = admobPlatVirIds2.getAdzPlat();
        dauChildConfig.bidding = admobPlatVirIds2.getBidding();
        dauChildConfig.setId = dConfig.setId;
        dauChildConfig.flowGroupId = dConfig.flowGroupId;
        dauChildConfig.rotaId = dConfig.rotaId;
        dauChildConfig.adzReserved = dConfig.adzReserved;
        dauChildConfig.setReserved = dConfig.setReserved;
        dauChildConfig.flowGroupReserved = dConfig.flowGroupReserved;
        dauChildConfig.rotaReserved = dConfig.rotaReserved;
        dauChildConfig.showTimeOut = admobPlatVirIds2.getShowTimeOut();
        if (dConfig instanceof InterstitialConfig) {
            dauChildConfig.playinters = ((InterstitialConfig) dConfig).playinters;
        }
        return dauChildConfig;
    }

    /**
     * Returns null when the id is empty. Platforms 807, 881 and 144, and their five-digit forms,
     * need at least two comma-separated parts and get the first two joined, e.g. "x,y,z" gives
     * "x,y"; with fewer than two parts they get null. All other platforms get a single id.
     */
    private String getLocationId(VirIds ids) {
        String virId = ids.getVirId();
        if (TextUtils.isEmpty(virId)) {
            return null;
        }
        if (ids.getPlatformId() != 807 && ids.getPlatformId() / 100 != 807
                && ids.getPlatformId() != 881 && ids.getPlatformId() / 100 != 881
                && ids.getPlatformId() != 144 && ids.getPlatformId() / 100 != 144) {
            // Other platforms: an id without a comma is returned whole.
            if (!virId.contains(",")) {
                return virId;
            }
            // String.split drops trailing empty parts, so "a," gives one element and returns "a",
            // while "," gives no elements and returns "".
            String[] virIds = virId.split(",");
            if (virIds == null || virIds.length == 0) {
                return "";
            }
            String adId = virIds[0];
            if (virIds.length < 2) {
                return adId;
            } else if (adId.contains("applovin".toLowerCase())) {
                return adId;
            }
            adId = virIds[virIds.length - 1];
            if (!TextUtils.isEmpty(adId) && !TextUtils.equals(adId, "1")) {
                return adId;
            }
            return virIds[0];
        }
        String[] virIds = virId.split(",");
        if (virIds.length >= 2) {
            return virIds[0] + "," + virIds[1];
        } else {
            return null;
        }
    }

    /**
     * Takes the part before the first comma as the union id, e.g. "x,y" gives "x"; null or empty
     * gives "".
     */
    private String getUnionId(String adId) {
        if (!TextUtils.isEmpty(adId)) {
            return adId.split(",")[0];
        }
        return "";
    }

    /**
     * 734 aw-ims
     * 760 aw-max
     * 859 aw-max
     * 108 aw-admob
     */
    private void setInhouseAdmobMaxChildConfig(AdConfig2 dConfig, List<VirIds> admobPlatVirIds2, int pPlatId, String pPlatAdId) {
        // Union type 5 keys the cache by the last id part through getIrsUnionId, and other types
        // by the first part, e.g. "x,y" is keyed "y" for type 5 and "x" otherwise.
        int jhType = getJhTypeByPlatId(pPlatId);
        String adId;
        if (jhType == 5) {
            adId = getIrsUnionId(pPlatAdId);
        } else {
            adId = getUnionId(pPlatAdId);
        }
        // An existing per-union map is reused, so zones that share a union id add their entries to
        // the same map; a new map is stored first and then filled.
        Map<String, ChildConfig> cacheMap = AdsFacade.getInstance().getVirIds(adId);
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
            AdsFacade.getInstance().putVirIds(adId, cacheMap);
        }
        for (VirIds virIds : admobPlatVirIds2) {
            String virId = getVirIdKey(virIds, dConfig);
            // Entries whose id gives no key, such as an empty virtual id, are skipped and appear
            // in no registry.
            if (TextUtils.isEmpty(virId)) {
                continue;
            }
            ChildConfig dauChildConfig = getDauChildConfig(dConfig, pPlatId, virIds);
            // Type -1, for example parent id 744 or 0, adds the child config only to the per-union
            // cache map, not to any of the three typed registries.
            if (jhType == 1) {
                AdsFacade.getInstance().admobChildConfigs.put(virId, dauChildConfig);
            } else if (jhType == 3) {
                AdsFacade.getInstance().maxChildConfigs.put(virId, dauChildConfig);
            } else if (jhType == 5) {
                AdsFacade.getInstance().ironsourceChildConfigs.put(virId, dauChildConfig);
            }
            // Later entries with the same key overwrite earlier ones, both here and in the typed
            // registries.
            cacheMap.put(virId, dauChildConfig);
            // Platform 820, or a five-digit id starting with it, stores its raw virtual id, not
            // the computed key, as the zone's amazonIds; the last such entry wins.
            if (virIds.getPlatformId() == 820 || virIds.getPlatformId() / 100 == 820) {
                dConfig.amazonIds = virIds.getVirId();
            }
        }
    }

    /**
     * Builds the registry key from the location id. All spaces are removed, and for platforms 647,
     * 709, 657, 658, 659 and 814, or their five-digit forms, the zone type is appended, e.g. "ab
     * c" with adzType 4 becomes "abc4". Returns null when no location id exists.
     */
    public String getVirIdKey(VirIds admobPlatVirIds2, AdConfig2 dConfig) {
        String locId = getLocationId(admobPlatVirIds2);
        if (TextUtils.isEmpty(locId)) {
            return null;
        }
        locId = locId.replaceAll(" ", "");
        if (admobPlatVirIds2.getPlatformId() == 647 || admobPlatVirIds2.getPlatformId() / 100 == 647
                || admobPlatVirIds2.getPlatformId() == 709 || admobPlatVirIds2.getPlatformId() / 100 == 709
                || admobPlatVirIds2.getPlatformId() == 657 || admobPlatVirIds2.getPlatformId() / 100 == 657
                || admobPlatVirIds2.getPlatformId() == 658 || admobPlatVirIds2.getPlatformId() / 100 == 658
                || admobPlatVirIds2.getPlatformId() == 659 || admobPlatVirIds2.getPlatformId() / 100 == 659
                || admobPlatVirIds2.getPlatformId() == 814 || admobPlatVirIds2.getPlatformId() / 100 == 814) {
            locId = locId + dConfig.adzType;
        }
        return locId;
    }

    /**
     * json转对象
     */
    public Map<String, AdConfig2> jsonBeanToConfig(String json) {
        // Null or empty JSON returns null before any shared state is touched.
        if (json == null || json.length() == 0) {
            return null;
        }
        Map<String, AdConfig2> configMap = new HashMap<>();
        Gson gson = new Gson();
        AdzConfig adzConfig = null;
        try {
            // A parse failure is logged with the raw JSON and leaves adzConfig null, so the method
            // returns null just below.
            adzConfig = gson.fromJson(json, AdzConfig.class);
        } catch (Exception e) {
            LogUtil.LogDForConfig("Exception e : " + json);
        }
        // A config without an app id is rejected as a whole and returns null.
        if (adzConfig == null || TextUtils.isEmpty(adzConfig.getAppId())) {
            return null;
        }
        // App-level values are written to the shared AdsFacade on every successful parse, before
        // any zone is read, so they are set even when the zone list is later skipped.
        AdsFacade.getInstance().appId = adzConfig.getAppId();
        AdsFacade.getInstance().adsUpMoreDtl = adzConfig.getAdsUpMoreDtl();
        LogUtil.LogDForConfig("jsonBeanToConfig adzConfig.getCfgVer() : " + adzConfig.getCfgVer());
        AdsFacade.getInstance().cfgVer = adzConfig.getCfgVer();
        AdsFacade.getInstance().storeUrl = adzConfig.getStoreUrl();
        AdsFacade.getInstance().category = adzConfig.getCategory();
        AdsFacade.getInstance().adzTag = adzConfig.getAdzTag();
        // adzMap is rebuilt from scratch, keyed by rotaId. Tags with rotaId 0 are left out, and a
        // repeated rotaId keeps the later tag.
        AdsFacade.getInstance().adzMap.clear();
        if(adzConfig.getAdzTag() != null && adzConfig.getAdzTag().size() > 0){
            for (int i = 0; i < adzConfig.getAdzTag().size(); i++) {
                int rotaId = adzConfig.getAdzTag().get(i).getRotaId();
                if(rotaId != 0){
                    AdsFacade.getInstance().adzMap.put(rotaId,adzConfig.getAdzTag().get(i));
                }
            }
        }
        // The app id is also stored in preferences under this key, so it stays after the shared
        // state is gone.
        PreferenceStore.getInstance().putString("KEY_DBT_JH_APPID", AdsFacade.getInstance().appId);
        // Below Android 6.0 (API 23) an empty map, not null, is returned, so callers can tell this
        // case from a parse failure. The virtual-id registries are not cleared in this case and no
        // zones are built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return new HashMap<>();
        }
        // Clearing the registries before the zone loop keeps child configs from a previous config
        // out of the rebuilt set.
        AdsFacade.getInstance().clearVirIds();
        if (adzConfig.getAdzs() != null) {
            List<Adzs> adzsList = adzConfig.getAdzs();
            for (Adzs adzList : adzsList) {
                AdConfig2 dConfig = null;
                int adsType = adzList.getZoneType();
                String code = adzList.getZkey();
                // The subtype follows the zone type and its fields follow the zone key. For
                // example, zkey BANNER3 gives bannerType 2 plus spacing and inter-show timing,
                // BANNER2 gives 1, BANNER gives 0, and any other key gives 9.
                if (ADS_TYPE_BANNER == adsType) {
                    BannerConfig bannerConfig = new BannerConfig();
                    if (TextUtils.equals(code, "BANNER3")) {
                        bannerConfig.spaceTime = adzList.getSpaceTime();
                        bannerConfig.interOtherItst = adzList.getInterOtherItst();
                        bannerConfig.banShowInterTime = adzList.getBanShowInterTime();
                        bannerConfig.bannerType = 2;
                    } else if (TextUtils.equals(code, "BANNER2")) {
                        bannerConfig.spaceTime = adzList.getSpaceTime();
                        bannerConfig.interOtherItst = adzList.getInterOtherItst();
                        bannerConfig.bannerType = 1;
                    } else if (TextUtils.equals(code, "BANNER")) {
                        bannerConfig.bannerType = 0;
                    } else {
                        bannerConfig.bannerType = 9;
                    }
                    bannerConfig.closeBtn = adzList.getCloseBtn();
                    bannerConfig.banRefreshTime = adzList.getBanRefreshTime();
                    bannerConfig.banCloseTime = adzList.getBanCloseTime();
                    bannerConfig.bidTime0ut = adzList.getBidTime0ut();
                    // A negative advance time is clamped to 0, e.g. -5 becomes 0.
                    bannerConfig.bidAdvanceTime = Math.max(adzList.getBidAdvanceTime(), 0);

                    dConfig = bannerConfig;
                } else if (ADS_TYPE_INTERS == adsType) {
                    InterstitialConfig interConfig = new InterstitialConfig();
                    // INTERSTITAL5 gives playinters 3 and INTERSTITAL4 gives 2, both also taking
                    // interOtherItst. INTERSTITAL2 and INTERSTITAL3 give 1, INTERSTITAL gives 0,
                    // and any other key gives 9.
                    if (TextUtils.equals(code, "INTERSTITAL5")) {
                        interConfig.playinters = 0x03;
                        interConfig.interOtherItst = adzList.getInterOtherItst();
                    } else if (TextUtils.equals(code, "INTERSTITAL4")) {
                        interConfig.playinters = 0x02;
                        interConfig.interOtherItst = adzList.getInterOtherItst();
                    } else if (TextUtils.equals(code, "INTERSTITAL2") || TextUtils.equals(code, "INTERSTITAL3")) {
                        interConfig.playinters = 0x01;
                    } else if (TextUtils.equals(code, "INTERSTITAL")) {
                        interConfig.playinters = 0x00;
                    } else {
                        interConfig.playinters = 9;
                    }

                    interConfig.countDown = adzList.getCountDown();
                    interConfig.reqInterTime = adzList.getReqInterTime();
                    // 设置竞价超时时间
                    interConfig.bidTime0ut = adzList.getBidTime0ut();


                    dConfig = interConfig;
                } else if (ADS_TYPE_SPLASH == adsType) {

                    SplashConfig splashConfig = new SplashConfig();
                    splashConfig.skipBtn = adzList.getSplaClickSkip(); // 是否可回跳 true: 可以， false: 不可以
                    splashConfig.showMaxTime = adzList.getSplaMaxShowTm(); // 最长可以显示时间
                    // SPLASH2 gives hotsplash 1, SPLASH gives 0, and any other key gives 9.
                    if (TextUtils.equals(code, "SPLASH2")) {
                        splashConfig.hotsplash = 1;
                    } else if (TextUtils.equals(code, "SPLASH")) {
                        splashConfig.hotsplash = 0;
                    } else {
                        splashConfig.hotsplash = 9;
                    }

                    dConfig = splashConfig;
                } else if (ADS_TYPE_NATIVE == adsType) {
                    dConfig = new AdConfig2();
                } else if (ADS_TYPE_VIDEO == adsType) {

                    VideoConfig videoConfig = new VideoConfig();
                    videoConfig.closeBtn = adzList.getCloseBtn(); // 是否显示关闭按钮 true: 显示, false: 不显示
                    videoConfig.reqInterTime = adzList.getReqInterTime();
                    // VIDEO4 gives videotype 3, VIDEO3 gives 2, VIDEO2 gives 1, VIDEO gives 0, and
                    // any other key gives 9.
                    if (TextUtils.equals(code, "VIDEO4")) {
                        videoConfig.videotype = 0x03;
                    } else if (TextUtils.equals(code, "VIDEO3")) {
                        videoConfig.videotype = 0x02;
                    } else if (TextUtils.equals(code, "VIDEO2")) {
                        videoConfig.videotype = 0x01;
                    } else if (TextUtils.equals(code, "VIDEO")) {
                        videoConfig.videotype = 0x00;
                    } else {
                        videoConfig.videotype = 9;
                    }
                    videoConfig.bidTime0ut = adzList.getBidTime0ut();
                    dConfig = videoConfig;
                } else if (ADS_TYPE_ICON == adsType) {
                    dConfig = new IconConfig();
                } else {
                    dConfig = new AdConfig2();
                }

                // These common fields are copied for every zone type after the subtype is chosen,
                // so the subtype branches above only set their own fields.
                dConfig.adzType = adzList.getZoneType(); // 广告类
                dConfig.adzCode = adzList.getZkey();
                dConfig.adzId = adzList.getAdzId(); //加载标识ID
                dConfig.adzUnionType = adzList.getJhType();//聚合类型
                dConfig.adzUnionIdVals = adzList.getJhId();
                dConfig.adzRefreshVer = adzList.getAdzVer();
                dConfig.adSize = adzList.getZoneSize(); //广告显示格式
                dConfig.acceptType = adzList.getAcceptType();//广告类型
                dConfig.skipOutTime = adzList.getRotaTimeout();//跳转到落地页前的延时
                dConfig.reqOutTime = adzList.getReqTimeout();//请求广告的超时时间
                dConfig.spaceTime = adzList.getSpaceTime();//广告间隔展示时间
                dConfig.delayTime = adzList.getDelayTime();// 启动计时后延时显示时间
                dConfig.dayDelayTime = adzList.getDayDelayTime();     // 越过展示次数后的预加载时间
                dConfig.admobPlatVirIds = adzList.getVirIds();//聚合平台各平台广告位ID
                dConfig.priority = adzList.getPriority();
                dConfig.timesLimit = adzList.getTimesLimit();// 显示次数
                dConfig.setId = adzList.getSetId();//流量分组集合ID
                dConfig.flowGroupId = adzList.getFlowGroupId();//流量分组ID
                dConfig.rotaId = adzList.getRotaId();//流程ID

                dConfig.adzReserved = adzList.getAdzReserved();//广告位置绑定的设备预留字段数组
                dConfig.setReserved = adzList.getSetReserved();//流量分组集合绑定的设备预留字段数组
                dConfig.flowGroupReserved = adzList.getFlowGroupReserved();//流量分组绑定的设备预留字段数组
                dConfig.rotaReserved = adzList.getRotaReserved();//流程绑定的设备预留字段数组
                dConfig.customReqTiming = adzList.getCustomReqTiming();//冷热启动是否自定义修改广告item位置
                dConfig.admobMediationAutoInit = adzList.getAdmobMediationAutoInit();//自动上报Admob事件

                dConfig.showOutTime = adzList.getShowOutTime();
                // Without a user value group, timeLimit, timesShow, resetPeriod and ecpmLevels
                // keep the defaults of the config object.
                if (adzList.getUserValueGroup()!=null) {
                    dConfig.timeLimit = adzList.getUserValueGroup().getTimeLimit();  //time-广告位播放间隔时间
                    dConfig.timesShow = adzList.getUserValueGroup().getTimesLimit();       //playLimit-广告位播放次数限制
                    dConfig.resetPeriod = adzList.getUserValueGroup().getResetPeriod();      // 展示次数重置窗口
                    List<String> ecpmLevels = adzList.getUserValueGroup().getEcpmLevels();
                    // A missing eCPM level list becomes an empty list, so ecpmLevels is never null
                    // once a user value group exists.
                    if(ecpmLevels == null){
                        ecpmLevels = new ArrayList<>();
                    }
                    dConfig.ecpmLevels = ecpmLevels;//这条广告位可展示ecpm等级
                }


                // The zone's union type picks a parent platform id for its own virtual ids: 1
                // gives 108, 3 gives 760, 5 gives 734, 6 gives 744 and anything else 0. For
                // example, type 6 gives 744, which getJhTypeByPlatId maps to -1, so those entries
                // reach only the per-union cache map.
                if (dConfig.admobPlatVirIds != null) {
                    int pPlatId;
                    int jhType = dConfig.adzUnionType;
                    if (jhType == 1) {
                        pPlatId = 108;
                    } else if (jhType == 3) {
                        pPlatId = 760;
                    } else if (jhType == 5) {
                        pPlatId = 734;
                    } else if (jhType == 6) {
                        pPlatId = 744;
                    } else {
                        pPlatId = 0;
                    }
                    setInhouseAdmobMaxChildConfig(dConfig, dConfig.admobPlatVirIds, pPlatId, dConfig.adzUnionIdVals);
                }

                List<AdPlatConfig> adPlatDistribConfigs = new ArrayList<>();
                List<AdPlatConfig> outAdPlatDistribConfigs = new ArrayList<>();
                if (adzList.getIdsInfo() != null) {
                    // Entries are ordered by priority by scanning priorities 1 to 198 and taking
                    // matching entries in list order. An entry whose priority is outside that
                    // range, or whose platform selectTestPlat rejects, is not added.
                    for (int tag = 1; tag < 199; tag++) {
                        for (IdsInfo idsInfo : adzList.getIdsInfo()) {
                            if (tag == idsInfo.getPriority() && AdsConfig.getInstance().selectTestPlat(idsInfo.getPlatformId())) {
                                AdPlatConfig tags = new AdPlatConfig();
                                tags.platId = idsInfo.getPlatformId();
                                tags.adzPlat = idsInfo.getAdzPlat();
                                tags.adIdVals = idsInfo.getIdVals();
                                tags.priority = idsInfo.getPriority();
                                tags.percent = idsInfo.getPercent();
                                tags.groupId = idsInfo.getGroupId();
                                tags.reqInter = idsInfo.getReqInter();
                                tags.banShowTime = idsInfo.getBanShowTime();
                                tags.vSplaShowTm = idsInfo.getvSplaShowTm();
                                tags.timesLimit = idsInfo.getTimesLimit();
                                tags.clickAreaLegal = idsInfo.getClickAreaLegal();
                                tags.doublePop = idsInfo.getDoublePop();
                                tags.clsbtnPosition = idsInfo.getClsBtnPosition();
                                tags.clsbtnSize = idsInfo.getClsBtnSize();
                                tags.ensure = idsInfo.getEnsure();
                                tags.maxReqFailTimes = idsInfo.getMaxReqFailTimes();// 请求失败次数重置
                                tags.retryTimes = idsInfo.getRetryTimes();
                                tags.admobPlatVirIds = idsInfo.getVirIds();//聚合平台各平台广告位ID
                                tags.price = idsInfo.getPrice();
                                tags.rate = idsInfo.getRate();
                                tags.currency = idsInfo.getCurrency();

                                // ensure 0 goes to the main list and ensure 1 to the out list. Any
                                // other value joins neither list, although its virtual ids are
                                // still registered below.
                                if (tags.ensure == 0) {
                                    adPlatDistribConfigs.add(tags);
                                } else if (tags.ensure == 1) {
                                    outAdPlatDistribConfigs.add(tags);
                                }

                                // These fields are set after the add, which still reaches the
                                // listed object because the list holds the same reference.
                                tags.rotaTimeout = idsInfo.getRotaTimeout();
                                tags.showOutTime = idsInfo.getShowTimeOut();

                                if (tags.admobPlatVirIds != null) {
                                    // Platform-level virtual ids use the platform's own id and id
                                    // values, so their registry follows getJhTypeByPlatId of
                                    // tags.platId, not the zone's union type.
                                    setInhouseAdmobMaxChildConfig(dConfig, tags.admobPlatVirIds, tags.platId, tags.adIdVals);
                                }
                            }
                        }
                    }
                }
                dConfig.adPlatDistribConfigs = adPlatDistribConfigs;

                //设置竞价超时时间
                dConfig.bidTimeOut = adzList.getBidTime0ut();
                //竞价平台Ids
                List<BidPlatConfig> bidPlatVirIds = new ArrayList<>();
                // Every bid entry is kept in bidPlatVirIds, including entries without virtual ids.
                if (adzList.getBidIdsInfos() != null) {
                    for (BidIdsInfo idsInfo : adzList.getBidIdsInfos()) {
                        BidPlatConfig bidPlatConfig = new BidPlatConfig();

                        bidPlatConfig.platformId = idsInfo.getPlatformId();
                        bidPlatConfig.adzPlat = idsInfo.getAdzPlat();
                        bidPlatConfig.reqInter = idsInfo.getReqInter();
                        bidPlatConfig.adIdVals = idsInfo.getIdVals();
                        bidPlatConfig.adzType = dConfig.adzType;
                        bidPlatConfig.rate = idsInfo.getRate();
                        bidPlatConfig.floorPrice = idsInfo.getFloorPrice();
                        bidPlatConfig.platVirIds = idsInfo.getVirIds();//聚合平台各平台广告位ID
                        bidPlatConfig.showTimeOut = idsInfo.getShowTimeOut();
                        bidPlatConfig.timesLimit = idsInfo.getTimesLimit();
                        bidPlatConfig.openRtb = idsInfo.getOpenRtb();
                        bidPlatConfig.materialType = idsInfo.getMaterialType();
                        bidPlatConfig.platType = idsInfo.getPlatType();
                        bidPlatConfig.sharePercent = idsInfo.getSharePercent();

                        //竞价平台各平台广告位ID
                        if (bidPlatConfig.platVirIds != null) {
                            // Platform ids above 10000 are reduced to their first digits for the
                            // routing choice, e.g. 85901 becomes 859.
                            int bidId;
                            if (bidPlatConfig.platformId > 10000) {
                                bidId = bidPlatConfig.platformId / 100;
                            } else {
                                bidId = bidPlatConfig.platformId;
                            }

                            // Bid platforms 859 and 235 have their virtual ids registered in the
                            // in-house registries with the raw platform id, which
                            // setInhouseAdmobMaxChildConfig normalizes itself. All other bid
                            // platforms go to BiddingReportManager with the reduced id.
                            if (bidId != 859 && bidId != 235) {
                                BiddingReportManager.getInstance().addPartnerPlat(bidPlatConfig.platVirIds, dConfig, bidId);
                            } else {
                                setInhouseAdmobMaxChildConfig(dConfig, bidPlatConfig.platVirIds, bidPlatConfig.platformId, bidPlatConfig.adIdVals);
                            }
                        }
                        bidPlatVirIds.add(bidPlatConfig);
                    }
                }
                dConfig.bidPlatVirIds = bidPlatVirIds;

                dConfig.outAdPlatDistribConfigs = outAdPlatDistribConfigs;
                // A later zone with the same zkey replaces an earlier one in the returned map.
                configMap.put(adzList.getZkey(), dConfig);
                // Each platform id and its id values from the main, out and bid lists are passed
                // to DauAdsAppManager; entries that the ensure or priority filters dropped are not
                // passed.
                for (AdPlatConfig platConfig : dConfig.adPlatDistribConfigs) {
                    DauAdsAppManager.getInstance().setConfigPlatIdApp(platConfig.platId, platConfig.adIdVals);
                }

                for (AdPlatConfig platConfig : dConfig.outAdPlatDistribConfigs) {
                    DauAdsAppManager.getInstance().setConfigPlatIdApp(platConfig.platId, platConfig.adIdVals);
                }

                for (BidPlatConfig platConfig : dConfig.bidPlatVirIds) {
                    DauAdsAppManager.getInstance().setConfigPlatIdApp(platConfig.platformId, platConfig.adIdVals);
                }
            }
        }

        return configMap;
    }

    /**
     * Reads the stored config text for the context and parses it, so empty content gives null and,
     * below Android 6.0, an empty map is returned.
     */
    public Map<String, AdConfig2> loadConfig(Context context) {
        return jsonBeanToConfig(ConfigManager.getInstance().getConfigContant(context));
    }
}
