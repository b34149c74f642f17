package gson.config.bean.local;

/**
 * 在线参数中按平台过滤的收益价格（大于）
 */
public class AdmobPriceGreaterFilter {
    private double admob;
    private double pangle;

    public double getAdmob() {
        return admob;
    }

    public double getPangle() {
        return pangle;
    }
}
