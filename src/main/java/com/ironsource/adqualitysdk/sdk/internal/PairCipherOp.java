/*
 * Implements a condition operator whose test can accept only a negative int comparison result, and
 * whose operatorSymbol decodes its display text with decryptPlayfair, a digraph routine over
 * cipherAlphabet laid out as a grid charMark chars wide. test and operatorSymbol both advance the
 * static counters stateH and stateI within 0..127, and decryptPlayfair keeps its working row,
 * column and index values in CipherState fields under CipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewConfiguration;

public final class PairCipherOp extends ConditionOperation {
    /**
     * One-char alphabet. With charMark 1 every column is 0, so any two differing chars take the
     * same-column branch, their rows wrap to 0, and both map to cipherAlphabet[0].
     */
    private static char[] cipherAlphabet = new char[]{60};
    private static int stateH = 0;
    private static int stateI = 1;
    private static char charMark = 1;

    public PairCipherOp(BaseNode left, BaseNode right, TaggedValue operatorToken) {
        super(left, right, operatorToken);
    }

    @Override
    final boolean test(int paramInt) {
        int i = stateI + 99;
        stateH = i % 128;
        // Zero or positive input always returns false; a negative input returns true or false by
        // the counter's parity.
        if (paramInt < 0) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0) {
            paramInt = stateH + 65;
            stateI = paramInt % 128;
            paramInt %= 2;
            if (paramInt != 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final String operatorSymbol() {
        int i = stateI + 107;
        stateH = i % 128;
        // getFadingEdgeLength() >> 16 is 0 for non-negative lengths below 65536, so the length is
        // then 1.
        i = ViewConfiguration.getFadingEdgeLength() >> 16;
        i = i + 1;
        long sa = ViewConfiguration.getZoomControlsTimeout();
        int k;
        // Reduces the zoom timeout to its sign, -1, 0 or 1; a positive timeout makes b2 equal 100.
        if (sa < 0L) {
            k = -1;
        } else if (sa == 0L) {
            k = 0;
        } else {
            k = 1;
        }
        byte b2 = (byte) (k + 99);
        String str = decryptPlayfair(i, b2, "\u00a0").intern();
        int i2 = stateI;
        i2 += 81;
        int i3 = i2 % 128;
        stateH = i3;

        return str;
    }

    /**
     * tamanho sets the output length and xp is subtracted from chars handled directly; each pair
     * of differing chars is mapped through the grid instead.
     */
    private static String decryptPlayfair(int tamanho, byte xp, String cipherText) {
        char[] ct = cipherText != null ? cipherText.toCharArray() : null;

        synchronized (CipherState.lock) {

            char[] output = new char[tamanho];
            // An odd length leaves the last char unpaired; it is shifted by xp alone and the loop
            // covers only the even prefix. E.g. length 1 with input char c gives c - xp and skips
            // the loop.
            if (tamanho % 2 != 0) {
                tamanho--;
                output[tamanho] = (char) (ct[tamanho] - xp);
            }
            if (tamanho > 1) {
                for (CipherState.index = 0; CipherState.index < tamanho; CipherState.index += 2) {
                    CipherState.charA = ct[CipherState.index];
                    CipherState.charB = ct[(CipherState.index + 1)];
                    // Equal chars cannot form a grid rectangle, so they are only shifted by xp.
                    if (CipherState.charA == CipherState.charB) {
                        output[CipherState.index] = ((char) (CipherState.charA - xp));
                        output[(CipherState.index + 1)] = ((char) (CipherState.charB - xp));

                    } else {

                        // Row and column of each char in a grid charMark wide.
                        CipherState.rowA = (CipherState.charA / charMark);
                        CipherState.colA = (CipherState.charA % charMark);
                        CipherState.rowB = (CipherState.charB / charMark);
                        CipherState.colB = (CipherState.charB % charMark);
                        if (CipherState.colA == CipherState.colB) {
                            // Same column: step each row back one, wrapping from row 0 to the last
                            // row.
                            CipherState.rowA = ((CipherState.rowA + charMark - 1) % charMark);
                            CipherState.rowB = ((CipherState.rowB + charMark - 1) % charMark);
                            int indexA = CipherState.rowA * charMark + CipherState.colA;
                            int indexB = CipherState.rowB * charMark + CipherState.colB;
                            output[CipherState.index] = cipherAlphabet[indexA];
                            output[(CipherState.index + 1)] = cipherAlphabet[indexB];
                        } else if (CipherState.rowA == CipherState.rowB) {
                            // Same row: step each column back one, with the same wrap.
                            CipherState.colA = ((CipherState.colA + charMark - 1) % charMark);
                            CipherState.colB = ((CipherState.colB + charMark - 1) % charMark);
                            int indexA = CipherState.rowA * charMark + CipherState.colA;
                            int indexB = CipherState.rowB * charMark + CipherState.colB;
                            output[CipherState.index] = cipherAlphabet[indexA];
                            output[(CipherState.index + 1)] = cipherAlphabet[indexB];
                        } else {
                            // Otherwise swap the columns, taking the opposite corners of the
                            // rectangle the pair spans.
                            int indexA = CipherState.rowA * charMark + CipherState.colB;
                            int indexB = CipherState.rowB * charMark + CipherState.colA;
                            output[CipherState.index] = cipherAlphabet[indexA];
                            output[(CipherState.index + 1)] = cipherAlphabet[indexB];
                        }
                    }
                }
            }
            return new String(output);
        }
    }


}
