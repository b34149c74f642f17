package config;

/**
 * 插屏广告位配置：playinters 0 INTERSTITAL，1 INTERSTITAL2/3，2 INTERSTITAL4，3 游戏中插屏 INTERSTITAL5
 */
public class InterstitialConfig extends AdConfig2 {
    public int playinters;
    public double interOtherItst;
    public int countDown;
    public double bidTime0ut;

    public InterstitialConfig() {
    }

    public InterstitialConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
