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
 * ironSource 聚合下子通道（按子通道实例 id）的价格上报；竞价价格在展示前保存，随价格一起上报
 */
public class IronsourceReportManager {
    private static volatile IronsourceReportManager instance;
    private final Map<String, HashMap<String, Object>> biddingPrices = new HashMap<>();

    public static IronsourceReportManager getInstance() {
        if (instance == null) {
            synchronized (IronsourceReportManager.class) {
                if (instance == null) {
                    instance = new IronsourceReportManager();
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
        ChildConfig childConfig = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(pid, unitId);
        if (childConfig == null) {
            LogUtil.LogDByDebug("IronsourceReportManager reportPrice no child config pid : " + pid);
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("adzType", childConfig.adzType);
        hashMap.put("platformId", childConfig.platformId);
        hashMap.put("adzPlat", childConfig.adzPlat);
        hashMap.put("adIdVals", childConfig.virId);
        hashMap.put("pPlatId", childConfig.pPlatId);
        hashMap.put("isSubPlat", 5);
        hashMap.put("adzId", childConfig.adzId);
        hashMap.put("setId", childConfig.setId);
        hashMap.put("flowGroupId", childConfig.flowGroupId);
        hashMap.put("rotaId", childConfig.rotaId);
        hashMap.put("adzReserved", childConfig.adzReserved);
        hashMap.put("setReserved", childConfig.setReserved);
        hashMap.put("flowGroupReserved", childConfig.flowGroupReserved);
        hashMap.put("rotaReserved", childConfig.rotaReserved);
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
        LogUtil.LogDByDebug("IronsourceReportManager reportPrice pid : " + pid + " price : " + showPrice);
        AdsUpReporter.getInstance().reportEventSever(hashMap);
    }
}
