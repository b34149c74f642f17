/*
 * Supplies the InfoProvider description of the MobileAds SDK class: its entry class, a name pair,
 * a ValueProbe config, a name and an alias. Each string is rebuilt by decodeString from a slice of
 * the static encodedChars table and then interned. The public methods share the static counters
 * callCounter and stateIndex; each step stores a sum mod 128 into one of them, and the parity of
 * that sum chooses the path. decodeString holds ByteDecoderState.lock throughout, because
 * ByteDecoderState.index is the loop cursor for every stage and other users of that lock move it
 * too.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.yandex.mobile.ads.common.MobileAds;

public final class MobileAdsProbe implements InfoProvider {
    private static int callCounter = 1;
    private static int stateIndex;

    // Rebuilds an embedded string from a slice of encodedChars described by params.
    private static String decodeString(String input, boolean reverse, int[] params) {
        try {
            byte[] bytes = input != null ? input.getBytes("") : null;
            synchronized (ByteDecoderState.lock) {
                // params holds four ints in a fixed order: the start offset into encodedChars, the
                // slice length, a value subtracted from every char, and a left-rotation count. The
                // slice is copied, so the shared table itself is never modified.
                int offset = params[0];
                int chunkLen = params[1];
                int deltaBase = params[2];
                int rotation = params[3];
                char[] data = new char[chunkLen];
                System.arraycopy(encodedChars, offset, data, 0, chunkLen);
                // When input is given, each output char is twice the slice char, plus 1 where the
                // byte is 1, minus the previous output char. For example, slice chars 5 and 7 with
                // bytes 0 and 1 give 10, then 14 + 1 - 10 = 5. input needs at least chunkLen
                // bytes.
                if (bytes != null) {
                    char[] decoded = new char[chunkLen];
                    ByteDecoderState.index = 0;
                    char prev = 0;
                    while (ByteDecoderState.index < chunkLen) {
                        if (bytes[ByteDecoderState.index] != 1) {
                            decoded[ByteDecoderState.index] = (char) ((data[ByteDecoderState.index] << 1) - prev);
                        } else {
                            decoded[ByteDecoderState.index] = (char) ((data[ByteDecoderState.index] << 1) + 1 - prev);
                        }
                        prev = decoded[ByteDecoderState.index];
                        ++ByteDecoderState.index;
                    }
                    data = decoded;
                }
                // This rotates the chars left, moving the first rotation chars to the end: ABCDE
                // with rotation 2 becomes CDEAB. rotation must not exceed chunkLen.
                if (rotation > 0) {
                    char[] tmp = new char[chunkLen];
                    System.arraycopy(data, 0, tmp, 0, chunkLen);
                    System.arraycopy(tmp, 0, data, chunkLen - rotation, rotation);
                    System.arraycopy(tmp, rotation, data, 0, chunkLen - rotation);
                }
                // Reversal runs after rotation, so the order of these steps matters: ABCDE rotated
                // by 2 and then reversed gives BAEDC.
                if (reverse) {
                    char[] reversed = new char[chunkLen];
                    ByteDecoderState.index = 0;
                    while (ByteDecoderState.index < chunkLen) {
                        reversed[ByteDecoderState.index] = data[chunkLen - ByteDecoderState.index - 1];
                        ++ByteDecoderState.index;
                    }
                    data = reversed;
                }
                // Each char drops by params[2] and wraps within char range; for example, 'd' (100)
                // with a value of 3 becomes 'a' (97).
                if (deltaBase > 0) {
                    ByteDecoderState.index = 0;
                    while (ByteDecoderState.index < chunkLen) {
                        int n = ByteDecoderState.index;
                        data[n] = (char) (data[n] - params[2]);
                        ++ByteDecoderState.index;
                    }
                }
                return new String(data);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept a checked throwable without a throws
        // clause; the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Every decodeString call copies its slice from this table, at the offset given in params.
     */
    private static char[] encodedChars = {};

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final Class getSdkClass() {
        // The first call starts from stateIndex 0, so next is 93; that value is odd, so it returns
        // MobileAds.class and stores 93 in callCounter.
        int next = stateIndex + 93;
        callCounter = next % 128;
        if ((next % 2 == 0 ? 'P' : '_') == '_') {
            return MobileAds.class;
        }
        throw null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkStrings.SdkNamePair getCredentials() {
        // The two parts of the pair differ only in the reverse flag passed to decodeString.
        SdkStrings.SdkNamePair sdkNamePair = new SdkStrings.SdkNamePair(decodeString("", false, new int[]{}).intern(), decodeString("", true, new int[]{}).intern());
        int next = callCounter + 21;
        stateIndex = next % 128;
        // The pair is returned only when callCounter + 21 is even; for example, the starting
        // callCounter of 1 gives 22.
        if ((next % 2 != 0 ? 'B' : (char) 21) == 'B') {
            throw null;
        }
        return sdkNamePair;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkEntry getConfig() {
        // The decoded string is wrapped in a ValueProbe, which serves as this SDK's config entry.
        ValueProbe valueProbe = new ValueProbe(decodeString("", true, new int[]{}).intern());
        int next = stateIndex + 111;
        callCounter = next % 128;
        int i = next % 2;
        return valueProbe;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getName() {
        int next = stateIndex + 33;
        callCounter = next % 128;
        // Both parity branches make the same call, so the name does not depend on the counter.
        String intern = ((next % 2 == 0 ? 1 : 0) != 0 ? decodeString("", true, new int[]{})
                : decodeString("", true, new int[]{})).intern();
        int i2 = callCounter;
        int next2 = i2 + 63;
        stateIndex = next2 % 128;
        // The name is returned when callCounter + 63 is even.
        if ((next2 % 2 == 0 ? 'I' : 'F') != 'F') {
            return intern;
        }
        throw null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getAlias() {
        int next = callCounter + 73;
        stateIndex = next % 128;
        int i = next % 2;
        String decodeString = decodeString("", true, new int[]{}).intern();
        int next2 = stateIndex + 19;
        callCounter = next2 % 128;
        // The alias is returned when stateIndex + 19 is odd.
        if ((next2 % 2 != 0 ? 'N' : 'K') == 'K') {
            throw null;
        }
        return decodeString;
    }
}
