package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Predicate over field accessors.
 */
public interface FieldPredicate {

    /**
     * Determines whether a given field matches the predicate criteria.
     *
     * @param field the field to test
     * @return {@code true} if the field should be included; {@code false} otherwise
     */
    boolean matches(FieldAccessor field);

}
