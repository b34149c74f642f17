package gson.config.bean.local;

import java.util.List;

/**
 * 广告位中一个竞价平台的配置
 */
public class BidIdsInfo {
    private int platformId;
    private int adzPlat;
    private double reqInter;
    private String idVals;
    private double rate;
    private double floorPrice;
    private List<VirIds> virIds;
    private int showTimeOut;
    private String timesLimit;
    private int openRtb;
    private int materialType;
    private int platType;
    private double sharePercent;

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public double getReqInter() {
        return reqInter;
    }

    public String getIdVals() {
        return idVals;
    }

    public double getRate() {
        return rate;
    }

    public double getFloorPrice() {
        return floorPrice;
    }

    public List<VirIds> getVirIds() {
        return virIds;
    }

    public int getShowTimeOut() {
        return showTimeOut;
    }

    public String getTimesLimit() {
        return timesLimit;
    }

    public int getOpenRtb() {
        return openRtb;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getPlatType() {
        return platType;
    }

    public double getSharePercent() {
        return sharePercent;
    }
}
