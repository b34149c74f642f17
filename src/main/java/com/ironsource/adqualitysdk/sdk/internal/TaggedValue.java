/*
 * Pairs a string with an int tag. Instances are made only through `create`, which returns null
 * while `StateHolder` reports it is not ready. `toString` joins the value and the tag with a
 * separator that `decode` builds. `decode` copies a slice of `charTable` described by a four-int
 * parameter array, then can un-delta it with a bit mask, rotate it, reverse it and shift it, in
 * that order.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class TaggedValue {
    private static int otherCounter;
    private static int counter = 1;
    private static char[] charTable = {'\u001d'};

    /**
     * Set once by the private constructor; no method in this class changes `value` or `tag`.
     */
    private String value;
    private int tag;

    private TaggedValue(String value, int tag) {
        this.value = value;
        this.tag = tag;
    }

    // Decodes an obfuscated string constant from the character table
    private static String decode(String mask, boolean reverse, int[] params) {
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("ISO-8859-1") : null;
            String decoded;
            synchronized (CharDecodeState.lock) {
                // `params` holds, in order, the table offset, the slice length, a per-char
                // subtraction and a left rotation, so it needs at least four elements.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = charTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] unmasked = new char[length];
                    CharDecodeState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = CharDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        if (maskBytes[index] == 1) {
                            // Each output char is twice the stored char, plus the mask bit, minus
                            // the previous output char; for stored 3 then 5 with mask 1 then 0,
                            // the outputs are 7 and 10 − 7 = 3.
                            unmasked[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            unmasked[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = unmasked[index];
                        index++;
                        CharDecodeState.index = index;
                    }
                    chars = unmasked;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // This is a left rotation: for "abcde" with rotation 2, split is 3, "ab" moves
                    // to positions 3 and 4 and "cde" to 0 to 2, giving "cdeab".
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    CharDecodeState.index = 0;
                    while (true) {
                        int index = CharDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        CharDecodeState.index = index;
                    }
                    chars = reversed;
                }
                // The subtraction comes after the reversal, so it applies to the final order;
                // since it subtracts the same amount from every char, the order makes no
                // difference.
                if (shift > 0) {
                    CharDecodeState.index = 0;
                    while (true) {
                        int index = CharDecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        CharDecodeState.index = index;
                    }
                }
                decoded = new String(chars);
            }
            return decoded;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * With `counter` 1, i = 86 is even, so the readiness check runs; when `StateHolder` is not
     * ready the caller receives null and must check for it.
     */
    public static TaggedValue create(String value, int tag) {
        int i = counter + 85;
        otherCounter = i % 128;
        if ((i % 2 != 0 ? 52 : 20) == 20) {
            if (StateHolder.getInstance().isReady()) {
                return new TaggedValue(value, tag);
            }
            int i2 = otherCounter + 67;
            counter = i2 % 128;
            int i3 = i2 % 2;
            return null;
        }
        StateHolder.getInstance().isReady();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final String toString() {
        // The value comes first, then the decoded separator, then the decimal tag; a null value
        // shows up as "null".
        String result = this.value + decode("", false, new int[]{}).intern() + this.tag;
        int i = counter + 43;
        otherCounter = i % 128;
        int i1 = i % 2;
        return result;
    }

    /**
     * With `counter` 1, i3 = 78 is even, so the check yields 0, which is not 1, and the tag is
     * returned.
     */
    public final int getTag() {
        int i = counter;
        int i1 = i + 37;
        otherCounter = i1 % 128;
        int i2 = i1 % 2;
        int tag = this.tag;
        int i3 = i + 77;
        otherCounter = i3 % 128;
        if ((i3 % 2 != 0 ? 1 : 0) != 1) {
            return tag;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * This is the same generic rethrow helper as in `NetworkConfig`: the erased cast lets `decode`
     * throw checked exceptions such as `UnsupportedEncodingException` without declaring them.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
