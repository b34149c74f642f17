package ads.dau;

import android.content.Context;

import com.utils.AdsBidType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ads2.AdsReporter;
import ads2.AdsUpReporter;
import ads3.AppUtil;
import ads3.ErrorReporter;
import ads3.LogUtil;
import config.AdConfig2;

/**
 * 广告位控制器的基类：持有广告位配置和本类广告的适配器类列表，按平台 ID 找适配器类，上报广告位的轮播请求和结果。
 */
public class BaseAdController {
    public static final int STATE_BIDDING_WIN = 1;
    public static final int STATE_WATERFALL_WIN = 2;
    private static final double LIMIT_TIME = 300;
    private static final int PLATFORM = 0;

    public AdConfig2 config;
    public AdConfig2 newConfig;
    public String AdType;
    public int AdState = -1;
    public com.ads.adapters.BaseAdsAdapter adapter;
    public List<Class<?>> adapters;
    public Context mContext;
    // 本轮轮播请求的时间
    private long rotaRequestTime;

    public void init(Context context) {
        mContext = context;
    }

    public void reSetConfig(AdConfig2 config) {
        newConfig = config;
    }

    public void close() {
    }

    /**
     * 瀑布流平台 ID（适配器类的 ADPLAT_ID / ADPLAT_ID2）对应的适配器类
     */
    public Class<?> getClassByAdPlatId(int platId) {
        // 自有 API 平台（501–540）都由 ADPLAT_ID 为 0 的适配器承接
        if (com.ads.adapters.AdApiIdTable.getApiIds(platId > 10000 ? platId / 100 : platId) != null) {
            return findClass(0, "ADPLAT_ID");
        }
        return findClass(platId, "ADPLAT_ID", "ADPLAT_ID2");
    }

    /**
     * 竞价平台 ID（ADPLAT_C2S_ID / ADPLAT_S2S_ID / ADPLAT_BKS_ID）对应的适配器类
     */
    public Class<?> getClassByBidAdPlatId(int platId) {
        return findClass(platId, "ADPLAT_C2S_ID", "ADPLAT_S2S_ID", "ADPLAT_BKS_ID");
    }

    /**
     * OpenRTB 竞价：按物料类型（Ortb 适配器的 ADPLAT_S2S_ID，1 横幅，3 视频）找适配器类
     */
    public Class<?> getClassByOrtbMaterial(int materialType, int adzType) {
        if (adapters == null) {
            return null;
        }
        for (Class<?> cls : adapters) {
            if (cls.getSimpleName().startsWith("Ortb") && getStaticInt(cls, "ADPLAT_S2S_ID") == materialType) {
                return cls;
            }
        }
        return null;
    }

    public AdsBidType getPlatIdBidType(int platId) {
        if (findClass(platId, "ADPLAT_C2S_ID") != null) {
            return AdsBidType.C2S;
        }
        if (findClass(platId, "ADPLAT_BKS_ID") != null) {
            return AdsBidType.BKS;
        }
        if (findClass(platId, "ADPLAT_S2S_ID") != null) {
            return AdsBidType.S2S;
        }
        return AdsBidType.WTF;
    }

    private Class<?> findClass(int platId, String... fieldNames) {
        if (adapters == null) {
            return null;
        }
        // 子平台 ID（如 12801）属于其父平台（128）的适配器
        int adapterPlatId = platId > 10000 ? platId / 100 : platId;
        for (Class<?> cls : adapters) {
            for (String name : fieldNames) {
                if (getStaticInt(cls, name) == adapterPlatId) {
                    return cls;
                }
            }
        }
        return null;
    }

    private static int getStaticInt(Class<?> cls, String name) {
        try {
            // 只认适配器类自己声明的平台 ID（BaseAdsAdapter 的 ADPLAT_ID 为 0）
            Field field = cls.getDeclaredField(name);
            return field.getInt(null);
        } catch (Throwable e) {
            return Integer.MIN_VALUE;
        }
    }

    public void reportBidderRequest() {
        LogUtil.LogDByBiddingDebug("BaseAdController-" + AdType + " bidder request");
    }

    public void reportPlatformRequest() {
        reportAdsUpEvent(5);
    }

    public void reportPlatformBack() {
        reportAdsUpEvent(6);
    }

    public void reportPlatformIconClick() {
        reportAdsUpEvent(12);
    }

    public void reportRotaRequestAd() {
        rotaRequestTime = System.currentTimeMillis();
        reportAdsUpEvent(7);
    }

    /**
     * 本轮轮播加载完成：填充时间从本轮请求（reportRotaRequestAd）算起
     */
    public void reportRotaRequestAdSuccess() {
        reportRotaRequestAdSuccess(rotaRequestTime);
    }

    public void reportRotaRequestAdSuccess(double startTime) {
        if (config == null) {
            return;
        }
        double time = Math.min((System.currentTimeMillis() - startTime) / 1000, LIMIT_TIME);
        if (time < 0) {
            time = -1;
        }
        HashMap<String, Object> map = getReportMap();
        AdsReporter.getInstance().reportSever(AdsReporter.getInstance().getParam(map) + "&upType=21&fillTime=" + String.format(Locale.US, "%.1f", time));
        map.put("fillTime", time);
        map.put("upType", 21);
        AdsUpReporter.getInstance().reportEventSever(map);
    }

    public void reportRotaRequestAdFail(long startTime) {
        if (config == null) {
            return;
        }
        double time = Math.min((System.currentTimeMillis() - startTime) / 1000.0, LIMIT_TIME);
        HashMap<String, Object> map = getReportMap();
        AdsReporter.getInstance().reportSever(AdsReporter.getInstance().getParam(map) + "&upType=9&backTime=" + String.format(Locale.US, "%.1f", time));
        map.put("backTime", time);
        map.put("upType", 9);
        AdsUpReporter.getInstance().reportEventSever(map);
    }

    /**
     * 按组轮播总超时：本轮轮播失败
     */
    public void reportReqOutAdFail() {
        reportRotaRequestAdFail(System.currentTimeMillis() - (long) (config == null ? 0 : config.reqOutTime * 1000));
    }

    private void reportAdsUpEvent(int upType) {
        if (config == null) {
            return;
        }
        HashMap<String, Object> map = getReportMap();
        AdsReporter.getInstance().reportSever(AdsReporter.getInstance().getParam(map) + "&upType=" + upType);
        map.put("upType", upType);
        AdsUpReporter.getInstance().reportEventSever(map);
    }

    private HashMap<String, Object> getReportMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", config.adzType);
        map.put("platformId", PLATFORM);
        map.put("adzId", config.adzId);
        map.put("setId", config.setId);
        map.put("flowGroupId", config.flowGroupId);
        map.put("rotaId", config.rotaId);
        map.put("adzReserved", config.adzReserved);
        map.put("setReserved", config.setReserved);
        map.put("flowGroupReserved", config.flowGroupReserved);
        map.put("rotaReserved", config.rotaReserved);
        map.put("sdkVer", AdsReporter.JH_VER);
        map.put("device_memory_size", AppUtil.getDevMemory());
        map.put("day_of_week", AppUtil.getDayOfWeek());
        map.put("life_first", AppUtil.isNewUser());
        map.put("error_msg", ErrorReporter.getInstance().getErrorMsgJson());
        return map;
    }
}
