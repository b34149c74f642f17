package gson.config.bean.local;

import java.util.List;

/**
 * 在线参数中按平台过滤的收益价格（等于）
 */
public class AdmobPriceEqualFilter {
    private List<Double> admob;
    private List<Double> pangle;

    public List<Double> getAdmob() {
        return admob;
    }

    public List<Double> getPangle() {
        return pangle;
    }
}
