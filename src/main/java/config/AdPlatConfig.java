package config;

import java.util.List;

import gson.config.bean.local.VirIds;

/**
 * 广告位下一个平台的配置（瀑布流 idsInfo 一项）
 */
public class AdPlatConfig implements Cloneable {
    public int platId;
    public int adzPlat;
    public String adIdVals;
    public int priority;
    public double percent;
    public double sharePercent;
    public int groupId;
    public double reqInter;
    public double banShowTime;
    public double vSplaShowTm;
    public String timesLimit;
    public int clickAreaLegal;
    public int doublePop;
    public int clsbtnPosition;
    public int clsbtnSize;
    public int ensure;
    public int maxReqFailTimes;
    public int retryTimes;
    public List<VirIds> admobPlatVirIds;
    public double price;
    public double rate;
    public String currency;
    public double rotaTimeout;
    public int showOutTime;
    public int platType;

    public AdPlatConfig deepClone() {
        try {
            return (AdPlatConfig) clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
