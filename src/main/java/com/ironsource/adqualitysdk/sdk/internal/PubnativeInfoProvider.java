package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import net.pubnative.lite.sdk.HyBid;

public final class PubnativeInfoProvider implements InfoProvider {
    private static int state;
    private static char gridSize = '\u0005';
    private static int nextState = 1;
    private static char[] cipherTable = {};

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final Class getSdkClass() {
        int sum = state + 123;
        int next = nextState = sum % 128;
        int parity = sum % 2;
        Class<HyBid> sdkClass = HyBid.class;
        int sum2 = next + 15;
        state = sum2 % 128;
        if (sum2 % 2 == 0) {
            return sdkClass;
        }
        throw null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkStrings.SdkNamePair getNamePair() {
        SdkStrings.SdkNamePair sdkNamePair = new SdkStrings.SdkNamePair(decode(20 - TextUtils.getOffsetBefore("", 0), (byte) (19 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)), "").intern(), decode(TextUtils.indexOf("", "") + 3, (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 53), "").intern());
        int sum = nextState + 3;
        state = sum % 128;
        if (sum % 2 == 0) {
            return sdkNamePair;
        }
        throw null;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final SdkEntry getEntry() {
        SdkEntry sdkEntry = new PubnativeEntry(decode(9 - KeyEvent.normalizeMetaState(0), (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 49), "").intern());
        int sum = nextState + 105;
        state = sum % 128;
        if (sum % 2 == 0) {
            return sdkEntry;
        }
        int trap = 38 / 0;
        return sdkEntry;
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getFirstName() {
        int sum = state + 77;
        nextState = sum % 128;
        int length;
        int key;
        if (sum % 2 == 0) {
            length = 74 % View.MeasureSpec.getSize(1);
            key = Drawable.resolveOpacity(0, 0) * 48;
        } else {
            length = 9 - View.MeasureSpec.getSize(0);
            key = 48 - Drawable.resolveOpacity(0, 0);
        }
        return decode(length, (byte) key, "").intern();
    }

    @Override // com.ironsource.adqualitysdk.sdk.internal.InfoProvider
    public final String getSecondName() {
        int sum = state + 65;
        nextState = sum % 128;
        int length;
        int key;
        if (sum % 2 == 0) {
            length = 118 >> ViewConfiguration.getMaximumDrawingCacheSize() - 75;
            key = 31 >> TextUtils.indexOf("", "", 0, 0);
        } else {
            length = 28 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            key = 98 - TextUtils.indexOf("", "", 0, 0);
        }
        String intern = decode(length, (byte) key, "").intern();
        int sum2 = nextState + 35;
        state = sum2 % 128;
        if (sum2 % 2 == 0) {
            return intern;
        }
        throw null;
    }

    // Decodes character pairs using a square lookup grid; equal pairs are only shifted by the key.
    private static String decode(int length, byte key, String text) {
        char[] charArray = text != null ? text.toCharArray() : null;
        String result;
        synchronized (CharPairDecoderState.lock) {
            char[] table = cipherTable;
            char size = gridSize;
            char[] out = new char[length];
            if (length % 2 != 0) {
                length--;
                out[length] = (char) (charArray[length] - key);
            }
            if (length > 1) {
                CharPairDecoderState.index = 0;
                while (CharPairDecoderState.index < length) {
                    CharPairDecoderState.first = charArray[CharPairDecoderState.index];
                    CharPairDecoderState.second = charArray[CharPairDecoderState.index + 1];
                    if (CharPairDecoderState.first == CharPairDecoderState.second) {
                        out[CharPairDecoderState.index] = (char) (CharPairDecoderState.first - key);
                        out[CharPairDecoderState.index + 1] = (char) (CharPairDecoderState.second - key);
                    } else {
                        CharPairDecoderState.firstRow = CharPairDecoderState.first / size;
                        CharPairDecoderState.firstColumn = CharPairDecoderState.first % size;
                        CharPairDecoderState.secondRow = CharPairDecoderState.second / size;
                        CharPairDecoderState.secondColumn = CharPairDecoderState.second % size;
                        if (CharPairDecoderState.firstColumn == CharPairDecoderState.secondColumn) {
                            CharPairDecoderState.firstRow = (CharPairDecoderState.firstRow + size - 1) % size;
                            CharPairDecoderState.secondRow = (CharPairDecoderState.secondRow + size - 1) % size;
                            int firstIndex = CharPairDecoderState.firstRow * size + CharPairDecoderState.firstColumn;
                            int secondIndex = CharPairDecoderState.secondRow * size + CharPairDecoderState.secondColumn;
                            int position = CharPairDecoderState.index;
                            out[position] = table[firstIndex];
                            out[position + 1] = table[secondIndex];
                        } else if (CharPairDecoderState.firstRow == CharPairDecoderState.secondRow) {
                            CharPairDecoderState.firstColumn = (CharPairDecoderState.firstColumn + size - 1) % size;
                            CharPairDecoderState.secondColumn = (CharPairDecoderState.secondColumn + size - 1) % size;
                            int firstIndex = CharPairDecoderState.firstRow * size + CharPairDecoderState.firstColumn;
                            int secondIndex = CharPairDecoderState.secondRow * size + CharPairDecoderState.secondColumn;
                            int position = CharPairDecoderState.index;
                            out[position] = table[firstIndex];
                            out[position + 1] = table[secondIndex];
                        } else {
                            int firstIndex = CharPairDecoderState.firstRow * size + CharPairDecoderState.secondColumn;
                            int secondIndex = CharPairDecoderState.secondRow * size + CharPairDecoderState.firstColumn;
                            int position = CharPairDecoderState.index;
                            out[position] = table[firstIndex];
                            out[position + 1] = table[secondIndex];
                        }
                    }
                    CharPairDecoderState.index += 2;
                }
            }
            result = new String(out);
        }
        return result;
    }
}
