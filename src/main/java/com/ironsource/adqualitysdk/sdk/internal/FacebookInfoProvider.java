/*
 * Supplies the Facebook ads SDK entry for the InfoProvider contract: the AdSettings class, a name
 * pair, a FacebookEntry and two name strings, each string built by the private decode from the
 * static table. Every public method also moves the shared static counters state and nextState by a
 * fixed step modulo 128, reading one counter and writing the other. Because of this, the counter
 * values depend on the order of earlier calls. All decode calls share StringDecoderState and hold
 * its lock while they run.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.facebook.ads.AdSettings;

public final class FacebookInfoProvider implements InfoProvider 
{
    /**
     * Both counters only ever take values modulo 128, so they stay within 0..127.
     */
    private static int nextState = 1;
    /**
     * Together with useChars, this picks decode's input. When init is set, the byte string is
     * used; otherwise, when useChars is set, the char string is used; otherwise the int codes are
     * used.
     */
    private static boolean init = true;
    private static int state;
    /**
     * Subtracted from every table entry that decode looks up, before the entry is cast to char.
     */
    private static int keyOffset = 75;
    private static boolean useChars = true;
    private static char[] dataBytess = {};

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final Class getSdkClass() 
    {
        // Example from the starting values (state 0): the sum is 29, so nextState becomes 29, and
        // then state becomes 29 + 3 = 32.
        int sum = state + 29;
        int next = nextState = sum % 128;
        int parity = sum % 2;
        int sum2 = next + 3;
        state = sum2 % 128;
        int parity2 = sum2 % 2;
        return AdSettings.class;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkStrings.SdkNamePair getNamePair() 
    {
        SdkStrings.SdkNamePair sdkNamePair = new SdkStrings.SdkNamePair(decode((byte) KeyEvent.getModifierMetaStateMask() + 128, null, null, "").intern(), decode(127 - Color.argb(0, 0, 0, 0), null, null, "").intern());
        int sum = state + 83;
        nextState = sum % 128;
        if (sum % 2 != 0) {
            return sdkNamePair;
        }
        int trap = 17 / 0;
        return sdkNamePair;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkEntry getEntry() 
    {
        SdkEntry sdkEntry = new FacebookEntry(decode(127 - Color.blue(0), null, null, "").intern());
        int sum = nextState + 105;
        state = sum % 128;
        if (sum % 2 == 0) {
            return sdkEntry;
        }
        throw null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getFirstName() 
    {
        int sum = nextState + 65;
        state = sum % 128;
        String intern = decode(sum % 2 == 0 ? (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127 : 82 >> ViewConfiguration.getKeyRepeatTimeout() * 113, null, null, "").intern();
        int sum2 = state + 77;
        nextState = sum2 % 128;
        if (sum2 % 2 == 0) {
            int trap = 73 / 0;
        }
        return intern;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getSecondName() 
    {
        int sum = nextState + 49;
        state = sum % 128;
        return decode(sum % 2 == 0 ? 126 - TextUtils.indexOf("", '0', 0, 0) : TextUtils.indexOf("", '|', 1, 1) * 109, null, null, "").intern();
    }

    // Reverses the encoded input and maps each element through the lookup table.
    private static String decode(int offset, String chars, int[] codes, String bytes) {
        // Any exception, checked or unchecked, is rethrown unchanged through sneakyThrow, so
        // callers need no throws clause.
        try {
            byte[] bs = bytes != null ? bytes.getBytes("") : null;
            char[] cs = chars != null ? chars.toCharArray() : null;
            String result;
            // The loop index and length live in the shared StringDecoderState. They are touched
            // only under its lock, so two decodes running at once cannot overwrite each other's
            // position.
            synchronized (StringDecoderState.lock) {
                char[] table = dataBytess;
                int shift = keyOffset;
                if (init) {
                    char[] out = new char[StringDecoderState.length = bs.length];
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length) {
                        int position = StringDecoderState.index;
                        int last = StringDecoderState.length - 1;
                        // The byte branch adds offset to form the table index, while the char and
                        // code branches subtract it. Example with length 3: position 0 reads
                        // element 2, position 1 reads element 1, and position 2 reads element 0.
                        out[position] = (char) (table[bs[last - position] + offset] - shift);
                        StringDecoderState.index = position + 1;
                    }
                    return new String(out);
                }
                if (useChars) {
                    char[] out = new char[StringDecoderState.length = cs.length];
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length) {
                        int position = StringDecoderState.index;
                        int last = StringDecoderState.length - 1;
                        out[position] = (char) (table[cs[last - position] - offset] - shift);
                        StringDecoderState.index = position + 1;
                    }
                    return new String(out);
                }
                char[] out = new char[StringDecoderState.length = codes.length];
                StringDecoderState.index = 0;
                while (StringDecoderState.index < StringDecoderState.length) {
                    int position = StringDecoderState.index;
                    int last = StringDecoderState.length - 1;
                    out[position] = (char) (table[codes[last - position] - offset] - shift);
                    StringDecoderState.index = position + 1;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown as it is while the
     * compiler treats it as unchecked. The RuntimeException return type lets callers write throw
     * sneakyThrow(...) so their branch visibly ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T 
    {
        throw (T) thrown;
    }
}
