package com.ironsource.adqualitysdk.sdk.internal;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ExpandableListView;

public final class EqualsOp extends ComparisonOperator {
    private static int stateL = 1;
    private static int shiftM = 26;
    private static int stateN = 0;

    public EqualsOp(BaseNode left, BaseNode right, TaggedValue operatorToken) {
        super(left, right, operatorToken);
    }

    @Override
    final boolean test(int paramInt) {
        if (paramInt == 0) {
            int k = stateN + 69;
            stateL = k % 128;
            return false;
        }
        int k = stateN + 83;
        stateL = k % 128;
        if (k % 2 != 0) {
            return true;
        }
        throw new NullPointerException();
    }

    @Override
    public final String operatorSymbol() {
        int i = stateL;
        i += 61;
        int i2 = i % 128;
        stateN = i2;
        i2 = TextUtils.indexOf("", '0', 0);
        i2 = 1 - i2;
        long t = SystemClock.currentThreadTimeMillis();
        if (t < -1L) {
            i = -1;
        } else if (t == -1L) {
            i = 0;
        } else {
            i = 1;
        }
        int offset = ExpandableListView.getPackedPositionGroup(0L) + 73;
        String str = decryptShift(i2, "\u000e\ufff2", false, i, offset).intern();
        int i3 = stateL + 63;
        stateN = i3 % 128;
        if (i3 % 2 != 0) {
            // always throws ArithmeticException
            int trap = 44 / 0;
        }
        return str;
    }


    @Override
    final boolean testObjects(Object paramObject1, Object paramObject2) {
        if (paramObject1 == paramObject2) {
            return false;
        }
        int i = stateN + 65;
        int i2 = i % 128;
        stateL = i2;
        i = stateL + 63;
        stateN = i % 128;
        if (i % 2 == 0) {
            return true;
        }
        throw new NullPointerException();
    }


    private static String decryptShift(int tamanho, String valor, boolean padrao, int zeros, int offset) {
        char[] input = null;
        if (valor != null) {
            input = valor.toCharArray();
        }

        synchronized (ShiftState.lock) {
            char[] output = new char[tamanho];
            ShiftState.index = 0;
            while (ShiftState.index < tamanho) {
                ShiftState.value = input[ShiftState.index];
                output[ShiftState.index] = (char) (ShiftState.value + offset);
                output[ShiftState.index] -= shiftM;
                ShiftState.index += 1;
            }
            if (zeros > 0) {
                ShiftState.shift = zeros;
                char[] swapped = new char[tamanho];
                System.arraycopy(output, 0, swapped, 0, tamanho);
                System.arraycopy(swapped, 0, output, tamanho - ShiftState.shift, ShiftState.shift);
                System.arraycopy(swapped, ShiftState.shift, output, 0, tamanho - ShiftState.shift);
            }
            if (padrao) {
                char[] reversed = new char[tamanho];
                ShiftState.index = 0;
                while (ShiftState.index < tamanho) {
                    reversed[ShiftState.index] = output[(tamanho - ShiftState.index - 1)];
                    ShiftState.index += 1;
                }
                output = reversed;
            }
            return new String(output);
        }
    }


    @Override
    final boolean testStrings(String paramString1, String paramString2) {
        boolean bool1 = paramString1.equals(paramString2);
        if (!bool1) {
            int j = stateL + 17;
            stateN = j % 128;
            return j % 2 == 0;
        }

        int j = stateN + 79;
        stateL = j % 128;
        if (j % 2 != 0) {
            return false;
        }
        throw new NullPointerException();
    }


}
