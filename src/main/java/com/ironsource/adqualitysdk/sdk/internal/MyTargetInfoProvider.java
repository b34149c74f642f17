/*
 * Supplies the myTarget SDK entry for the InfoProvider contract: MyTargetManager as the SDK class,
 * a name pair, a MyTargetEntry and two names, each decoded with the static 64-bit key. The public
 * methods advance the shared counters state and nextState modulo 128 in call order. Every decode
 * runs under the XorKeyState lock, because its index and offset are shared fields.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.my.target.common.MyTargetManager;

public final class MyTargetInfoProvider implements InfoProvider {
    private static int state;
    /**
     * Multiplied by each position's offset and XORed into the char. Only the low 16 bits of the
     * product survive the char cast.
     */
    private static long key = -4990015918195521340L;
    private static int nextState = 1;

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final Class getSdkClass() {
        // Example from the starting values (state 0): the sum is 95, which is odd, so nextState
        // becomes 95 and state becomes (95 + 117) % 128 = 84.
        int sum = state + 95;
        int next = sum % 128;
        nextState = next;
        if (sum % 2 != 0) {
            Class<MyTargetManager> sdkClass = MyTargetManager.class;
            next += 117;
            state = next % 128;
            int parity = next % 2;
            return sdkClass;
        }
        throw null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkStrings.SdkNamePair getNamePair() {
        SdkStrings.SdkNamePair sdkNamePair = new SdkStrings.SdkNamePair(decode("", ExpandableListView.getPackedPositionChild(0L) + 1).intern(), decode("", ExpandableListView.getPackedPositionGroup(0L)).intern());
        int sum = state + 47;
        nextState = sum % 128;
        int parity = sum % 2;
        return sdkNamePair;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkEntry getEntry() {
        SdkEntry sdkEntry = new MyTargetEntry(decode("", -1 - TextUtils.indexOf("", '0')).intern());
        int sum = nextState + 109;
        state = sum % 128;
        int parity = sum % 2;
        return sdkEntry;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getFirstName() {
        int sum = nextState + 99;
        state = sum % 128;
        int parity = sum % 2;
        String intern = decode("", ViewConfiguration.getFadingEdgeLength() >> 16).intern();
        int sum2 = state + 9;
        nextState = sum2 % 128;
        int parity2 = sum2 % 2;
        return intern;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getSecondName() {
        int sum = state + 69;
        nextState = sum % 128;
        return (sum % 2 != 0 ? decode("", -1 - TextUtils.indexOf("", '0')) : decode("", -1 << TextUtils.indexOf("", 'w'))).intern();
    }

    // The first four prepared chars act as a rolling XOR key and are dropped from the result.
    private static String decode(String text, int seed) {
        char[] charArray = text != null ? text.toCharArray() : null;
        // XorKeyState.prepare must return at least four chars; otherwise building the result
        // string from offset 4 throws.
        synchronized (XorKeyState.lock) {
            char[] out = XorKeyState.prepare(key, charArray, seed);
            XorKeyState.index = 4;
            while (XorKeyState.index < out.length) {
                XorKeyState.offset = XorKeyState.index - 4;
                int position = XorKeyState.index;
                // The first four chars are never rewritten, so each later position reads the same
                // four in turn. Position 4 mixes in out[0] with offset 0, position 5 mixes in
                // out[1] with the key times 1, and position 8 wraps back to out[0] with the key
                // times 4.
                out[position] = (char) (int) (out[position] ^ out[position % 4] ^ XorKeyState.offset * key);
                XorKeyState.index++;
            }
            return new String(out, 4, out.length - 4);
        }
    }
}
