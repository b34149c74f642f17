/*
 * Implements a condition operator whose test can accept only a positive int comparison result, and
 * whose operatorSymbol decodes its display text through decodeChars, a lookup into charKeys that
 * reads its input in reverse. Calls update the static counters counterA and stateD within 0..127,
 * and decodeChars keeps its loop state in StringDecoderState fields under StringDecoderState.lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class RangeCheckOp extends ConditionOperation {
    /**
     * Nothing in this class reassigns flagC or flagE, and flagC is true, so decodeChars always
     * takes the byte path.
     */
    private static boolean flagE = true;
    private static int counterA = 1;
    private static boolean flagC = true;
    /**
     * One-entry table, so every computed index must come out as 0 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] charKeys = new char[]{176};
    /**
     * Subtracted from each char taken from charKeys.
     */
    private static int offsetB = 114;
    private static int stateD = 0;

    public RangeCheckOp(BaseNode left, BaseNode right, TaggedValue operatorToken) {
        super(left, right, operatorToken);
    }

    @Override
    final boolean test(int paramInt) {
        int i = counterA;
        int i1 = i + 83;
        stateD = i1 % 128;
        if (i1 % 2 == 0) {
            // On this branch, zero or negative input returns false; only positive input can reach
            // true.
            if (paramInt > 0) {
                i += 63;
                stateD = i % 128;
                if (i % 2 == 0) {
                    return true;
                }
                throw new NullPointerException();
            } else {
                return false;
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public final String operatorSymbol() {
        int i = counterA;
        i = i + 119;
        int i2 = i % 128;
        stateD = i2;

        // The key is 126 minus the gid lookup result; e.g. a result of -1 gives 127.
        int i3 = 126 - android.os.Process.getGidForName("");
        String str = decodeChars(i3, (String) null, (int[]) null, "\201").intern();
        i3 = stateD;

        i3 += 21;

        int i5 = i3 % 128;
        counterA = i5;

        if (i3 % 2 != 0) {
            return str;
        }
        throw new NullPointerException();
    }

    private static String decodeChars(int key, String str, int[] codes, String str2) {
        try {
            // Java bytes are signed, so chars 128..255 become negative bytes; e.g. char 200 gives
            // byte -56, which key 56 would turn into index 0.
            byte[] byteArray1 = str2 != null ? str2.getBytes("ISO-8859-1") : null;

            char[] chars = null;
            if (str != null)
                chars = str.toCharArray();

            synchronized (StringDecoderState.lock) {

                if (flagC) {
                    StringDecoderState.length = byteArray1.length;
                    char[] charArray = new char[StringDecoderState.length];
                    for (StringDecoderState.index = 0; StringDecoderState.index < StringDecoderState.length; StringDecoderState.index++) {
                        // output[i] comes from input[length - 1 - i], so the text is reversed;
                        // each byte plus key indexes charKeys, then offsetB is subtracted.
                        charArray[StringDecoderState.index] = ((char) (charKeys[(byteArray1[(StringDecoderState.length - 1 - StringDecoderState.index)] + key)] - offsetB));
                    }
                    return new String(charArray);
                }
                if (flagE) {
                    StringDecoderState.length = chars.length;
                    char[] charArray = new char[StringDecoderState.length];
                    for (StringDecoderState.index = 0; StringDecoderState.index < StringDecoderState.length; StringDecoderState.index++) {
                        // Same reversed lookup, but here the key is subtracted from each char or
                        // code instead of added.
                        charArray[StringDecoderState.index] = ((char) (charKeys[(chars[(StringDecoderState.length - 1 - StringDecoderState.index)] - key)] - offsetB));
                    }
                    return new String(charArray);
                }
                StringDecoderState.length = codes.length;
                char[] charArray = new char[StringDecoderState.length];
                for (StringDecoderState.index = 0; StringDecoderState.index < StringDecoderState.length; StringDecoderState.index++) {
                    charArray[StringDecoderState.index] = ((char) (charKeys[(codes[(StringDecoderState.length - 1 - StringDecoderState.index)] - key)] - offsetB));
                }
                return new String(charArray);
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, so the checked UnsupportedEncodingException that getBytes
            // declares need not appear in this method's signature.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows any throwable unchanged, without wrapping checked ones
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
