/*
 * Builds a JSON payload of identifiers and device, app and session details from a stored
 * DeviceInfo. The constructor keeps the context, the DeviceInfo and the tracker start time, and
 * creates a DeviceMonitor on the context. fillDeviceInfo copies the caller's object, adds
 * identifier fields, and adds the wider device, network, activity and extras fields only when
 * fillAssociatesParams is set, partly through NetworkInfoProvider and ActivityHelper. Each key is
 * produced at call time by one of two private decoders, and each decoder keeps its position in a
 * static state object guarded by that object's lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.safedk.android.internal.partials.IronSourceVideoBridge;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {

    /**
     * Character pool for decodeChars; params[0] and params[1] pick the slice it copies.
     */
    private static char[] charTable = {};
    /**
     * Mixing constants for decodeBlocks: key0 and key1 feed the update of the second character of
     * each pair, key2 and key3 the first.
     */
    private static char key0 = '\u736c';
    private static char key3 = '\u8e90';
    private static char key1 = '\uc6f0';
    private static char key2 = '\u5bab';

    private Context context;
    private DeviceInfo sdkInfo;
    private long startTime;

    public DeviceInfoCollector(Context context,
                                DeviceInfo sdkInitInfo, long trackerStartTime) {

        this.context = context;
        this.sdkInfo = sdkInitInfo;
        this.startTime = trackerStartTime;

        // The DeviceMonitor instance is not stored, so this collector keeps no reference to it.
        new DeviceMonitor(context);
    }

    // Decodes an obfuscated string two characters at a time with a fixed key.
    private static String decodeBlocks(String input, int length) {
        char[] source = input != null ? input.toCharArray() : null;
        // The shared BlockDecoderState.index is only read and written under this lock, so
        // concurrent calls cannot mix up each other's positions.
        synchronized (BlockDecoderState.lock) {
            char[] decoded = new char[source.length];
            BlockDecoderState.index = 0;
            char[] block = new char[2];
            // Input is consumed in pairs, which requires an even length.
            while (BlockDecoderState.index < source.length) {
                int position = BlockDecoderState.index;
                block[0] = source[position];
                block[1] = source[position + 1];
                int sum = 58224;
                // Sixteen rounds per pair; each subtracts from one character a value mixed from
                // the other character, a running sum and two keys, then lowers the sum.
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + key0 ^ (block[0] >>> 5) + key1;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + key2 ^ (block[1] >>> 5) + key3;
                    sum -= 40503;
                }
                decoded[position] = block[0];
                decoded[position + 1] = block[1];
                BlockDecoderState.index = position + 2;
            }
            // length trims the decoded buffer, e.g. length 4 on an 8-character input keeps the
            // first 4 characters; a length above the buffer size throws.
            return new String(decoded, 0, length);
        }
    }

    // Decodes an obfuscated string from the character table using the given start, length, offset and rotation.
    private static String decodeChars(String input, boolean reverse, int[] params) {
        try {
            byte[] bits = input != null ? input.getBytes("") : null;
            synchronized (ShiftDecoderState.lock) {
                // params must hold four entries in this order: start index in charTable, length,
                // amount to subtract, and rotation.
                int start = params[0];
                int length = params[1];
                int subtract = params[2];
                int rotation = params[3];
                char[] decoded = new char[length];
                // The base text is always this charTable slice; input only supplies one flag byte
                // per position.
                System.arraycopy(charTable, start, decoded, 0, length);
                if (bits != null) {
                    char[] shifted = new char[length];
                    ShiftDecoderState.index = 0;
                    char previous = '\0';
                    while (ShiftDecoderState.index < length) {
                        int position = ShiftDecoderState.index;
                        // Each character becomes twice the table character, plus one when its flag
                        // byte is 1, minus the previous result; e.g. table char 5, flag 1 and
                        // previous 3 give 8.
                        if (bits[position] == 1) {
                            shifted[position] = (char) ((decoded[position] << 1) + 1 - previous);
                        } else {
                            shifted[position] = (char) ((decoded[position] << 1) - previous);
                        }
                        previous = shifted[position];
                        ShiftDecoderState.index = position + 1;
                    }
                    decoded = shifted;
                }
                // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    int rest = length - rotation;
                    System.arraycopy(copy, 0, decoded, rest, rotation);
                    System.arraycopy(copy, rotation, decoded, 0, rest);
                }
                // Reversal runs after rotation, so the two steps are not interchangeable.
                if (reverse) {
                    char[] reversed = new char[length];
                    ShiftDecoderState.index = 0;
                    while (ShiftDecoderState.index < length) {
                        int position = ShiftDecoderState.index;
                        reversed[position] = decoded[length - position - 1];
                        ShiftDecoderState.index = position + 1;
                    }
                    decoded = reversed;
                }
                if (subtract > 0) {
                    ShiftDecoderState.index = 0;
                    while (ShiftDecoderState.index < length) {
                        int position = ShiftDecoderState.index;
                        // Subtracts params[2], the same value held in subtract.
                        decoded[position] -= params[2];
                        ShiftDecoderState.index = position + 1;
                    }
                }
                return new String(decoded);
            }
        } catch (Throwable thrown) {
            // rethrow passes any failure on unchanged, checked exceptions included, without
            // wrapping it.
            throw rethrow(thrown);
        }
    }

    public final DeviceInfo getSdkInfo() {
        return this.sdkInfo;
    }

    /**
     * Returns a new object instead of editing json; updateCaches and fillInAppParams only have an
     * effect when fillAssociatesParams is true.
     */
    public JSONObject fillDeviceInfo(JSONObject json,
                                     boolean updateCaches, boolean fillAssociatesParams, boolean fillInAppParams) throws JSONException {

        // A null json falls back to IronSourceVideoBridge.jsonObjectInit() as the copy source.
        JSONObject jsonCopy = JsonCopier.copy(
                json != null ? json : IronSourceVideoBridge.jsonObjectInit());

        // org.json removes a key when put receives null, so a null advertiser id leaves no entry.
        jsonCopy.put(decodeChars("", false, new int[]{}).intern(), this.sdkInfo.getAdvertiserId());

        String userId = this.sdkInfo.getUserId();
        // The user id is written only when it is neither null nor empty.
        if (!TextUtils.isEmpty(userId)) {
            jsonCopy.put(decodeChars("", false, new int[]{}).intern(), userId);
        }

        if (fillAssociatesParams) {
            // A start time of zero or less counts as unset and is left out.
            if (this.startTime > 0) {
                jsonCopy.put(decodeBlocks("", 4).intern(), this.startTime);
            }
            jsonCopy.put(decodeChars("", true, new int[]{}).intern(), this.sdkInfo.isEnabled());
            jsonCopy.put(decodeChars(null, true, new int[]{}).intern(), this.sdkInfo.getDeviceIdType());
            jsonCopy.put(decodeChars("", false, new int[]{}).intern(), this.sdkInfo.getDeviceId());
            jsonCopy.put(decodeBlocks("", 2).intern(), this.sdkInfo.isLimitTracking());
            // getRawOffset gives milliseconds without daylight saving; dividing by 3,600,000
            // yields hours as a double, e.g. 19,800,000 ms becomes 5.5.
            jsonCopy.put(decodeChars("", false, new int[]{}).intern(), Calendar.getInstance().getTimeZone().getRawOffset() / 3600000D);

            jsonCopy.put(decodeBlocks("", 5).intern(), IronSourceAdQuality.getSDKVersion());
            jsonCopy.put(decodeBlocks("", 1).intern(), NetworkInfoProvider.getNetworkInfo());
            jsonCopy.put(decodeChars("", false, new int[]{}).intern(), Build.MODEL);
            jsonCopy.put(decodeBlocks("", 12).intern(), Build.MANUFACTURER);

            jsonCopy.put(decodeChars("", true, new int[]{}).intern(),
                    decodeChars("", true, new int[]{}).intern());
            jsonCopy.put(decodeBlocks("", 3).intern(), ActivityHelper.getActivityInfo());

            // From here the helpers receive jsonCopy and add their own entries to it, in this
            // order.
            NetworkInfoProvider.addNetworkInfo(this.context, jsonCopy);

            ActivityHelper.addContextInfo(this.context, jsonCopy);
            ActivityHelper.addInAppInfo(this.context, jsonCopy, fillInAppParams);
            ActivityHelper.addDeviceState(jsonCopy);
            ActivityHelper.addRuntimeInfo(jsonCopy);

            jsonCopy.put(decodeChars("", false, new int[]{}).intern(), updateCaches);
            ActivityHelper.addApplicationInfo(this.context, jsonCopy);
            ActivityHelper.addSessionInfo(jsonCopy);

            //put parameters
            try {
                // Extras go into the payload only when they yield at least one entry; any failure
                // in this block is logged through ErrorLogger3 and the payload is still returned.
                JSONObject params = new JSONObject(sdkInfo.getExtras());
                if (params.length() > 0) jsonCopy.putOpt(decodeBlocks("", 4).intern(), params);
            } catch (Exception e) {
                ErrorLogger3.error(decodeChars(null, true, new int[]{}).intern(),
                        decodeChars("", true, new int[]{}).intern(), e);
            }
        }
        return jsonCopy;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th)
            throws T {
        // The unchecked cast to T lets checked exceptions escape without a throws clause, and the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) th;
    }
}
