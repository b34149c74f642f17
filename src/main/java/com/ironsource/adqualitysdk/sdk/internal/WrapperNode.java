/*
 * Wraps one BaseNode so it can stand where a StatementNode is expected. evaluate resolves the
 * wrapped node in the caller's scope and returns its Value, or a null Value when there is none;
 * getChild exposes the node, and equals and hashCode delegate to it. toString appends a decoded
 * suffix to the child's text, produced by decode from a fixed key and the shared XorCipherState
 * under its lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

public class WrapperNode extends StatementNode {
    private static int getBaseServerResponseObject = 1;
    /**
     * Key used both by XorCipherState.scramble and in the per-position XOR in decode.
     */
    private static long getDefSampleSize = -269329013698352903L;
    private static int getEffectiveAudioFormat;
    /**
     * May be null; each method below handles that case.
     */
    private BaseNode child;

    public WrapperNode(BaseNode baseNode) {
        this.child = baseNode;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // scramble's output begins with a four-char header used as key material, followed by the
        // payload; it must be at least four chars long, or the final new String call throws.
        synchronized (XorCipherState.lock) {
            char[] decoded = XorCipherState.scramble(getDefSampleSize, chars, seed);
            XorCipherState.index = 4;
            while (true) {
                int index = XorCipherState.index;
                if (index >= decoded.length) {
                    // Drops the four header chars once every payload char is processed.
                    return new String(decoded, 4, decoded.length - 4);
                }
                XorCipherState.key = index - 4;
                int position = XorCipherState.index;
                // Each payload char is XORed with header char index % 4 and with its payload
                // position times getDefSampleSize, cut to 16 bits: the char at index 6 uses header
                // char 2 and 2 * getDefSampleSize.
                decoded[position] = (char) (int) (decoded[position] ^ decoded[position % 4]
                        ^ XorCipherState.key * getDefSampleSize);
                XorCipherState.index++;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            int i = getEffectiveAudioFormat + 91;
            getBaseServerResponseObject = i % 128;
            int i1 = i % 2;
            return true;
        }
        // getClass is used because WrapperNode is not final, so a subclass instance equals only
        // another instance of the same subclass.
        if (obj != null && getClass() == obj.getClass()) {
            WrapperNode wrapperNode = (WrapperNode) obj;
            BaseNode baseNode = this.child;
            BaseNode otherChild = wrapperNode.child;
            // Two wrappers match when their children are equal, or both are null.
            if (baseNode != null) {
                return baseNode.equals(otherChild);
            }
            if (otherChild == null) {
                int i = getEffectiveAudioFormat + 75;
                getBaseServerResponseObject = i % 128;
                int i1 = i % 2;
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal wrappers have equal children, so delegating to the child's hashCode keeps equals
        // and hashCode consistent; a null child hashes to 0.
        int i = getBaseServerResponseObject + 11;
        int i1 = i % 128;
        getEffectiveAudioFormat = i1;
        if (i % 2 != 0) {
            BaseNode baseNode = this.child;
            int i3 = 28 / 0;
            if (baseNode == null) {
                return 0;
            }
        } else if (this.child == null) {
            return 0;
        }
        i1 += 3;
        getBaseServerResponseObject = i1 % 128;
        int i2 = i1 % 2;
        return this.child.hashCode();
    }

    @Override
    public String toString() {
        int i = getBaseServerResponseObject + 31;
        getEffectiveAudioFormat = i % 128;
        if (i % 2 == 0) {
            if (this.child != null) {
                String result = new StringBuilder().append(this.child)
                        .append(decode("", 1 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern())
                        .toString();
                int i1 = getBaseServerResponseObject + 81;
                getEffectiveAudioFormat = i1 % 128;
                int i2 = i1 % 2;
                return result;
            }
            return decode("", 1 - TextUtils.indexOf("", "", 0, 0)).intern();
        }
        throw null;
    }

    /**
     * Package-level access to the wrapped node, which may be null.
     */
    final BaseNode getChild() {
        int i = getEffectiveAudioFormat;
        int i1 = i + 45;
        getBaseServerResponseObject = i1 % 128;
        int i2 = i1 % 2;
        BaseNode baseNode = this.child;
        int i3 = i + 55;
        getBaseServerResponseObject = i3 % 128;
        int i4 = i3 % 2;
        return baseNode;
    }

    @Override
    public Value evaluate(Scope scope, Request2 request) {
        // The caller's scope is passed straight through, without creating a new Scope.
        BaseNode baseNode = this.child;
        if (baseNode != null) {
            int i = getBaseServerResponseObject + 85;
            getEffectiveAudioFormat = i % 128;
            int i1 = i % 2;
            Value value = baseNode.resolve(scope, request);
            int i2 = getEffectiveAudioFormat + 123;
            getBaseServerResponseObject = i2 % 128;
            int i3 = i2 % 2;
            return value;
        }
        // A missing child evaluates to a null Value rather than failing.
        Value value = new Value(null);
        int i = getEffectiveAudioFormat + 43;
        getBaseServerResponseObject = i % 128;
        int i1 = i % 2;
        return value;
    }
}
