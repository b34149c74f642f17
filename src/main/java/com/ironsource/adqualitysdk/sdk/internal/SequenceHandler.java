/*
 * Runs a list of BaseNode items in order against one Scope. Before each item runs, a
 * VariableOperand item's name, or the variable name of a DeclarationNode item, is declared in the
 * scope, and then the item's execute is called. The sequence evaluates to a Value holding null,
 * and each item's own result is discarded. toString joins the items' text with decoded prefix,
 * separator and suffix strings. The static counters getCurrentTotalCount and index are rewritten
 * by toString and evaluate.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class SequenceHandler extends Handler2 {
    /**
     * Static counters shared by every instance; a method adds a constant to one, stores the sum
     * modulo 128 in the other and branches on the parity.
     */
    private static int getCurrentTotalCount = 1;
    private static int index;
    private static char[] encoded = {};
    /**
     * items is stored as passed, not copied; toString allows null, but evaluate iterates it
     * directly.
     */
    private List<BaseNode> items;

    public SequenceHandler(List<BaseNode> items) {
        this.items = items;
    }

    // Decodes an obfuscated string constant from the encoded table.
    private static String decode(String bits, boolean reverse, int[] params) {
        // params gives start, length, shift and rotation; the slice of encoded is bit-unpacked
        // when bits is non-null, rotated left, reversed when asked, and then shifted down.
        try {
            byte[] bitBytes = bits != null ? bits.getBytes("") : null;
            String result;
            synchronized (BitDecoderState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = SequenceHandler.encoded;
                char[] chars = new char[length];
                System.arraycopy(source, start, chars, 0, length);
                if (bitBytes != null) {
                    char[] decoded = new char[length];
                    BitDecoderState.index = 0;
                    char previous = '\0';
                    while (BitDecoderState.index < length) {
                        int k = BitDecoderState.index;
                        // Each char is doubled, plus one for a bit of 1, minus the previous
                        // result; chars 3 and 4 with bits 0,1 give 6, then 9-6 = 3.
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
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                // Reversal follows rotation, so with length 4 and rotation 1, abcd becomes bcda
                // and then adcb.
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
                // Only a positive shift is subtracted; params[2] below is the same value as shift.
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

    /**
     * A null items list prints as one decoded string; otherwise TextUtils.join puts the separator
     * between the toString of each item.
     */
    @Override
    public final String toString() {
        int i = index + 111;
        getCurrentTotalCount = i % 128;
        if (i % 2 != 0) {
            if (this.items == null) {
                return decode("", true, new int[]{}).intern();
            }
        } else {
            List<BaseNode> list = this.items;
            int failure = 88 / 0;
            if (list == null) {
                return decode("", true, new int[]{}).intern();
            }
        }
        String joined = new StringBuilder().append(decode("", false, new int[]{}).intern())
                .append(TextUtils.join(decode("", false, new int[]{}).intern(), this.items))
                .append(decode("", false, new int[]{}).intern()).toString();
        int i2 = index + 91;
        getCurrentTotalCount = i2 % 128;
        if (i2 % 2 != 0) {
            return joined;
        }
        throw null;
    }

    /**
     * Declaring before execute means the name is already in the scope when the node itself runs.
     */
    @Override
    public final Value evaluate(Scope scope, Request2 request) {
        int i = getCurrentTotalCount + 11;
        index = i % 128;
        if (i % 2 == 0) {
            Iterator<BaseNode> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                int i1 = getCurrentTotalCount + 105;
                index = i1 % 128;
                BaseNode node;
                VariableOperand variable;
                resolve: {
                    if (i1 % 2 != 0) {
                        node = iterator.next();
                        boolean isVariable = node instanceof VariableOperand;
                        int failure = 81 / 0;
                        if (isVariable) {
                            variable = (VariableOperand) node;
                            break resolve;
                        }
                    } else {
                        node = iterator.next();
                        if (node instanceof VariableOperand) {
                            variable = (VariableOperand) node;
                            break resolve;
                        }
                    }
                    // Nodes that are neither variables nor declarations declare nothing and are
                    // only executed.
                    if (node instanceof DeclarationNode) {
                        variable = ((DeclarationNode) node).getVariable();
                    } else {
                        variable = null;
                    }
                }
                if (variable != null) {
                    int i2 = getCurrentTotalCount + 61;
                    index = i2 % 128;
                    int i3 = i2 % 2;
                    // Declares one name per item by wrapping it in a one-element list.
                    scope.declare(Arrays.asList(new String[]{variable.getVariableName()}));
                }
                // execute's return value is ignored; all items get the same scope object, so names
                // declared for earlier items are in the scope later items receive.
                node.execute(scope, request);
            }
            // The sequence's result is a Value of null, not the last item's value.
            return new Value(null);
        }
        this.items.iterator();
        throw null;
    }

    /**
     * Rethrows any throwable, checked or not, without wrapping; it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
