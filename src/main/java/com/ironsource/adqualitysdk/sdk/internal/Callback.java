/*
 * Declares one no-argument, no-result method that implementers supply as a callback.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public interface Callback {

    void onComplete();

}
