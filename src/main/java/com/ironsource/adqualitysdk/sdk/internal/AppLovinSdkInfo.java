/*
 * Returns the AppLovinSdk class, and a name, a label, a string pair and a wrapper, as an
 * InfoProvider. Each method moves the static branchState or branchCounter forward modulo 128.
 * Strings are decoded on each call by a 16-round Feistel block cipher that uses round keys 0 to 17
 * of the shared keys array. Each pair of ints becomes four characters, and the length argument
 * trims the result. Whether a getter returns or throws depends on the parity of these counters, so
 * the order of earlier calls matters.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinSdkInfo implements InfoProvider {
    // Counters driving the control-flow checks
    private static int branchState = 1;
    private static int branchCounter;
    /**
     * Round keys for decode; decode reverses a clone of this array, so the array itself keeps its
     * order.
     */
    private static int[] keys = {};

    @Override
    public final Class getSdkClass() {
        int next = branchState + 43;
        int current = next % 128;
        branchCounter = current;
        // From branchState 1, next is 44, which is even, and current becomes 57, which is odd, so
        // the class is returned. An even next always leaves current even, so current plus 13 is
        // odd and the class is returned; an odd next throws.
        if (next % 2 == 0) {
            current += 13;
            branchState = current % 128;
            if (current % 2 != 0) {
                return AppLovinSdk.class;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Probes.ProbePair getStringPair() {
        // The second argument of decode is how many decoded characters are kept: 19 and 3 when the
        // platform calls yield 0.
        Probes.ProbePair probePair = new Probes.ProbePair(decode(new int[]{}, 19 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))
                .intern(), decode(new int[]{}, 3 - TextUtils.getTrimmedLength("")).intern());
        int next = branchState + 61;
        branchCounter = next % 128;
        // Returns only when branchState plus 61 is even; an odd sum divides by zero, and the
        // exception is rethrown.
        if (next % 2 != 0) {
            try {
                int zero = 55 / 0;
                return probePair;
            } catch (Throwable e) {
                throw e;
            }
        }
        return probePair;
    }

    @Override
    public final SdkEntry getWrapper() {
        TagWrapper tagWrapper = new TagWrapper(decode(new int[]{}, 8 - Color.green(0)).intern());
        int next = branchCounter + 61;
        branchState = next % 128;
        // The parity rule is the reverse of getStringPair: an even branchCounter plus 61 throws,
        // and an odd sum returns the wrapper.
        if (next % 2 == 0) {
            try {
                int zero = 73 / 0;
                return tagWrapper;
            } catch (Throwable e) {
                throw e;
            }
        }
        return tagWrapper;
    }

    @Override
    public final String getName() {
        int next = branchState + 107;
        branchCounter = next % 128;
        // resolveSizeAndState(0, 0, 0) gives 0 for an unspecified spec of size 0, so the even
        // branch keeps 8 characters. The odd branch computes 110 modulo 0, which throws
        // ArithmeticException.
        String name = (next % 2 == 0
                ? decode(new int[]{}, 8 - View.resolveSizeAndState(0, 0, 0))
                : decode(new int[]{},
                110 % View.resolveSizeAndState(0, 0, 0))).intern();
        int next2 = branchCounter + 73;
        branchState = next2 % 128;
        // The name is returned when branchCounter plus 73 is odd; an even sum reaches throw null.
        if (next2 % 2 != 0) {
            return name;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final String getLabel() {
        int next = branchCounter + 67;
        branchState = next % 128;
        int parity = next % 2;
        // The kept length is 29 plus the value ImageFormat.getBitsPerPixel reports for format 0.
        String label = decode(new int[]{},
                ImageFormat.getBitsPerPixel(0) + 29).intern();
        int next2 = branchCounter + 83;
        branchState = next2 % 128;
        if (next2 % 2 != 0) {
            return label;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes a string constant with a 16-round block cipher over pairs of ints
    private static String decode(int[] data, int length) {
        // BlockCipherState holds index, left and right as shared statics, so the whole decode runs
        // under its lock.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            // Each int holds two 16-bit characters, so n ints give 2n output chars. The data
            // length must be even, because each block also reads data[index + 1].
            char[] output = new char[data.length << 1];
            int[] roundKeys = keys.clone();
            BlockCipherState.index = 0;
            while (true) {
                int index = BlockCipherState.index;
                if (index >= data.length) {
                    // The result is cut to the requested length, which drops padding in the last
                    // block; the length must not exceed twice the number of ints.
                    return new String(output, 0, length);
                }
                block[0] = (char) (data[index] >> 16);
                block[1] = (char) data[index];
                block[2] = (char) (data[index + 1] >> 16);
                index++;
                block[3] = (char) data[index];
                // The 32-bit halves are rebuilt from the char pairs: left from data[index] and
                // right from data[index + 1].
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                // Reversing the keys before the rounds runs each block with its keys in the
                // opposite order. The second reversal after the rounds restores the order for the
                // next block.
                BlockCipherState.reverseKeys(roundKeys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs left with the round key, mixes the result into right through
                    // roundFunction, and then swaps the halves.
                    BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= roundKeys[round]) ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                // Undoes the swap from round 16, then XORs right with key 16 and left with key 17.
                int swap = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swap;
                BlockCipherState.right = swap ^ roundKeys[16];
                BlockCipherState.left ^= roundKeys[17];
                int rightBefore = BlockCipherState.right;
                int leftValue = BlockCipherState.left;
                // Unsigned shifts split each half back into two chars, high part first.
                block[0] = (char) (leftValue >>> 16);
                block[1] = (char) leftValue;
                int rightValue = BlockCipherState.right;
                block[2] = (char) (rightValue >>> 16);
                block[3] = (char) rightValue;
                BlockCipherState.reverseKeys(roundKeys);
                int position = BlockCipherState.index;
                // The block at int index i fills output chars 2i to 2i+3; for example, index 2
                // writes chars 4 to 7. The index then moves on by 2.
                output[position << 1] = block[0];
                output[(position << 1) + 1] = block[1];
                output[(position << 1) + 2] = block[2];
                output[(position << 1) + 3] = block[3];
                BlockCipherState.index = position + 2;
            }
        }
    }
}
