/*
 * Holds the values reported for one paid order as a mutable bean with a getter and setter per
 * field: order numbers, type, amount, product count, currency, receipt, pay date, status,
 * platform_ver and message. Nothing is validated or converted, so every value is stored exactly as
 * set. Unset fields read back as null, 0.0f or 0.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayUpResultIn implements Serializable {
    private String platOrderNo;
    private String dbtId;
    private String orderNo;
    private String orderType;
    /**
     * A float, so an amount such as 0.1 is held only to float precision, and an unset amount reads
     * as 0.0f, the same as a real zero.
     */
    private float amount;
    /**
     * Primitive int, so a missing count reads as 0 rather than null.
     */
    private int prodNum;
    private String currency;
    private String receipt;
    private String payDate;
    private String payStatus;
    private String platform_ver;
    private String resMsg;

    public PayUpResultIn() {
    }

    public float getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDbtId() {
        return dbtId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }

    /**
     * The accessor names keep the underscore, so bean introspection sees the property as
     * platform_ver.
     */
    public String getPlatform_ver() {
        return platform_ver;
    }

    public int getProdNum() {
        return prodNum;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getResMsg() {
        return resMsg;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setPlatform_ver(String platform_ver) {
        this.platform_ver = platform_ver;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setResMsg(String resMsg) {
        this.resMsg = resMsg;
    }
}
