/*
 * Like the pay-result callback, but adds an extra string, a long time and a type string.
 */
package com.common.route.pay.callback;

public interface TrackPlatPayResultToServerCallback {
    void trackPlatPayResultToServer(String userId, String errorCode, String waitPayOrderId, String extra,long time,String type);
}
