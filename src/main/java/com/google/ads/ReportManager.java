package com.google.ads;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ads2.AdsFacade;
import ads2.AdsUpReporter;
import ads3.LogUtil;
import config.ChildConfig;

/**
 * AdMob 聚合下子通道（按子通道广告位 id）的事件与价格上报。
 * 子通道展示时记下该广告位的展示 id；价格先于展示到达时暂存，展示时一起上报
 */
public class ReportManager {
    private static volatile ReportManager instance;
    private final Map<String, String> showIds = new HashMap<>();
    private final Map<String, String> showPrices = new HashMap<>();

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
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
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("creativeId", creativeId);
        ChildConfig childConfig = report(pid, unionId, 3, extra);
        if (childConfig == null) {
            return;
        }
        String price;
        synchronized (showIds) {
            price = showPrices.remove(childConfig.adzId);
            if (price == null) {
                showIds.put(childConfig.adzId, pid);
            }
        }
        if (price != null) {
            reportPrice(pid, price, unionId);
        }
    }

    public void reportClickAd(String pid, String creativeId, String unionId) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("creativeId", creativeId);
        report(pid, unionId, 4, extra);
    }

    /**
     * 该广告位最近一次展示的子通道广告位 id（取出即清除），没有时为空
     */
    public String getShowIdValue(String adzId) {
        synchronized (showIds) {
            String showId = showIds.remove(adzId);
            return showId == null ? "" : showId;
        }
    }

    public void saveShowPrice(String adzId, String price) {
        synchronized (showIds) {
            showPrices.put(adzId, price);
        }
    }

    public void reportPrice(String pid, String showPrice, String unionId) {
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("showPrice", com.common.common.utils.ConfigParser.getDouble(showPrice));
        extra.put("priceType", 1);
        report(pid, unionId, 22, extra);
    }

    private ChildConfig report(String pid, String unionId, int upType, HashMap<String, Object> extra) {
        ChildConfig childConfig = TextUtils.isEmpty(pid) ? null : AdsFacade.getInstance().admobChildConfigs.get(pid);
        LogUtil.LogDByDebug("ReportManager upType " + upType + " pid : " + pid + " unionId : " + unionId);
        if (childConfig == null) {
            return null;
        }
        HashMap<String, Object> hashMap = MaxReportManager.getChildParam(childConfig, 1);
        hashMap.putAll(AdsUpReporter.getInstance().getGameValueParam(childConfig.adzCode));
        if (extra != null) {
            hashMap.putAll(extra);
        }
        hashMap.put("upType", upType);
        AdsUpReporter.getInstance().reportEventSever(hashMap);
        return childConfig;
    }
}
