package payreport;

import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.Logger2;

import java.util.HashMap;

/**
 * 支付成功上报给归因平台（af_purchase，只走归因通道）
 */
public class PayReporter {
    private static final String TAG = "PayModule-PayReporter";
    private static volatile PayReporter instance;

    public static PayReporter getInstance() {
        if (instance == null) {
            synchronized (PayReporter.class) {
                if (instance == null) {
                    instance = new PayReporter();
                }
            }
        }
        return instance;
    }

    public void reportPaySuccess(String orderType, String sku, String orderId, int quantity,
                                 String payChannel, boolean success, float totalPrice) {
        Logger2.info(TAG, "reportPaySuccess---orderId:" + orderId + ",sku:" + sku + ",success:" + success);
        if (!success) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("att", true);
        params.put("af_revenue", totalPrice);
        params.put("af_content_id", sku);
        params.put("af_content_type", orderType);
        params.put("af_order_id", orderId);
        params.put("af_quantity", quantity);
        params.put("pay_channel", payChannel);
        StatisticHelper.reportEventMap("af_purchase", params, 3);
    }
}
