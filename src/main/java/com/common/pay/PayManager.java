/*
 * Single shared entry point that forwards an order check to PayApi and relays the outcome to an
 * OrderVerifyCallback, logging each step under one tag. The listener given to PayApi maps
 * onSuccess to onOrderSucceed, onFailed to onOrderFailed with the server code and message, and
 * onVerifyFail to onOrderVerifyFail.
 */
package com.common.pay;

import paysdk.LogUtil;
import paysdk.PayApi;
import paysdk.PayLogger;

public class PayManager {
    private static PayManager instance;

    /**
     * 校验返回回调
     */
    public interface OrderVerifyCallback {
        void onOrderVerifying(String orderId, String orderNo);//校验中

        void onOrderVerifyFail(String orderId, String orderNo); //校验出错

        void onOrderSucceed(String orderId, String orderNo, String verifyType);//验证成功

        void onOrderFailed(String orderId, String errCode, String errMsg);//验证支付失败

    }

    public interface SimpleCallback {
        void onComplete();
    }

    private PayManager() {

    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                instance = new PayManager();
            }
        }
        return instance;
    }

    private void writeLog(String msg) {
        PayLogger.log("PayModule-PayManagerCom", msg);
    }

    /**
     * Static helper through which the anonymous listener writes to the outer instance's log.
     */
    public static void log(PayManager pm, String msg) {
        pm.writeLog(msg);
    }

    public void verifyOrder(final String payChannel, final String orderId,
                            final String orderNo, String sku, int orderType, String token, int count,
                            String pkgName, final OrderVerifyCallback callback) {
        writeLog("verifyOrder---channel:" + payChannel + ",orderID:" + orderId + ",sku:" + sku + ",orderType:" + orderType);

        // callback is invoked without a null check in every branch, so callers must pass a
        // non-null one.
        PayApi.verifyOrder(payChannel, orderId, orderNo, sku, orderType, token, count, pkgName, new LogUtil<NetResultBean>() {
            @Override
            public void onSuccess(NetResultBean data) {
                String verifyType = "server";
                // A null result still counts as success, only tagged "local" instead of "server".
                if (data == null) {
                    verifyType = "local";
                }
                log(PayManager.this, "verifyOrder---onOrderSuccess---verify:" + verifyType);
                callback.onOrderSucceed(orderId, orderNo, verifyType);
            }

            @Override
            public void onFailed(String code, String msg) {
                log(PayManager.this, "verifyOrder---onOrderFailed---code:" + code + ",errorMsg:" + msg);
                callback.onOrderFailed(orderId, code, msg);
            }

            @Override
            public void onVerifyFail() {
                callback.onOrderVerifyFail(orderId, orderNo);
            }
        });
    }

}
