/*
 * Supplies InfoProvider descriptions for the UnityServices SDK and, through the nested
 * UnityAdUnitProbe, for AdUnitActivity. The outer class rebuilds its strings with the same slice,
 * difference, rotate, reverse and subtract steps as MobileAdsProbe, under ByteDecoderState.lock.
 * The nested class instead runs a 16-round block routine keyed by keyTable, under
 * BlockCipherState.lock. UnityAdUnitProbe runs an outer probe through ProbeRegistry.runProbe, and
 * that result decides what its getSdkClass and getAlias return. The two classes each keep their
 * own callCounter and stateIndex, stepped mod 128, whose parity picks branches.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewConfiguration;

import com.unity3d.services.UnityServices;
import com.unity3d.services.ads.adunit.AdUnitActivity;

public final class UnityAdsProbe implements InfoProvider {
    private static int callCounter = 1;
    private static int stateIndex;

    // Rebuilds an embedded string from a slice of encodedChars described by params.
    private static String decodeString(String input, boolean reverse, int[] params) {
        try {
            byte[] bytes = input != null ? input.getBytes("") : null;
            synchronized (ByteDecoderState.lock) {
                // The params order is: offset into encodedChars, slice length, the value
                // subtracted per char, then the left-rotation count.
                int offset = params[0];
                int chunkLen = params[1];
                int deltaBase = params[2];
                int rotation = params[3];
                char[] data = new char[chunkLen];
                System.arraycopy(encodedChars, offset, data, 0, chunkLen);
                // For example, slice chars 3 and 4 with bytes 1 and 0 give 7, then 8 - 7 = 1; each
                // output depends on the one before it, so the chars must be processed in order.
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
                // A left rotation by 1 turns ABCD into BCDA; rotation must not exceed chunkLen.
                if (rotation > 0) {
                    char[] tmp = new char[chunkLen];
                    System.arraycopy(data, 0, tmp, 0, chunkLen);
                    System.arraycopy(tmp, 0, data, chunkLen - rotation, rotation);
                    System.arraycopy(tmp, rotation, data, 0, chunkLen - rotation);
                }
                if (reverse) {
                    char[] reversed = new char[chunkLen];
                    ByteDecoderState.index = 0;
                    while (ByteDecoderState.index < chunkLen) {
                        reversed[ByteDecoderState.index] = data[chunkLen - ByteDecoderState.index - 1];
                        ++ByteDecoderState.index;
                    }
                    data = reversed;
                }
                // The subtraction happens last, after any reversal, and wraps within char range.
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
        throw (T) thrown;
    }

    /**
     * Slices for the outer decodeString are taken from this table at the offsets in params.
     */
    private static char[] encodedChars = {};

    /**
     * Describes AdUnitActivity; its static callCounter and stateIndex shadow the outer ones, so
     * the two classes step separate counters.
     */
    public static final class UnityAdUnitProbe implements InfoProvider {
        private static int callCounter = 1;
        private static int stateIndex;

        // Decrypts an embedded string with a 16-round Feistel cipher keyed by keyTable.
        private static String decodeString(int[] words, int length) {
            // The lock guards the shared BlockCipherState fields left, right and index, which hold
            // the block halves and the cursor for the whole run.
            synchronized (BlockCipherState.lock) {
                char[] block = new char[4];
                // Each int becomes two chars, so output is twice as long as words, and only the
                // first length chars are returned. words must have an even count, because each
                // step reads two ints.
                char[] output = new char[words.length << 1];
                // keyTable is cloned, so nothing reverseKeys does to its argument reaches the
                // static table. reverseKeys is applied once before the rounds and once after them,
                // for every block.
                int[] keys = keyTable.clone();
                BlockCipherState.index = 0;
                while (true) {
                    int index = BlockCipherState.index;
                    if (index >= words.length) {
                        return new String(output, 0, length);
                    }
                    // Two ints form one block: each int splits into high and low 16-bit chars,
                    // which rebuild left from the first int and right from the second.
                    block[0] = (char) (words[index] >> 16);
                    block[1] = (char) words[index];
                    block[2] = (char) (words[index + 1] >> 16);
                    index++;
                    block[3] = (char) words[index];
                    BlockCipherState.left = (block[0] << 16) + block[1];
                    BlockCipherState.right = (block[2] << 16) + block[3];
                    BlockCipherState.reverseKeys(keys);
                    // Each round XORs left with keys[round], passes it through roundFunction, XORs
                    // the result into right and swaps the halves. The swap after the loop cancels
                    // the last round's swap before keys[16] and keys[17] are applied, so keys
                    // needs at least 18 entries.
                    for (int round = 0; round < 16; round++) {
                        BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= keys[round]) ^ BlockCipherState.right;
                        int swap = BlockCipherState.left;
                        BlockCipherState.left = BlockCipherState.right;
                        BlockCipherState.right = swap;
                    }
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                    BlockCipherState.right = swap ^ keys[16];
                    BlockCipherState.left ^= keys[17];
                    int leftResult = BlockCipherState.left;
                    block[0] = (char) (leftResult >>> 16);
                    block[1] = (char) leftResult;
                    int rightResult = BlockCipherState.right;
                    block[2] = (char) (rightResult >>> 16);
                    block[3] = (char) rightResult;
                    BlockCipherState.reverseKeys(keys);
                    int position = BlockCipherState.index;
                    // The block at word position p fills output chars 2p through 2p+3, and the
                    // cursor then advances by two ints.
                    output[position << 1] = block[0];
                    output[(position << 1) + 1] = block[1];
                    output[(position << 1) + 2] = block[2];
                    output[(position << 1) + 3] = block[3];
                    BlockCipherState.index = position + 2;
                }
            }
        }

        /**
         * The rounds read keys[0] through keys[17], so this table must hold at least 18 entries.
         */
        private static int[] keyTable = new int[0];

        /**
         * A fresh outer UnityAdsProbe is passed to ProbeRegistry.runProbe on every call, and its
         * boolean result is returned after the counter step.
         */
        private static boolean isUnityAvailable() {
            boolean result = ProbeRegistry.runProbe(new UnityAdsProbe());
            int next = callCounter + 95;
            stateIndex = next % 128;
            int i = next % 2;
            return result;
        }

        @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
        public final Class getSdkClass() {
            int next = stateIndex + 29;
            callCounter = next % 128;
            int i = next % 2;
            // A true result from the outer probe makes this return null instead of
            // AdUnitActivity.class.
            if ((isUnityAvailable() ? 52 : 12) != 12) {
                int next2 = callCounter + 31;
                stateIndex = next2 % 128;
                int i2 = next2 % 2;
                return null;
            }
            int next3 = stateIndex + 109;
            callCounter = next3 % 128;
            int i3 = next3 % 2;
            return AdUnitActivity.class;
        }

        @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
        public final SdkStrings.SdkNamePair getCredentials() {
            SdkStrings.SdkNamePair sdkNamePair = new SdkStrings.SdkNamePair(decodeString(new int[0], 19 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), decodeString(new int[0], 3 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern());
            int next = stateIndex + 1;
            callCounter = next % 128;
            // The pair is returned when stateIndex + 1 is odd.
            if ((next % 2 == 0 ? (char) 0 : (char) 28) == 0) {
                throw null;
            }
            return sdkNamePair;
        }

        @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
        public final SdkEntry getConfig() {
            ListProbe.ListProbeItem listProbeItem = new ListProbe.ListProbeItem(decodeString(new int[0], 8 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
            int next = stateIndex + 71;
            callCounter = next % 128;
            // The item is returned when stateIndex + 71 is odd; for example, the starting
            // stateIndex of 0 gives 71.
            if ((next % 2 == 0 ? '8' : (char) 0) != 0) {
                throw null;
            }
            return listProbeItem;
        }

        @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
        public final String getName() {
            int next = callCounter + 5;
            stateIndex = next % 128;
            // An even callCounter + 5 takes the first call; an odd sum takes the second, whose
            // shift count of 84 Java reduces mod 32, so it shifts by 20.
            return ((next % 2 != 0 ? 98 : 23) != 98
                    ? decodeString(new int[0], 8 - (ViewConfiguration.getDoubleTapTimeout() >> 16))
                    : decodeString(new int[0], 4 % (ViewConfiguration.getDoubleTapTimeout() >>> 84))).intern();
        }

        @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
        public final String getAlias() {
            int next = callCounter + 57;
            stateIndex = next % 128;
            int i = next % 2;
            // A false result from the outer probe gives the decoded alias, and a true result gives
            // null, mirroring getSdkClass.
            if ((isUnityAvailable() ? 0 : 1) != 0) {
                return decodeString(new int[0], (ViewConfiguration.getKeyRepeatDelay() >> 16) + 46).intern();
            }
            int next2 = stateIndex + 41;
            callCounter = next2 % 128;
            int i2 = next2 % 2;
            return null;
        }
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final Class getSdkClass() {
        // Both counter steps start from the same callCounter, so only callCounter + 55 mod 128
        // remains in stateIndex; UnityServices.class is returned on every call.
        int i = callCounter;
        int next = i + 109;
        stateIndex = next % 128;
        int i2 = next % 2;
        int next2 = i + 55;
        stateIndex = next2 % 128;
        int i3 = next2 % 2;
        return UnityServices.class;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkStrings.SdkNamePair getCredentials() {
        SdkStrings.SdkNamePair sdkNamePair = new SdkStrings.SdkNamePair(decodeString("", false, new int[]{}).intern(), decodeString("", true, new int[]{}).intern());
        int next = stateIndex + 17;
        callCounter = next % 128;
        // The pair is returned when stateIndex + 17 is odd.
        if ((next % 2 == 0 ? '4' : (char) 11) != 11) {
            throw null;
        }
        return sdkNamePair;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkEntry getConfig() {
        // The decoded string is wrapped in a ListProbe, which serves as the outer config entry.
        ListProbe listProbe = new ListProbe(decodeString("", false, new int[]{}).intern());
        int next = callCounter + 57;
        stateIndex = next % 128;
        // The probe is returned when callCounter + 57 is even; for example, the starting
        // callCounter of 1 gives 58.
        if (next % 2 == 0) {
            return listProbe;
        }
        throw null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getName() {
        int i = stateIndex + 17;
        callCounter = i % 128;
        int i2 = i % 2;
        String intern = decodeString("", false, new int[]{}).intern();
        // This second step reads the callCounter that was just written, so the two steps chain:
        // stateIndex 0 gives callCounter 17, then 52 in stateIndex, which is even and returns the
        // name.
        int i3 = callCounter;
        int next = i3 + 35;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            return intern;
        }
        throw null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getAlias() {
        int i = stateIndex;
        int next = i + 69;
        callCounter = next % 128;
        // Both parity branches make the same call, so only callCounter changes with the parity.
        String decodeString = (next % 2 == 0 ? '\f' : 'X') != '\f' ? decodeString("", true, new int[]{}) : decodeString("", true, new int[]{});
        return decodeString.intern();
    }
}
