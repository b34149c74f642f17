package com.ironsource.adqualitysdk.sdk.internal;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import com.safedk.android.internal.partials.IronSourceVideoBridge;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventPayload {
    private static char gridWidth = '\u0003';
    private static char[] cipherTable = {};
    private JSONObject data;
    private String id;

    EventPayload(JSONObject data) {
        this(data, UUID.randomUUID().toString());
    }

    EventPayload(JSONObject data, String id) {
        this.data = data;
        this.id = id;
    }

    public final JSONObject getData() {
        return this.data;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = IronSourceVideoBridge.jsonObjectInit();
        json.put(decode(MotionEvent.axisFromString("") + 9, (byte) (65 - TextUtils.indexOf("", '0', 0, 0)),
                "").intern(), this.data);
        json.put(decode(ExpandableListView.getPackedPositionChild(0L) + 5,
                (byte) (TextUtils.lastIndexOf("", '0', 0) + 127), "").intern(), this.id);
        return json;
    }

    public final String getId() {
        return this.id;
    }

    // Decodes an obfuscated string constant: characters are handled in pairs on a grid of gridWidth columns.
    private static String decode(int length, byte shift, String encoded) {
        char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        String result;
        synchronized (PairCipherState.lock) {
            char[] table = cipherTable;
            char width = gridWidth;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                PairCipherState.index = 0;
                while (true) {
                    int index = PairCipherState.index;
                    if (index >= length) {
                        break;
                    }
                    PairCipherState.first = input[index];
                    PairCipherState.second = input[PairCipherState.index + 1];
                    if (PairCipherState.first == PairCipherState.second) {
                        output[PairCipherState.index] = (char) (PairCipherState.first - shift);
                        output[PairCipherState.index + 1] = (char) (PairCipherState.second - shift);
                    } else {
                        PairCipherState.firstRow = PairCipherState.first / width;
                        PairCipherState.firstColumn = PairCipherState.first % width;
                        PairCipherState.secondRow = PairCipherState.second / width;
                        PairCipherState.secondColumn = PairCipherState.second % width;
                        if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                            PairCipherState.firstRow = (PairCipherState.firstRow + width - 1) % width;
                            PairCipherState.secondRow = (PairCipherState.secondRow + width - 1) % width;
                            int firstPosition = PairCipherState.firstRow * width + PairCipherState.firstColumn;
                            int secondPosition = PairCipherState.secondRow * width + PairCipherState.secondColumn;
                            int outIndex = PairCipherState.index;
                            output[outIndex] = table[firstPosition];
                            output[outIndex + 1] = table[secondPosition];
                        } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                            PairCipherState.firstColumn = (PairCipherState.firstColumn + width - 1) % width;
                            PairCipherState.secondColumn = (PairCipherState.secondColumn + width - 1) % width;
                            int firstPosition = PairCipherState.firstRow * width + PairCipherState.firstColumn;
                            int secondPosition = PairCipherState.secondRow * width + PairCipherState.secondColumn;
                            int outIndex = PairCipherState.index;
                            output[outIndex] = table[firstPosition];
                            output[outIndex + 1] = table[secondPosition];
                        } else {
                            int firstPosition = PairCipherState.firstRow * width + PairCipherState.secondColumn;
                            int secondPosition = PairCipherState.secondRow * width + PairCipherState.firstColumn;
                            int outIndex = PairCipherState.index;
                            output[outIndex] = table[firstPosition];
                            output[outIndex + 1] = table[secondPosition];
                        }
                    }
                    PairCipherState.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }
}
