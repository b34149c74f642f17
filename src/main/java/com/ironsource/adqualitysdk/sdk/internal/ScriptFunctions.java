/*
 * Gives scripts list operations that call a script function once per element. filter and map share
 * one argument layout and one calling loop, and execute runs map but discards its list. Each call
 * receives the current element first, then any extra arguments, and runs in the scope of the
 * target request. A failure inside the try block logs the error and returns the input list
 * unchanged.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.view.Gravity;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public final class ScriptFunctions extends ArgReader {
    // Runs map only for the side effects of the function calls.
    public final Object execute(Request2 request, List<Object> list) {
        map(request, list);
        return null;
    }

    /**
     * Argument layout is [items, function, optional target request, extra args...]. If index 2
     * holds a Request2, it becomes the target and the extras start at 3; otherwise the extras
     * start at 2. For example, [items, fn, 5] calls fn(item, 5) against the current request.
     */
    public final Object filter(Request2 request, List<Object> list) {
        List items = ArgReader.getArg(list, 0, List.class);
        try {
            JsonFunction function = ArgReader.getArg(list, 1, JsonFunction.class);
            List callArgs = new ArrayList();
            Request2 target = request;
            if (list.size() > 2) {
                if (ArgReader.isArgOfType(list, 2, Request2.class)) {
                    target = ArgReader.getArg(list, 2, Request2.class);
                    if (list.size() > 3) {
                        callArgs = ArgReader.argsFrom(list, 3);
                    }
                } else {
                    callArgs = ArgReader.argsFrom(list, 2);
                }
            }
            List result = new ArrayList();
            int i = 0;
            while (i < items.size()) {
                // The element is inserted before the extras and removed after the call, so one
                // argument list is reused for every element.
                callArgs.add(0, items.get(i));
                if (function.invoke(target.getScope(), target, callArgs).isTruthy()) {
                    result.add(items.get(i));
                }
                callArgs.remove(0);
                i++;
            }
            return result;
        } catch (Exception e) {
            ErrorLogger.logException(request.getEnvironment(),
                    decodeString("", 27 - ExpandableListView.getPackedPositionChild(0L)).intern(), e);
            return items;
        }
    }

    public final Object map(Request2 request, List<Object> list) {
        List items = ArgReader.getArg(list, 0, List.class);
        try {
            JsonFunction function = ArgReader.getArg(list, 1, JsonFunction.class);
            List callArgs = new ArrayList();
            Request2 target = request;
            if (list.size() > 2) {
                if (ArgReader.isArgOfType(list, 2, Request2.class)) {
                    target = ArgReader.getArg(list, 2, Request2.class);
                    if (list.size() > 3) {
                        callArgs = ArgReader.argsFrom(list, 3);
                    }
                } else {
                    callArgs = ArgReader.argsFrom(list, 2);
                }
            }
            List result = new ArrayList();
            for (int i = 0; i < items.size(); i++) {
                callArgs.add(0, items.get(i));
                // Keeps each call's unwrapped value, so the result has the same size and order as
                // the input list.
                result.add(function.invoke(target.getScope(), target, callArgs).getValue());
                callArgs.remove(0);
            }
            return result;
        } catch (Exception e) {
            ErrorLogger.logException(request.getEnvironment(),
                    decodeString("", 33 - Gravity.getAbsoluteGravity(0, 0)).intern(), e);
            return items;
        }
    }

    private static char key0 = '\u292d';
    private static char key1 = '\ub182';
    private static char key2 = '\u6658';
    private static char key3 = '\u9236';

    // Decrypts the string two chars at a time with 16 TEA-style rounds.
    private static String decodeString(String encoded, int length) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        // BlockCipher.index is shared static state, so the whole pass holds BlockCipher.lock to
        // stop concurrent callers from moving it.
        synchronized (BlockCipher.lock) {
            char[] output = new char[input.length];
            BlockCipher.index = 0;
            char[] block = new char[2];
            while (BlockCipher.index < input.length) {
                int i = BlockCipher.index;
                block[0] = input[i];
                // Characters are consumed in pairs, so the input length must be even.
                block[1] = input[i + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= (block[0] + sum) ^ ((block[0] << 4) + key2) ^ ((block[0] >>> 5) + key3);
                    block[0] -= (block[1] + sum) ^ ((block[1] << 4) + key0) ^ ((block[1] >>> 5) + key1);
                    sum -= 40503;
                }
                int position = BlockCipher.index;
                output[position] = block[0];
                output[position + 1] = block[1];
                BlockCipher.index = position + 2;
            }
            // Only the first length characters are returned, so length must not exceed the input
            // length.
            return new String(output, 0, length);
        }
    }
}
