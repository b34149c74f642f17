/*
 * Callback passing a user id, error code, pending order id and end timestamp for a pay result.
 */
package com.common.route.pay.callback;

public interface TrackPayResultToServerCallback {
    void trackPayResultToServer(String userId, String errorCode, String waitPayOrderId, long payEndTime);
}
