/*
 * Wraps a JSON payload as a string extra in an intent and passes it to the per-context
 * BroadcastDispatcher. Static counters are stepped modulo 128 when the class loads and on each
 * send. A private helper builds a string from a slice of a shared char buffer by masking,
 * rotating, reversing and shifting it, holding CharDecodeState.lock throughout.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Broadcast message sender
 * Wraps a JSON payload in an intent and hands it to the dispatcher
 */
public final class BroadcastSender {
    /**
     * Source characters that decodeWithKey copies its slice from; initBuffers sets it.
     */
    private static char[] decodeBuffer;
    private static Map<String, Object> objectMap;
    private static Map<String, Integer> integerMapA;
    private static Map<String, Integer> integerMapB;


    private static int sendCount;
    private static int stateIndex = 1;

    static {
        // Must run before decodeWithKey reads decodeBuffer.
        initBuffers();
        objectMap = new HashMap<>();
        integerMapA = new HashMap<>();
        integerMapB = new HashMap<>();
        int next = sendCount + 79;
        // With sendCount at its default 0, next is 79 and stateIndex becomes 79.
        stateIndex = next % 128;
        int parity = next % 2;
    }

    /**
     * Sends broadcast with JSON data
     * @param applicationContext Application context
     * @param action Broadcast action identifier
     * @param jsonData Data payload as JSON
     * @param varArgs Additional parameters (unused)
     */
    @SuppressWarnings("all")
    public static void sendBroadcast(Context applicationContext, String action, JSONObject jsonData, Object... varArgs) {
        // jsonData must be non-null because toString is called on it; reading stringConstant46 as
        // the extra key triggers StringDecoder's class initialization first.
        Intent broadcastIntent = new Intent(action).putExtra(StringDecoder.stringConstant46, jsonData.toString());

        BroadcastDispatcher.getInstance(applicationContext).dispatch(broadcastIntent);
        int next = stateIndex + 67;
        sendCount = next % 128;
        // Returns when next is even: with stateIndex 79, next is 146, sendCount becomes 18 and the
        // ternary yields 11.
        if ((next % 2 != 0 ? 'Y' : 11) == 11) {
            return;
        }
        try {
            int unused = 76 / 0;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * params holds start, length, shift and rotation. When input is non-null, its byte count must
     * be at least the length, and start plus length must fit decodeBuffer.
     */
    private static String decodeWithKey(String input, boolean reverse, int[] params) throws UnsupportedEncodingException {
        int start;
        char[] buffer;
        // ISO-8859-1 gives one byte per char, so byte positions line up with buffer positions.
        byte[] bytes = input != null ? input.getBytes("ISO-8859-1") : null;
        // CharDecodeState.index is shared static state, so the lock keeps concurrent calls apart.
        synchronized (CharDecodeState.lock) {
            start = params[0];
            int len = params[1];
            int transf = params[2];
            int rotate = params[3];
            buffer = new char[len];
            System.arraycopy(decodeBuffer, start, buffer, 0, len);
            if (bytes != null) {
                char[] temp = new char[len];
                char prevChar = 0;
                for (CharDecodeState.index = 0; CharDecodeState.index < len; CharDecodeState.index++) {
                    if (bytes[CharDecodeState.index] == 1) {
                        // Example: source 5, mask byte 1 and previous output 3 give (10 + 1) - 3 =
                        // 8.
                        temp[CharDecodeState.index] = (char) (((buffer[CharDecodeState.index] << 1) + 1) - prevChar);
                    } else {
                        temp[CharDecodeState.index] = (char) ((buffer[CharDecodeState.index] << 1) - prevChar);
                    }
                    prevChar = temp[CharDecodeState.index];
                }
                buffer = temp;
            }
            if (rotate > 0) {
                char[] temp = new char[len];
                System.arraycopy(buffer, 0, temp, 0, len);
                // Rotates left: length 5 with rotate 2 turns abcde into cdeab.
                System.arraycopy(temp, 0, buffer, len - rotate, rotate);
                System.arraycopy(temp, rotate, buffer, 0, len - rotate);
            }
            if (reverse) {
                char[] temp;
                temp = new char[len];
                for (CharDecodeState.index = 0; CharDecodeState.index < len; CharDecodeState.index++) {
                    temp[CharDecodeState.index] = buffer[(len - CharDecodeState.index) - 1];
                }
                buffer = temp;
            }
            if (transf > 0) {
                for (CharDecodeState.index = 0; CharDecodeState.index < len; CharDecodeState.index++) {
                    buffer[CharDecodeState.index] = (char) (buffer[CharDecodeState.index] - params[2]);
                }
            }
            return new String(buffer);
        }
    }

    static void initBuffers() {
        decodeBuffer = new char[]{31};
    }
}
