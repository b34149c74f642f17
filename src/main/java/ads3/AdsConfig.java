package ads3;

/**
 * 广告测试模式：打开时只保留选定的测试平台（testPlatId 为 0 时不过滤）
 */
public class AdsConfig {
    private static volatile AdsConfig instance;

    public boolean isOpenAdsTest = false;
    private int testPlatId = 0;

    public static AdsConfig getInstance() {
        if (instance == null) {
            synchronized (AdsConfig.class) {
                if (instance == null) {
                    instance = new AdsConfig();
                }
            }
        }
        return instance;
    }

    public boolean selectTestPlat(int platId) {
        if (!isOpenAdsTest || testPlatId == 0) {
            return true;
        }
        int id = platId > 10000 ? platId / 100 : platId;
        return id == testPlatId;
    }
}
