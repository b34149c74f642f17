/*
 * Wraps the list of fix-order items returned by a query.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PayQryFixOrderOut extends NetResultBean {
    /**
     * Null until setListFixOrder is called.
     */
    private ArrayList<PayQryFixOrder> listFixOrder;

    public ArrayList<PayQryFixOrder> getListFixOrder() {
        return listFixOrder;
    }

    public void setListFixOrder(ArrayList<PayQryFixOrder> listFixOrder) {
        this.listFixOrder = listFixOrder;
    }
}
