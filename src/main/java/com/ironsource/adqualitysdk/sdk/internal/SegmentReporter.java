/*
 * Converts an ad quality segment to a JSON object and submits it to a DelayController under a key
 * decoded at call time. buildSegmentJson starts from the segment's custom data and adds each
 * standard field only when it is set. decode rebuilds every JSON key from the shared char table
 * using per-call parameters. The static counter and sequence fields are stepped modulo 128 and, at
 * one point, choose between two decode variants for a key.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;

import org.json.JSONException;
import org.json.JSONObject;

public final class SegmentReporter {
    private static int counter;
    private static int sequence = 1;
    /**
     * Source chars for decode; each call copies the slice given by params[0] and params[1].
     */
    private static char[] table = {};

    private final DelayController reporter;

    /**
     * Instantiate segment reporter
     * @param delayController instance of {@link DelayController}
     */
    public SegmentReporter(DelayController delayController) {
        this.reporter = delayController;
    }

    /**
     * Submits the segment to the {@link DelayController}
     * @param isAdQualitySegment Segment to be sent
     */
    public final void report(ISAdQualitySegment isAdQualitySegment) {
        int next = sequence + 93;
        counter = next % 128;
        // Arguments are evaluated after counter is updated, so buildSegmentJson sees the new
        // counter.
        reporter.submit(decode("", true, new int[]{}).intern(), buildSegmentJson(isAdQualitySegment));
        int after = counter + 87;
        sequence = after % 128;
    }

    /**
     * Builds {@link JSONObject} out of {@link ISAdQualitySegment}
     * @param isAdQualitySegment the {@link ISAdQualitySegment} to be converted
     * @return {@link JSONObject} response
     */
    private static JSONObject buildSegmentJson(ISAdQualitySegment isAdQualitySegment) {
        JSONObject segmentJson;
        // Custom data seeds the object, so a standard field put below replaces a custom entry with
        // the same key.
        segmentJson = new JSONObject(isAdQualitySegment.getCustomData());
        try {
            if (!TextUtils.isEmpty(isAdQualitySegment.getName())) {
                segmentJson.put(decode("", true, new int[]{}).intern(), isAdQualitySegment.getName());
            }
            // -1 marks an unset age, level and purchase total, and 0 an unset creation date; unset
            // fields are left out.
            if (isAdQualitySegment.getAge() != -1) {
                int next = sequence + 9;
                counter = next % 128;
                segmentJson.put(decode("", true, new int[]{}).intern(), isAdQualitySegment.getAge());
            }
            if (!TextUtils.isEmpty(isAdQualitySegment.getGender())) {
                segmentJson.put(decode("", true, new int[]{}).intern(), isAdQualitySegment.getGender());
            }
            if (isAdQualitySegment.getLevel() != -1) {
                int next = counter + 13;
                sequence = next % 128;
                // The key variant follows parity: with counter 94 from report and no age set, next
                // is 107, odd, so the reverse-true decode is used.
                segmentJson.put(next % 2 == 0 ? decode("", false, new int[]{}).intern()
                        : decode("", true, new int[]{}).intern(), isAdQualitySegment.getLevel());
            }
            if (isAdQualitySegment.getIsPaying() != null) {
                int next = sequence + 49;
                counter = next % 128;
                // Stores the value returned by get(), not the holder object.
                segmentJson.put(decode("", false, new int[]{}).intern(), isAdQualitySegment.getIsPaying().get());
            }
            if (isAdQualitySegment.getInAppPurchasesTotal() != -1) {
                int next = sequence + 1;
                counter = next % 128;
                segmentJson.put(decode("", false, new int[]{}).intern(), isAdQualitySegment.getInAppPurchasesTotal());
                int after = sequence + 55;
                counter = after % 128;
            }
            if (isAdQualitySegment.getUserCreationDate() != 0) {
                segmentJson.put(decode("", true, new int[]{}).intern(), isAdQualitySegment.getUserCreationDate());
            }
        } catch (JSONException ignored) { }
        return segmentJson;
    }

    /**
     * Params are read as offset, length, shift and rotation. Input bits, when present, drive a
     * running-difference step, followed in order by an optional left rotation, reversal and
     * subtraction of shift.
     */
    private static String decode(String input, boolean reverse, int[] params) {
        try {
            byte[] bits = (byte[]) (input != null ? input.getBytes("") : input);
            String result;
            // DecodeState.index is a shared static cursor, so every loop runs under the lock.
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
                            // Each char is doubled, its bit added and the previous output
                            // subtracted: chars {3,5} with bits {1,0} give 7, then 10 - 7 = 3.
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
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - rotation;
                    // Left rotation: length 5, rotation 2 turns abcde into cdeab.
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
                        // Subtracts the same shift from every char; a zero or negative shift skips
                        // this step.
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
        // The unchecked cast does nothing at run time, so the original throwable propagates; the
        // RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
