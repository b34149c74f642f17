/*
 * Callback handing back a list of string-to-string maps for orders to fix.
 */
package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

public interface GetFixOrdersByPlatCallback {
    void getFixOrdersByPlatCallback(List<Map<String, String>> extrasList);
}
