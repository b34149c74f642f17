/*
 * Returns the IronSourceAdQuality class, and a name, a label, a string pair and a wrapper whose
 * strings are decoded on each call through a shared lookup table. Every public method moves the
 * static branchState and branchCounter forward by fixed amounts modulo 128. Three of the getters
 * return only when one of these sums has the expected parity and throw otherwise, so the result of
 * a call depends on the calls made before it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

public final class AdQualitySdkInfo implements InfoProvider {
    // Counters driving the control-flow checks
    private static int branchState = 1;
    /**
     * Subtracted from every table entry that decode reads; with 256, a stored entry of 321 becomes
     * character 65.
     */
    private static int charOffset = 256;
    private static boolean useChars = true;
    /**
     * Checked before useChars, so decode takes the byte path whenever this is true and reaches the
     * char or int path only when it is false.
     */
    private static boolean useBytes = true;
    private static int branchCounter;
    /**
     * Lookup table that decode indexes with each input unit, shifted by the offset argument.
     */
    private static char[] table = {};

    @Override
    public final Class getSdkClass() {
        // Trace from the initial state: branchState 1 gives next 66 and branchCounter 66, then
        // next2 is 99 and branchState becomes 99. The class is returned whatever the counters
        // hold.
        int next = branchState + 65;
        int current = branchCounter = next % 128;
        int parity = next % 2;
        int next2 = current + 33;
        branchState = next2 % 128;
        int parity2 = next2 % 2;
        return IronSourceAdQuality.class;
    }

    @Override
    public final Probes.ProbePair getStringPair() {
        // MeasureSpec.getMode(0) is 0, and any key repeat timeout under 65536 ms shifts to 0, so
        // both decodes get offset 127.
        Probes.ProbePair probePair = new Probes.ProbePair(decode(127 - View.MeasureSpec.getMode(0), null, null,
                "")
                .intern(),
                decode(127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), null, null, "").intern());
        int next = branchState + 109;
        branchCounter = next % 128;
        // The pair is returned only when branchState plus 109 is even, that is when branchState is
        // odd; for example, 99 gives 208. Otherwise throw null raises a NullPointerException,
        // which the catch rethrows.
        if (next % 2 == 0) {
            return probePair;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final SdkEntry getWrapper() {
        NameWrapper nameWrapper = new NameWrapper(decode(127 - TextUtils.getOffsetBefore("", 0), null, null,
                "").intern());
        int next = branchCounter + 81;
        branchState = next % 128;
        // An even sum reaches the division by zero, and its ArithmeticException is rethrown. The
        // wrapper is therefore returned only when branchCounter plus 81 is odd; for example, 66
        // gives 147.
        if (next % 2 == 0) {
            try {
                int zero = 16 / 0;
                return nameWrapper;
            } catch (Throwable e) {
                throw e;
            }
        }
        return nameWrapper;
    }

    @Override
    public final String getName() {
        int next = branchCounter + 119;
        branchState = next % 128;
        int parity = next % 2;
        // The offset is 127 plus the double tap timeout shifted right by 16, which is 0 for any
        // timeout under 65536 ms.
        String name = decode((ViewConfiguration.getDoubleTapTimeout() >> 16) + 127, null, null,
                "").intern();
        int next2 = branchState + 57;
        branchCounter = next2 % 128;
        // An even sum returns the name; an odd one divides by zero, and the ArithmeticException
        // passes out through the catch.
        if (next2 % 2 == 0) {
            return name;
        }
        try {
            int zero = 5 / 0;
            return name;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final String getLabel() {
        int next = branchState + 81;
        branchCounter = next % 128;
        int parity = next % 2;
        // Color.red(0) extracts the red byte of color 0, which is 0, so the offset is 127.
        String label = decode(Color.red(0) + 127, null, null,
                "")
                .intern();
        int next2 = branchState + 93;
        branchCounter = next2 % 128;
        int parity2 = next2 % 2;
        return label;
    }

    // Decodes a string constant by reading the source backwards through the lookup table
    private static String decode(int offset, String text, int[] codes, String encoded) {
        // Checked exceptions from getBytes leave through rethrowUnchecked without being declared.
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            char[] chars = text != null ? text.toCharArray() : null;
            String result;
            // TableDecodeState keeps pos and length in shared static fields, so the lock stops two
            // decodes from moving the same index.
            synchronized (TableDecodeState.lock) {
                char[] lookup = table;
                int shift = charOffset;
                if (useBytes) {
                    // The byte path needs a non-null encoded string; if it is null, bytes stays
                    // null and this length read throws.
                    char[] output = new char[TableDecodeState.length = bytes.length];
                    TableDecodeState.pos = 0;
                    while (TableDecodeState.pos < TableDecodeState.length) {
                        int target = TableDecodeState.pos;
                        int last = TableDecodeState.length - 1;
                        int current = TableDecodeState.pos;
                        // Output is built in reverse: position 0 reads the last byte, so three
                        // bytes are read at indexes 2, 1 and 0. A byte of 5 with offset 127 reads
                        // table entry 132, and charOffset is then subtracted.
                        output[target] = (char) (lookup[bytes[last - current] + offset] - shift);
                        TableDecodeState.pos = current + 1;
                    }
                    return new String(output);
                }
                if (useChars) {
                    char[] output = new char[TableDecodeState.length = chars.length];
                    TableDecodeState.pos = 0;
                    while (TableDecodeState.pos < TableDecodeState.length) {
                        int target = TableDecodeState.pos;
                        int last = TableDecodeState.length - 1;
                        int current = TableDecodeState.pos;
                        // The char path subtracts the offset before indexing the table, where the
                        // byte path adds it.
                        output[target] = (char) (lookup[chars[last - current] - offset] - shift);
                        TableDecodeState.pos = current + 1;
                    }
                    return new String(output);
                }
                // Reached only when both flags are false; the int codes are read in reverse in the
                // same way.
                char[] output = new char[TableDecodeState.length = codes.length];
                TableDecodeState.pos = 0;
                while (TableDecodeState.pos < TableDecodeState.length) {
                    int target = TableDecodeState.pos;
                    int last = TableDecodeState.length - 1;
                    int current = TableDecodeState.pos;
                    output[target] = (char) (lookup[codes[last - current] - offset] - shift);
                    TableDecodeState.pos = current + 1;
                }
                result = new String(output);
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The cast to type variable T is unchecked and erased, so any Throwable, checked or not, is
     * thrown unchanged. The RuntimeException return type lets callers write throw in front of the
     * call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
