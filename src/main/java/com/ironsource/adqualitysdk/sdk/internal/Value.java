/*
 * Value wraps one result from the script interpreter, together with three independent flags that
 * start false. Callers set them through chaining methods that return the same instance. asBoolean
 * applies truthiness rules by runtime type, and asNumber exposes only the Integer, Long and Double
 * values. toString wraps strings in a decoded delimiter on both sides. That decode XORs chars
 * against a four-char header under XorCipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

public final class Value {
    /**
     * Multiplier for the per-position mask in decode.
     */
    private static long seed = 5521693166383782076L;
    private Object value;
    private boolean resolved;
    private boolean flagged;
    private boolean enabled;

    public Value(Object value) {
        this.value = value;
    }

    /**
     * Null and zero count as false, and so does the empty string; any other object is true. Thus
     * 0.0 and "" are false, while "0", NaN and an empty collection are true.
     */
    public final boolean asBoolean() {
        if (value != null) {
            if (value instanceof Boolean) {
                return (boolean) value;
            } else {
                if (value instanceof Integer) {
                    return (int) value != 0;
                } else if (value instanceof Long) {
                    return ((long) value != 0);
                } else if (value instanceof Double) {
                    return ((double) value != 0);
                } else if (value instanceof String) {
                    return !TextUtils.isEmpty((String) value);
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Float, Short and every non-numeric type give null, so callers must check for null before
     * using the result.
     */
    public final Number asNumber() {
        if (value instanceof Integer) {
            return ((Integer) value);
        } else if (value instanceof Long) {
            return ((Long) value);
        } else if (value instanceof Double) {
            return ((Double) value);
        } else {
            return null;
        }
    }

    public final Object getValue() {
        return value;
    }

    public final boolean isEnabled() {
        boolean result = enabled;
        return result;
    }

    public final boolean isFlagged() {
        boolean result = flagged;
        return result;
    }

    public final boolean isResolved() {
        boolean result = resolved;
        return result;
    }

    public final Value markFlagged() {
        flagged = true;
        return this;
    }

    public final Value markResolved() {
        resolved = true;
        return this;
    }

    public final Value setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * View.resolveSize(0, 0) returns 0, and doubleTapTimeout >> 16 is 0 for timeouts below 65536
     * ms; both calls decode the same text. Non-strings go through string concatenation, so a null
     * value prints as "null".
     */
    @Override
    public final String toString() {
        if (value instanceof String) {
            String result = decode("\ua000\u11b5\ua022\u32ab\ud452", View.resolveSize(0, 0))
                    .intern()
                    + value
                    + decode("\ua000\u11b5\ua022\u32ab\ud452", ViewConfiguration.getDoubleTapTimeout() >> 16)
                    .intern();
            return result;
        }
        return value + "";
    }

    // Decodes an obfuscated string constant.
    private static String decode(String sc, int resultLength) {
        char[] sCharacter = sc != null ? sc.toCharArray() : null;
        synchronized (XorCipherState.lock) {
            // XorCipherState.position and key are static, so the lock must cover the whole loop,
            // not only prepare.
            sCharacter = XorCipherState.prepare(seed, sCharacter, resultLength);
            XorCipherState.position = 4;
            while (true) {
                if (XorCipherState.position >= sCharacter.length)
                    break;
                XorCipherState.key = XorCipherState.position - 4;
                // The first four chars act as a repeating key; char p is also XORed with (char)
                // ((p - 4) * seed). Only the low 16 bits of that product survive the cast.
                sCharacter[XorCipherState.position] ^= sCharacter[XorCipherState.position % 4] ^ (char) (XorCipherState.key * seed);
                XorCipherState.position++;
            }
            // Drops the four key chars, so the result is four chars shorter than the prepared
            // array.
            return new String(sCharacter, 4, sCharacter.length - 4);
        }
    }
}
