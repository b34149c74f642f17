/*
 * Greater-or-equal operator: test maps an int to false when it is negative and returns true from
 * the non-negative branch. operatorSymbol builds its symbol with decryptSymbol and interns it.
 * decryptSymbol starts from a base character and adds one table entry per further character,
 * walking byteTable backwards from an index computed from its arguments and the static keys. The
 * static counters are stepped modulo 128 as the methods run.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

public final class GreaterOrEqualOperator extends ConditionOperation {
    private static int callIndex;
    private static int callCount = 1;
    /**
     * decryptSymbol reads shortTable only when byteTable is null, and byteTable is initialised
     * here.
     */
    private static short[] shortTable;
    private static int seedKey = -884335116;
    private static int lengthKey = 13;
    private static int offsetKey = -632240190;
    private static byte[] byteTable = {-11, -99};

    public GreaterOrEqualOperator(BaseNode baseNode, BaseNode baseNode2, TaggedValue taggedValue) {
        super(baseNode, baseNode2, taggedValue);
    }

    @Override
    final boolean test(int i) {
        // Zero counts as success, so operands that compare equal satisfy greater-or-equal.
        if (i >= 0) {
            int i2 = callCount;
            int i3 = i2 + 15;
            callIndex = i3 % 128;
            int i4 = i3 % 2;
            int i5 = i2 + 79;
            callIndex = i5 % 128;
            if (i5 % 2 == 0) {
                return true;
            }
            try {
                throw null;
            } catch (Throwable th) {
                throw th;
            }
        }
        return false;
    }

    @Override
    public final String operatorSymbol() {
        int i = callCount + 91;
        callIndex = i % 128;
        int i1 = i % 2;
        // The arguments combine constants with framework calls on zero or empty inputs. The
        // decoded result is interned.
        String symbol = decryptSymbol((short) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 4),
                632240190 - TextUtils.getTrimmedLength(""), 884335177 - TextUtils.indexOf("", '0', 0),
                (byte) (KeyEvent.normalizeMetaState(0) + 94), -14 - KeyEvent.getDeadChar(0, 0)).intern();
        int i2 = callIndex + 49;
        callCount = i2 % 128;
        if (i2 % 2 != 0) {
            return symbol;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decodes an obfuscated string literal.
    private static String decryptSymbol(short delta, int start, int base, byte seed, int lengthBias) {
        String result;
        // StringState is shared static state, so the builder loop runs under StringState.lock to
        // keep concurrent calls from mixing index, seed and previous.
        synchronized (StringState.lock) {
            StringBuilder builder = new StringBuilder();
            int lengthOffset = lengthKey;
            // The output length is lengthBias plus lengthKey. The special sum -1 means the length
            // is read from the table instead.
            int length = lengthBias + lengthOffset;
            boolean fromTable = length == -1;
            if (fromTable) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    // A length read from the table is the entry at offsetKey + start plus
                    // lengthKey.
                    length = (byte) (bytes[offsetKey + start] + lengthOffset);
                } else {
                    length = (short) (shortTable[offsetKey + start] + lengthOffset);
                }
            }
            // A zero or negative length skips the loop and yields an empty string.
            if (length > 0) {
                // Reading starts at the last table entry needed and walks downward. For example,
                // with length 3 and no table length, the start is start + offsetKey + 1, and the
                // entries at that index and the one below it are read. A length taken from the
                // table shifts the start up by one.
                StringState.index = start + length - 2 + offsetKey + (fromTable ? 1 : 0);
                StringState.seed = seed;
                // The first character comes from base plus seedKey alone. Only the later
                // characters consume table entries.
                builder.append(StringState.current = (char) (base + seedKey));
                StringState.previous = StringState.current;
                StringState.counter = 1;
                while (StringState.counter < length) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[StringState.index--];
                        // Each later character is the previous one plus the entry shifted by delta
                        // and XORed with seed. Output therefore depends on every earlier
                        // character.
                        StringState.current = (char) (StringState.previous + ((byte) (value + delta) ^ StringState.seed));
                    } else {
                        short value = shortTable[StringState.index--];
                        StringState.current = (char) (StringState.previous + ((short) (value + delta) ^ StringState.seed));
                    }
                    builder.append(StringState.current);
                    StringState.previous = StringState.current;
                    StringState.counter++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
