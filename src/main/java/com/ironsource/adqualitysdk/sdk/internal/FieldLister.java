/*
 * Declares one call returning reflection Field objects for an object.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.lang.reflect.Field;

public interface FieldLister {
    Field[] listFields(Object obj);
}
