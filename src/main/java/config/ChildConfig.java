package config;

/**
 * 聚合平台（admob / max / ironsource）下子通道的配置，键为子通道广告位 id
 */
public class ChildConfig {
    public String virId;
    public String adzId;
    public int adzType;
    public String adzCode;
    public int adzUnionType;
    public String timesLimit;
    public int platformId;
    public int pPlatId;
    public int adzPlat;
    public int bidding;
    public int setId;
    public int flowGroupId;
    public int rotaId;
    public String adzReserved;
    public String setReserved;
    public String flowGroupReserved;
    public String rotaReserved;
    public int showTimeOut;
    public int playinters;
}
