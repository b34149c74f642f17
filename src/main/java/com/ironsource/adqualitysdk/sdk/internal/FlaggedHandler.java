/*
 * Wraps one child node: evaluate delegates to WrapperNode's evaluate and sets the returned Value's
 * enabled flag with setEnabled(true) before returning it. toString puts decoded text before the
 * wrapper's own text when a child exists, and returns decoded text alone otherwise. The static
 * counters AudioAttributesCompatBuilder and read are rewritten by toString and evaluate.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class FlaggedHandler extends WrapperNode {
    /**
     * Static counters shared by every instance; a method adds a constant to one, stores the sum
     * modulo 128 in the other and branches on the parity.
     */
    private static int AudioAttributesCompatBuilder = 1;
    private static int read;
    /**
     * encoded is the char table decode copies its slice from.
     */
    private static char[] encoded = {};

    public FlaggedHandler(BaseNode nextNode) {
        super(nextNode);
    }

    // Decodes an obfuscated string constant from the encoded table.
    private static String decode(String bits, boolean reverse, int[] params) {
        // params holds start, length, shift and rotation in that order; decode copies encoded from
        // start for length chars and then applies its steps in fixed order: bit unpacking, left
        // rotation, reversal, subtraction of shift.
        try {
            byte[] bitBytes = bits != null ? bits.getBytes("ISO-8859-1") : null;
            String result;
            synchronized (BitDecoderState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(encoded, start, chars, 0, length);
                // Bit unpacking doubles each char, adds one when the matching byte of bits is 1,
                // and subtracts the previous result; chars 5 and 7 with bits 1,0 give 11, then
                // 14-11 = 3. bits must supply at least length bytes.
                if (bitBytes != null) {
                    char[] decoded = new char[length];
                    BitDecoderState.index = 0;
                    char previous = '\0';
                    while (BitDecoderState.index < length) {
                        int k = BitDecoderState.index;
                        if (bitBytes[k] == 1) {
                            decoded[k] = (char) ((chars[k] << 1) + 1 - previous);
                        } else {
                            decoded[k] = (char) ((chars[k] << 1) - previous);
                        }
                        previous = decoded[k];
                        BitDecoderState.index = k + 1;
                    }
                    chars = decoded;
                }
                // Rotation moves the first rotation chars to the end; with length 5 and rotation
                // 2, abcde becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    BitDecoderState.index = 0;
                    while (BitDecoderState.index < length) {
                        int k = BitDecoderState.index;
                        reversed[k] = chars[length - k - 1];
                        BitDecoderState.index = k + 1;
                    }
                    chars = reversed;
                }
                // Only a positive shift is applied; zero or negative leaves the chars unchanged.
                if (shift > 0) {
                    BitDecoderState.index = 0;
                    while (BitDecoderState.index < length) {
                        int k = BitDecoderState.index;
                        chars[k] -= params[2];
                        BitDecoderState.index = k + 1;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final String toString() {
        if (this.getChild() != null) {
            String s = new StringBuilder()
                    .append(decode("", false, new int[]{}).intern())
                    .append(super.toString()).toString();
            int i = AudioAttributesCompatBuilder + 11;
            read = i % 128;
            if (i % 2 != 0) {
                int failure = 13 / 0;
                return s;
            }
            return s;
        }
        String intern = decode(null, true, new int[]{}).intern();
        int i2 = AudioAttributesCompatBuilder + 55;
        read = i2 % 128;
        if (!(i2 % 2 != 0)) {
            return intern;
        }
        throw null;
    }

    @Override
    public final Value evaluate(Scope scope, Request2 request) {
        int i = AudioAttributesCompatBuilder + 33;
        read = i % 128;
        if (i % 2 != 0) {
        }
        // The child's Value is changed in place, so the caller receives the same object with its
        // enabled flag set.
        Value value = super.evaluate(scope, request);
        value.setEnabled(true);
        int i2 = read + 115;
        AudioAttributesCompatBuilder = i2 % 128;
        int i3 = i2 % 2;
        return value;
    }

    /**
     * Rethrows any throwable, checked or not, without wrapping; it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
