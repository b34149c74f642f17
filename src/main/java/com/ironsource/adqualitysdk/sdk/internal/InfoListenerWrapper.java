/*
 * Wraps a MediaPlayer.OnInfoListener so that each info event goes first to an InfoCallback and
 * then to the held listener. onInfo calls dispatchInfo and logs any throwable from it through
 * ErrorLogger2, using two tags built by decodeFromKeys. It then returns the held listener's
 * result, or false when getValue() is null. decodeFromKeys reads the static table and offset and
 * shares the StringDecoderState fields, which it guards with StringDecoderState.lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class InfoListenerWrapper extends ValueHolder<MediaPlayer.OnInfoListener> implements MediaPlayer.OnInfoListener {
    private static int decodeOffset = 238;
    private static boolean useByteArrayPath = true;
    private static boolean useCharArrayPath = true;
    private static char[] decodeTable = {};
    private static int infoIndex = 1;
    private static int infoCounter;
    /**
     * Receives every event before the wrapped listener, but onInfo ignores its boolean result.
     */
    private InfoCallback infoCallback;

    public interface InfoCallback {
        boolean dispatchInfo(InfoListenerWrapper infoListenerWrapper, MediaPlayer mediaPlayer, int i, int i2);
    }

    public InfoListenerWrapper(MediaPlayer.OnInfoListener listener, InfoCallback infoCallback) {
        super(listener);
        this.infoCallback = infoCallback;
    }

    // Decodes an obfuscated string by reading the source in reverse and mapping it through the lookup table.
    private static String decodeFromKeys(int decode, String text, int[] keys, String key) {
        byte[] bytes;
        char[] chars;
        String decodeList;
        // Only the input for the branch chosen below must be non-null: key for the byte path, text
        // for the char path, keys otherwise; a null there fails when its length is read.
        if (key != null) {
            try {
                bytes = key.getBytes("");
            } catch (Throwable th) {
                throw rethrow(th);
            }
        } else {
            bytes = null;
        }
        if (text != null) {
            chars = text.toCharArray();
        } else {
            chars = null;
        }
        // StringDecoderState.length and index are static and shared with other decoders, so the
        // whole loop holds the lock to keep concurrent calls from overwriting each other's
        // position.
        synchronized (StringDecoderState.lock) {
            char[] table = decodeTable;
            int offset = decodeOffset;
            // The flags are tested in order, so key is used whenever useByteArrayPath is set, even
            // if text or keys are also given.
            if (useByteArrayPath) {
                StringDecoderState.length = bytes.length;
                char[] result = new char[StringDecoderState.length];
                StringDecoderState.index = 0;
                while (StringDecoderState.index < StringDecoderState.length) {
                    int i = StringDecoderState.index;
                    int i2 = StringDecoderState.length - 1;
                    int i3 = StringDecoderState.index;
                    // Output is filled front to back from input read back to front: with length 3,
                    // result[0] uses bytes[2] and result[2] uses bytes[0]; each byte plus decode
                    // indexes the table, and then offset is subtracted.
                    result[i] = (char) (table[bytes[i2 - i3] + decode] - offset);
                    StringDecoderState.index = i3 + 1;
                }
                decodeList = new String(result);
            } else if (useCharArrayPath) {
                StringDecoderState.length = chars.length;
                char[] result2 = new char[StringDecoderState.length];
                StringDecoderState.index = 0;
                while (StringDecoderState.index < StringDecoderState.length) {
                    int i4 = StringDecoderState.index;
                    int i5 = StringDecoderState.length - 1;
                    int i6 = StringDecoderState.index;
                    // Same reversal as the byte path, but here decode is subtracted from the input
                    // before the table is indexed.
                    result2[i4] = (char) (table[chars[i5 - i6] - decode] - offset);
                    StringDecoderState.index = i6 + 1;
                }
                decodeList = new String(result2);
            } else {
                StringDecoderState.length = keys.length;
                char[] result3 = new char[StringDecoderState.length];
                StringDecoderState.index = 0;
                while (StringDecoderState.index < StringDecoderState.length) {
                    int i7 = StringDecoderState.index;
                    int i8 = StringDecoderState.length - 1;
                    int i9 = StringDecoderState.index;
                    result3[i7] = (char) (table[keys[i8 - i9] - decode] - offset);
                    StringDecoderState.index = i9 + 1;
                }
                decodeList = new String(result3);
            }
        }
        return decodeList;
    }

    /**
     * A throwable from the callback is logged and swallowed, so the wrapped listener still gets
     * the event.
     */
    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        try {
            this.infoCallback.dispatchInfo(this, mp, what, extra);
            int i3 = infoCounter + 103;
            infoIndex = i3 % 128;
            int i4 = i3 % 2;
        } catch (Throwable th) {
            ErrorLogger2.log(decodeFromKeys(126 - MotionEvent.axisFromString(""), null, null, "").intern(), decodeFromKeys(127 - (ViewConfiguration.getEdgeSlop() >> 16), null, null, "").intern(), th, false);
        }
        // infoCounter is never assigned in this class and stays 0, so i is 5, which is odd, and
        // control reaches the return of the held listener's onInfo result.
        if (getValue() != null) {
            int i = infoCounter + 5;
            infoIndex = i % 128;
            if (i % 2 == 0) {
                getValue().onInfo(mp, what, extra);
                throw null;
            }
            return getValue().onInfo(mp, what, extra);
        }
        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // rethrow(th).
        throw (T) thrown;
    }
}
