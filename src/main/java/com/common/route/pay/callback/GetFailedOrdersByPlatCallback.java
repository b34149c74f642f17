/*
 * Callback handing back a list of string-to-string maps for failed orders.
 */
package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

public interface GetFailedOrdersByPlatCallback {
    void getFailedOrdersByPlatCallback(List<Map<String, String>> extrasList);
}
