package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Process;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class StringDecoder {
    private static char[] decodeTable;
    private static char decodeModulus;
    private static long decodeKey;
    private static int seedCounter;
    // String obfuscation constants
    public static String stringConstant01;
    public static String stringConstant02;
    public static String stringConstant03;
    public static String stringConstant04;
    public static String stringConstant05;
    public static String stringConstant06;
    public static String stringConstant07;
    public static String stringConstant08;
    public static String stringConstant09;
    public static String stringConstant10;
    public static String stringConstant11;
    public static String stringConstant12;
    public static String stringConstant13;
    public static String stringConstant14;
    public static String stringConstant15;
    public static String stringConstant16;
    public static String stringConstant17;
    public static String stringConstant18;
    public static String stringConstant19;
    public static String stringConstant20;
    public static String stringConstant21;
    public static String stringConstant22;
    public static String stringConstant23;
    public static String stringConstant24;
    public static String stringConstant25;
    public static String stringConstant26;
    public static String stringConstant27;
    public static String stringConstant28;
    public static String stringConstant29;
    public static String stringConstant30;
    public static String stringConstant31;
    public static String stringConstant32;
    public static String stringConstant33;
    public static String stringConstant34;
    public static String stringConstant35;
    public static String stringConstant36;
    public static String stringConstant37;
    public static String stringConstant38;
    public static String stringConstant39;
    public static String stringConstant40;
    public static String stringConstant41;
    public static String stringConstant42;
    public static String stringConstant43;
    public static String stringConstant44;
    public static String stringConstant45;
    public static String stringConstant46;
    public static String stringConstant47;
    public static String stringConstant48;
    public static String stringConstant49;
    public static String stringConstant50;
    public static String stringConstant51;
    public static String stringConstant52;
    public static String stringConstant53;
    public static String stringConstant54;
    public static String stringConstant55;
    private static int stateIndex = 1;

    static {
        initTables();
        // Decode string obfuscation constants
        stringConstant01 = decodeShuffled(
                11 - Color.argb(0, 0, 0, 0),
                (byte) (68 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                "").intern();
        stringConstant02 = decodeShuffled(
                TextUtils.indexOf("", "") + 4,
                (byte) (7 - (byte) KeyEvent.getModifierMetaStateMask()),
                "").intern();
        stringConstant03 = decodeShuffled(
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 4,
                (byte) (84 - KeyEvent.normalizeMetaState(0)),
                "").intern();
        stringConstant04 = decodeXor("",
                ExpandableListView.getPackedPositionType(0L)).intern();
        stringConstant05 = decodeShuffled(
                6 - View.combineMeasuredStates(0, 0),
                (byte) (18 - Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L)),
                "").intern();
        stringConstant06 = decodeXor("",
                ViewConfiguration.getWindowTouchSlop() >> 8).intern();
        stringConstant07 = decodeXor("",
                Process.getGidForName("") + 1).intern();
        stringConstant08 = decodeShuffled(
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8,
                (byte) (74 - KeyEvent.normalizeMetaState(0)),
                "").intern();
        stringConstant09 = decodeXor("",
                48 - AndroidCharacter.getMirror('0')).intern();
        stringConstant10 = decodeXor("",
                ViewConfiguration.getScrollBarFadeDuration() >> 16).intern();
        stringConstant11 = decodeXor("",
                ExpandableListView.getPackedPositionType(0L)).intern();
        stringConstant12 = decodeShuffled(
                10 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                (byte) (67 - KeyEvent.keyCodeFromString("")),
                "").intern();
        stringConstant13 = decodeXor("",
                Color.alpha(0)).intern();
        stringConstant14 = decodeShuffled(
                -16777211 - Color.rgb(0, 0, 0),
                (byte) (KeyEvent.normalizeMetaState(0) + 120),
                "").intern();
        stringConstant15 = decodeXor("",
                ViewConfiguration.getDoubleTapTimeout() >> 16).intern();
        stringConstant16 = decodeXor("",
                Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) + 1).intern();
        stringConstant17 = decodeShuffled(
                8 - KeyEvent.normalizeMetaState(0),
                (byte) (92 - TextUtils.getOffsetBefore("", 0)),
                "").intern();
        stringConstant18 = decodeXor("",
                KeyEvent.getDeadChar(0, 0)).intern();
        long elapsedCpuTime = Process.getElapsedCpuTime();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        stringConstant19 = decodeShuffled(
                7 - Long.compare(elapsedCpuTime, 0L),
                (byte) (23 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                "").intern();
        stringConstant20 = decodeShuffled(
                ExpandableListView.getPackedPositionGroup(0L) + 7,
                (byte) (19 - KeyEvent.getDeadChar(0, 0)),
                "").intern();
        stringConstant21 = decodeXor("",
                Color.green(0)).intern();
        stringConstant22 = decodeShuffled(
                8 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                (byte) (View.resolveSize(0, 0) + 7),
                "").intern();
        stringConstant23 = decodeXor("",
                TextUtils.getCapsMode("", 0, 0)).intern();
        stringConstant24 = decodeXor("",
                Long.compare(ExpandableListView.getPackedPositionForChild(0, 0), 0L) + 1).intern();
        stringConstant25 = decodeShuffled(
                AndroidCharacter.getMirror('0') - 41,
                (byte) (62 - (ViewConfiguration.getFadingEdgeLength() >> 16)),
                "").intern();
        stringConstant26 = decodeShuffled(
                View.MeasureSpec.makeMeasureSpec(0, 0) + 7,
                (byte) (93 - KeyEvent.keyCodeFromString("")),
                "").intern();
        stringConstant27 = decodeShuffled(
                6 - View.resolveSize(0, 0),
                (byte) (120 - Color.green(0)),
                "").intern();
        stringConstant28 = decodeXor("",
                -1 - ImageFormat.getBitsPerPixel(0)).intern();
        stringConstant29 = decodeXor("",
                -1 - ExpandableListView.getPackedPositionChild(0L)).intern();
        stringConstant30 = decodeXor("",
                TextUtils.lastIndexOf("", '0') + 1).intern();
        stringConstant31 = decodeXor("",
                TextUtils.indexOf("", "", 0, 0)).intern();
        stringConstant32 = decodeXor("",
                View.resolveSize(0, 0)).intern();
        stringConstant33 = decodeShuffled(
                ExpandableListView.getPackedPositionGroup(0L) + 5,
                (byte) (AndroidCharacter.getMirror('0') + 50),
                "").intern();
        stringConstant34 = decodeShuffled(
                3 - ImageFormat.getBitsPerPixel(0),
                (byte) (107 - Color.blue(0)),
                "").intern();
        stringConstant35 = decodeShuffled(
                Long.compare(SystemClock.uptimeMillis(), 0L) + 7,
                (byte) (80 - (Process.myPid() >> 22)),
                "").intern();
        stringConstant36 = decodeXor("",
                -1 - TextUtils.indexOf("", '0', 0, 0)).intern();
        stringConstant37 = decodeShuffled(
                9 - (Process.getThreadPriority(0) + 20 >> 6),
                (byte) (20 - (Process.myTid() >> 22)),
                "").intern();
        stringConstant38 = decodeShuffled(
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 13,
                (byte) (109 - View.combineMeasuredStates(0, 0)),
                "").intern();
        stringConstant39 = decodeXor("",
                ViewConfiguration.getDoubleTapTimeout() >> 16).intern();
        stringConstant40 = decodeShuffled(
                TextUtils.indexOf("", '0', 0) + 12,
                (byte) ((ViewConfiguration.getPressedStateDuration() >> 16) + 44),
                "").intern();
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        float scrollFrictionSecond = ViewConfiguration.getScrollFriction();
        stringConstant41 = decodeShuffled(
                11 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                (byte) (67 - (scrollFrictionSecond > 0.0F ? 1 : scrollFrictionSecond == 0.0F ? 0 : -1)),
                "").intern();
        stringConstant42 = decodeXor("",
                -1 - TextUtils.lastIndexOf("", '0')).intern();
        stringConstant43 = decodeShuffled(
                10 - TextUtils.indexOf("", '0', 0),
                (byte) (118 - TextUtils.getCapsMode("", 0, 0)),
                "").intern();
        stringConstant44 = decodeXor("",
                ImageFormat.getBitsPerPixel(0) + 1).intern();
        stringConstant45 = decodeXor("",
                -1 - TextUtils.lastIndexOf("", '0')).intern();
        stringConstant46 = decodeXor("",
                Process.myPid() >> 22).intern();
        stringConstant47 = decodeXor("",
                View.combineMeasuredStates(0, 0)).intern();
        stringConstant48 = decodeXor("",
                ViewConfiguration.getScrollDefaultDelay() >> 16).intern();
        stringConstant49 = decodeXor("",
                1 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L)).intern();
        stringConstant50 = decodeXor("",
                -16777216 - Color.rgb(0, 0, 0)).intern();
        stringConstant51 = decodeShuffled(
                14 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                (byte) (TextUtils.lastIndexOf("", '0', 0) + 21),
                "").intern();
        stringConstant52 = decodeShuffled(
                (Process.myTid() >> 22) + 8,
                (byte) (Process.myTid() >> 22),
                "").intern();
        stringConstant53 = decodeShuffled(
                Long.compare(SystemClock.uptimeMillis(), 0L) + 2,
                (byte) ((Process.getThreadPriority(0) + 20 >> 6) + 113),
                "").intern();
        stringConstant54 = decodeShuffled(
                View.combineMeasuredStates(0, 0) + 3,
                (byte) (Color.argb(0, 0, 0, 0) + 21),
                "").intern();
        stringConstant55 = decodeShuffled(
                4 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (byte) (ExpandableListView.getPackedPositionChild(0L) + 54),
                "").intern();
        int next = seedCounter + 25;
        stateIndex = next % 128;
        int parity = next % 2;
    }

    // XORs each char after the 4-char header with the header and the running index times the key
    private static String decodeXor(String str, int seed) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (XorCipherState.lock) {
            char[] initState = XorCipherState.initState(decodeKey, charArray, seed);
            XorCipherState.index = 4;
            while (XorCipherState.index < initState.length) {
                XorCipherState.current = XorCipherState.index - 4;
                initState[XorCipherState.index] = (char) (initState[XorCipherState.index]
                        ^ initState[XorCipherState.index % 4]
                        ^ (XorCipherState.current * decodeKey));
                XorCipherState.index++;
            }
            return new String(initState, 4, initState.length - 4);
        }
    }

    // Decodes char pairs through a square substitution table; an odd last char is only shifted
    private static String decodeShuffled(int length, byte shift, String str) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (CipherState.lock) {
            char[] table = decodeTable;
            char c = decodeModulus;
            char[] decoded = new char[length];
            if (length % 2 != 0) {
                length--;
                decoded[length] = (char) (charArray[length] - shift);
            }
            if (length > 1) {
                for (CipherState.index = 0; CipherState.index < length; CipherState.index += 2) {
                    CipherState.first = charArray[CipherState.index];
                    CipherState.second = charArray[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        decoded[CipherState.index] = (char) (CipherState.first - shift);
                        decoded[CipherState.index + 1] = (char) (CipherState.second - shift);
                    } else {
                        CipherState.row1 = CipherState.first / c;
                        CipherState.col1 = CipherState.first % c;
                        CipherState.row2 = CipherState.second / c;
                        CipherState.col2 = CipherState.second % c;
                        if (CipherState.col1 == CipherState.col2) {
                            CipherState.row1 = ((CipherState.row1 + c) - 1) % c;
                            CipherState.row2 = ((CipherState.row2 + c) - 1) % c;
                            decoded[CipherState.index] = table[(CipherState.row1 * c) + CipherState.col1];
                            decoded[CipherState.index + 1] = table[(CipherState.row2 * c) + CipherState.col2];
                        } else if (CipherState.row1 == CipherState.row2) {
                            CipherState.col1 = ((CipherState.col1 + c) - 1) % c;
                            CipherState.col2 = ((CipherState.col2 + c) - 1) % c;
                            decoded[CipherState.index] = table[(CipherState.row1 * c) + CipherState.col1];
                            decoded[CipherState.index + 1] = table[(CipherState.row2 * c) + CipherState.col2];
                        } else {
                            decoded[CipherState.index] = table[(CipherState.row1 * c) + CipherState.col2];
                            decoded[CipherState.index + 1] = table[(CipherState.row2 * c) + CipherState.col1];
                        }
                    }
                }
            }
            return new String(decoded);
        }
    }

    static void initTables() {
        decodeModulus = '\u0006';
        decodeTable = new char[]{};
        decodeKey = 5250608369990203682L;
    }
}
