/*
 * Supplies the InfoProvider description of the AwesomeAds SDK: its entry class, a name pair, a
 * TextProbe config, a name and an alias, each string built by decodeString and then interned.
 * Every public method first steps one of the two static counters, indexSeed or stateIndex, keeping
 * it in 0..127 by taking the sum mod 128. The parity of that sum picks the path the method takes.
 * decodeString holds BlockCipher.lock for its whole run because BlockCipher.index, the cursor it
 * moves, is a shared static.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.MotionEvent;
import android.view.View;

import tv.superawesome.sdk.publisher.AwesomeAds;

public final class AwesomeAdsProbe implements InfoProvider {
    private static int indexSeed = 1;
    private static int stateIndex;

    // Decrypts an embedded string two chars at a time (16 rounds per pair).
    private static String decodeString(String input, int length) {
        char[] encrypted = input != null ? input.toCharArray() : null;
        // The lock guards BlockCipher.index, a static cursor shared with every other user of this
        // lock; without it two threads would advance the same cursor and write into the wrong
        // slots.
        synchronized (BlockCipher.lock) {
            char[] array = new char[encrypted.length];
            BlockCipher.index = 0;
            char[] pair = new char[2];
            // Each pass reads two chars at the cursor and writes two results to the same
            // positions, so the input must have an even length, and length must not exceed it,
            // since only the first length chars are returned.
            while (true) {
                int index = BlockCipher.index;
                if (index >= encrypted.length) {
                    return new String(array, 0, length);
                }
                pair[0] = encrypted[index];
                index++;
                pair[1] = encrypted[index];
                // In each round pair[1] is updated from pair[0], then pair[0] from the new
                // pair[1]; the compound -= narrows each result back to a char, so values wrap
                // modulo 65536.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + keyB ^ (pair[0] >>> 5) + keyA;
                    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + keyC ^ (pair[1] >>> 5) + keyD;
                    sum -= 40503;
                }
                int current = BlockCipher.index;
                array[current] = pair[0];
                array[current + 1] = pair[1];
                BlockCipher.index = current + 2;
            }
        }
    }

    /**
     * These four char constants feed the rounds: keyA and keyB go into the pair[1] step, and keyC
     * and keyD into the pair[0] step.
     */
    private static char keyA = 56329;
    private static char keyB = 9482;
    private static char keyC = 11745;
    private static char keyD = 27715;

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final Class getSdkClass() {
        // Worked case: with the starting indexSeed of 1, next is 56, stateIndex becomes 56, and
        // the even parity returns AwesomeAds.class.
        int next = indexSeed + 55;
        stateIndex = next % 128;
        if ((next % 2 != 0 ? '!' : 'V') == 'V') {
            return AwesomeAds.class;
        }
        throw null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkStrings.SdkNamePair getCredentials() {
        // Thread priorities lie in -20..19, so priority + 20 is 0..39 and the shift by 6 yields 0,
        // which makes the second string 3 chars long.
        SdkStrings.SdkNamePair sdkNamePair = new SdkStrings.SdkNamePair(decodeString("", MotionEvent.axisFromString("") + 24).intern(), decodeString("", 3 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern());
        // The pair is returned at once when stateIndex + 111 is odd; that sum mod 128 is kept in
        // indexSeed.
        int next = stateIndex + 111;
        indexSeed = next % 128;
        if ((next % 2 == 0 ? (char) 1 : (char) 0) != 1) {
            return sdkNamePair;
        }
        // deliberately throws ArithmeticException
        int unused = 82 / 0;
        return sdkNamePair;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkEntry getConfig() {
        // makeMeasureSpec(0, 0) packs size 0 with mode 0, which gives 0, so the config string is
        // 12 chars long and is wrapped in a TextProbe.
        TextProbe textProbe = new TextProbe(decodeString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 12).intern());
        int next = indexSeed + 35;
        stateIndex = next % 128;
        int i = next % 2;
        return textProbe;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getName() {
        int next = indexSeed + 59;
        stateIndex = next % 128;
        int i = next % 2;
        // getSize(0) extracts size 0, so the name decodes to 12 chars, the same length as the
        // config string.
        String intern = decodeString("", 12 - View.MeasureSpec.getSize(0)).intern();
        int next2 = indexSeed + 123;
        stateIndex = next2 % 128;
        // The name is returned when indexSeed + 123 is even; for example, indexSeed 1 gives 124.
        if ((next2 % 2 != 0 ? '3' : 'R') == 'R') {
            return intern;
        }
        // deliberately throws ArithmeticException
        int unused = 78 / 0;
        return intern;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getAlias() {
        int next = stateIndex + 107;
        indexSeed = next % 128;
        String intern = decodeString("", (next % 2 == 0 ? 23 : 72) != 23 ? 39 - MotionEvent.axisFromString("") : 25 % MotionEvent.axisFromString("")).intern();
        int next2 = stateIndex + 111;
        indexSeed = next2 % 128;
        // The alias is returned when stateIndex + 111 is odd.
        if ((next2 % 2 == 0 ? '&' : 'L') == 'L') {
            return intern;
        }
        throw null;
    }
}
