/*
 * Holds five string values for one order (orderNo, dbtId, appId, result, failMsg) as a mutable
 * bean, each filled through its setter and null until set. result and failMsg are free text, and
 * nothing here checks that they agree.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UpPayResultIn implements Serializable {
    private String orderNo;
    private String dbtId;
    private String appId;
    private String result;
    private String failMsg;

    public UpPayResultIn() {
    }

    public String getAppId() {
        return appId;
    }

    public String getDbtId() {
        return dbtId;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getResult() {
        return result;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
