/*
 * Defines a node holding an ordered set of child nodes that evaluates to the list of the
 * children's resolved values. The constructor copies the given list into an array. evaluate
 * resolves the children in order with the same scope and request, collects each getValue result
 * into an ArrayList and wraps that list in a Value. toString places BaseNode.joinParts of the
 * children between two decoded delimiters. equals and hashCode compare the child arrays element by
 * element, so order matters.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SequenceNode extends BaseNode {
    private static int opIndex;
    private static int opCounter2 = 1;
    private static char keyC2 = '\u309c';
    private static char keyD2 = '\ud616';
    private static char keyE = '\u3aa6';
    private static char keyF = '\u86d3';
    /**
     * Sized once in the constructor, so later changes to the caller's list do not reach this
     * array.
     */
    private BaseNode[] children;

    /**
     * nodes must be non-null. An empty list gives a sequence that evaluates to an empty list.
     */
    public SequenceNode(List<BaseNode> nodes, TaggedValue taggedValue) {
        super(taggedValue);
        this.children = new BaseNode[nodes.size()];
        nodes.toArray(this.children);
    }

    // Decodes an obfuscated string literal (two chars per block, 16 rounds)
    private static String decodeString(String str, int length) {
        // Uses the shared block scheme with keyE, keyF, keyD2 and keyC2; inputs need an even
        // number of chars.
        char[] chars = str != null ? str.toCharArray() : null;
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
                    buffer[1] -= (buffer[0] + sum) ^ ((buffer[0] << 4) + keyE) ^ ((buffer[0] >>> 5) + keyF);
                    buffer[0] -= (buffer[1] + sum) ^ ((buffer[1] << 4) + keyD2) ^ ((buffer[1] >>> 5) + keyC2);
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
    public final boolean equals(Object obj) {
        int i = opIndex;
        int i3 = i + 87;
        opCounter2 = i3 % 128;
        if (i3 % 2 != 0) {
            if (this == obj) {
                i += 117;
                opCounter2 = i % 128;
                return i % 2 != 0;
            }
            if (obj != null) {
                i += 105;
                opCounter2 = i % 128;
                int i5 = i % 2;
                if (SequenceNode.class == obj.getClass()) {
                    SequenceNode sequenceNode = (SequenceNode) obj;
                    return Arrays.equals(this.children, sequenceNode.children);
                }
            }
            return false;
        }
        throw null;
    }

    @Override
    public final int hashCode() {
        int i2 = opIndex + 87;
        opCounter2 = i2 % 128;
        int i3 = i2 % 2;
        int hashCode = Arrays.hashCode(this.children);
        int i = opIndex + 71;
        opCounter2 = i % 128;
        if (i % 2 != 0) {
            return hashCode;
        }
        throw null;
    }

    @Override
    public final String toString() {
        // Color.alpha(0) is 0, giving length 1. A fading edge length from 0 to 65535 shifted right
        // by 16 is 0, so the closing delimiter also uses length 1.
        String s = new StringBuilder().append(decodeString("\u36f4\u8087", Color.alpha(0) + 1).intern())
                .append(BaseNode.joinParts(this.children))
                .append(decodeString("\u7241\u7b64", 1 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern())
                .toString();
        int i = opIndex + 79;
        opCounter2 = i % 128;
        int i1 = i % 2;
        return s;
    }

    @Override
    public final Value evaluate(Scope scope, Request2 request2) {
        ArrayList<Object> arrayList = new ArrayList<Object>();
        BaseNode[] nodes = this.children;
        int length = nodes.length;
        int i2 = opIndex + 69;
        opCounter2 = i2 % 128;
        int i3 = i2 % 2;
        for (int index = 0; index < length; index++) {
            int i6 = opIndex + 83;
            opCounter2 = i6 % 128;
            int i7 = i6 % 2;
            arrayList.add(nodes[index].resolve(scope, request2).getValue());
        }
        Value value = new Value(arrayList);
        int i8 = opIndex + 115;
        opCounter2 = i8 % 128;
        int i9 = i8 % 2;
        return value;
    }
}
