/*
 * Result callback for redeem requests: a string payload on success, or a code and message on
 * failure.
 */
package com.common.route.redeem;

public interface RedeemCallback {
    void onSuccess(String obj);
    void onFail(String errorCode, String errorMessage);
}
