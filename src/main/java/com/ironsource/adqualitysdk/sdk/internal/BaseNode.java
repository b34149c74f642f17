/*
 * Defines the base of a tree of evaluable nodes, each holding an optional TaggedValue source.
 * Subclasses implement evaluate, and callers go through resolve, which keeps evaluating while a
 * result wraps another BaseNode, so a node can hand its work on to a different node. describe and
 * getPosition expose the source. joinParts formats arrays of values by wrapping String elements in
 * a decoded delimiter and placing a decoded separator between elements. The static opIndex and
 * opCounter fields are shared by every instance and are rewritten by these methods.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.ViewConfiguration;

public abstract class BaseNode {
    private static int opIndex;
    private static int opCounter = 1;
    /**
     * keyA to keyD feed decodeText's per-round mixing, so changing any of them changes every
     * string that method produces.
     */
    private static char keyA = '\u5bef';
    private static char keyB = '\u1728';
    private static char keyC = '\u7071';
    private static char keyD = '\ub00e';
    private TaggedValue source;

    public BaseNode(TaggedValue taggedValue) {
        this.source = taggedValue;
    }

    /**
     * Builds one string from the values in array order. For ["a", 3] it appends the delimiter, a,
     * the delimiter, the separator and then 3. An empty array yields an empty string, and a null
     * element is appended as "null" by StringBuilder.
     */
    static String joinParts(Object[] values) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object value : values) {
            if (!first) {
                // The decode length is the sign of the timeout plus one: a positive timeout gives
                // 2 characters, zero gives 1, and a negative timeout gives 0.
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                builder.append(decodeText("\ub427\u4a8a",
                        (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1)) + 1).intern());

                int counter = opIndex;
                int newCounter1 = counter + 43;
                opCounter = newCounter1 % 128;
                int newCounter = newCounter1 % 2;
            }

            // Only String elements are wrapped; other objects, including nested nodes, are
            // appended through their own toString.
            if (value instanceof String) {
                int newCounter1 = opCounter + 93;
                opIndex = newCounter1 % 128;
                int newCounter = newCounter1 % 2;
                float minVolume = AudioTrack.getMinVolume();
                // The length is 1 minus the sign of the minimum volume, so 0.0 yields length 1 and
                // a positive volume yields 0.
                builder.append(decodeText("\u42c7\u8d7e",
                        1 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern());
                builder.append(value);
                // Shifting the edge slop right by 16 gives 0 for any slop from 0 to 65535, so this
                // decode uses length 1.
                builder.append(decodeText("\u42c7\u8d7e",
                        (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern());
            } else {
                builder.append(value);
            }

            first = false;
        }

        String result = builder.toString();
        int counter = opCounter;
        int newCounter2 = counter + 81;
        opIndex = newCounter2 % 128;
        if (newCounter2 % 2 != 0) {
            int trap = 92 / 0;
        }
        return result;
    }

    /**
     * The same scope and request are passed unchanged to every node in the chain. A null result
     * from evaluate ends the loop and is returned as is.
     */
    public final Value resolve(Scope scope, Request2 request) {
        BaseNode node = this;
        while (true) {
            Value result = node.evaluate(scope, request);
            if (result != null) {
                int newCounter1 = opCounter + 59;
                opIndex = newCounter1 % 128;
                int resolvedCount = newCounter1 % 2;

                // a node that evaluates to another node is evaluated in turn
                if (result.getValue() instanceof BaseNode) {
                    int newCounter = opIndex + 83;
                    opCounter = newCounter % 128;
                    if (newCounter % 2 != 0) {
                        node = (BaseNode) result.getValue();
                        continue;
                    }
                    BaseNode nextNode = (BaseNode) result.getValue();
                    throw null;
                }
            }

            int newCounter = opCounter + 71;
            opIndex = newCounter % 128;
            if (newCounter % 2 != 0) {
                int trap = 10 / 0;
            }
            return result;
        }
    }

    /**
     * Returns an empty string when no source is set. Otherwise it returns a decoded prefix
     * followed by the source's string form.
     */
    public final String describe() {
        int counter = opCounter;
        int newCounter = counter + 59;
        opIndex = newCounter % 128;

        if (newCounter % 2 != 0) {
            TaggedValue currentSource = this.source;
            int trap = 63 / 0;
            if (currentSource == null) {
                counter += 5;
                opIndex = counter % 128;
                int newCounter1 = counter % 2;
                return "";
            }
        } else if (this.source == null) {
            counter += 5;
            opIndex = counter % 128;
            int newCounter1 = counter % 2;
            return "";
        }

        // Color.blue(0) takes the low byte of 0, which is 0, so exactly 11 decoded characters form
        // the prefix.
        return new StringBuilder().append(decodeText(
                "\u9a4f\u7add\u99d8\u3d9c\u4cab\u030c\u0fd3\u8861\u23c9\u8380\udcc2\u3ff8",
                Color.blue(0) + 11).intern()).append(this.source).toString();
    }

    /**
     * Reports the source's tag, or -1 when the node has no source.
     */
    public final int getPosition() {
        int newCounter = opIndex + 13;
        int counter = newCounter % 128;
        opCounter = counter;
        if (newCounter % 2 != 0) {
            TaggedValue src = this.source;
            if (src != null) {
                counter += 117;
                opIndex = counter % 128;
                if (counter % 2 == 0) {
                    return src.getTag();
                }
                src.getTag();
                throw null;
            }

            counter += 107;
            opIndex = counter % 128;
            if (counter % 2 == 0) {
                return -1;
            }
            throw null;
        }
        throw null;
    }

    // Decodes an obfuscated string literal (two chars per block, 16 rounds)
    private static String decodeText(String text, int length) {
        // Each pair of chars is one block that goes through 16 rounds of key-mixed subtraction.
        // The running k starts at 58224 and drops by 40503 each round in int arithmetic. The input
        // length must be even, because position + 1 is read for every block.
        char[] data = text != null ? text.toCharArray() : null;

        // The lock guards the shared BlockCipher.index cursor, which each decoder shown here
        // resets and advances. Without the lock, concurrent decodes would interleave their
        // positions.
        synchronized (BlockCipher.lock) {
            char[] result = new char[data.length];
            BlockCipher.index = 0;
            char[] buffer = new char[2];

            while (BlockCipher.index < data.length) {
                int position = BlockCipher.index;
                buffer[0] = data[position];
                buffer[1] = data[position + 1];

                int k = 58224;
                for (int sum = 0; sum < 16; sum++) {
                    buffer[1] -= (buffer[0] + k)
                            ^ ((buffer[0] << 4) + keyD)
                            ^ ((buffer[0] >>> 5) + keyB);
                    buffer[0] -= (buffer[1] + k)
                            ^ ((buffer[1] << 4) + keyA)
                            ^ ((buffer[1] >>> 5) + keyC);
                    k -= 40503;
                }

                result[position] = buffer[0];
                result[position + 1] = buffer[1];
                BlockCipher.index = position + 2;
            }

            // Only the first length characters are kept. A length of 0 yields an empty string, and
            // a length above the data size throws IndexOutOfBoundsException.
            return new String(result, 0, length);
        }
    }

    /**
     * Computes this node's value for the given scope and request. Returning a Value that wraps a
     * BaseNode passes evaluation on to that node through resolve.
     */
    public abstract Value evaluate(Scope scope, Request2 request);
}
