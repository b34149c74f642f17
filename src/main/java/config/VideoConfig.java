package config;

/**
 * 视频广告位配置：videotype 0 VIDEO，1 插屏视频 VIDEO2，2 自定义视频 VIDEO3，3 VIDEO4
 */
public class VideoConfig extends AdConfig2 {
    public int videotype;
    public int closeBtn;
    public double bidTime0ut;

    public VideoConfig() {
    }

    public VideoConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
