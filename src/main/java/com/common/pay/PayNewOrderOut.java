/*
 * Result of order creation, adding order number, signature and two result strings to
 * NetResultBean.
 */
package com.common.pay;

import androidx.annotation.Keep;

@Keep
public class PayNewOrderOut extends NetResultBean {
    private String orderNo;
    private String orderSign = "";
    private String pingppResult;
    private String result;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public String getPingppResult() {
        return pingppResult;
    }

    public String getResult() {
        return result;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderSign(String orderSign) {
        // A null argument is ignored and the previous value kept; since the field starts as "",
        // this setter never makes it null.
        if (orderSign == null) {
            return;
        }
        this.orderSign = orderSign;
    }

    public void setPingppResult(String pingppResult) {
        this.pingppResult = pingppResult;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
