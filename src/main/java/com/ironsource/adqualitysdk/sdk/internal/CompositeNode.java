/*
 * Holds a fixed sequence of child statements and runs them as one block. evaluate creates a single
 * Scope from the caller's and passes it to every child in order. It returns as soon as a child's
 * Value is enabled, flagged or resolved, and otherwise returns the last child's Value. equals and
 * hashCode work on the children array, and toString joins each child's text between decoded pieces
 * produced by the static decode helper, whose working fields live on DecodeStateA.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

// A block of statements that runs in its own child scope.
public final class CompositeNode extends StatementNode {
    /**
     * Subtracted from every character in decode after cls is added, so each char moves by cls
     * minus this value.
     */
    private static int MathUtils = 96;
    private static int getColorRes = 1;
    private static int getNumberForPCMValue;
    /**
     * Child statements in execution order, set once by the constructor.
     */
    private StatementNode[] children;

    public CompositeNode(List<StatementNode> statements) {
        // Sizing the array to the list makes toArray fill it in place, so later changes to the
        // list do not reach this node.
        children = new StatementNode[statements.size()];
        statements.toArray(children);
    }

    // Decodes an obfuscated string constant.
    private static String decode(int switchKey, String mappedChars, boolean multiArg, int enumCount, int cls) {
        char[] source = null;
        // mappedChars must hold at least switchKey chars; only the first switchKey of them are
        // read.
        if (mappedChars != null) {
            source = mappedChars.toCharArray();
        }
        // The index, temp and shift working fields are static on DecodeStateA, so the lock keeps
        // concurrent calls from overwriting each other's progress.
        synchronized (DecodeStateA.lock) {
            int switchKey2 = switchKey;
            char[] mappedChars2 = new char[switchKey2];
            DecodeStateA.index = 0;
            while (DecodeStateA.index < switchKey2) {
                DecodeStateA.temp = source[DecodeStateA.index];
                // Each output char is the source char plus cls minus MathUtils, kept to 16 bits by
                // the char cast.
                mappedChars2[DecodeStateA.index] = (char) (DecodeStateA.temp + cls);
                mappedChars2[DecodeStateA.index] = (char) (mappedChars2[DecodeStateA.index] - MathUtils);
                DecodeStateA.index++;
            }
            // A positive enumCount rotates the result left by that many places: for switchKey 5
            // and enumCount 2, chars abcde become cdeab.
            if (enumCount > 0) {
                DecodeStateA.shift = enumCount;
                Object obj = new char[switchKey2];
                System.arraycopy(mappedChars2, 0, obj, 0, switchKey2);
                System.arraycopy(obj, 0, mappedChars2, switchKey2 - DecodeStateA.shift, DecodeStateA.shift);
                System.arraycopy(obj, DecodeStateA.shift, mappedChars2, 0, switchKey2 - DecodeStateA.shift);
            }
            // When multiArg is set the rotated chars are then reversed, so cdeab would come out as
            // baedc.
            if (multiArg) {
                char[] reversed = new char[switchKey2];
                DecodeStateA.index = 0;
                while (DecodeStateA.index < switchKey2) {
                    reversed[DecodeStateA.index] = mappedChars2[(switchKey2 - DecodeStateA.index) - 1];
                    DecodeStateA.index++;
                }
                mappedChars2 = reversed;
            }
            return new String(mappedChars2);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        int i = getNumberForPCMValue + 105;
        int i1 = i % 128;
        getColorRes = i1;
        int i2 = i % 2;
        if (this == obj) {
            i1 += 105;
            getNumberForPCMValue = i1 % 128;
            int i3 = i1 % 2;
            return true;
        }
        // Only an exact CompositeNode matches; arrays use Object's equals, so the children
        // comparison is by reference, not element by element.
        if (obj != null && CompositeNode.class == obj.getClass()) {
            CompositeNode compositeNode = (CompositeNode) obj;
            StatementNode[] nodes = this.children;
            if (nodes == null) {
                return compositeNode.children == null;
            }
            int i3 = getNumberForPCMValue + 3;
            getColorRes = i3 % 128;
            int i4 = i3 % 2;
            if (i4 != 0) {
                return nodes.equals(compositeNode.children);
            }
            nodes.equals(compositeNode.children);
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // An array's hashCode is its identity hash, matching the reference comparison in equals.
        StatementNode[] nodes = this.children;
        if (nodes != null) {
            int i = getNumberForPCMValue + 111;
            getColorRes = i % 128;
            int i1 = i % 2;
            return nodes.hashCode();
        }
        int i = getNumberForPCMValue + 123;
        getColorRes = i % 128;
        if (i % 2 != 0) {
            return 0;
        }
        throw null;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The text is built as an opening piece, then for each child a prefix, the child's own
        // toString and a suffix, then a closing piece; all four pieces come from decode.
        stringBuilder.append(decode(2 - Drawable.resolveOpacity(0, 0), "", true,
                ExpandableListView.getPackedPositionGroup(0L) + 2,
                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 161).intern());
        for (StatementNode child : this.children) {
            int i = getNumberForPCMValue + 73;
            getColorRes = i % 128;
            int i1 = i % 2;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            stringBuilder.append(decode((complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 4,
                    "\0\0\0\0", true, 3 - TextUtils.getOffsetAfter("", 0), View.getDefaultSize(0, 0) + 128).intern());
            stringBuilder.append(child.toString());
            stringBuilder.append(decode((ViewConfiguration.getScrollBarSize() >> 8) + 1, "", true,
                    1 - TextUtils.indexOf("", "", 0), 107 + ((byte) KeyEvent.getModifierMetaStateMask())).intern());
            int i2 = getColorRes + 103;
            getNumberForPCMValue = i2 % 128;
            int i3 = i2 % 2;
        }
        stringBuilder.append(decode(-TextUtils.lastIndexOf("", '0', 0), "", true, -TextUtils.lastIndexOf("", '0', 0, 0),
                Drawable.resolveOpacity(0, 0) + 221).intern());
        return stringBuilder.toString();
    }

    // Stops at the first child result that ends the block early.
    @Override
    public final Value evaluate(Scope scope, Request2 request) {
        // Starts as a null Value so an empty block returns it unchanged.
        Value value = new Value(null);
        // All children share this one scope, created fresh on each call.
        Scope scope2 = new Scope(scope);
        StatementNode[] nodes = this.children;
        int length = nodes.length;
        int i = 0;
        while (i < length) {
            value = nodes[i].evaluate(scope2, request);
            // A child stops the block when its Value is enabled, flagged or resolved, and that
            // Value is returned as is; for children a, b, c where b returns a flagged Value, c
            // never runs.
            if (!value.isEnabled()) {
                int i1 = getNumberForPCMValue + 51;
                getColorRes = i1 % 128;
                int i2 = i1 % 2;
                if (!value.isFlagged() && !value.isResolved()) {
                    i++;
                    continue;
                }
            }
            int i1 = getNumberForPCMValue + 5;
            getColorRes = i1 % 128;
            int i2 = i1 % 2;
            return value;
        }
        // Reached only when no child stopped the block, so this is the last child's Value.
        return value;
    }
}
