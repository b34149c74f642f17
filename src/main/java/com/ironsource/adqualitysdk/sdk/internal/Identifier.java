/*
 * Identifier is an expression node that names a value by its interned key and, when evaluated,
 * resolves that name through the request's root with StringUtils.removeSuffix applied to it. The
 * same key drives equals, hashCode and toString, so two identifiers with the same name behave as
 * one in hashed collections. The private decode routine turns int arrays into strings by passing
 * each pair of ints through 16 rounds of shared BlockCipherState. It holds BlockCipherState.lock
 * because that state is static.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewConfiguration;

public final class Identifier extends BaseNode {
    /**
     * Interned in the constructor, so equal names share one String instance; may be null only if
     * StringInterner passes null through.
     */
    private String key;
    /**
     * Eighteen round keys: entries 0 to 15 feed the 16 rounds, and 16 and 17 whiten the final
     * halves.
     */
    private static int[] keyTable = {-1971812983, 1381451332, 42468146, -1071192897, 683417422, 1053752623,
            -512688448, 147198321, -303918305, -568489457, 456868143, -1493115485, 1132922220, -13218960,
            -1401033134, 156541365, 1298916436, -609358596};

    public Identifier(String attribute, TaggedValue left) {
        super(left);
        key = StringInterner.intern(attribute);
    }

    /**
     * Matches only the exact class Identifier; two identifiers whose keys are both null count as
     * equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj == null)) {
                if (Identifier.class.equals(obj.getClass())) {
                    Identifier identifier = (Identifier) obj;
                    if (key != null) {
                        return key.equals(identifier.key);
                    } else if (identifier.key == null) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The suffix passed to StringUtils.removeSuffix is built by decode with length (tapTimeout >>
     * 16) + 6, which is 6 for any tap timeout below 65536 ms.
     */
    @Override
    public final Value evaluate(Scope scope, ExecutionContext request) {
        return new Value(request
                .getRoot()
                .lookup(
                        StringUtils.removeSuffix(key,
                                decode(new int[]{1265818885, 1912081796, 1450480039, 1392645601},
                                        (ViewConfiguration.getTapTimeout() >> 16) + 6)
                                        .intern())));
    }

    // Decodes an obfuscated string constant.
    private static String decode(int[] buf, int resultLength) {
        // BlockCipherState keeps index, left and right in static fields, so concurrent callers
        // would corrupt each other's blocks without this lock.
        synchronized (BlockCipherState.lock) {
            int left;
            int right;
            char[] sCharacter = new char[4];
            char[] c = new char[buf.length << 1];
            // Works on a copy so that expandKey never receives keyTable itself.
            int[] keys = keyTable.clone();

            // Reads buf[index + 1] on each pass, so buf must have an even length or the last pass
            // throws ArrayIndexOutOfBoundsException.
            for (BlockCipherState.index = 0; BlockCipherState.index < buf.length; BlockCipherState.index += 2) {
                sCharacter[0] = (char) (buf[BlockCipherState.index] >> 16);
                sCharacter[1] = (char) buf[BlockCipherState.index];
                sCharacter[2] = (char) (buf[BlockCipherState.index + 1] >> 16);
                sCharacter[3] = (char) buf[BlockCipherState.index + 1];
                // Chars are unsigned 16-bit values, so shifting the high half and adding the low
                // half rebuilds the original 32-bit int exactly.
                BlockCipherState.left = (sCharacter[0] << 16) + sCharacter[1];
                BlockCipherState.right = (sCharacter[2] << 16) + sCharacter[3];

                BlockCipherState.expandKey(keys);

                for (int i = 0; i < 16; i++) {
                    BlockCipherState.left ^= keys[i];
                    BlockCipherState.right ^= BlockCipherState.f(BlockCipherState.left);
                    left = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = left;
                }

                // Reverses the swap made by the last round before the two whitening keys are
                // applied.
                left = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = left;
                BlockCipherState.right ^= keys[16];
                BlockCipherState.left ^= keys[17];
                right = BlockCipherState.right;
                left = BlockCipherState.left;
                sCharacter[0] = (char) (left >>> 16);
                sCharacter[1] = (char) left;
                left = BlockCipherState.right;
                sCharacter[2] = (char) (left >>> 16);
                sCharacter[3] = (char) left;
                // Called both before and after each block, so every block sees whatever expandKey
                // has left in keys.
                BlockCipherState.expandKey(keys);
                c[BlockCipherState.index << 1] = sCharacter[0];
                c[(BlockCipherState.index << 1) + 1] = sCharacter[1];
                c[(BlockCipherState.index << 1) + 2] = sCharacter[2];
                c[(BlockCipherState.index << 1) + 3] = sCharacter[3];
            }
            // Each int pair yields four chars, so 4 ints give 8 chars, and resultLength (6 here)
            // cuts off the rest.
            return new String(c, 0, resultLength);
        }
    }

    @Override
    public final int hashCode() {
        if (key != null) {
            return key.hashCode();
        }
        return 0;
    }

    @Override
    public final String toString() {
        return key;
    }
}
