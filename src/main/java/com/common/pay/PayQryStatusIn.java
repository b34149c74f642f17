/*
 * Holds the four string values of a payment status query as a plain mutable bean, filled through
 * setters and read through getters. Every field is null until set, and @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayQryStatusIn implements Serializable {
    private String orderNos;
    private String dbtId;
    private String appId;
    private String payChnl;

    public PayQryStatusIn() {
    }

    public String getAppId() {
        return appId;
    }

    public String getDbtId() {
        return dbtId;
    }

    public String getOrderNos() {
        return orderNos;
    }

    public String getPayChnl() {
        return payChnl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setOrderNos(String orderNos) {
        this.orderNos = orderNos;
    }

    public void setPayChnl(String payChnl) {
        this.payChnl = payChnl;
    }
}
