/*
 * Holds one value fixed at construction and returns it unchanged through the ValueSupplier
 * interface.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public class ValueHolder<T> implements ValueSupplier<T> {
    private T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.ValueSupplier
    public final T getValue() {
        return this.value;
    }
}
