package gson.config.bean.local;

import java.util.List;

/**
 * 广告配置中的一个广告位
 */
public class Adzs {
    private int zoneType;
    private String zkey;
    private String adzId;
    private int jhType;
    private String jhId;
    private int adzVer;
    private String zoneSize;
    private int acceptType;
    private double rotaTimeout;
    private double reqTimeout;
    private double reqInterTime;
    private double spaceTime;
    private double delayTime;
    private double dayDelayTime;
    private int priority;
    private String timesLimit;
    private int setId;
    private int flowGroupId;
    private int rotaId;
    private String adzReserved;
    private String setReserved;
    private String flowGroupReserved;
    private String rotaReserved;
    private int customReqTiming;
    private int admobMediationAutoInit;
    private int showOutTime;
    private double interOtherItst;
    private double banShowInterTime;
    private int closeBtn;
    private double banRefreshTime;
    private double banCloseTime;
    private double bidTime0ut;
    private double bidAdvanceTime;
    private int countDown;
    private int splaClickSkip;
    private double splaMaxShowTm;
    private List<VirIds> virIds;
    private List<IdsInfo> idsInfo;
    private List<BidIdsInfo> bidIdsInfos;
    private UserValueGroup userValueGroup;

    /**
     * 用户价值分组：播放间隔（分钟）、次数限制与重置窗口、可展示的 ecpm 等级
     */
    public static class UserValueGroup {
        private int timeLimit;
        private int timesLimit;
        private int resetPeriod;
        private List<String> ecpmLevels;

        public int getTimeLimit() {
            return timeLimit;
        }

        public int getTimesLimit() {
            return timesLimit;
        }

        public int getResetPeriod() {
            return resetPeriod;
        }

        public List<String> getEcpmLevels() {
            return ecpmLevels;
        }
    }

    public int getZoneType() {
        return zoneType;
    }

    public String getZkey() {
        return zkey;
    }

    public String getAdzId() {
        return adzId;
    }

    public int getJhType() {
        return jhType;
    }

    public String getJhId() {
        return jhId;
    }

    public int getAdzVer() {
        return adzVer;
    }

    public String getZoneSize() {
        return zoneSize;
    }

    public int getAcceptType() {
        return acceptType;
    }

    public double getRotaTimeout() {
        return rotaTimeout;
    }

    public double getReqTimeout() {
        return reqTimeout;
    }

    public double getReqInterTime() {
        return reqInterTime;
    }

    public double getSpaceTime() {
        return spaceTime;
    }

    public double getDelayTime() {
        return delayTime;
    }

    public double getDayDelayTime() {
        return dayDelayTime;
    }

    public int getPriority() {
        return priority;
    }

    public String getTimesLimit() {
        return timesLimit;
    }

    public int getSetId() {
        return setId;
    }

    public int getFlowGroupId() {
        return flowGroupId;
    }

    public int getRotaId() {
        return rotaId;
    }

    public String getAdzReserved() {
        return adzReserved;
    }

    public String getSetReserved() {
        return setReserved;
    }

    public String getFlowGroupReserved() {
        return flowGroupReserved;
    }

    public String getRotaReserved() {
        return rotaReserved;
    }

    public int getCustomReqTiming() {
        return customReqTiming;
    }

    public int getAdmobMediationAutoInit() {
        return admobMediationAutoInit;
    }

    public int getShowOutTime() {
        return showOutTime;
    }

    public double getInterOtherItst() {
        return interOtherItst;
    }

    public double getBanShowInterTime() {
        return banShowInterTime;
    }

    public int getCloseBtn() {
        return closeBtn;
    }

    public double getBanRefreshTime() {
        return banRefreshTime;
    }

    public double getBanCloseTime() {
        return banCloseTime;
    }

    public double getBidTime0ut() {
        return bidTime0ut;
    }

    public double getBidAdvanceTime() {
        return bidAdvanceTime;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getSplaClickSkip() {
        return splaClickSkip;
    }

    public double getSplaMaxShowTm() {
        return splaMaxShowTm;
    }

    public List<VirIds> getVirIds() {
        return virIds;
    }

    public List<IdsInfo> getIdsInfo() {
        return idsInfo;
    }

    public List<BidIdsInfo> getBidIdsInfos() {
        return bidIdsInfos;
    }

    public UserValueGroup getUserValueGroup() {
        return userValueGroup;
    }
}
