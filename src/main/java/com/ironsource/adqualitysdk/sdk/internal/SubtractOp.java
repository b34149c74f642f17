/*
 * Implements the subtraction operator. apply picks int, long or double subtraction from the
 * operand types, and operatorSymbol decrypts its display text from a fixed two-char string with
 * decryptPairs, a 16-round add, shift and XOR routine on 16-bit char pairs keyed by the four
 * charKey fields. Both methods advance the static counters stateF and stateG within 0..127;
 * decryptPairs keeps its index in BlockCipher.index under BlockCipher.lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;

public final class SubtractOp extends ArithmeticOperator {
    private static char charKeyD = '銮';
    private static char charKeyC = '\u0e0d';
    private static char charKeyB = '俏';
    private static char charKeyA = '第';
    private static int stateF = 1;
    private static int stateG = 0;

    public SubtractOp(BaseNode left, BaseNode right, TaggedValue operatorToken) {
        super(left, right, operatorToken);
    }

    @Override
    public final String operatorSymbol() {
        int i = stateG;
        i += 21;
        int i2 = i % 128;
        stateF = i2;
        // Color.alpha takes the top byte of the color, which is 0 for color 0, so the requested
        // length is 1.
        i2 = Color.alpha(0);
        String str = decryptPairs("\u0320\u2235", i2 + 1).intern();
        i = stateF;
        i += 31;
        i2 = i % 128;
        stateG = i2;
        i %= 2;
        if (i == 0) {
            i = 1;
        } else {
            i = 0;
        }
        if (i == 1) {
            return str;
        }
        throw new NullPointerException();
    }

    private static String decryptPairs(String texto, int tamanho) {
        char[] input = null;
        if (texto != null) {
            input = texto.toCharArray();
        }
        synchronized (BlockCipher.lock) {
            // Input length must be even: each step reads index and index + 1, so an odd length
            // would read past the end.
            char[] output = new char[input.length];
            BlockCipher.index = 0;
            char[] v = new char[2];
            for (; ; ) {
                if (BlockCipher.index < input.length) {
                    v[0] = input[BlockCipher.index];
                    v[1] = input[(BlockCipher.index + 1)];
                    int j = 0;
                    // 58224 equals 16 × 40503 = 648048 reduced mod 65536, so after the 16
                    // subtractions of delta the low 16 bits of sum return to 0.
                    int sum = 58224;
                    int delta = 40503;
                    for (; ; ) {
                        if (j < 16) {
                            // Each round undoes v[1] first and then v[0] with the current sum; the
                            // char casts keep both halves at 16 bits.
                            int left = (v[0] + sum) ^ ((v[0] << 4) + charKeyC) ^ ((v[0] >>> 5) + charKeyD);
                            v[1] = (char) (v[1] - left);
                            int right = (v[1] + sum) ^ ((v[1] << 4) + charKeyB) ^ ((v[1] >>> 5) + charKeyA);
                            v[0] = (char) (v[0] - right);
                            sum = sum - delta;
                            j++;
                            continue;
                        }
                        output[BlockCipher.index] = v[0];
                        output[(BlockCipher.index + 1)] = v[1];
                        BlockCipher.index += 2;
                        break;
                    }
                    continue;
                }
                // Only the first tamanho chars are returned, dropping the rest of the last pair.
                return new String(output, 0, tamanho);
            }
        }
    }

    @Override
    public final Number apply(Number left, Number right) {
        int i = stateF;
        i += 87;
        int i2 = i % 128;
        stateG = i2;

        // A Double on either side gives double subtraction, else a Long on either side gives long,
        // else int. E.g. 5 - 7 gives Integer -2, 5L - 7 gives Long -2, 5 - 0.5 gives Double 4.5.
        // Int subtraction wraps: Integer.MIN_VALUE - 1 gives Integer.MAX_VALUE.
        if (!(left instanceof Double)) {
            i = stateF;
            i += 105;
            i2 = i % 128;
            stateG = i2;
            i %= 2;
            if (i != 0) {
                // always throws ArithmeticException
                int trap = 96 / 0;
            }
            if (!(right instanceof Double)) {
                if (!(left instanceof Long)) {
                    i = stateF;
                    i += 9;
                    i2 = i % 128;
                    stateG = i2;

                    if (!(right instanceof Long)) {
                        Integer difference = Integer.valueOf(left.intValue() - right.intValue());
                        i = stateG;
                        i += 31;
                        i2 = i % 128;
                        stateF = i2;
                        i %= 2;
                        if (i == 0) {
                            // always throws ArithmeticException
                            int trap = 95 / 0;
                        }

                        return difference;
                    } else {
                        // Reached when the right operand is a Long and neither operand is a
                        // Double.
                        return Long.valueOf(left.longValue() - right.longValue());
                    }
                } else {

                    // Reached when the left operand is a Long and the right is not a Double.
                    return Long.valueOf(left.longValue() - right.longValue());
                }
            }
        }
        return Double.valueOf(left.doubleValue() - right.doubleValue());

    }
}
