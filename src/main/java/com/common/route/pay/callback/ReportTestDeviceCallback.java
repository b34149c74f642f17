/*
 * Test-device report outcome: success carries no data, failure carries a string code and error.
 */
package com.common.route.pay.callback;

public interface ReportTestDeviceCallback {
    void onSuccess();

    void onFailed(String code, String error);
}
