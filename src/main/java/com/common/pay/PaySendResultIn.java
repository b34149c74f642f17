/*
 * Holds eight string values for one order as a mutable bean: order numbers from both sides,
 * receipt, status, message and finish date, each with its own getter and setter. Every field is a
 * String, including finishDate and status, so no parsing, format or range check happens here.
 * Whatever text the caller sets is kept as is, and an unset field reads back as null.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PaySendResultIn implements Serializable {
    private String dbtId;
    private String finishDate;
    private String appId;
    private String orderNo;
    private String receipt;
    private String platOrderNo;
    private String resMsg;
    private String status;

    public PaySendResultIn() {
    }

    public String getAppId() {
        return appId;
    }

    public String getDbtId() {
        return dbtId;
    }

    public String getFinishDate() {
        return finishDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getResMsg() {
        return resMsg;
    }

    public String getStatus() {
        return status;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
