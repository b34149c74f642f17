/*
 * Turns one JSON configuration object into a read-only bundle: a URL, an enabled flag, a list of
 * string tags, a list of `NetworkItem`, and maps from key to `ConfigFlags` and to `JsonFunction`.
 * The constructor hands each nested array or object to `JsonCopier.copy` with a converter that
 * builds one element at a time. `nonNullList` and `nonNullMap` then swap a null result for an
 * empty collection, so the getters never return null. Key names come from `decodeString`, which
 * takes a table index from each byte of its input, read back to front. The parity counters shared
 * with the getters are static, so all instances update the same pair.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkConfig {
    private static int otherCounter;
    /**
     * Neither `useBytes` nor `useChars` is assigned anywhere in this class, so `decodeString`
     * always takes its byte branch.
     */
    private static boolean useBytes = true;
    private static int counter = 1;
    /**
     * `decodeString` subtracts this value from every table entry it reads.
     */
    private static int charOffset = 160;
    private static boolean useChars = true;
    private static char[] charTable = {};

    private String name;
    private String url;
    private boolean enabled;
    private List<String> tags;
    private List<NetworkItem> items;
    private Map<String, ConfigFlags> flags;
    private Map<String, JsonFunction> entries;

    /**
     * `configurationName` becomes `name` unchanged apart from interning; `configurationKey` is not
     * stored here and is only passed on to each `JsonFunction`.
     */
    public NetworkConfig(String configurationKey, String configurationName, JSONObject jsonObject) {
        name = StringInterner.intern(configurationName);
        url = StringInterner.intern(jsonObject.optString(decodeString(View.MeasureSpec.getMode(0) + 127, null, null, "").intern()));
        enabled = jsonObject.optBoolean(decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, null, "").intern());
        // Each array slot becomes an interned string via `optString`; an absent array reaches
        // `JsonCopier.copy` as null, and `nonNullList` turns whatever comes back into a list.
        List<String> copy = JsonCopier.copy(jsonObject.optJSONArray(decodeString(View.MeasureSpec.getSize(0) + 127, null, null, "").intern()), new JsonCopier.ElementConverter() {
            @Override
            public final Object convert(JSONArray array, int i) {
                return StringInterner.intern(array.optString(i));
            }
        });
        tags = nonNullList(copy);
        // Each slot is wrapped in a `NetworkItem` from `optJSONObject`, which gives null when the
        // slot is not an object.
        List<NetworkItem> copy2 = JsonCopier.copy(jsonObject.optJSONArray(decodeString(127 - View.MeasureSpec.getSize(0), null, null, "").intern()), new JsonCopier.ElementConverter() {
            @Override
            public final Object convert(JSONArray array, int i) {
                return new NetworkItem(array.optJSONObject(i));
            }
        });
        items = nonNullList(copy2);
        // Each key of the nested object maps to a `ConfigFlags` built from its value; a value that
        // is not an object reaches `ConfigFlags` as null.
        flags = nonNullMap(JsonCopier.copy(jsonObject.optJSONObject(decodeString(127 - (KeyEvent.getMaxKeyCode() >> 16), null, null, "").intern()), new JsonCopier.JsonObjectParser() {
            @Override
            public final Object parse(JSONObject object, String key) {
                return new ConfigFlags(object.optJSONObject(key));
            }
        }));
        // Each entry keeps the owning `configurationKey` together with its own key, so a
        // `JsonFunction` can tell which configuration and entry it came from.
        entries = nonNullMap(JsonCopier.copy(jsonObject.optJSONObject(decodeString(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, null, "").intern()), new JsonCopier.JsonObjectParser() {
            @Override
            public final Object parse(JSONObject object, String key) {
                return new JsonFunction(configurationKey, key, object.optJSONObject(key));
            }
        }));
    }

    /**
     * Trace from the initial state (`counter` 1): i2 = 4 is even, so the null check runs; for a
     * null map `otherCounter` + 79 = 83 is odd, so a new empty `HashMap` is returned.
     */
    private static <K, V> Map<K, V> nonNullMap(Map<K, V> map) {
        int i = counter;
        int i1 = 3;
        int i2 = i + 3;
        otherCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 96 : 73) != 96) {
            // A non-null map is returned as the same instance, not a copy.
            if ((map != null ? 99 : i1) != 99) {
                HashMap<K, V> map1 = new HashMap<>();
                int i3 = otherCounter + 79;
                counter = i3 % 128;
                if (i3 % 2 != 0) {
                    return map1;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return map;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Null becomes a new empty `ArrayList`; a non-null list is passed through as the same instance
     * once the parity check on `otherCounter` + 107 passes.
     */
    private static <T> List<T> nonNullList(List<T> list) {
        int i = 1;
        if ((list != null ? 0 : 1) != 0) {
            ArrayList<T> list1 = new ArrayList<>();
            int i1 = counter + 21;
            otherCounter = i1 % 128;
            int i2 = i1 % 2;
            return list1;
        }
        int i1 = otherCounter + 107;
        counter = i1 % 128;
        if ((i1 % 2 == 0 ? 0 : i) != 0) {
            return list;
        }
        try {
            int i2 = 66 / 0;
            return list;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The map is returned as stored, so a change made through it also changes this config's state.
     */
    public final Map<String, ConfigFlags> getFlags() {
        int i = otherCounter;
        int i1 = i + 61;
        counter = i1 % 128;
        Map<String, ConfigFlags> map;
        if ((i1 % 2 == 0 ? 0 : 1) != 0) {
            map = this.flags;
        } else {
            map = this.flags;
            try {
                int i2 = 4 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        i += 21;
        counter = i % 128;
        int i2 = i % 2;
        return map;
    }

    /**
     * With `otherCounter` 0, i3 = 83 is odd, so the check yields 76 and the stored list is
     * returned.
     */
    public final List<NetworkItem> getItems() {
        int i = otherCounter;
        int i1 = i + 89;
        counter = i1 % 128;
        int i2 = i1 % 2;
        List<NetworkItem> list = this.items;
        int i3 = i + 83;
        counter = i3 % 128;
        if ((i3 % 2 == 0 ? 41 : 76) != 41) {
            return list;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * `counter` is set to (`otherCounter` + 33) % 128, and its new value feeds the second sum;
     * with `otherCounter` 0 that sum is 33 + 87 = 120, which is even, so `name` is returned.
     */
    public final String getName() {
        int i = otherCounter + 33;
        int i1 = counter = i % 128;
        int i2 = i % 2;
        String name = this.name;
        int i3 = i1 + 87;
        otherCounter = i3 % 128;
        if ((i3 % 2 != 0 ? 9 : 61) == 61) {
            return name;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Both counter steps only store their sums, so this getter returns `entries` whatever the
     * parity.
     */
    public final Map<String, JsonFunction> getEntries() {
        int i = counter;
        int i1 = i + 125;
        otherCounter = i1 % 128;
        int i2 = i1 % 2;
        Map<String, JsonFunction> map = this.entries;
        int i3 = i + 69;
        otherCounter = i3 % 128;
        int i4 = i3 % 2;
        return map;
    }

    /**
     * Like `getEntries`, this getter has no parity branch and always returns the stored flag.
     */
    public final boolean isEnabled() {
        int i = counter + 33;
        int i1 = otherCounter = i % 128;
        int i2 = i % 2;
        boolean z = this.enabled;
        int i3 = i1 + 123;
        counter = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    // Decodes an obfuscated string constant by reading the character table backwards
    private static String decodeString(int offset, String chars, int[] ints, String bytes) {
        // All three parameters are used only through these conversions, and every call site passes
        // null for `chars` and `ints`.
        try {
            byte[] byteData = bytes != null ? bytes.getBytes("") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            synchronized (DecodeStateL.lock) {
                char[] keys = charTable;
                int shift = charOffset;
                if (useBytes) {
                    // Output char i comes from input byte length-1-i, so the result reads the
                    // input back to front; for bytes b0 b1 b2 the first char uses b2.
                    DecodeStateL.length = byteData.length;
                    char[] result = new char[DecodeStateL.length];
                    DecodeStateL.index = 0;
                    while (DecodeStateL.index < DecodeStateL.length) {
                        // The byte plus `offset` selects a `charTable` slot, and `charOffset` is
                        // subtracted from that slot to give the final char.
                        result[DecodeStateL.index] = (char) (keys[byteData[(DecodeStateL.length - 1) - DecodeStateL.index] + offset] - shift);
                        DecodeStateL.index++;
                    }
                    return new String(result);
                } else if (useChars) {
                    DecodeStateL.length = charData.length;
                    char[] result = new char[DecodeStateL.length];
                    DecodeStateL.index = 0;
                    while (DecodeStateL.index < DecodeStateL.length) {
                        result[DecodeStateL.index] = (char) (keys[charData[(DecodeStateL.length - 1) - DecodeStateL.index] - offset] - shift);
                        DecodeStateL.index++;
                    }
                    return new String(result);
                } else {
                    DecodeStateL.length = ints.length;
                    char[] result = new char[DecodeStateL.length];
                    DecodeStateL.index = 0;
                    while (DecodeStateL.index < DecodeStateL.length) {
                        result[DecodeStateL.index] = (char) (keys[ints[(DecodeStateL.length - 1) - DecodeStateL.index] - offset] - shift);
                        DecodeStateL.index++;
                    }
                    return new String(result);
                }
            }
        } catch (Throwable thrown) {
            // `rethrowUnchecked` throws the caught exception as is, checked ones included; the
            // outer `throw` only lets the compiler see that the method ends here.
            throw rethrowUnchecked(thrown);
        }
    }

    public final List<String> getTags() {
        int i = counter;
        int i1 = i + 125;
        otherCounter = i1 % 128;
        int i2 = i1 % 2;
        List<String> list = this.tags;
        int i3 = i + 79;
        otherCounter = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) == 0) {
            return list;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public final String getUrl() {
        int i = otherCounter + 119;
        counter = i % 128;
        if ((i % 2 == 0 ? 0 : 1) == 1) {
            return this.url;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Because T is inferred as an unchecked type at the call site, the cast is erased and any
     * `Throwable` escapes without a `throws` clause.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
