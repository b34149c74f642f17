package com.google.ads;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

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
        ChildConfig childConfig = BiddingReportManager.getInstance().getMaxVirIdsByUnitid(pid, unitId);
        if (childConfig == null) {
            LogUtil.LogDByDebug("MaxReportManager reportPrice no child config pid : " + pid);
            return;
        }
        HashMap<String, Object> hashMap = getChildParam(childConfig);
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
        LogUtil.LogDByDebug("MaxReportManager reportPrice pid : " + pid + " price : " + showPrice);
        AdsUpReporter.getInstance().reportEventSever(hashMap);
    }

    /**
     * 子通道素材 id：MAX 只给出聚合层的素材 id，子通道的未知时为空
     */
    public String getCreativeId(String pid) {
        return "";
    }

    private HashMap<String, Object> getChildParam(ChildConfig childConfig) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("adzType", childConfig.adzType);
        hashMap.put("platformId", childConfig.platformId);
        hashMap.put("adzPlat", childConfig.adzPlat);
        hashMap.put("adIdVals", childConfig.virId);
        hashMap.put("pPlatId", childConfig.pPlatId);
        hashMap.put("isSubPlat", 3);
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
