package config;

/**
 * banner 广告位配置：bannerType 0 普通，1 折叠(BANNER2)，2 BANNER3
 */
public class BannerConfig extends AdConfig2 {
    public int bannerType;
    public int closeBtn;
    public double banRefreshTime;
    public double banCloseTime;
    public double interOtherItst;
    public double banShowInterTime;
    public double bidTime0ut;
    public double bidAdvanceTime;

    public BannerConfig() {
    }

    public BannerConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
