/*
 * Implements the remainder operator. apply picks int, long or double remainder from the operand
 * types, and operatorSymbol decodes its display text from a fixed string through XorCipherState
 * and the seedLong key. Both methods step the shared static counters stateJ and stateK, kept in
 * 0..127.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.AndroidCharacter;

public final class ModuloOp extends ArithmeticOperator {

    /**
     * Key for decodeText, passed to xorTransform and multiplied by each char's position past the
     * fourth.
     */
    private static long seedLong = -9106083795456674301L;
    private static int stateJ = 1;
    private static int stateK = 0;

    public ModuloOp(BaseNode left, BaseNode right, TaggedValue operatorToken) {
        super(left, right, operatorToken);
    }


    @Override
    public final String operatorSymbol() {
        int i = stateJ + 93;
        stateK = i % 128;
        int i2 = 0;
        if (!(i % 2 != 0)) {
            i2 = 1;
        }
        if (i2 == 1) {
            // getMirror returns its argument for characters without a mirror form, so this yields
            // 48 - 47 = 1.
            i2 = AndroidCharacter.getMirror('0') - 47;
        } else {
            // Same rule: 'L' has no mirror, so this yields 78 - 76 = 2.
            i2 = 78 - AndroidCharacter.getMirror('L');
        }

        String str = decodeText("\u1cc3\u2af5\u1ce6\u5aac\u4dd2", i2).intern();
        i = stateJ + 43;
        stateK = i % 128;
        return str;
    }

    private static String decodeText(String text, int offset) {
        char[] chars = null;
        if (text != null) {
            chars = text.toCharArray();
        }
        synchronized (XorCipherState.lock) {
            // The first four transformed chars act as a key for the rest, which is why the loop
            // starts at 4 and the result skips them.
            char[] transformed = XorCipherState.xorTransform(seedLong, chars, offset);

            for (XorCipherState.counter = 4; XorCipherState.counter < transformed.length; XorCipherState.counter++) {
                XorCipherState.value = (XorCipherState.counter - 4);
                // Each char from index 4 is XORed with one of the first four (counter % 4) and the
                // low bits of (counter - 4) * seedLong; e.g. index 5 uses char 1 and 1 * seedLong.
                transformed[XorCipherState.counter] ^= (transformed[(XorCipherState.counter % 4)] ^ (int) (XorCipherState.value * seedLong));
            }
            return new String(transformed, 4, transformed.length - 4);
        }
    }

    @Override
    public final Number apply(Number leftOperand, Number rightOperand) {
        int i = stateK + 71;
        int i1 = i % 128;
        stateJ = i1;
        if (i % 2 == 0) {
            throw new NullPointerException();
        }
        // Type rules match division. Java's % takes the sign of the dividend: -7 % 3 gives Integer
        // -1 and -7.5 % 2 gives Double -1.5. Int or long remainder by zero throws
        // ArithmeticException; double remainder by zero gives NaN.
        if ((leftOperand instanceof Double) ^ true) {
            if (!(rightOperand instanceof Double)) {
                if (!(leftOperand instanceof Long)) {
                    i1 += 63;
                    stateK = i1 % 128;
                    if (i1 % 2 != 0) {
                        // always throws ArithmeticException
                        int trap = 35 / 0;
                    }
                    if (!(rightOperand instanceof Long)) {
                        return Integer.valueOf(leftOperand.intValue() % rightOperand.intValue());
                    }
                }
                return Long.valueOf(leftOperand.longValue() % rightOperand.longValue());
            }
        }
        return Double.valueOf(leftOperand.doubleValue() % rightOperand.doubleValue());
    }



}
