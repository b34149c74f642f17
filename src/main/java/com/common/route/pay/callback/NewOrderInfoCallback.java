package com.common.route.pay.callback;

/**
 * All three callbacks identify the order by the SDK-generated m_productId, so that id is what
 * links a start to its failure or success.
 */
public interface NewOrderInfoCallback {
    /**
     * 支付前置网络异常的回调
     *
     * @param m_productId SDK生成的订单号，productId
     * @param message     错误信息
     */
    void payFailedCallback(String m_productId, String message);

    /**
     * 调起支付，传出的对象
     *
     * @param m_productId SDK生成的订单号，productId
     */
    void startNewOrderCallback(String m_productId);

    /**
     * PLAT支付成功回调
     *
     * @param m_productId SDK生成的订单号，productId
     * @param platOrderId Plat生成的订单号
     */
    void platSucceedCallback(String m_productId, String platOrderId);
}
