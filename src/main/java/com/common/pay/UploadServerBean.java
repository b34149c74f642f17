/*
 * Pairs an order id with an order type. It is not Serializable and has no no-argument constructor,
 * so both values are given at construction; the setters can replace them later.
 */
package com.common.pay;

import androidx.annotation.Keep;

@Keep
public class UploadServerBean {
    private String orderID;
    private String orderType;
    public UploadServerBean(String orderID, String orderType){
        this.orderID = orderID;
        this.orderType = orderType;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public String toString() {
        // Gives debug text such as UploadServerBean{orderID='A1', orderType='sub'}; a null field
        // prints as null.
        return "UploadServerBean{" +
                "orderID='" + orderID + '\'' +
                ", orderType='" + orderType + '\'' +
                '}';
    }
}
