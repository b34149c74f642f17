package com.self.api.config.bean;

import java.util.List;
import java.util.Map;

/**
 * 本地离线广告配置中一种广告位的广告：广告位类型和广告列表（每条字段同 API 返回的一条 adsinfo）。
 */
public class AdsList {
    private String adType;
    private List<Map<String, Object>> adsinfo;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public List<Map<String, Object>> getAdsinfo() {
        return adsinfo;
    }
}
