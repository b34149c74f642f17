/*
 * Provides an abstract binary node laid out like an infix operator expression, holding left and
 * right operands and asking subclasses for operatorSymbol. toString renders the left operand, a
 * decoded separator, the symbol, the separator again and the right operand. equals and hashCode
 * look only at the runtime class and the two operands, not at the symbol or the source. String
 * decoding runs under the shared BlockCipher lock using PairNode's own four keys.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewConfiguration;

public abstract class PairNode extends BaseNode {
    private static int opCounter3 = 1;
    private static int opIndex2;
    /**
     * These keys are specific to decodeText2, so the same encoded constant decoded with another
     * class's keys gives different text.
     */
    private static char keyA2 = '\uaabe';
    private static char keyB2 = '\uba5b';
    private static char keyC3 = '\u8898';
    private static char keyD3 = '\uc112';
    private BaseNode left;
    private BaseNode right;

    public PairNode(BaseNode left, BaseNode right, TaggedValue taggedValue) {
        super(taggedValue);
        this.left = left;
        this.right = right;
    }

    // Decodes an obfuscated string literal (two chars per block, 16 rounds)
    private static String decodeText2(String str, int length) {
        // This uses the same block and round structure as BaseNode.decodeText but mixes in keyD3,
        // keyA2, keyC3 and keyB2. The input must have an even number of chars.
        char[] chars = str != null ? str.toCharArray() : null;
        // The lock is shared with the other decoders because BlockCipher.index is a single static
        // cursor.
        synchronized (BlockCipher.lock) {
            char[] out = new char[chars.length];
            BlockCipher.index = 0;
            char[] buffer = new char[2];

            while (BlockCipher.index < chars.length) {
                int index = BlockCipher.index;
                buffer[0] = chars[index];
                buffer[1] = chars[index + 1];

                int sum = 58224;
                for (int rounds = 0; rounds < 16; rounds++) {
                    buffer[1] -= (buffer[0] + sum) ^ ((buffer[0] << 4) + keyD3) ^ ((buffer[0] >>> 5) + keyA2);
                    buffer[0] -= (buffer[1] + sum) ^ ((buffer[1] << 4) + keyC3) ^ ((buffer[1] >>> 5) + keyB2);
                    sum -= 40503;
                }

                out[index] = buffer[0];
                out[index + 1] = buffer[1];
                BlockCipher.index = index + 2;
            }

            return new String(out, 0, length);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            int i = opIndex2 + 101;
            opCounter3 = i % 128;
            int i1 = i % 2;
            return true;
        }
        differentClass:
        {
            if (obj != null) {
                int i2 = opIndex2 + 117;
                opCounter3 = i2 % 128;
                if (i2 % 2 == 0) {
                    Class<?> ownClass = getClass();
                    Class<?> otherClass = obj.getClass();
                    int trap = 26 / 0;
                    if (ownClass != otherClass) {
                        break differentClass;
                    }
                } else if (getClass() != obj.getClass()) {
                    break differentClass;
                }
                PairNode pairNode = (PairNode) obj;
                BaseNode baseNode = this.left;
                if (baseNode != null ? !baseNode.equals(pairNode.left) : pairNode.left != null) {
                    return false;
                }
                BaseNode baseNode1 = this.right;
                if (baseNode1 != null) {
                    int i4 = opIndex2 + 67;
                    opCounter3 = i4 % 128;
                    int i6 = i4 % 2;
                    return baseNode1.equals(pairNode.right);
                }
                return pairNode.right == null;
            }
        }
        int i7 = opIndex2 + 87;
        opCounter3 = i7 % 128;
        if (i7 % 2 != 0) {
            return false;
        }
        throw null;
    }

    /**
     * Each subclass supplies the symbol that toString places between the operands; equality and
     * hashing ignore it.
     */
    public abstract String operatorSymbol();

    @Override
    public int hashCode() {
        int i2 = opIndex2 + 53;
        opCounter3 = i2 % 128;
        int i3 = i2 % 2;
        BaseNode baseNode = this.left;
        int hashCode2 = (baseNode != null ? baseNode.hashCode() : 0) * 31;
        int hashCode = 0;
        BaseNode baseNode1 = this.right;
        if (baseNode1 != null) {
            int i7 = opIndex2 + 73;
            opCounter3 = i7 % 128;
            int i5 = i7 % 2;
            hashCode = baseNode1.hashCode();
        }
        return hashCode2 + hashCode;
    }

    @Override
    public String toString() {
        // For values from 0 to 65535, shifting the fling velocity or key repeat timeout right by
        // 16 gives 0, so both decodes use length 1. A null operand is appended as "null".
        String s = new StringBuilder().append(this.left)
                .append(decodeText2("\u2ee2\u30fd", (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1).intern())
                .append(this.operatorSymbol())
                .append(decodeText2("\u2ee2\u30fd", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())
                .append(this.right).toString();

        int i8 = opIndex2 + 45;
        opCounter3 = i8 % 128;
        if (i8 % 2 == 0) {
            int trap = 6 / 0;
        }
        return s;
    }

    /**
     * Returns the stored left operand itself.
     */
    public final BaseNode getLeft() {
        int counter = opIndex2;
        int newCounter = counter + 123;
        opCounter3 = newCounter % 128;
        int newCounter2 = newCounter % 2;

        BaseNode leftNode = this.left;

        newCounter = counter + 59;
        opCounter3 = newCounter % 128;
        if ((newCounter % 2 == 0 ? 17 : 5) != 17) {
            return leftNode;
        } else {
            throw null;
        }
    }

    /**
     * Returns the stored right operand itself.
     */
    public final BaseNode getRight() {
        int i = opCounter3;
        int i2 = i + 39;
        opIndex2 = i2 % 128;
        int i3 = i2 % 2;
        BaseNode baseNode = this.right;
        i2 = i + 47;
        opIndex2 = i2 % 128;
        int i4 = i2 % 2;
        return baseNode;
    }
}
