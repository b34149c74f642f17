/*
 * Single callback delivering a subscription result: product id, transaction id, integer code and
 * message.
 */
package com.common.route.pay.callback;

public interface SubscriptionResultCallback {
    void getSubscriptionResultCallBack(String productId,String transactionId,int code,String message);
}
