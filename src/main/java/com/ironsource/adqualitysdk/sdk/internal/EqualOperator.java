/*
 * Equality operator for the expression tree: numeric operands are equal when their BigDecimal
 * comparison is zero, two Strings use String.equals, and other pairs are compared by reference. It
 * builds its operator symbol with a local string decoder. Its four overriding methods also step
 * two static counters modulo 128, so those counters stay in 0..127.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.os.SystemClock;

public final class EqualOperator extends ComparisonOperator {
    /**
     * Only the low 16 bits survive, because decodeText narrows every XOR result to char.
     */
    private static long seedValue = 6278754972472290868L;
    private static int callCount = 1;
    private static int stateIndex;

    public EqualOperator(BaseNode baseNode, BaseNode baseNode2, TaggedValue taggedValue) {
        super(baseNode, baseNode2, taggedValue);
    }

    // Decodes an obfuscated string literal.
    private static String decodeText(String str, int i) {
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (XorState.lock) {
            XorState.key = i;
            char[] result = new char[chars.length];
            XorState.index = 0;
            while (true) {
                int index = XorState.index;
                if (index >= chars.length) {
                    return new String(result);
                }
                // Each output char is the input char XORed with key times its position and with
                // seedValue. XorState's key and index are shared statics, so the whole loop runs
                // under XorState.lock. A null str throws NullPointerException when its length is
                // read.
                result[index] = (char) (int) (chars[index] ^ XorState.key * index ^ seedValue);
                XorState.index++;
            }
        }
    }

    @Override
    final boolean test(int i) {
        int i1 = stateIndex;
        int i2 = i1 + 45;
        int i3 = i2 % 128;
        callCount = i3;
        int i4 = i2 % 2;
        if (i == 0) {
            i1 += 69;
            callCount = i1 % 128;
            int i5 = i1 % 2;
            return true;
        }
        i3 += 111;
        stateIndex = i3 % 128;
        if (i3 % 2 != 0) {
            try {
                int i5 = 75 / 0;
                return false;
            } catch (Throwable th) {
                throw th;
            }
        }
        return false;
    }

    @Override
    public final String operatorSymbol() {
        int i = callCount + 55;
        stateIndex = i % 128;
        int i2 = i % 2;
        long uptimeMillis = SystemClock.uptimeMillis();
        // The key argument is a constant minus the sign of SystemClock.uptimeMillis(), which is
        // -1, 0 or 1.
        String intern = decodeText("", 29568 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)).intern();
        int i3 = stateIndex + 117;
        callCount = i3 % 128;
        if (i3 % 2 != 0) {
            return intern;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    final boolean testObjects(Object obj, Object obj2) {
        int count = callCount;
        int i = count + 31;
        stateIndex = i % 128;
        int i2 = i % 2;
        if (obj != obj2) {
            count += 49;
            stateIndex = count % 128;
            if (count % 2 == 0) {
                return false;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        count += 113;
        stateIndex = count % 128;
        int i3 = count % 2;
        return true;
    }

    @Override
    final boolean testStrings(String str, String str2) {
        int i = callCount + 103;
        stateIndex = i % 128;
        int i2 = i % 2 != 0 ? 0 : 1;
        boolean equals = str.equals(str2);
        if (i2 != 1) {
            try {
                int i3 = 55 / 0;
            } catch (Throwable th) {
                throw th;
            }
        }
        int i4 = callCount + 81;
        stateIndex = i4 % 128;
        if (i4 % 2 == 0) {
            return equals;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }
}
