/*
 * Status record for one order, holding client and platform status strings, platform order number
 * and date, product and quantity. The constructor gives every string an empty value and the date
 * zero, so getters return non-null values until a setter passes null.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayQryStatus implements Serializable {
    private String clientPayStatus;
    private String orderNo;
    private String prodId;
    private String clientStatus;
    private String platStatus;
    private String platOrderNo;
    /**
     * A boxed Long, so setPlatStatusDate(null) is accepted and getPlatStatusDate can then return
     * null; unboxing that into a long throws NullPointerException.
     */
    private Long platStatusDate;
    /**
     * Set to 1 by its initializer, not by the constructor.
     */
    private int prodNum = 1;

    /**
     * Each string field starts empty and the date zero, so a freshly built status prints empty
     * values instead of 'null'.
     */
    public PayQryStatus() {
        orderNo = "";
        prodId = "";
        platStatus = "";
        clientStatus = "";
        clientPayStatus = "";
        platOrderNo = "";
        platStatusDate = 0L;
    }

    public String getClientPayStatus() {
        return clientPayStatus;
    }

    public String getClientStatus() {
        return clientStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }

    public String getPlatStatus() {
        return platStatus;
    }

    /**
     * Returns the boxed value directly; callers must handle null if a setter stored one.
     */
    public Long getPlatStatusDate() {
        return platStatusDate;
    }

    public String getProdId() {
        return prodId;
    }

    public int getProdNum() {
        return prodNum;
    }

    public void setClientPayStatus(String clientPayStatus) {
        this.clientPayStatus = clientPayStatus;
    }

    public void setClientStatus(String clientStatus) {
        this.clientStatus = clientStatus;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPlatOrderNo(String platOrderNo) {
        this.platOrderNo = platOrderNo;
    }

    public void setPlatStatus(String platStatus) {
        this.platStatus = platStatus;
    }

    /**
     * No null check, unlike the empty defaults set in the constructor.
     */
    public void setPlatStatusDate(Long platStatusDate) {
        this.platStatusDate = platStatusDate;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdNum(int prodNum) {
        this.prodNum = prodNum;
    }

    @Override
    public String toString() {
        // The output label differs from the class name, and fields are printed in a different
        // order from their declarations; null strings print as 'null'.
        return "COMPayQryStatus{" +
                "orderNo='" + orderNo + '\'' +
                ", prodId='" + prodId + '\'' +
                ", clientStatus='" + clientStatus + '\'' +
                ", platStatus='" + platStatus + '\'' +
                ", clientPayStatus='" + clientPayStatus + '\'' +
                ", platOrderNo='" + platOrderNo + '\'' +
                ", platStatusDate=" + platStatusDate +
                ", prodNum=" + prodNum +
                '}';
    }
}
