package config;

/**
 * 开屏广告位配置：hotsplash 0 冷启动 SPLASH，1 热启动 SPLASH2
 */
public class SplashConfig extends AdConfig2 {
    public int hotsplash;
    public int skipBtn;
    public double showMaxTime;

    public SplashConfig() {
    }

    public SplashConfig(int adzType, String adzCode, int hotsplash) {
        super(adzType, adzCode);
        this.hotsplash = hotsplash;
    }
}
