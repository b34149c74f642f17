package gson.config.bean.local;

/**
 * 广告位流程的 AB 测试标记
 */
public class AdzTag {
    private int rotaId;
    private String rotaTest;
    private String groupTest;

    public int getRotaId() {
        return rotaId;
    }

    public String getRotaTest() {
        return rotaTest;
    }

    public String getGroupTest() {
        return groupTest;
    }
}
