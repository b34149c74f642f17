/*
 * Supplies a session id, preferring a value stored in the session JSON and otherwise using one
 * generated for this instance. The generated id is a decoded prefix followed by a random UUID with
 * a decoded substring removed. decode works like SegmentReporter's, except input bytes come from
 * ISO-8859-1. Static counter and sequence are stepped modulo 128 on each getSessionId call.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.UUID;

import org.json.JSONObject;

public final class SessionIdStore extends SessionBase {
    private static int counter;
    private static int sequence = 1;
    private static char[] table = {};

    /**
     * Built once at construction, so repeated calls return the same fallback id for this instance.
     */
    private final String sessionId = decode("", true, new int[]{}).intern()
            + UUID.randomUUID().toString().replace(decode("", true, new int[]{}).intern(), "");

    public SessionIdStore(AdRequest adRequest) {
        attach(adRequest);
    }

    public final String getSessionId() {
        // From counter 0 and sequence 1, a first call sets counter to 66 and sequence to 83, and a
        // second call sets them to 20 and 37.
        int next = sequence + 65;
        counter = next % 128;
        JSONObject sessionJson = getSessionJson();
        String key = decode("", false, new int[]{});
        // optString returns the generated id when the key is missing, so an id stored in the
        // session JSON takes precedence.
        String id = sessionJson.optString(key.intern(), sessionId);
        int after = counter + 17;
        sequence = after % 128;
        return id;
    }

    private static String decode(String input, boolean reverse, int[] params) {
        try {
            // ISO-8859-1 maps each char to one byte, so bits[idx] lines up with input char idx.
            byte[] bits = (byte[]) (input != null ? input.getBytes("ISO-8859-1") : input);
            String result;
            // Held for the whole decode because DecodeState.index is a shared static cursor.
            synchronized (DecodeState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = table;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                if (bits != null) {
                    char[] out = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int idx = DecodeState.index;
                        if (idx >= length) {
                            break;
                        }
                        if (bits[idx] == 1) {
                            out[idx] = (char) ((chars[idx] << 1) + 1 - previous);
                        } else {
                            out[idx] = (char) ((chars[idx] << 1) - previous);
                        }
                        previous = out[idx];
                        idx++;
                        DecodeState.index = idx;
                    }
                    chars = out;
                }
                // Rotates left by rotation; length 4, rotation 1 turns abcd into bcda.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, chars, rest, rotation);
                    System.arraycopy(copy, rotation, chars, 0, rest);
                }
                if (reverse) {
                    char[] out = new char[length];
                    DecodeState.index = 0;
                    while (true) {
                        int idx = DecodeState.index;
                        if (idx >= length) {
                            break;
                        }
                        out[idx] = chars[length - idx - 1];
                        idx++;
                        DecodeState.index = idx;
                    }
                    chars = out;
                }
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (true) {
                        int idx = DecodeState.index;
                        if (idx >= length) {
                            break;
                        }
                        chars[idx] -= params[2];
                        idx++;
                        DecodeState.index = idx;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
