/*
 * Indexed lookup in the expression tree: evaluate resolves a key and a target, then reads the
 * element by type. A JSONObject or Map is read by key, and a JSONArray, List or object array by
 * integer index. Any other target type is logged and yields a null Value. Any exception after the
 * key is resolved is also logged and yields a null Value. The log texts come from decryptJson,
 * which mixes a four-slot state with a four-slot carry for each output character.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.os.Process;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonValueLookup extends ChainNode {
    private static int stateIndex;
    private static int callCount = 1;
    private static long seedKey = -755899058791639368L;
    private static char charKey;
    private static int indexKey;

    public JsonValueLookup(BaseNode childNode, BaseNode baseNode, TaggedValue taggedValue) {
        super(childNode, baseNode, taggedValue);
    }

    @Override
    public final Value evaluate(Scope scope, Request2 request2) {
        int i = callCount + 25;
        stateIndex = i % 128;
        int i1 = i % 2;
        // The key is resolved before the try, so an exception thrown while resolving it propagates
        // to the caller instead of being logged.
        Value resolve = getKey().resolve(scope, request2);
        try {
            Object obj = getTarget().resolve(scope, request2).getValue();
            if (obj instanceof JSONObject) {
                // The key must be a String. Any other type throws ClassCastException, which is
                // caught, logged and turned into a null Value.
                return new Value(((JSONObject) obj).opt((String) resolve.getValue()));
            }
            if (obj instanceof JSONArray) {
                // Numeric keys are narrowed with intValue, which truncates for standard Number
                // types, so 1.9 reads index 1. For JSONArray, opt yields null when the index is
                // out of range.
                return new Value(((JSONArray) obj).opt(resolve.asNumber().intValue()));
            }
            if (obj instanceof Map) {
                // For a Map, the raw key value is used unchanged, so its equals and hashCode must
                // match the map's keys.
                return new Value(((Map) obj).get(resolve.getValue()));
            }
            if (obj instanceof List) {
                // Unlike JSONArray.opt, List.get throws for an out-of-range index, which ends in
                // the catch and a null Value.
                return new Value(((List) obj).get(resolve.asNumber().intValue()));
            }
            if (obj.getClass().isArray()) {
                // Only reference-type arrays pass this cast. A primitive array such as int[]
                // throws ClassCastException and is logged through the catch. A null target also
                // ends there, through getClass.
                return new Value(((Object[]) obj)[resolve.asNumber().intValue()]);
            }
            // Unsupported targets are logged with this node, its description and the target value
            // appended, then control falls through to the null return.
            ErrorLogger.log(request2.getContext(), decryptJson((char) (1787 - Color.red(0)), "", "", ExpandableListView.getPackedPositionType(0L), "").intern() + this + describe() + decryptJson((char) (60698 - (ViewConfiguration.getLongPressTimeout() >> 16)), "", "", -1146905537 - (Process.getThreadPriority(0) + 20 >> 6), "").intern() + obj, null);
        } catch (Exception e) {
            ErrorLogger.log(request2.getContext(), decryptJson((char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1787), "", "", -16777216 - Color.rgb(0, 0, 0), "").intern() + this + describe(), e);
            return new Value(null);
        }
        int i2 = stateIndex + 95;
        callCount = i2 % 128;
        int i3 = i2 % 2;
        return new Value(null);
    }

    // Decodes an obfuscated string literal.
    private static String decryptJson(char key, String data, String carrySeed, int carryOffset, String stateSeed) {
        char[] stateChars = stateSeed != null ? stateSeed.toCharArray() : null;
        char[] carryChars = carrySeed != null ? carrySeed.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        synchronized (CharState.lock) {
            // Both seed arrays are cloned, so each call starts from the same initial state. Both
            // need at least four elements, because indices 0 to 3 are used.
            char[] state = stateChars.clone();
            char[] carry = carryChars.clone();
            state[0] = (char) (key ^ state[0]);
            carry[2] += (char) carryOffset;
            int length = dataChars.length;
            char[] result = new char[length];
            CharState.index = 0;
            while (true) {
                int index = CharState.index;
                if (index >= length) {
                    return new String(result);
                }
                int carryIndex = (index + 2) % 4;
                int nextIndex = (index + 3) % 4;
                // Each step multiplies a state slot by 32718 and adds a carry. The remainder mod
                // 65535 becomes the new state and the quotient becomes the new carry.
                char next = CharState.current = (char) ((state[index % 4] * 32718 + carry[carryIndex]) % 65535);
                // The carry is computed from the old state slot before the next line overwrites
                // it. Swapping the two lines would change every later character.
                carry[nextIndex] = (char) ((state[nextIndex] * 32718 + carry[carryIndex]) / 65535);
                state[nextIndex] = next;
                int position = CharState.index;
                // Output length equals the data length, and each character is the data char XORed
                // with the fresh state and the low bits of the three static keys.
                result[position] = (char) (int) (dataChars[position] ^ state[nextIndex] ^ seedKey ^ indexKey ^ charKey);
                CharState.index = position + 1;
            }
        }
    }
}
