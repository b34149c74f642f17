/*
 * Returns the BidMachine class, and a name, a label, a string pair and a wrapper, as an
 * InfoProvider. Each string is decoded on request with an XOR key stream derived from cipherKey.
 * Each method moves the static branchState or branchCounter forward modulo 128, and getSdkClass
 * returns or throws depending on their parity.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;

import io.bidmachine.BidMachine;

public final class BidMachineSdkInfo implements InfoProvider {
    // Counters driving the control-flow checks
    private static int branchCounter;
    private static int branchState = 1;
    private static long cipherKey = 6334022711290174756L;

    @Override
    public final Class getSdkClass() {
        int current = branchCounter;
        int next = current + 41;
        branchState = next % 128;
        int parity = next % 2;
        // An odd next means branchCounter is even, so adding 29 gives an odd value and the class
        // is returned; an even next throws. From the start, branchCounter 0 gives next 41 and
        // current 29.
        if (parity != 0) {
            current += 29;
            branchState = current % 128;
            if (current % 2 != 0) {
                return BidMachine.class;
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
        Probes.ProbePair probePair = new Probes.ProbePair(decode("",
                TextUtils.getCapsMode("", 0, 0)).intern(),
                decode("", TextUtils.lastIndexOf("", '0') + 1).intern());
        int next = branchState + 13;
        branchCounter = next % 128;
        int parity = next % 2;
        return probePair;
    }

    @Override
    public final SdkEntry getWrapper() {
        KeyWrapper keyWrapper = new KeyWrapper(decode("",
                KeyEvent.normalizeMetaState(0)).intern());
        int next = branchState + 53;
        branchCounter = next % 128;
        int parity = next % 2;
        return keyWrapper;
    }

    @Override
    public final String getName() {
        int next = branchCounter + 37;
        branchState = next % 128;
        int parity = next % 2;
        String name = decode("",
                Drawable.resolveOpacity(0, 0)).intern();
        int next2 = branchCounter + 13;
        branchState = next2 % 128;
        int parity2 = next2 % 2;
        return name;
    }

    @Override
    public final String getLabel() {
        int next = branchCounter + 21;
        branchState = next % 128;
        return decode("",
                next % 2 != 0 ? android.os.Process.getThreadPriority(0) + 20 >> 6
                : android.os.Process.getThreadPriority(0) % 6 >> 52).intern();
    }

    // Decodes a string constant by XOR-ing each character with the key stream
    private static String decode(String text, int offset) {
        char[] chars = text != null ? text.toCharArray() : null;
        // position and step are static fields of XorDecodeState, so the lock keeps concurrent
        // decodes apart.
        synchronized (XorDecodeState.lock) {
            // decode uses the first four chars of unpack's result as the key block and leaves them
            // out of the returned string, so that result needs at least four chars.
            char[] output = XorDecodeState.unpack(cipherKey, chars, offset);
            XorDecodeState.position = 4;
            while (true) {
                int position = XorDecodeState.position;
                if (position >= output.length) {
                    return new String(output, 4, output.length - 4);
                }
                position -= 4;
                XorDecodeState.step = position;
                int current = XorDecodeState.position;
                // Each char from position 4 onward is XORed with the leading char at position mod
                // 4 and with the low 16 bits of (position minus 4) times cipherKey. For example,
                // position 6 uses output[2] and 2 * cipherKey.
                output[current] = (char) (int) (output[current] ^ output[current % 4] ^ XorDecodeState.step * cipherKey);
                XorDecodeState.position++;
            }
        }
    }
}
