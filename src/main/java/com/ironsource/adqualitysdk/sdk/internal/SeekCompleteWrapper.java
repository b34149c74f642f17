/*
 * Wraps a MediaPlayer.OnSeekCompleteListener so that each seek-complete event goes first to a
 * SeekCompleteCallback and then to the held listener when getValue() is non-null. A throwable from
 * the callback is caught and logged through ErrorLogger2 with two strings produced by decodeText,
 * so the wrapped listener is still notified. decodeText rebuilds text two characters at a time
 * through the static table and decodeBase, using the shared CharPairDecoderState fields under that
 * class's lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.view.ViewConfiguration;

public final class SeekCompleteWrapper extends ValueHolder<MediaPlayer.OnSeekCompleteListener> implements MediaPlayer.OnSeekCompleteListener {
    /**
     * Width of the grid the table is laid out in: a value v sits at row v / 5 and column v % 5.
     */
    private static char decodeBase = 5;
    /**
     * onSeekComplete uses this field and decodeCounter as a pair of counters, each one updated
     * from the other on every call.
     */
    private static int decodeOffset = 1;
    private static char[] decodeTable = {};
    private static int decodeCounter;
    private SeekCompleteCallback seekCallback;

    public interface SeekCompleteCallback {
        void dispatchSeekComplete(SeekCompleteWrapper seekCompleteWrapper, MediaPlayer mediaPlayer);
    }

    public SeekCompleteWrapper(MediaPlayer.OnSeekCompleteListener listener, SeekCompleteCallback seekCallback) {
        super(listener);
        this.seekCallback = seekCallback;
    }

    // Decodes an obfuscated string by substituting character pairs through the lookup table.
    private static String decodeText(int length, byte mode, String text) {
        char[] chars;
        String decodeList;
        if (text != null) {
            chars = text.toCharArray();
        } else {
            chars = null;
        }
        // The index, row and column fields of CharPairDecoderState are static and shared, so
        // decoding holds its lock from start to finish.
        synchronized (CharPairDecoderState.lock) {
            char[] table = decodeTable;
            char base = decodeBase;
            char[] result = new char[length];
            // With an odd length, the last character is decoded on its own by subtracting mode and
            // is left out of the pair loop; for length 5, chars[4] is handled this way and pairs
            // 0-1 and 2-3 go through the loop.
            if (length % 2 != 0) {
                length--;
                result[length] = (char) (chars[length] - mode);
            }
            if (length > 1) {
                CharPairDecoderState.index = 0;
                while (CharPairDecoderState.index < length) {
                    CharPairDecoderState.first = chars[CharPairDecoderState.index];
                    CharPairDecoderState.second = chars[CharPairDecoderState.index + 1];
                    // A pair of equal characters skips the table, and both characters just have
                    // mode subtracted.
                    if (CharPairDecoderState.first == CharPairDecoderState.second) {
                        result[CharPairDecoderState.index] = (char) (CharPairDecoderState.first - mode);
                        result[CharPairDecoderState.index + 1] = (char) (CharPairDecoderState.second - mode);
                    } else {
                        CharPairDecoderState.row1 = CharPairDecoderState.first / base;
                        CharPairDecoderState.col1 = CharPairDecoderState.first % base;
                        CharPairDecoderState.row2 = CharPairDecoderState.second / base;
                        CharPairDecoderState.col2 = CharPairDecoderState.second % base;
                        // Same column: both rows move back one with wrap-around, so 7 and 12 (rows
                        // 1 and 2, column 2) become rows 0 and 1, giving table[2] and table[7].
                        if (CharPairDecoderState.col1 == CharPairDecoderState.col2) {
                            CharPairDecoderState.row1 = ((CharPairDecoderState.row1 + base) - 1) % base;
                            CharPairDecoderState.row2 = ((CharPairDecoderState.row2 + base) - 1) % base;
                            int first = (CharPairDecoderState.row1 * base) + CharPairDecoderState.col1;
                            int second = (CharPairDecoderState.row2 * base) + CharPairDecoderState.col2;
                            int i2 = CharPairDecoderState.index;
                            result[i2] = table[first];
                            result[i2 + 1] = table[second];
                        } else if (CharPairDecoderState.row1 == CharPairDecoderState.row2) {
                            CharPairDecoderState.col1 = ((CharPairDecoderState.col1 + base) - 1) % base;
                            CharPairDecoderState.col2 = ((CharPairDecoderState.col2 + base) - 1) % base;
                            int first2 = (CharPairDecoderState.row1 * base) + CharPairDecoderState.col1;
                            int second2 = (CharPairDecoderState.row2 * base) + CharPairDecoderState.col2;
                            int i3 = CharPairDecoderState.index;
                            result[i3] = table[first2];
                            result[i3 + 1] = table[second2];
                        } else {
                            // Otherwise each character keeps its own row and takes the other's
                            // column, so 6 (row 1, column 1) and 13 (row 2, column 3) give
                            // table[8] and table[11].
                            int first3 = (CharPairDecoderState.row1 * base) + CharPairDecoderState.col2;
                            int second3 = (CharPairDecoderState.row2 * base) + CharPairDecoderState.col1;
                            int i4 = CharPairDecoderState.index;
                            result[i4] = table[first3];
                            result[i4 + 1] = table[second3];
                        }
                    }
                    CharPairDecoderState.index += 2;
                }
            }
            decodeList = new String(result);
        }
        return decodeList;
    }

    @Override // android.media.MediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(MediaPlayer mp) {
        // With decodeOffset starting at 1, the first call sets decodeCounter to 80; z only chooses
        // between two identical dispatch calls, so its parity has no effect on behaviour.
        int i = decodeOffset + 79;
        decodeCounter = i % 128;
        boolean z = false;
        if (i % 2 == 0) {
            z = true;
        }
        try {
            if (z) {
                this.seekCallback.dispatchSeekComplete(this, mp);
            } else {
                this.seekCallback.dispatchSeekComplete(this, mp);
            }
        } catch (Throwable th) {
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // The mode byte is 11 minus the sign (1, 0 or -1) of the elapsed CPU time.
            String tag = decodeText(31 + (ViewConfiguration.getTouchSlop() >> 8), (byte) (11 - (elapsedCpuTime > 0L ? 1 : (elapsedCpuTime == 0L ? 0 : -1))), "").intern();
            float minVolume = AudioTrack.getMinVolume();
            ErrorLogger2.log(tag, decodeText(35 + (minVolume > 0.0f ? 1 : (minVolume == 0.0f ? 0 : -1)), (byte) (81 + (ViewConfiguration.getPressedStateDuration() >> 16)), "").intern(), th, false);
        }
        // Forwarding happens after the callback, whether or not the callback threw.
        if (getValue() != null) {
            int i2 = decodeCounter + 125;
            decodeOffset = i2 % 128;
            int i3 = i2 % 2;
            getValue().onSeekComplete(mp);
        }
    }
}
