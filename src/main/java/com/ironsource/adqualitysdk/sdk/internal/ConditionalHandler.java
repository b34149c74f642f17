/*
 * Represents an if/else node: evaluate runs the condition node against a Scope and Request2, turns
 * its result into a boolean with asBoolean, and then evaluates either whenTrue or, when present,
 * whenFalse. When the condition is false and there is no whenFalse, the result is a Value wrapping
 * Boolean.FALSE. equals and hashCode both work over the same three child references, treating two
 * nulls as a match. toString joins strings built by decode with the children's own text. Static
 * counters shared by all instances are rewritten as a side effect of equals, hashCode, toString
 * and evaluate.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class ConditionalHandler extends Handler2 {
    /**
     * size and state are static counters shared by every instance; a method adds a constant to
     * one, stores the sum modulo 128 in the other, and branches on the sum's parity.
     */
    private static int size;
    /**
     * decodeFromBytes and decodeFromChars pick the index source decode reads: first the bytes
     * argument, then the chars argument, and otherwise the int array.
     */
    private static boolean decodeFromBytes = true;
    private static int state = 1;
    private static boolean decodeFromChars = true;
    /**
     * charOffset is subtracted from every char decode looks up in table.
     */
    private static int charOffset = 8;
    private static char[] table = {};
    /**
     * condition is always evaluated first; whenTrue runs when it is true and whenFalse, which may
     * be null, when it is false.
     */
    private BaseNode condition;
    private Handler2 whenTrue;
    private Handler2 whenFalse;

    public ConditionalHandler(BaseNode condition, Handler2 ifNode, Handler2 elseNode) {
        this.condition = condition;
        this.whenTrue = ifNode;
        this.whenFalse = elseNode;
    }

    // Decodes an obfuscated string constant by looking up indices in the table.
    private static String decode(int offset, String chars, int[] indices, String bytes) {
        // Each mode walks its index array from the end, so out[k] comes from position length-1-k;
        // for a three-element array, out[0] uses the last index and out[2] the first. The bytes
        // mode adds offset to each index, the other two subtract it, and every looked-up char then
        // has charOffset subtracted.
        try {
            byte[] byteIndices = bytes != null ? bytes.getBytes("") : null;
            char[] charIndices = chars != null ? chars.toCharArray() : null;
            String result;
            // The loop counter and length live in TableDecoderState's static fields, so the lock
            // keeps calls that synchronise on it from overwriting each other's progress.
            synchronized (TableDecoderState.lock) {
                char[] source = table;
                int shift = charOffset;
                if (decodeFromBytes) {
                    char[] out = new char[TableDecoderState.length = byteIndices.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        int k = TableDecoderState.index;
                        out[k] = (char) (source[byteIndices[TableDecoderState.length - 1 - k] + offset] - shift);
                        TableDecoderState.index = k + 1;
                    }
                    return new String(out);
                }
                if (decodeFromChars) {
                    char[] out = new char[TableDecoderState.length = charIndices.length];
                    TableDecoderState.index = 0;
                    while (TableDecoderState.index < TableDecoderState.length) {
                        int k = TableDecoderState.index;
                        out[k] = (char) (source[charIndices[TableDecoderState.length - 1 - k] - offset] - shift);
                        TableDecoderState.index = k + 1;
                    }
                    return new String(out);
                }
                char[] out = new char[TableDecoderState.length = indices.length];
                TableDecoderState.index = 0;
                while (TableDecoderState.index < TableDecoderState.length) {
                    int k = TableDecoderState.index;
                    out[k] = (char) (source[indices[TableDecoderState.length - 1 - k] - offset] - shift);
                    TableDecoderState.index = k + 1;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Equality needs the exact class plus condition, whenTrue and whenFalse each equal, or each
     * null on both sides.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            int i = state + 99;
            size = i % 128;
            int i2 = i % 2;
            return true;
        }
        if (o != null) {
            int i = size + 63;
            state = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            if (ConditionalHandler.class == o.getClass()) {
                ConditionalHandler conditionalHandler = (ConditionalHandler) o;
                if (this.condition != null) {
                    if (!this.condition.equals(conditionalHandler.condition)) {
                        int i2 = state + 47;
                        size = i2 % 128;
                        int i3 = i2 % 2;
                        return false;
                    }
                } else if (conditionalHandler.condition != null) {
                    return false;
                }
                // whenTrue gets the same null-safe comparison as condition; a mismatch falls
                // through to the final return false.
                if (this.whenTrue != null ? this.whenTrue.equals(conditionalHandler.whenTrue) : conditionalHandler.whenTrue == null) {
                    if (this.whenFalse != null) {
                        int i2 = state + 111;
                        size = i2 % 128;
                        if (i2 % 2 == 0) {
                            return this.whenFalse.equals(conditionalHandler.whenFalse);
                        }
                        this.whenFalse.equals(conditionalHandler.whenFalse);
                        throw null;
                    }
                    if (conditionalHandler.whenFalse == null) {
                        int i2 = state + 117;
                        size = i2 % 128;
                        int i3 = i2 % 2;
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Combines the children as (condition*31 + whenTrue)*31 + whenFalse, with 0 for null, so it
     * matches the fields equals compares; hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
     */
    @Override
    public final int hashCode() {
        int hashCode;
        if (this.condition == null) {
            hashCode = 0;
        } else {
            int i = state + 55;
            size = i % 128;
            if (i % 2 != 0) {
                hashCode = this.condition.hashCode();
                int failure = 18 / 0;
            } else {
                hashCode = this.condition.hashCode();
            }
        }
        int hashCode2 = ((hashCode * 31) + (this.whenTrue != null ? this.whenTrue.hashCode() : 0)) * 31;
        int falseHash = 0;
        if (this.whenFalse != null) {
            int i = size + 23;
            state = i % 128;
            int i2 = i % 2;
            falseHash = this.whenFalse.hashCode();
        }
        return hashCode2 + falseHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The platform calls only feed decode's offset; Color.alpha(0) is 0, so this offset is
        // 127.
        builder.append(decode(Color.alpha(0) + 127, null, null, "").intern());
        builder.append(this.condition);
        float minVolume = AudioTrack.getMinVolume();
        // Maps the sign of AudioTrack.getMinVolume to -1, 0 or 1 and subtracts it from 127.
        builder.append(decode(127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1), null, null, "").intern());
        // The text placed before whenTrue depends on whether that branch is a CompositeNode.
        if (this.whenTrue instanceof CompositeNode) {
            int i = state + 103;
            size = i % 128;
            int i2 = i % 2;
            builder.append(decode(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, null, "").intern());
        } else {
            builder.append(decode(View.MeasureSpec.makeMeasureSpec(0, 0) + 127, null, null, "").intern());
        }
        builder.append(this.whenTrue);
        // The false-branch text and its separators are added only when whenFalse exists, so a node
        // without else prints just the condition and whenTrue parts.
        if (this.whenFalse != null) {
            int i = size + 125;
            state = i % 128;
            int i2 = i % 2;
            if (this.whenFalse instanceof CompositeNode) {
                builder.append(decode((ViewConfiguration.getEdgeSlop() >> 16) + 127, null, null, "").intern());
            } else {
                builder.append(decode(Color.argb(0, 0, 0, 0) + 127, null, null, "").intern());
            }
            builder.append(decode(126 - ImageFormat.getBitsPerPixel(0), null, null, "").intern());
            if (!(this.whenFalse instanceof CompositeNode)) {
                builder.append(decode(126 - (byte) KeyEvent.getModifierMetaStateMask(), null, null, "").intern());
            } else {
                builder.append(decode(127 - TextUtils.indexOf("", ""), null, null, "").intern());
            }
            builder.append(this.whenFalse);
            int i3 = state + 1;
            size = i3 % 128;
            int i4 = i3 % 2;
        }
        return builder.toString();
    }

    /**
     * Evaluates condition once and returns the chosen branch's Value unchanged.
     */
    @Override
    public final Value evaluate(Scope scope, Request2 request) {
        int i = size + 55;
        state = i % 128;
        int i2 = i % 2;
        boolean isTrue = this.condition.evaluate(scope, request).asBoolean();
        if (!isTrue) {
            if (this.whenFalse != null) {
                return this.whenFalse.evaluate(scope, request);
            }
            // A false condition with no else branch yields a Value of Boolean.FALSE rather than
            // null.
            Value value = new Value(Boolean.FALSE);
            int i3 = size + 111;
            state = i3 % 128;
            if (i3 % 2 == 0) {
                int failure = 75 / 0;
                return value;
            }
            return value;
        }
        return this.whenTrue.evaluate(scope, request);
    }

    /**
     * Casts the throwable to an unchecked type parameter so checked exceptions leave decode
     * without being declared or wrapped; it always throws and never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
