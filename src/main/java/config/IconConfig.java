package config;

/**
 * icon 广告位配置
 */
public class IconConfig extends AdConfig2 {

    public IconConfig() {
    }

    public IconConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
