/*
 * Leaf node that names a variable: evaluate first asks the scope for the name and uses the
 * request's function table only when the scope lookup throws. A name found in neither is logged
 * and yields a null Value. Equality and hashing are both based on the name, so equal nodes hash
 * alike. Most methods step two static counters modulo 128. decryptString builds the log text by
 * shifting each character, then optionally rotating and reversing the result.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

public final class VariableOperand extends BaseNode {
    private static int callCount = 1;
    private static int stateIndex;
    private static int seedKey = 109;
    /**
     * Set once in the constructor and read through getVariableName by toString and evaluate.
     */
    private String variableName;

    public VariableOperand(String str, TaggedValue taggedValue) {
        super(taggedValue);
        // The name is passed through StringInterner before it is stored.
        this.variableName = StringInterner.intern(str);
    }

    @Override
    public final boolean equals(Object obj) {
        // A node always equals itself.
        if (this == obj) {
            int i = callCount + 13;
            stateIndex = i % 128;
            int i2 = i % 2;
            return true;
        }
        if (obj != null) {
            int i3 = stateIndex + 29;
            callCount = i3 % 128;
            if (i3 % 2 == 0) {
                Class<?> cls = obj.getClass();
                try {
                    int i4 = 39 / 0;
                } catch (Throwable th) {
                    throw th;
                }
                // Requires the exact class, so objects of any other class are unequal even if they
                // hold the same name.
                if (VariableOperand.class != cls) {
                    return false;
                }
            } else {
                Class<?> cls = obj.getClass();
                if (VariableOperand.class != cls) {
                    return false;
                }
            }
            // Compares the stored names with String.equals. A null name on this side throws
            // NullPointerException.
            boolean equals = this.variableName.equals(((VariableOperand) obj).variableName);
            int i5 = stateIndex + 63;
            callCount = i5 % 128;
            int i6 = i5 % 2;
            return equals;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = stateIndex + 87;
        callCount = i % 128;
        if (i % 2 != 0) {
            String str = this.variableName;
            // A null name hashes to 0, matching the null check in this branch.
            if (str != null) {
                int hashCode = str.hashCode();
                int i2 = callCount + 89;
                stateIndex = i2 % 128;
                int i3 = i2 % 2;
                return hashCode;
            }
            return 0;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final String toString() {
        int i = stateIndex + 41;
        callCount = i % 128;
        if (i % 2 != 0) {
            // The text form of the node is its bare variable name.
            return getVariableName();
        }
        getVariableName();
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    public final String getVariableName() {
        int i = stateIndex;
        int i2 = i + 115;
        callCount = i2 % 128;
        int i3 = i2 % 2;
        String str = this.variableName;
        int i4 = i + 73;
        callCount = i4 % 128;
        if (i4 % 2 != 0) {
            return str;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final Value evaluate(Scope scope, Request2 request2) {
        try {
            // Variables take precedence: a function with the same name is consulted only if the
            // scope lookup throws.
            Object lookup = scope.lookup(getVariableName());
            return new Value(lookup);
        } catch (Exception e) {
            // Any exception from the lookup triggers the function fallback, and a found function
            // is wrapped as the node's value.
            JsonFunction findFunction = request2.findFunction(getVariableName());
            if (findFunction != null) {
                Value value = new Value(findFunction);
                int i = callCount + 63;
                stateIndex = i % 128;
                if (i % 2 != 0) {
                    try {
                        int i2 = 27 / 0;
                        return value;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                return value;
            }
            // When neither source has the name, the original lookup exception is logged with this
            // node and its description. The result is null rather than a thrown error.
            ErrorLogger.log(request2.getContext(), decryptString(Color.alpha(0) + 28, "", true, (ViewConfiguration.getLongPressTimeout() >> 16) + 4, 208 - TextUtils.indexOf("", "")).intern() + this + describe(), e);
            return new Value(null);
        }
    }

    // Decodes an obfuscated string literal.
    private static String decryptString(int length, String str, boolean reverse, int shift, int offset) {
        // str must hold at least length characters. A shorter string throws
        // ArrayIndexOutOfBoundsException, and a null one throws NullPointerException.
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (ShiftCipherState.lock) {
            char[] result = new char[length];
            ShiftCipherState.index = 0;
            while (true) {
                int index = ShiftCipherState.index;
                if (index >= length) {
                    break;
                }
                ShiftCipherState.current = chars[index];
                // Each character gets offset added and seedKey subtracted, with char arithmetic
                // wrapping modulo 65536.
                result[ShiftCipherState.index] = (char) (ShiftCipherState.current + offset);
                int position = ShiftCipherState.index;
                result[position] -= seedKey;
                ShiftCipherState.index = position + 1;
            }
            // A positive shift rotates the result left by shift places and must not exceed length.
            // For example, "abcd" with shift 1 becomes "bcda".
            if (shift > 0) {
                ShiftCipherState.shift = shift;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int tail = ShiftCipherState.shift;
                System.arraycopy(copy, 0, result, length - tail, tail);
                int head = ShiftCipherState.shift;
                System.arraycopy(copy, head, result, 0, length - head);
            }
            // Reversal runs after the rotation, so "bcda" becomes "adcb". Running them in the
            // other order gives a different string.
            if (reverse) {
                char[] reversed = new char[length];
                ShiftCipherState.index = 0;
                while (true) {
                    int index = ShiftCipherState.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = result[length - index - 1];
                    index++;
                    ShiftCipherState.index = index;
                }
                result = reversed;
            }
            return new String(result);
        }
    }
}
