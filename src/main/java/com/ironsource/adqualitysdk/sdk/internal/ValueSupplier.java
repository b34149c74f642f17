/*
 * Declares a single accessor for a value of type T, which ValueHolder implements.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public interface ValueSupplier<T> {
    T getValue();
}
