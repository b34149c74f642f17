/*
 * Builds a small settings record from one JSON object: the constructor reads two booleans and a
 * URL string under keys that `decrypt` produces, and three getters return them. `decrypt` turns
 * int pairs into 64-bit blocks and runs each through a 16-round Feistel network, with subkeys
 * cloned from `subKeys`. It locks `BlockCipherState` because its block halves and cursor are
 * static fields shared by every caller. The getters only read fields set in the constructor, so an
 * instance does not change after it is built.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class ConfigFlags {
    /**
     * `counter` and `otherCounter` are static, so every instance shares them; each accessor
     * rewrites one of them as (other value + constant) % 128 and checks the parity of that sum.
     */
    private static int counter = 1;
    private static int otherCounter;
    /**
     * Base key schedule: `decrypt` clones it on each call, so `transformKeys` changes only the
     * copy and later calls start again from this table.
     */
    private static int[] subKeys = {};

    private boolean active;
    private boolean required;
    private String url;

    /**
     * `optBoolean` gives false and `optString` gives an empty string when a key is absent, so a
     * sparse object still builds an instance; a null argument throws `NullPointerException` on the
     * first read.
     */
    public ConfigFlags(JSONObject crossDomainConfigFlags) {
        active = crossDomainConfigFlags.optBoolean(decrypt(new int[]{},
                (KeyEvent.getMaxKeyCode() >> 16) + 10).intern());
        required = crossDomainConfigFlags.optBoolean(decrypt(new int[]{},
                9 - TextUtils.indexOf("", "")).intern());
        url = StringInterner.intern(crossDomainConfigFlags.optString(decrypt(new int[]{},
                6 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern()));
    }

    /**
     * Trace from the initial state (`otherCounter` 0): i1 = 97 sets `counter` to 97, i3 = 91 is
     * odd, so the check passes and `url` is returned.
     */
    public final String getUrl() {
        int i = otherCounter;
        int i1 = i + 97;
        counter = i1 % 128;
        int i2 = i1 % 2;
        String url2 = url;
        int i3 = i + 91;
        counter = i3 % 128;
        if ((i3 % 2 == 0 ? 1 : 0) != 1) {
            return url2;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * With `otherCounter` 0, i1 = 87 is odd, so the first branch returns `active` and `counter`
     * ends as 113 % 128 = 113.
     */
    public final boolean isActive() {
        int i = otherCounter;
        int i1 = i + 87;
        counter = i1 % 128;
        boolean z;
        if ((i1 % 2 == 0 ? 81 : 7) != 81) {
            z = this.active;
        } else {
            z = this.active;
            try {
                int i2 = 30 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        i += 113;
        counter = i % 128;
        int i2 = i % 2;
        return z;
    }

    /**
     * With `counter` 1, i1 = 110 is even and i = 70 is even, so `required` is returned and
     * `otherCounter` is left at 70.
     */
    public final boolean isRequired() {
        int i = counter;
        int i1 = i + 109;
        otherCounter = i1 % 128;
        if ((i1 % 2 != 0 ? 1 : 0) == 0) {
            boolean z = this.required;
            i += 69;
            otherCounter = i % 128;
            if ((i % 2 != 0 ? 0 : 1) != 1) {
                try {
                    int i2 = 60 / 0;
                    return z;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return z;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an obfuscated string constant with a Feistel-style block cipher
    private static String decrypt(int[] data, int length) {
        // Everything from the cursor reset to the return runs under the lock, so one caller cannot
        // move `index`, `left` or `right` while another is decoding.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            // Each int holds two chars, so n ints give 2n chars; the `length` argument then cuts
            // this buffer to the string's real size.
            char[] result = new char[data.length << 1];
            int[] keys = subKeys.clone();
            BlockCipherState.index = 0;
            while (true) {
                int index = BlockCipherState.index;
                if (index >= data.length) {
                    return new String(result, 0, length);
                }
                // Two consecutive ints form one 64-bit block of four 16-bit chars, so `data` must
                // have an even length or `data[index + 1]` overruns.
                block[0] = (char) (data[index] >> 16);
                block[1] = (char) data[index];
                block[2] = (char) (data[index + 1] >> 16);
                index++;
                block[3] = (char) data[index];
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                // The cloned schedule is changed before each block and again after it, so every
                // block uses a different key state than the block before it.
                BlockCipherState.transformKeys(keys);
                for (int round = 0; round < 16; round++) {
                    // Each round XORs the left half with that round's subkey, mixes it through
                    // `feistel` into the right half, and then swaps the halves.
                    BlockCipherState.right = BlockCipherState.feistel(BlockCipherState.left ^= keys[round]) ^ BlockCipherState.right;
                    int temp = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = temp;
                }
                // Undoes the swap from the last round, then whitens the halves with the two extra
                // subkeys, 16 and 17, which the rounds do not use.
                int temp = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = temp;
                BlockCipherState.right = temp ^ keys[16];
                BlockCipherState.left ^= keys[17];
                int left = BlockCipherState.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = BlockCipherState.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                BlockCipherState.transformKeys(keys);
                // The cursor counts ints, so block k (cursor 2k) lands in chars 4k to 4k+3; the
                // cursor then moves past the two ints just used.
                int position = BlockCipherState.index;
                result[position << 1] = block[0];
                result[(position << 1) + 1] = block[1];
                result[(position << 1) + 2] = block[2];
                result[(position << 1) + 3] = block[3];
                BlockCipherState.index = position + 2;
            }
        }
    }
}
