package config;

import java.util.List;

import gson.config.bean.local.VirIds;

/**
 * 广告位下一个竞价平台的配置（bidIdsInfos 一项）
 */
public class BidPlatConfig {
    public int platformId;
    public int adzPlat;
    public double reqInter;
    public String adIdVals;
    public int adzType;
    public double rate;
    public double floorPrice;
    public List<VirIds> platVirIds;
    public int showTimeOut;
    public String timesLimit;
    public int openRtb;
    public int materialType;
    public int platType;
    public double sharePercent;
}
