package com.google.ads;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import ads2.AdsFacade;
import config.ChildConfig;

/**
 * AdMob 聚合下子通道（按子通道广告位 id）的事件与价格上报。
 * 子通道展示时记下该广告位的展示 id；价格先于展示到达时暂存，展示时一起上报
 */
public class ReportManager extends MaxReportManager {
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

    @Override
    public void reportShowAd(String pid, String creativeId, String unionId) {
        super.reportShowAd(pid, creativeId, unionId);
        ChildConfig childConfig = findChildConfig(pid, unionId);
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

    @Override
    protected ChildConfig findChildConfig(String pid, String unitId) {
        return TextUtils.isEmpty(pid) ? null : AdsFacade.getInstance().admobChildConfigs.get(pid);
    }

    @Override
    protected int subPlatType() {
        return 1;
    }
}
