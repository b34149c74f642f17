/*
 * Supplies the Moloco SDK entry for the InfoProvider contract: the Moloco class, a name pair, a
 * MolocoEntry and two names, each string built by decode from cipherTable. Every public method
 * advances the shared counters state and nextState modulo 128. In each method, checked one by one,
 * the string it returns does not depend on those counters. Decoding runs a fixed pipeline under
 * the ByteDecoderState lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.moloco.sdk.publisher.Moloco;

public final class MolocoInfoProvider implements InfoProvider {
    private static int state;
    private static int nextState = 1;
    private static char[] cipherTable = {};

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final Class getSdkClass() {
        // Example from the starting values (nextState 1): the sum is 108, so state becomes 108,
        // and then nextState becomes 108 + 9 = 117.
        int sum = nextState + 107;
        int next = state = sum % 128;
        int parity = sum % 2;
        Class<Moloco> sdkClass = Moloco.class;
        int sum2 = next + 9;
        nextState = sum2 % 128;
        int parity2 = sum2 % 2;
        return sdkClass;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkStrings.SdkNamePair getNamePair() {
        SdkStrings.SdkNamePair sdkNamePair = new SdkStrings.SdkNamePair(decode("", false, new int[0]).intern(), decode("", false, new int[0]).intern());
        int sum = nextState + 113;
        state = sum % 128;
        int parity = sum % 2;
        return sdkNamePair;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkEntry getEntry() {
        SdkEntry sdkEntry = new MolocoEntry(decode("", true, new int[0]).intern());
        int sum = state + 67;
        nextState = sum % 128;
        int parity = sum % 2;
        return sdkEntry;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getFirstName() {
        int sum = nextState + 97;
        state = sum % 128;
        String intern = (sum % 2 == 0 ? decode("", true, new int[0]) : decode("", true, new int[0])).intern();
        int sum2 = nextState + 55;
        state = sum2 % 128;
        int parity = sum2 % 2;
        return intern;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getSecondName() {
        int sum = state + 117;
        nextState = sum % 128;
        int parity = sum % 2;
        String intern = decode("", true, new int[0]).intern();
        int sum2 = state + 65;
        nextState = sum2 % 128;
        int parity2 = sum2 % 2;
        return intern;
    }

    // params: start in the table, length, value to subtract, rotation.
    private static String decode(String bits, boolean reverse, int[] params) {
        // Exceptions are rethrown unchanged through sneakyThrow, so this method declares no
        // checked exceptions.
        try {
            byte[] bs = bits != null ? bits.getBytes("") : null;
            String result;
            // Four values are read from params, so the array must hold at least four. The start
            // plus the length must also fit inside cipherTable for the copy below.
            synchronized (ByteDecoderState.lock) {
                int start = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = cipherTable;
                char[] out = new char[length];
                System.arraycopy(table, start, out, 0, length);
                // With a bit string, each char becomes twice the table char, plus its bit, minus
                // the previously decoded char, so every output depends on all the chars before it.
                // Example: table chars 5 and 7 with bits 1 and 0 give 10 + 1 - 0 = 11, then 14 -
                // 11 = 3.
                if (bs != null) {
                    char[] decoded = new char[length];
                    ByteDecoderState.index = 0;
                    char previous = '\0';
                    while (ByteDecoderState.index < length) {
                        int position = ByteDecoderState.index;
                        if (bs[position] == 1) {
                            decoded[position] = (char) ((out[position] << 1) + 1 - previous);
                        } else {
                            decoded[position] = (char) ((out[position] << 1) - previous);
                        }
                        previous = decoded[position];
                        ByteDecoderState.index = position + 1;
                    }
                    out = decoded;
                }
                // Rotates the chars left by rotation places: with length 5 and rotation 2, abcde
                // becomes cdeab. The rotation must not exceed the length, or the copies go out of
                // range.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(out, 0, copy, 0, length);
                    System.arraycopy(copy, 0, out, length - rotation, rotation);
                    System.arraycopy(copy, rotation, out, 0, length - rotation);
                }
                // The steps run in a fixed order: bit chaining, then rotation, then reversal, then
                // subtraction. Rotating after reversing instead would produce a different string.
                if (reverse) {
                    char[] reversed = new char[length];
                    ByteDecoderState.index = 0;
                    while (ByteDecoderState.index < length) {
                        int position = ByteDecoderState.index;
                        reversed[position] = out[length - position - 1];
                        ByteDecoderState.index = position + 1;
                    }
                    out = reversed;
                }
                // This subtracts the same value as shift from every char. A shift of zero or below
                // leaves the chars unchanged.
                if (shift > 0) {
                    ByteDecoderState.index = 0;
                    while (ByteDecoderState.index < length) {
                        int position = ByteDecoderState.index;
                        out[position] -= params[2];
                        ByteDecoderState.index = position + 1;
                    }
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The erased cast lets any Throwable escape undeclared. The RuntimeException return type lets
     * the caller end its catch block with throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
