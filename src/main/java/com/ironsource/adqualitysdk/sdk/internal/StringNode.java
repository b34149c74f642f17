/*
 * Represents a string node: the constructor interns the text through StringInterner and hands it
 * with a TaggedValue to AbstractStringNode, and toString places the parent's text between two
 * decoded pieces. decode builds those pieces from a static char table and shift under the
 * DecodeStateL lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class StringNode extends AbstractStringNode<String> {
    private static int splitIterator = 1;
    /**
     * Select the input decode reads: encodedBytes while unpack is set, otherwise chars while
     * unpack1 is set, otherwise codes.
     */
    private static boolean unpack = true;
    private static boolean unpack1 = true;
    private static int stateCounter;
    /**
     * Subtracted from each looked-up table char in decode.
     */
    private static int write = 70;
    private static char[] write1 = {'h'};

    public StringNode(String str, TaggedValue taggedValue) {
        super(StringInterner.intern(str), taggedValue);
    }

    // Decodes an obfuscated string constant.
    private static String decode(int offset, String chars, int[] codes, String encodedBytes) {
        try {
            // ISO-8859-1 gives one byte per char, and Java bytes are signed, so chars 128 to 255
            // become negative values before offset is added.
            byte[] bytes = encodedBytes != null ? encodedBytes.getBytes("ISO-8859-1") : null;
            char[] cArr = chars != null ? chars.toCharArray() : null;
            // DecodeStateL's index and length are shared static fields, so the lock serializes
            // callers.
            synchronized (DecodeStateL.lock) {
                char[] table = write1;
                int shift = write;
                if (unpack) {
                    char[] result = new char[DecodeStateL.length = bytes.length];
                    DecodeStateL.index = 0;
                    while (DecodeStateL.index < DecodeStateL.length) {
                        int index = DecodeStateL.index;
                        // Reads the input from its last element back, so output is reversed:
                        // result[0] comes from bytes[length-1] plus offset as a table index,
                        // lowered by shift.
                        result[index] = (char) (table[bytes[DecodeStateL.length - 1 - index] + offset] - shift);
                        DecodeStateL.index = index + 1;
                    }
                    return new String(result);
                }
                if (unpack1) {
                    char[] result = new char[DecodeStateL.length = cArr.length];
                    DecodeStateL.index = 0;
                    while (DecodeStateL.index < DecodeStateL.length) {
                        int index = DecodeStateL.index;
                        result[index] = (char) (table[cArr[DecodeStateL.length - 1 - index] - offset] - shift);
                        DecodeStateL.index = index + 1;
                    }
                    return new String(result);
                }
                char[] result = new char[DecodeStateL.length = codes.length];
                DecodeStateL.index = 0;
                while (DecodeStateL.index < DecodeStateL.length) {
                    int index = DecodeStateL.index;
                    result[index] = (char) (table[codes[DecodeStateL.length - 1 - index] - offset] - shift);
                    DecodeStateL.index = index + 1;
                }
                return new String(result);
            }
        } catch (Throwable thrown) {
            // Any failure, such as a null input on the chosen path, is rethrown unchanged rather
            // than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final String toString() {
        String decode = new StringBuilder().append(decode(Drawable.resolveOpacity(0, 0) + 127, null, null, "").intern())
                .append(super.toString())
                .append(decode(127 - View.MeasureSpec.makeMeasureSpec(0, 0), null, null, "").intern()).toString();
        int i = splitIterator + 15;
        stateCounter = i % 128;
        if (i % 2 == 0) {
            return decode;
        }
        int i1 = 44 / 0;
        return decode;
    }

    /**
     * Casting to the erased type parameter lets a checked Throwable leave a method that declares
     * none; the RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
