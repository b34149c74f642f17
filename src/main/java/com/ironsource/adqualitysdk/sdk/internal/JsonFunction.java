/*
 * JsonFunction builds a callable script function from a JSON definition and runs it with named
 * arguments. The constructor reads the parameter names into keys and parses a body string through
 * ParamParser. It then asks FunctionFactory for the handler. Any Throwable during that setup is
 * logged and handler stays null. invoke binds the arguments to the parameter names, builds a new
 * Scope on the caller's parent scope, and evaluates the handler in it. When construction has
 * failed, invoke only logs.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonFunction {
    private String name;
    /**
     * Parameter names in declaration order; position i receives argument i in invoke.
     */
    private String[] keys;
    /**
     * Null when parsing or factory creation threw in the constructor.
     */
    private FunctionBody handler;
    private static int[] keyTable = {-721423822, -156119707, 1246278758, 1698684632, -1503111335, -1965341981,
            1194141553, -461412331, 1530736981, 1610372742, 856742121, 1105401739, -1426652638, -1293014387,
            -680287303, 891481895, 1677003923, 1651878650};

    public JsonFunction(final String ns, final String fname, final JSONObject def) {
        name = StringInterner.intern(fname);

        // Thread priorities run from -20 to 19, so priority + 20 is 0 to 39 and shifting by 6
        // gives 0, which makes the length 4.
        JSONArray paramsArray = def.optJSONArray(decode(new int[]{630316587, 815955841},
                4 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern());
        List rawParams = JsonCopier.copy(paramsArray, new JsonCopier.ElementConverter() {
            @Override
            public final Object convert(JSONArray array, int index) {
                return StringInterner.intern(array.optString(index));
            }
        });
        // Sized from the copied list so toArray fills this array in place instead of allocating
        // another.
        keys = new String[rawParams.size()];
        rawParams.toArray(keys);

        // Catches Throwable rather than Exception, so even errors from parsing leave a constructed
        // object whose invoke reports the failure.
        try {
            List<Param> cookedParams = ParamParser.parse(ns, fname, def.optString(decode(new int[]{-2119634466, -1862312219},
                    4 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern()));
            handler = new FunctionFactory(ns, fname).create(cookedParams);
        } catch (Throwable ex) {
            // Color.red(0) is 0, so the prefix length is 21; the function name is appended after
            // it.
            ErrorLogger.log(ns, decode(new int[]{-1631898994, 380364545, -1649437844, -879800173, 13278669, 1862066049,
                    1246635354, -1929522131, -1220422594, -526822999, 1438098795, -1469549400}, 21 - Color.red(0)).intern() + name, ex);
        }
    }

    /**
     * Despite the parameter names, aKeys holds the argument values and aValues the parameter
     * names; the map goes from name to argument. With a duplicate name, the later argument wins.
     * For example, names [a, b] and args [1, 2] give {a=1, b=2}.
     */
    private Map<String, Object> zipToMap(ExecutionContext request, List<Object> aKeys, List<String> aValues) {
        // A count mismatch is logged with both sizes and yields null instead of binding a partial
        // set of arguments.
        if (aKeys.size() != aValues.size()) {
            ErrorLogger.log(request.getSource(), name + decode(new int[]{-635826834, -1802399140, -319388095, 1001735536,
                    -1182804977, 450848536, 1109749219, 1033479048, 1438098795, -1469549400},
                    17 - TextUtils.indexOf("", "", 0)).intern() + aValues.size() + decode(new int[]{77948098, 637768865,
                    967474995, -1460025832, -500108671, 1754497227, 1192318512, -715100402, 528955778, -942225418,
                    61265571, -598815591}, 24 - KeyEvent.getDeadChar(0, 0)).intern() + aKeys.size(), null);
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < aKeys.size(); i++) {
            map.put(aValues.get(i), aKeys.get(i));
        }
        return map;
    }

    public final String getName() {
        return name;
    }

    public final Value invoke(Scope context, ExecutionContext request, List<Object> args) {
        Map<String, Object> mapArgs = zipToMap(request, args, Arrays.asList(keys));
        // Uses the caller's parent rather than the caller's scope itself, so the body sees the
        // arguments plus the parent's bindings, not the caller's locals.
        Scope scope = new Scope(mapArgs, context.getParent());
        if (handler != null) {
            return handler.evaluate(scope, request);
        } else {
            // Color.blue(0) is 0, so the first piece has length 7; the function name sits between
            // the two decoded pieces.
            ErrorLogger.log(request.getSource(), decode(new int[]{-1570195557, -2028815088, -1235732645, 846658471},
                    7 - Color.blue(0)).intern() + name + decode(new int[]{823079550, 1059197424, 1965735372, 1697417512,
                    -2115131660, 1973181645, 2078079488, -397447673},
                    (ViewConfiguration.getPressedStateDuration() >> 16) + 14).intern(), null);
            return null;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(int[] buf, int resultLength) {
        // Shares BlockCipherState.lock with every other decode built on that state, because index,
        // left and right are static.
        synchronized (BlockCipherState.lock) {
            int left;
            int right;
            char[] sCharacter = new char[4];
            char[] c = new char[buf.length << 1];
            int[] keys = keyTable.clone();

            // Each step consumes two ints, so buf must have an even length.
            for (BlockCipherState.index = 0; BlockCipherState.index < buf.length; BlockCipherState.index += 2) {
                sCharacter[0] = (char) (buf[BlockCipherState.index] >> 16);
                sCharacter[1] = (char) buf[BlockCipherState.index];
                sCharacter[2] = (char) (buf[BlockCipherState.index + 1] >> 16);
                sCharacter[3] = (char) buf[BlockCipherState.index + 1];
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

                left = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = left;
                // The last two table entries whiten the halves after the 16 rounds.
                BlockCipherState.right ^= keys[16];
                BlockCipherState.left ^= keys[17];
                right = BlockCipherState.right;
                left = BlockCipherState.left;
                sCharacter[0] = (char) (left >>> 16);
                sCharacter[1] = (char) left;
                left = BlockCipherState.right;
                sCharacter[2] = (char) (left >>> 16);
                sCharacter[3] = (char) left;
                BlockCipherState.expandKey(keys);
                c[BlockCipherState.index << 1] = sCharacter[0];
                c[(BlockCipherState.index << 1) + 1] = sCharacter[1];
                c[(BlockCipherState.index << 1) + 2] = sCharacter[2];
                c[(BlockCipherState.index << 1) + 3] = sCharacter[3];
            }
            // Four chars are produced per int pair, and only the first resultLength chars are
            // kept.
            return new String(c, 0, resultLength);
        }
    }
}
