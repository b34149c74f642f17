package com.self.api.config.bean;

import java.util.List;

/**
 * 本地离线广告配置（apiId 21）的根。
 */
public class ConfigRootBean {
    private List<AdsList> adsList;

    public List<AdsList> getAdsList() {
        return adsList;
    }
}
