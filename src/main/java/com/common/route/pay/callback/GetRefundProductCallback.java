/*
 * Callback delivering a list of string-to-string maps for refunded products.
 */
package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

public interface GetRefundProductCallback {
    void onRefundProductCallback(List<Map<String, String>> extrasList);
}
