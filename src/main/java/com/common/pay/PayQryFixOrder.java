/*
 * One item of a fix-order query: action, order number, product and quantity.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayQryFixOrder implements Serializable {
    private String action;
    private String orderNo;
    private String prodId;
    /**
     * Defaults to 1 when never set; setProdNum accepts any int, including zero or negative values.
     */
    private int prodNum = 1;

    public String getAction() {
        return action;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdNum() {
        return prodNum;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }
}
