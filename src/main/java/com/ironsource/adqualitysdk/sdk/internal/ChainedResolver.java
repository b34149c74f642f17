package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class ChainedResolver extends Handler2 {
    private BaseNode primary;
    private Handler2 fallback;
    // Counters driving the control-flow checks
    private static int branchState = 1;
    private static int branchCounter;
    private static char gridSize = '\u0003';
    private static char[] gridTable = {};

    public ChainedResolver(BaseNode primary, Handler2 fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    // Decodes a string constant two characters at a time through the character grid
    private static String decode(int length, byte shift, String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (DigraphDecodeState.lock) {
            char[] table = gridTable;
            char size = gridSize;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                DigraphDecodeState.index = 0;
                while (true) {
                    int current = DigraphDecodeState.index;
                    if (current >= length) {
                        break;
                    }
                    DigraphDecodeState.first = input[current];
                    DigraphDecodeState.second = input[DigraphDecodeState.index + 1];
                    if (DigraphDecodeState.first == DigraphDecodeState.second) {
                        output[DigraphDecodeState.index] = (char) (DigraphDecodeState.first - shift);
                        output[DigraphDecodeState.index + 1] = (char) (DigraphDecodeState.second - shift);
                    } else {
                        DigraphDecodeState.firstRow = DigraphDecodeState.first / size;
                        DigraphDecodeState.firstCol = DigraphDecodeState.first % size;
                        DigraphDecodeState.secondRow = DigraphDecodeState.second / size;
                        DigraphDecodeState.secondCol = DigraphDecodeState.second % size;
                        if (DigraphDecodeState.firstCol == DigraphDecodeState.secondCol) {
                            DigraphDecodeState.firstRow = (DigraphDecodeState.firstRow + size - 1) % size;
                            DigraphDecodeState.secondRow = (DigraphDecodeState.secondRow + size - 1) % size;
                            int firstIndex = DigraphDecodeState.firstRow * size + DigraphDecodeState.firstCol;
                            int secondIndex = DigraphDecodeState.secondRow * size + DigraphDecodeState.secondCol;
                            int target = DigraphDecodeState.index;
                            output[target] = table[firstIndex];
                            output[target + 1] = table[secondIndex];
                        } else if (DigraphDecodeState.firstRow == DigraphDecodeState.secondRow) {
                            DigraphDecodeState.firstCol = (DigraphDecodeState.firstCol + size - 1) % size;
                            DigraphDecodeState.secondCol = (DigraphDecodeState.secondCol + size - 1) % size;
                            int firstIndex = DigraphDecodeState.firstRow * size + DigraphDecodeState.firstCol;
                            int secondIndex = DigraphDecodeState.secondRow * size + DigraphDecodeState.secondCol;
                            int target = DigraphDecodeState.index;
                            output[target] = table[firstIndex];
                            output[target + 1] = table[secondIndex];
                        } else {
                            int firstIndex = DigraphDecodeState.firstRow * size + DigraphDecodeState.secondCol;
                            int secondIndex = DigraphDecodeState.secondRow * size + DigraphDecodeState.firstCol;
                            int target = DigraphDecodeState.index;
                            output[target] = table[firstIndex];
                            output[target + 1] = table[secondIndex];
                        }
                    }
                    DigraphDecodeState.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    @Override
    public final Value evaluate(Scope scope, Request2 request) {
        while (this.primary.resolve(scope, request).asBoolean()) {
            Value value = this.fallback.evaluate(scope, request);
            if (value.isFlagged()) {
                break;
            }
            int next = branchCounter + 87;
            branchState = next % 128;
            int parity = next % 2;
            if (value.isEnabled()) {
                int next2 = branchState + 47;
                branchCounter = next2 % 128;
                int parity2 = next2 % 2;
                return value;
            }
        }
        return new Value(null);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class otherClass = object.getClass();
            if (ChainedResolver.class == otherClass) {
                ChainedResolver other = (ChainedResolver) object;
                BaseNode ownPrimary = this.primary;
                if (ownPrimary != null) {
                    int next = branchCounter + 7;
                    branchState = next % 128;
                    int parity = next % 2;
                    if (!ownPrimary.equals(other.primary)) {
                        return false;
                    }
                } else if (other.primary != null) {
                    return false;
                }
                Handler2 ownFallback = this.fallback;
                Handler2 otherFallback = other.fallback;
                if (ownFallback != null) {
                    return ownFallback.equals(otherFallback);
                }
                if (otherFallback != null) {
                    return false;
                }
                int next = branchCounter + 51;
                branchState = next % 128;
                if (next % 2 != 0) {
                    return true;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int next = branchCounter + 7;
        branchState = next % 128;
        if (next % 2 != 0) {
            return false;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final int hashCode() {
        BaseNode ownPrimary = this.primary;
        int fallbackHash = 0;
        int primaryHash;
        if (ownPrimary == null) {
            primaryHash = 0;
        } else {
            int next = branchCounter + 23;
            branchState = next % 128;
            if (next % 2 == 0) {
                ownPrimary.hashCode();
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            primaryHash = ownPrimary.hashCode();
        }
        int n2 = primaryHash * 31;
        Handler2 ownFallback = this.fallback;
        if (ownFallback != null) {
            int next = branchState + 113;
            branchCounter = next % 128;
            int parity = next % 2;
            fallbackHash = ownFallback.hashCode();
        }
        return n2 + fallbackHash;
    }

    @Override
    public final String toString() {
        String text = new StringBuilder()
                .append(decode(7 - TextUtils.indexOf("", "", 0), (byte) (View.MeasureSpec.getMode(0) + 42),
                "").intern()).append(this.primary)
                .append(decode(ExpandableListView.getPackedPositionGroup(0L) + 2,
                (byte) (46 - (ViewConfiguration.getTouchSlop() >> 8)), "").intern()).append(this.fallback).toString();
        int next = branchState + 15;
        branchCounter = next % 128;
        int parity = next % 2;
        return text;
    }
}
