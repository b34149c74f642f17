/*
 * Adds a list of PayQryStatus entries to the fields inherited from NetResultBean; result stays
 * null until setResult is called.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PayQryStatusOut extends NetResultBean {

    private ArrayList<PayQryStatus> result;

    public ArrayList<PayQryStatus> getResult() {
        return result;
    }

    public void setResult(ArrayList<PayQryStatus> result) {
        this.result = result;
    }
}
