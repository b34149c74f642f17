package gson.config.bean.local;

import java.util.List;

/**
 * 广告配置（服务器 getAdzCfg.do 的回答 / 本地配置）的 JSON 根
 */
public class AdzConfig {
    private String code;
    private String appId;
    private String cfgVer;
    private String adsUpMoreDtl;
    private String storeUrl;
    private String category;
    private String country;
    private int checkMedia;
    private List<AdzTag> adzTag;
    private List<Adzs> adzs;

    public String getCode() {
        return code;
    }

    public String getAppId() {
        return appId;
    }

    public String getCfgVer() {
        return cfgVer;
    }

    public String getAdsUpMoreDtl() {
        return adsUpMoreDtl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getCountry() {
        return country;
    }

    public int getCheckMedia() {
        return checkMedia;
    }

    public List<AdzTag> getAdzTag() {
        return adzTag;
    }

    public List<Adzs> getAdzs() {
        return adzs;
    }
}
