package com.google.ads;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.common.common.utils.EventReporter;

import adevent.AdEventNames;
import ads2.AdsUpReporter;
import ads3.BiddingReportManager;
import ads3.LogUtil;
import config.ChildConfig;

/**
 * MAX 聚合下子通道（按子通道广告位 id）的价格上报；竞价价格在展示前保存，随价格一起上报
 */
public class MaxReportManager {
    private static volatile MaxReportManager instance;
    private final Map<String, HashMap<String, Object>> biddingPrices = new HashMap<>();
    private final Map<String, String> creativeIds = new HashMap<>();

    public static MaxReportManager getInstance() {
        if (instance == null) {
            synchronized (MaxReportManager.class) {
                if (instance == null) {
                    instance = new MaxReportManager();
                }
            }
        }
        return instance;
    }

    public void saveBiddingPrice(String pid, double adPrice, double losePrice, int losePlat) {
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        HashMap<String, Object> prices = new HashMap<>();
        prices.put("winPrice", String.format(Locale.US, "%.8f", adPrice));
        prices.put("losePrice", String.format(Locale.US, "%.8f", losePrice));
        prices.put("losePlat", losePlat + "");
        synchronized (biddingPrices) {
            biddingPrices.put(pid, prices);
        }
    }

    public void reportPrice(String pid, String showPrice, String unitId) {
        ChildConfig childConfig = findChildConfig(pid, unitId);
        if (childConfig == null) {
            LogUtil.LogDByDebug(getClass().getSimpleName() + " reportPrice no child config pid : " + pid);
            return;
        }
        HashMap<String, Object> hashMap = getChildParam(childConfig, subPlatType());
        synchronized (biddingPrices) {
            HashMap<String, Object> prices = biddingPrices.remove(pid);
            if (prices != null) {
                hashMap.putAll(prices);
            }
        }
        hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(childConfig.adzCode));
        hashMap.put("showPrice", com.common.common.utils.ConfigParser.getDouble(showPrice));
        hashMap.put("priceType", 1);
        hashMap.put("upType", 22);
        LogUtil.LogDByDebug(getClass().getSimpleName() + " reportPrice pid : " + pid + " price : " + showPrice);
        AdsUpReporter.getInstance().reportEventSever(hashMap);
    }

    public void reportRequestAd(String pid, String unionId) {
        report(pid, unionId, 1, null);
    }

    public void reportRequestAdScucess(String pid, String unionId) {
        report(pid, unionId, 2, null);
    }

    public void reportRequestAdError(String pid, int code, String msg, String unionId) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("errCode", code);
        extra.put("errMsg", msg);
        report(pid, unionId, 23, extra);
    }

    public void reportShowAd(String pid, String creativeId, String unionId) {
        synchronized (creativeIds) {
            creativeIds.put(pid, creativeId);
        }
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("creativeId", creativeId);
        report(pid, unionId, 3, extra);
    }

    public void reportClickAd(String pid, String creativeId, String unionId) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("creativeId", creativeId);
        report(pid, unionId, 4, extra);
    }

    /**
     * 展示失败按广告展示失败事件上报
     */
    public void reportShowAdAdError(String pid, int code, String msg, String unionId) {
        ChildConfig childConfig = findChildConfig(pid, unionId);
        if (childConfig == null) {
            return;
        }
        HashMap<String, Object> hashMap = getChildParam(childConfig, subPlatType());
        hashMap.put("adzErrorCode", code);
        hashMap.put("adzErrorMsg", msg);
        EventReporter.logEventWithParams(AdEventNames.EVENT_NAMES[7], hashMap, 1, 4);
    }

    private void report(String pid, String unionId, int upType, HashMap<String, Object> extra) {
        ChildConfig childConfig = findChildConfig(pid, unionId);
        LogUtil.LogDByDebug(getClass().getSimpleName() + " upType " + upType + " pid : " + pid + " unionId : " + unionId);
        if (childConfig == null) {
            return;
        }
        HashMap<String, Object> hashMap = getChildParam(childConfig, subPlatType());
        hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(childConfig.adzCode));
        if (extra != null) {
            hashMap.putAll(extra);
        }
        hashMap.put("upType", upType);
        AdsUpReporter.getInstance().reportEventSever(hashMap);
    }

    /**
     * 子通道素材 id：展示上报时记下的，未知时为空
     */
    public String getCreativeId(String pid) {
        synchronized (creativeIds) {
            String creativeId = creativeIds.get(pid);
            return creativeId != null ? creativeId : "";
        }
    }

    /**
     * 子通道广告位 id 对应的子通道配置
     */
    protected ChildConfig findChildConfig(String pid, String unitId) {
        return BiddingReportManager.getInstance().getMaxVirIdsByUnitid(pid, unitId);
    }

    /**
     * 上报里的聚合类型（isSubPlat），MAX 为 3
     */
    protected int subPlatType() {
        return 3;
    }

    static HashMap<String, Object> getChildParam(ChildConfig childConfig, int subPlatType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("adzType", childConfig.adzType);
        hashMap.put("platformId", childConfig.platformId);
        hashMap.put("adzPlat", childConfig.adzPlat);
        hashMap.put("adIdVals", childConfig.virId);
        hashMap.put("pPlatId", childConfig.pPlatId);
        hashMap.put("isSubPlat", subPlatType);
        hashMap.put("adzId", childConfig.adzId);
        hashMap.put("setId", childConfig.setId);
        hashMap.put("flowGroupId", childConfig.flowGroupId);
        hashMap.put("rotaId", childConfig.rotaId);
        hashMap.put("adzReserved", childConfig.adzReserved);
        hashMap.put("setReserved", childConfig.setReserved);
        hashMap.put("flowGroupReserved", childConfig.flowGroupReserved);
        hashMap.put("rotaReserved", childConfig.rotaReserved);
        return hashMap;
    }
}
