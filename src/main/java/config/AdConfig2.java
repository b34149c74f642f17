package config;

import java.util.ArrayList;
import java.util.List;

import gson.config.bean.local.VirIds;

/**
 * 一个广告位的配置（由 AdConfigParser 从广告配置解析而来）
 */
public class AdConfig2 {
    public int adzType;
    public String adzCode;
    public String adzId;
    public int adzUnionType;
    public String adzUnionIdVals;
    public int adzRefreshVer;
    public String adSize;
    public int acceptType;
    public double skipOutTime;
    public double reqOutTime;
    public double reqInterTime;
    public double spaceTime;
    public double delayTime;
    public double dayDelayTime;
    public int priority;
    public String timesLimit;
    public int setId;
    public int flowGroupId;
    public int rotaId;
    public String adzReserved;
    public String setReserved;
    public String flowGroupReserved;
    public String rotaReserved;
    public int customReqTiming;
    public int admobMediationAutoInit;
    public int showOutTime;
    public int timeLimit;
    public int timesShow;
    public int resetPeriod;
    public List<String> ecpmLevels = new ArrayList<>();
    public List<VirIds> admobPlatVirIds;
    public String amazonIds;
    public double bidTimeOut;
    public List<AdPlatConfig> adPlatDistribConfigs = new ArrayList<>();
    public List<AdPlatConfig> outAdPlatDistribConfigs = new ArrayList<>();
    public List<BidPlatConfig> bidPlatVirIds = new ArrayList<>();
    public String AdType;

    public AdConfig2() {
    }

    public AdConfig2(int adzType, String adzCode) {
        this.adzType = adzType;
        this.adzCode = adzCode;
    }

    @Override
    public String toString() {
        return "AdConfig2{adzType=" + adzType + ", adzCode=" + adzCode + ", adzId=" + adzId
                + ", adzUnionType=" + adzUnionType + ", platforms=" + adPlatDistribConfigs.size() + "}";
    }
}
