package com.ironsource.adqualitysdk.sdk.internal;

import java.lang.reflect.Field;

/**
 * Accessor interface for reflected field values.
 *
 * @param <T> The type of the value returned by the field
 */
public interface FieldAccessor<T> {

    /**
     * Returns the generic {@link Field} object.
     *
     * @return the underlying {@code Field}
     */
    public Field getField();

    /**
     * Returns the current value of the field.
     *
     * @return the field value
     */
    public T getValue();

}
