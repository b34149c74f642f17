/*
 * Holds one order's values in public fields; strings default to empty, counts to zero and quantity
 * to one.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.util.Locale;

@Keep
public class PayData {
    public String orderNum = "";
    public String pltOrderNum = "";
    public String productId = "";
    public float productPrice = 0.0f;
    public String productDesc = "";
    public int status = 0;
    public int serverStatus = 0;
    public String createTime = "";
    public String statusMsg = "";
    public int quantity = 1;
    public String orderSign = "";
    public String receiptId = "";

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the %d values in ASCII digits; productPrice, productDesc and
        // pltOrderNum are left out of the text.
        return String.format(Locale.ENGLISH, "商品：%s, 订单:%s, 数量：%d, 状态：%d, 服务器状态:%d, msg：%s, 时间:%s, 签名:%s, 收据:%s",
                productId, orderNum, quantity, status, serverStatus, statusMsg, createTime, orderSign, receiptId);
    }
}
