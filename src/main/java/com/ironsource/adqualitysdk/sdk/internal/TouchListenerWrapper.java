/*
 * Wraps a View.OnTouchListener so that each touch event is first passed to a TouchCallback and
 * then to the held listener. onTouch logs and swallows any throwable from dispatchTouch through
 * ErrorLogger2, using two tags from decodeFromKeys. It then returns the held listener's result, or
 * false when getValue() is null, so the callback's boolean return never decides whether the touch
 * is consumed. decodeFromKeys uses the static table and offset and shares the StringDecoderState
 * fields, guarded by their lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class TouchListenerWrapper extends ValueHolder<View.OnTouchListener> implements View.OnTouchListener {
    private static char[] decodeTable = {};
    private static boolean useCharArrayPath = true;
    private static boolean useByteArrayPath = true;
    private static int decodeOffset = 150;
    private static int touchIndex = 1;
    private static int touchCounter;
    private TouchCallback touchCallback;

    public interface TouchCallback {
        boolean dispatchTouch(TouchListenerWrapper touchListenerWrapper, View view, MotionEvent motionEvent);
    }

    public TouchListenerWrapper(View.OnTouchListener listener, TouchCallback touchCallback) {
        super(listener);
        this.touchCallback = touchCallback;
    }

    // Decodes an obfuscated string by reading the source in reverse and mapping it through the lookup table.
    private static String decodeFromKeys(int decode, String text, int[] keys, String key) {
        byte[] bytes;
        char[] chars;
        String decodeList;
        // key, text and keys are each read only on the branch chosen below, and that input must be
        // non-null or the access to its length fails.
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
        // The lock serialises every user of the static StringDecoderState.length and index, which
        // the loops below use as their cursor.
        synchronized (StringDecoderState.lock) {
            char[] table = decodeTable;
            int offset = decodeOffset;
            // The flags are checked in order, so the byte path wins while useByteArrayPath is
            // true.
            if (useByteArrayPath) {
                StringDecoderState.length = bytes.length;
                char[] result = new char[StringDecoderState.length];
                StringDecoderState.index = 0;
                while (StringDecoderState.index < StringDecoderState.length) {
                    int i = StringDecoderState.index;
                    int i2 = StringDecoderState.length - 1;
                    int i3 = StringDecoderState.index;
                    // For length 4, result[0] comes from bytes[3] and result[3] from bytes[0];
                    // each byte plus decode indexes the table, and then offset is subtracted.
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
                    // Here decode is subtracted from the input character before the lookup, the
                    // opposite sign to the byte path.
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
                    // The int array path mirrors the char path, reading keys from the end.
                    result3[i7] = (char) (table[keys[i8 - i9] - decode] - offset);
                    StringDecoderState.index = i9 + 1;
                }
                decodeList = new String(result3);
            }
        }
        return decodeList;
    }

    /**
     * Because the catch swallows callback errors, the held listener still receives the event.
     */
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        int i = touchCounter + 35;
        touchIndex = i % 128;
        int i1 = i % 2;
        try {
            this.touchCallback.dispatchTouch(this, v, event);
            int i2 = touchCounter + 101;
            touchIndex = i2 % 128;
            int i3 = i2 % 2;
        } catch (Throwable th) {
            ErrorLogger2.log(decodeFromKeys(127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), null, null, "").intern(), decodeFromKeys(127 + ExpandableListView.getPackedPositionType(0L), null, null, "").intern(), th, false);
        }
        // The held listener's answer is returned directly, so it alone decides whether the event
        // is consumed.
        if (getValue() != null) {
            return getValue().onTouch(v, event);
        }
        // touchCounter is never assigned in this class and stays 0, so i2 is 21, which is odd, and
        // the method returns false.
        int i2 = touchCounter + 21;
        touchIndex = i2 % 128;
        if (i2 % 2 == 0) {
            try {
                int i3 = 44 / 0;
                return false;
            } catch (Throwable th2) {
                throw th2;
            }
        }
        return false;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged, checked or not; the
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
