/*
 * Canonicalizes strings through a static HashMap. The first instance seen for a given content is
 * stored and returned for every later equal string, so equal strings share one object.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;
import java.util.Map;

public final class StringInterner {
    /**
     * Entries are only ever added, so the pool grows with each distinct string.
     */
    private static Map<String, String> internPool = new HashMap<String, String>();

    /**
     * Interning new String("x") twice returns the first object both times. A null key is allowed
     * by HashMap and comes back as null.
     */
    public static String intern(String string) {
        String interned = StringInterner.internPool.get(string);
        if (interned == null) {
            StringInterner.internPool.put(string, string);
        } else {
            string = interned;
        }
        return string;
    }
}
