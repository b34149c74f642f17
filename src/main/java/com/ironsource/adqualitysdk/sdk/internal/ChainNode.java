/*
 * Provides an abstract two-child node whose left and right children are fixed at construction and
 * read through getLeft and getRight. Two ChainNodes are equal only when they have the same runtime
 * class and children that are equal by their own equals, with null matching null. hashCode
 * combines the children as 31 times the left hash plus the right hash, so equal nodes hash alike.
 * toString prints the left child, a decoded delimiter, the right child and a closing decoded
 * character, all produced by decodeChars over the small keyTable. Subclasses supply evaluate.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.nio.charset.StandardCharsets;

public abstract class ChainNode extends BaseNode {
    private static int opCounter4 = 1;
    private static int opIndex3;
    /**
     * decodeChars copies characters out of this table by offset and length, so every slice passed
     * to it must stay within these two entries.
     */
    private static char[] keyTable = {'.', '5'};
    private BaseNode left;
    private BaseNode right;

    ChainNode(BaseNode left, BaseNode right, TaggedValue td) {
        super(td);
        this.left = left;
        this.right = right;
    }

    // Decodes an obfuscated string literal from the key table (bit pattern, rotation, reversal, shift)
    private static String decodeChars(String str, boolean bool, int[] slice) {
        byte[] bytesData = str != null ? str.getBytes(StandardCharsets.ISO_8859_1) : null;
        synchronized (ByteDecoderState.lock) {
            final int offset = slice[0];
            final int length = slice[1];
            final int delta = slice[2];
            final int then = slice[3];
            char[] out = new char[length];
            // Throws ArrayIndexOutOfBoundsException if offset plus length exceeds the table size.
            System.arraycopy(keyTable, offset, out, 0, length);

            if (bytesData != null) {
                char[] out2 = new char[length];
                ByteDecoderState.index = 0;

                char last = 0;
                while (ByteDecoderState.index < length) {
                    // Each char depends on the one produced just before it, so this loop must run
                    // in order. bytesData needs at least length entries.
                    if (bytesData[ByteDecoderState.index] == 1) {
                        out2[ByteDecoderState.index] = (char) ((out[ByteDecoderState.index] << 1) + 1 - last);
                    } else {
                        out2[ByteDecoderState.index] = (char) ((out[ByteDecoderState.index] << 1) - last);
                    }
                    last = out2[ByteDecoderState.index];

                    ++ByteDecoderState.index;
                }

                out = out2;
            }

            // The rotation moves the first then chars to the end; with length 4 and then 1, "abcd"
            // becomes "bcda".
            if (then > 0) {
                char[] out2 = new char[length];
                System.arraycopy(out, 0, out2, 0, length);
                System.arraycopy(out2, 0, out, length - then, then);
                System.arraycopy(out2, then, out, 0, out.length - then);
            }

            if (bool) {
                char[] out2 = new char[length];
                ByteDecoderState.index = 0;

                while (ByteDecoderState.index < length) {
                    out2[ByteDecoderState.index] = out[length - ByteDecoderState.index - 1];
                    ++ByteDecoderState.index;
                }

                out = out2;
            }

            if (delta > 0) {
                for (ByteDecoderState.index = 0; ByteDecoderState.index < length; ++ByteDecoderState.index) {
                    // This subtracts slice[2], the same value as delta.
                    out[ByteDecoderState.index] -= slice[2];
                }
            }

            return new String(out);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ChainNode chainNode = (ChainNode) obj;
            if (this.left != null) {
                int i2 = opCounter4 + 45;
                opIndex3 = i2 % 128;
                int i3 = i2 % 2;
                if (!this.left.equals(chainNode.left)) {
                    return false;
                }
            } else if (chainNode.left != null) {
                return false;
            }
            if (this.right != null) {
                int i4 = opCounter4 + 109;
                opIndex3 = i4 % 128;
                if (i4 % 2 == 0) {
                    return this.right.equals(chainNode.right);
                }
                this.right.equals(chainNode.right);
                throw null;
            }
            return chainNode.right == null;
        }
        int i6 = opIndex3 + 45;
        opCounter4 = i6 % 128;
        int i7 = i6 % 2;
        return true;
    }

    @Override
    public int hashCode() {
        int leftHash;
        if (this.left != null) {
            leftHash = this.left.hashCode();
            int i2 = opIndex3 + 75;
            opCounter4 = i2 % 128;
            int i3 = i2 % 2;
        } else {
            leftHash = 0;
        }
        leftHash *= 31;
        int rightHash = 0;
        if (this.right != null) {
            int newCounter1 = opIndex3 + 55;
            opCounter4 = newCounter1 % 128;
            int newResult1 = newCounter1 % 2;
            rightHash = this.right.hashCode();
        }
        return leftHash + rightHash;
    }

    @Override
    public String toString() {
        String s = new StringBuilder().append(this.getLeft().toString())
                .append(decodeChars("\0", false, new int[]{0, 1, 1, 1}).intern())
                .append(this.getRight().toString())
                .append(decodeChars("\0", true, new int[]{1, 1, 13, 0}).intern()).toString();
        int i = opCounter4 + 117;
        opIndex3 = i % 128;
        int i1 = i % 2;
        return s;
    }

    /**
     * Returns the stored left child itself, not a copy.
     */
    final BaseNode getLeft() {
        int i2 = opIndex3 + 75;
        int counter = opCounter4 = i2 % 128;
        int i4 = i2 % 2;
        BaseNode leftNode = this.left;
        int i3 = counter + 23;
        opIndex3 = i3 % 128;
        if (i3 % 2 != 0) {
            int trap = 70 / 0;
        }
        return leftNode;
    }

    final BaseNode getRight() {
        int i2 = opIndex3 + 111;
        opCounter4 = i2 % 128;
        if (i2 % 2 != 0) {
            return this.right;
        }
        throw null;
    }
}
