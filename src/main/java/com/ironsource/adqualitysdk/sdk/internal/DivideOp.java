/*
 * Implements the division operator. apply picks int, long or double division from the operand
 * types, and operatorSymbol builds its display text by decrypting a fixed pair of ints with
 * decryptBlocks, a 16-round Feistel-style routine keyed by keyTable. Both methods also step the
 * shared static counters stateIndex and seedIndex, each kept in 0..127 by the modulo.
 * decryptBlocks keeps its loop index and block halves in BlockCipherState fields, so it runs only
 * while holding BlockCipherState.lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.ViewConfiguration;

public final class DivideOp extends ArithmeticOperator {

    /**
     * Eighteen round keys. decryptBlocks clones them before use, so any change made to the working
     * copy leaves this table unchanged.
     */
    private static int[] keyTable = {-1165811167, -1285163937, 528798300, 452545972, -1638249768, -404376988,
            1487675485, -1973670082, -1604489352, -1626148798, -926605851, -272530789, -763477226, 141252850,
            -675526341, 218694515, 428847965, -1725969686};
    private static int stateIndex = 0;
    private static int seedIndex = 1;

    public DivideOp(BaseNode left, BaseNode right, TaggedValue operatorToken) {
        super(left, right, operatorToken);
    }

    @Override
    public final String operatorSymbol() {
        // Each call moves the counter pair forward and keeps it in 0..127; the parity of the sum
        // picks the branch below.
        int i = seedIndex + 55;
        stateIndex = i % 128;
        int i2 = 4;
        if (!(i % 2 != 0)) {
            i2 = 14;
        }
        if (i2 != 4) {
            // getDoubleTapTimeout() >> 16 is 0 for any non-negative timeout below 65536 ms, so
            // this asks for 1 char.
            return decryptBlocks(new int[]{-1915252481, 878396803}, 1 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
        }
        // 0 divided by a positive sum is 0, so this branch asks for 0 chars.
        return decryptBlocks(new int[]{-1915252481, 878396803}, 0 / (ViewConfiguration.getDoubleTapTimeout() + 32)).intern();
    }

    private static String decryptBlocks(int[] blocks, int length) {
        // The index and both halves live in shared static fields, so without this lock two threads
        // decoding at once would overwrite each other's blocks.
        synchronized (BlockCipherState.lock) {
            // Each pair of ints yields four chars, so output is twice blocks.length; with two ints
            // that is 4.
            char[] output = new char[blocks.length << 1];
            char[] blockBytes = new char[4];
            int[] keys = keyTable.clone();
            for (BlockCipherState.index = 0; BlockCipherState.index < blocks.length; 
                    BlockCipherState.index += 2) {
                // Splits the two ints into four 16-bit chars, high half first.
                blockBytes[0] = (char)(blocks[BlockCipherState.index] >> 16);
                blockBytes[1] = (char)blocks[BlockCipherState.index];
                blockBytes[2] = (char)(blocks[(BlockCipherState.index + 1)] >> 16);
                blockBytes[3] = (char)blocks[(BlockCipherState.index + 1)];
                // Rebuilds each 32-bit half from its chars; the char values are unsigned, so the
                // low half adds without sign extension.
                BlockCipherState.left = ((blockBytes[0] << '\020') + blockBytes[1]);
                BlockCipherState.right = ((blockBytes[2] << '\020') + blockBytes[3]);
                BlockCipherState.mix(keys);
                // Rounds use keys 0..15 in order; keys 16 and 17 are applied only after the loop.
                for (int i = 0; i < 16; i++) {
                    BlockCipherState.left ^= keys[i];
                    BlockCipherState.right ^= BlockCipherState.round(BlockCipherState.left);
                    int t = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = t;
                }
                // Three XORs swap left and right, undoing the swap made by the last round.
                BlockCipherState.left ^= BlockCipherState.right;
                BlockCipherState.right ^= BlockCipherState.left;
                BlockCipherState.left ^= BlockCipherState.right;
                BlockCipherState.right ^= keys[16]; BlockCipherState.left ^= keys[17];
                int xL = BlockCipherState.left;int xR = BlockCipherState.right;
                // >>> keeps the high 16 bits without sign extension before the cast.
                blockBytes[0] = (char)(xL >>> 16);blockBytes[1] = (char)xL;
                blockBytes[2] = (char)(xR >>> 16);blockBytes[3] = (char)xR;
                BlockCipherState.mix(keys);
                output[(BlockCipherState.index << 1)] = blockBytes[0];
                output[((BlockCipherState.index << 1) + 1)] = blockBytes[1];
                output[((BlockCipherState.index << 1) + 2)] = blockBytes[2];
                output[((BlockCipherState.index << 1) + 3)] = blockBytes[3];
            }
            // Only the first length chars are returned, so unused chars of the last block are
            // dropped.
            return new String(output, 0, length);
        }
    }

    @Override
    public final Number apply(Number left, Number right) {
        int i = stateIndex + 49;
        seedIndex = i % 128;
        if (i % 2 == 0) {
            // always throws ArithmeticException
            int trap = 35 / 0;
        }
        // A Double on either side gives double division; otherwise a Long on either side gives
        // long division; otherwise int division, truncating toward zero. E.g. 7 and 2 give Integer
        // 3, 7L and 2 give Long 3, 7.0 and 2 give Double 3.5. Int or long division by zero throws
        // ArithmeticException, while double division gives infinity or NaN.
        if ((left instanceof Double) ^ true) {
            if (!(right instanceof Double)) {
                if (!(left instanceof Long)) {
                    int i4 = stateIndex + 65;
                    seedIndex = i4 % 128;
                    int i5 = i4 % 2;
                    if (!(right instanceof Long)) {
                        return Integer.valueOf(left.intValue() / right.intValue());
                    }
                }
                return Long.valueOf(left.longValue() / right.longValue());
            }
        }
        Double result = left.doubleValue() / right.doubleValue();
        int i2 = seedIndex + 1;
        stateIndex = i2 % 128;
        int i3 = i2 % 2;
        return result;
    }

}
