package payreport;

import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.Logger2;

import java.util.HashMap;

/**
 * 内购收入上报（金额单位：分）
 */
public class RevenueReporter {
    private static final String TAG = "PayModule-RevenueReporter";
    private static volatile RevenueReporter instance;

    public static RevenueReporter getInstance() {
        if (instance == null) {
            synchronized (RevenueReporter.class) {
                if (instance == null) {
                    instance = new RevenueReporter();
                }
            }
        }
        return instance;
    }

    public void reportRevenue(int amountCents, String currency, String orderId, String receipt, String payChannel) {
        Logger2.info(TAG, "reportRevenue---orderId:" + orderId + ",amount:" + amountCents + ",currency:" + currency);
        HashMap<String, Object> params = new HashMap<>();
        params.put("revenue", amountCents);
        params.put("currency", currency);
        params.put("dbt_orderId", orderId);
        params.put("receipt", receipt);
        params.put("pay_channel", payChannel);
        StatisticHelper.reportEventMap("iap_revenue", params, 1);
    }
}
