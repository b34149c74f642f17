/*
 * Maps a command string to one of 104 helper methods and runs it with the caller's request,
 * argument list and scope. The strings to match are not stored as literals. When the class loads,
 * a static char table and a long key are set up, and each comparison in invoke rebuilds a string
 * with decode from a seed char, a length and an offset into that table. The first string equal to
 * the command picks an index, and the switch calls the matching static or instance helper and
 * returns its result. Unknown commands and any Exception thrown while resolving or running are
 * logged through ErrorLogger and give null.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Holds no per-call state of its own beyond the helper instances below and the shared static
 * table, so one dispatcher can serve many invoke calls. Only decode serializes threads, and only
 * while it builds a string.
 */
public final class ActionDispatcher implements ActionHandler {

    private final StringFunctions stringFunctions = new StringFunctions();
    private final ObjectFunctions objectFunctions = new ObjectFunctions();
    private final MathFunctions mathFunctions = new MathFunctions();
    private final TimeFunctions timeFunctions = new TimeFunctions();
    /**
     * Used for cases 20 to 23, which pass scope, request and params in that order. Cases 16 to 19
     * call static FileFunctions methods instead.
     */
    private final FileFunctions fileFunctions = new FileFunctions();
    private final TextFunctions textFunctions = new TextFunctions();
    /**
     * Backs cases 28, 31 to 34, 37 to 46, 48 and 49. The other view cases call static
     * ViewFunctions methods.
     */
    private final ViewFunctions viewFunctions = new ViewFunctions();
    private final ColorFunctions colorFunctions = new ColorFunctions();
    /**
     * Called through the instance only for cases 58 and 82. Every other device case is a static
     * call.
     */
    private final DeviceFunctions deviceFunctions = new DeviceFunctions();
    private final AudioFunctions audioFunctions = new AudioFunctions();
    /**
     * Handles cases 87 to 93, each taking request, params and scope.
     */
    private final GestureFunctions gestureFunctions = new GestureFunctions();
    private final ReceiverFunctions receiverFunctions = new ReceiverFunctions();
    /**
     * Handles the last three cases, 101 to 103, each taking request and params.
     */
    private final ScriptFunctions scriptFunctions = new ScriptFunctions();

    static {
        // Runs when the class initializes, before any invoke can call decode. keyMask and
        // encodedChars are declared below this block but have no initializers, so reaching their
        // declarations does not overwrite the values set here.
        funds();
    }

    /**
     * Multiplied by the char position inside decode, so each position of a decoded string is mixed
     * with a different mask value. Set once by funds.
     */
    private static long keyMask;
    /**
     * Packed table that every compared string and log message piece is cut from. decode reads y
     * chars starting at offset z, so each call needs z + y to be no larger than the array length.
     */
    private static char[] encodedChars;

    // Loads the encoded string table and the key used by decode().
    private static void funds() {
        // Any throwable from the charset lookup or the buffer copy escapes the static initializer,
        // and the class then fails to load.
        try {
            String blis = "";
            // The table holds 1930 chars. The last slice read is the second log message piece, at
            // offset 1908 with length 22 when the thread id shifted right by 22 is 0, so it ends
            // exactly at 1930.
            char[] vamp = new char[1930];
            // ISO-8859-1 turns each char into one byte, and asCharBuffer reads the bytes back two
            // at a time in big-endian order, the ByteBuffer default. Filling 1930 chars therefore
            // needs at least 3860 bytes.
            ByteBuffer.wrap(blis.getBytes("ISO-8859-1")).asCharBuffer().get(vamp, 0, 1930);

            // Assigned only after the copy returns. If the copy throws, encodedChars keeps its
            // default null.
            encodedChars = vamp;

            // Set after the table. decode reads both fields, so both must be in place before the
            // first comparison in invoke.
            keyMask = 3150574637607167782L;
        } catch (Throwable err) {
            // rethrow lets the checked exception that getBytes declares leave this method without
            // a throws clause. It is written as a throw statement so the compiler sees this branch
            // end.
            throw rethrow(err);
        }
    }

    /**
     * Finds the command by comparing it with each decoded string in turn, then dispatches on the
     * resulting index. The search is linear. An unknown command decodes and compares all 104
     * strings before it reaches the log call, and a command matching the last case costs 104
     * decodes as well.
     */
    @Override
    public Object invoke(Request2 req, String command, List<Object> params, Scope scope) {
        // One try covers both the lookup and the helper call. Any Exception thrown by a helper is
        // therefore logged with its stack trace and turned into a null result. Errors are not
        // caught.
        try {

            // Resolve the command name to the index of its handler.
            int caseIndex = -1;

            // Each test builds a string with decode(seed, length, offset), where the arguments are
            // Android calls on fixed inputs. Here View.getDefaultSize(0, 0) gives 0, so the seed
            // is 14076. The process id shifted right by 22 is 0 for ids below 4194304, giving
            // length 15. MeasureSpec.getMode(0) is 0, giving offset 0. intern does not affect
            // equals, which compares contents, and the first equal string wins.
            if (command.equals(decode((char) (14076 - View.getDefaultSize(0, 0)), (android.os.Process.myPid() >> 22) + 15, View.MeasureSpec.getMode(0)).intern())) {
                caseIndex = 0;
            } else if (command.equals(decode((char) (ViewConfiguration.getLongPressTimeout() >> 16), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 14, 15 - (AudioTrack.getMinVolume() > 0.0F ? 1 : AudioTrack.getMinVolume() == 0.0F ? 0 : -1)).intern())) {
                // Entries lie back to back in the table: each offset is the previous offset plus
                // the previous length. AudioTrack.getMinVolume() is 0.0, so the sign term is 0 and
                // the offset is 15, which is 0 + 15. The key repeat timeout shifted right by 16 is
                // 0 for timeouts under 65536 ms, so the length is 14.
                caseIndex = 1;
            } else if (command.equals(decode((char) TextUtils.getCapsMode("", 0, 0), 14 - Color.green(0), 29 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                // TextUtils.getCapsMode on an empty string returns 0, giving seed 0.
                // Color.green(0) is 0, so the length is 14. The drawing cache size shifted right
                // by 24 is 0 for sizes under 16777216, so the offset is 29, which is 15 + 14.
                caseIndex = 2;
            } else if (command.equals(decode((char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 43409), 14 - View.MeasureSpec.getMode(0), (ViewConfiguration.getFadingEdgeLength() >> 16) + 43).intern())) {
                // Traced example. A positive zoom controls timeout makes the seed 1 - 1 = 0.
                // TextUtils.indexOf on an empty string returns -1, so the length is -1 + 25 = 24.
                // Color.rgb(0, 0, 0) is opaque black, 0xFF000000 or -16777216 as an int, so the
                // offset is -16777159 + 16777216 = 57, which is 43 + 14 from the entry before.
                caseIndex = 3;
            } else if (command.equals(decode((char) (1 - Long.signum(ViewConfiguration.getZoomControlsTimeout())), TextUtils.indexOf("", '0', 0, 0) + 25, -16777159 - Color.rgb(0, 0, 0)).intern())) {
                caseIndex = 4;
            } else if (command.equals(decode((char) (android.os.Process.myTid() >> 22), Drawable.resolveOpacity(0, 0) + 13, TextUtils.indexOf("", "") + 81).intern())) {
                // Long.compare of the non-negative thread CPU time against -1 gives 1, so the
                // length is 8 - 1 = 7. AudioTrack.getMaxVolume() is 1.0, so the offset is 95 - 1 =
                // 94, which is 81 + 13. The next entry then starts at 94 + 7 = 101.
                caseIndex = 5;
            } else if (command.equals(decode((char) (ViewConfiguration.getScrollBarFadeDuration() >> 16), 8 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), 95 - (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1)).intern())) {
                caseIndex = 6;
            } else if (command.equals(decode((char) (18500 - View.combineMeasuredStates(0, 0)), View.resolveSizeAndState(0, 0, 0) + 14, View.MeasureSpec.getMode(0) + 101).intern())) {
                caseIndex = 7;
            } else if (command.equals(decode((char) (6535 - ImageFormat.getBitsPerPixel(0)), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 8, (AudioTrack.getMinVolume() > 0.0F ? 1 : AudioTrack.getMinVolume() == 0.0F ? 0 : -1) + 115).intern())) {
                caseIndex = 8;
            } else if (command.equals(decode((char) (TextUtils.indexOf("", '0') + 14252), (android.os.Process.myPid() >> 22) + 9, View.MeasureSpec.makeMeasureSpec(0, 0) + 123).intern())) {
                caseIndex = 9;
            } else if (command.equals(decode((char) (Color.red(0) + 51468), View.getDefaultSize(0, 0) + 19, KeyEvent.getDeadChar(0, 0) + 132).intern())) {
                // AndroidCharacter.getMirror('0') returns '0', which is 48, since digits have no
                // mirrored form. The offset is therefore 199 - 48 = 151, which is the previous 132
                // + 19.
                caseIndex = 10;
            } else if (command.equals(decode((char) TextUtils.indexOf("", ""), (ViewConfiguration.getPressedStateDuration() >> 16) + 23, 199 - AndroidCharacter.getMirror('0')).intern())) {
                caseIndex = 11;
            } else if (command.equals(decode((char) Gravity.getAbsoluteGravity(0, 0), 21 - (ViewConfiguration.getPressedStateDuration() >> 16), 174 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                caseIndex = 12;
            } else if (command.equals(decode((char) (ViewConfiguration.getLongPressTimeout() >> 16), 10 - Long.signum(SystemClock.elapsedRealtime()), 196 - (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1)).intern())) {
                caseIndex = 13;
            } else if (command.equals(decode((char) ExpandableListView.getPackedPositionGroup(0L), 10 - (ViewConfiguration.getEdgeSlop() >> 16), Color.blue(0) + 204).intern())) {
                caseIndex = 14;
            } else if (command.equals(decode((char) (21702 - TextUtils.lastIndexOf("", '0')), 21 - (byte) KeyEvent.getModifierMetaStateMask(), 214 - ExpandableListView.getPackedPositionType(0L)).intern())) {
                caseIndex = 15;
            } else if (command.equals(decode((char) (37478 - (android.os.Process.myPid() >> 22)), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 14, 236 - Color.red(0)).intern())) {
                caseIndex = 16;
            } else if (command.equals(decode((char) TextUtils.getTrimmedLength(""), 22 - TextUtils.indexOf("", "", 0, 0), 249 - Long.signum(ExpandableListView.getPackedPositionForChild(0, 0))).intern())) {
                caseIndex = 17;
            } else if (command.equals(decode((char) (KeyEvent.getMaxKeyCode() >> 16), 8 - TextUtils.lastIndexOf("", '0', 0, 0), 272 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())) {
                caseIndex = 18;
            } else if (command.equals(decode((char) ((AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) + 52663), ExpandableListView.getPackedPositionChild(0L) + 11, (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1) + 280).intern())) {
                caseIndex = 19;
            } else if (command.equals(decode((char) (ViewConfiguration.getPressedStateDuration() >> 16), (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) + 13, 291 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                caseIndex = 20;
            } else if (command.equals(decode((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 49949), TextUtils.getOffsetAfter("", 0) + 14, (ViewConfiguration.getPressedStateDuration() >> 16) + 305).intern())) {
                caseIndex = 21;
            } else if (command.equals(decode((char) Color.red(0), (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) + 14, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 319).intern())) {
                caseIndex = 22;
            } else if (command.equals(decode((char) (ViewConfiguration.getLongPressTimeout() >> 16), (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1) + 15, 334 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                caseIndex = 23;
            } else if (command.equals(decode((char) (24946 - (ViewConfiguration.getEdgeSlop() >> 16)), Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 14, View.resolveSizeAndState(0, 0, 0) + 349).intern())) {
                caseIndex = 24;
            } else if (command.equals(decode((char) (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1), (ViewConfiguration.getLongPressTimeout() >> 16) + 13, 363 - KeyEvent.normalizeMetaState(0)).intern())) {
                caseIndex = 25;
            } else if (command.equals(decode((char) (25468 - (TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1 : TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1)), 18 - Drawable.resolveOpacity(0, 0), Color.red(0) + 376).intern())) {
                caseIndex = 26;
            } else if (command.equals(decode((char) (ViewConfiguration.getTouchSlop() >> 8), Color.green(0) + 18, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 394).intern())) {
                caseIndex = 27;
            } else if (command.equals(decode((char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 21845), TextUtils.getTrimmedLength("") + 19, (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1) + 412).intern())) {
                caseIndex = 28;
            } else if (command.equals(decode((char) (Long.signum(ExpandableListView.getPackedPositionForChild(0, 0)) + 38266), 18 - (ViewConfiguration.getFadingEdgeLength() >> 16), 431 - Drawable.resolveOpacity(0, 0)).intern())) {
                caseIndex = 29;
            } else if (command.equals(decode((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 47244), 20 - Long.signum(ViewConfiguration.getZoomControlsTimeout()), View.getDefaultSize(0, 0) + 449).intern())) {
                caseIndex = 30;
            } else if (command.equals(decode((char) (38327 - View.MeasureSpec.getSize(0)), 22 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), (ViewConfiguration.getEdgeSlop() >> 16) + 468).intern())) {
                caseIndex = 31;
            } else if (command.equals(decode((char) (KeyEvent.keyCodeFromString("") + 46175), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 25, TextUtils.indexOf("", '0', 0, 0) + 491).intern())) {
                caseIndex = 32;
            } else if (command.equals(decode((char) (50469 - KeyEvent.keyCodeFromString("")), (AudioTrack.getMaxVolume() > 0.0F ? 1 : AudioTrack.getMaxVolume() == 0.0F ? 0 : -1) + 21, (ViewConfiguration.getEdgeSlop() >> 16) + 515).intern())) {
                caseIndex = 33;
            } else if (command.equals(decode((char) View.combineMeasuredStates(0, 0), 25 - (android.os.Process.myPid() >> 22), KeyEvent.getDeadChar(0, 0) + 537).intern())) {
                caseIndex = 34;
            } else if (command.equals(decode((char) (TextUtils.getOffsetBefore("", 0) + 9624), Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 17, TextUtils.getTrimmedLength("") + 562).intern())) {
                caseIndex = 35;
            } else if (command.equals(decode((char) Drawable.resolveOpacity(0, 0), View.getDefaultSize(0, 0) + 18, (android.os.Process.myTid() >> 22) + 580).intern())) {
                caseIndex = 36;
            } else if (command.equals(decode((char) (KeyEvent.getMaxKeyCode() >> 16), 34 - TextUtils.lastIndexOf("", '0', 0), 598 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern())) {
                caseIndex = 37;
            } else if (command.equals(decode((char) (KeyEvent.keyCodeFromString("") + 15434), Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 30, (TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1 : TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1) + 633).intern())) {
                caseIndex = 38;
            } else if (command.equals(decode((char) (1 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())), View.getDefaultSize(0, 0) + 37, (android.os.Process.myPid() >> 22) + 664).intern())) {
                caseIndex = 39;
            } else if (command.equals(decode((char) (10874 - Long.signum(SystemClock.uptimeMillis())), 39 - (ViewConfiguration.getLongPressTimeout() >> 16), View.resolveSizeAndState(0, 0, 0) + 701).intern())) {
                caseIndex = 40;
            } else if (command.equals(decode((char) (65076 - (ViewConfiguration.getScrollBarSize() >> 8)), 28 - (ViewConfiguration.getDoubleTapTimeout() >> 16), TextUtils.lastIndexOf("", '0') + 741).intern())) {
                caseIndex = 41;
            } else if (command.equals(decode((char) Color.alpha(0), 33 - Color.blue(0), ExpandableListView.getPackedPositionChild(0L) + 769).intern())) {
                // ExpandableListView.getPackedPositionChild(0L) is -1 for a group position, so the
                // previous entry sits at 768. With its length of 33, this entry sits at 849 - 48 =
                // 801.
                caseIndex = 42;
            } else if (command.equals(decode((char) (TextUtils.getCapsMode("", 0, 0) + 22855), 29 - View.getDefaultSize(0, 0), 849 - AndroidCharacter.getMirror('0')).intern())) {
                caseIndex = 43;
            } else if (command.equals(decode((char) View.combineMeasuredStates(0, 0), KeyEvent.normalizeMetaState(0) + 30, 831 - Long.signum(ViewConfiguration.getZoomControlsTimeout())).intern())) {
                caseIndex = 44;
            } else if (command.equals(decode((char) (3780 - (ViewConfiguration.getDoubleTapTimeout() >> 16)), 25 - TextUtils.indexOf("", '0', 0), 860 - KeyEvent.normalizeMetaState(0)).intern())) {
                caseIndex = 45;
            } else if (command.equals(decode((char) (ViewConfiguration.getTapTimeout() >> 16), 32 - View.MeasureSpec.makeMeasureSpec(0, 0), (byte) KeyEvent.getModifierMetaStateMask() + 887).intern())) {
                caseIndex = 46;
            } else if (command.equals(decode((char) (27925 - (ViewConfiguration.getLongPressTimeout() >> 16)), Color.red(0) + 20, 918 - Color.argb(0, 0, 0, 0)).intern())) {
                caseIndex = 47;
            } else if (command.equals(decode((char) (Color.argb(0, 0, 0, 0) + 38971), 24 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), TextUtils.indexOf("", '0', 0) + 939).intern())) {
                caseIndex = 48;
            } else if (command.equals(decode((char) (26165 - (KeyEvent.getMaxKeyCode() >> 16)), 16 - View.resolveSize(0, 0), 1009 - AndroidCharacter.getMirror('0')).intern())) {
                caseIndex = 49;
            } else if (command.equals(decode((char) (android.os.Process.getThreadPriority(0) + 20 >> 6), 72 - AndroidCharacter.getMirror('0'), Color.blue(0) + 977).intern())) {
                caseIndex = 50;
            } else if (command.equals(decode((char) (52747 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), 20 - TextUtils.lastIndexOf("", '0'), 1002 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())).intern())) {
                caseIndex = 51;
            } else if (command.equals(decode((char) (56225 - TextUtils.lastIndexOf("", '0', 0, 0)), 15 - TextUtils.lastIndexOf("", '0', 0), 1022 - Drawable.resolveOpacity(0, 0)).intern())) {
                caseIndex = 52;
            } else if (command.equals(decode((char) (39643 - AndroidCharacter.getMirror('0')), 18 - ExpandableListView.getPackedPositionGroup(0L), (ViewConfiguration.getTapTimeout() >> 16) + 1038).intern())) {
                caseIndex = 53;
            } else if (command.equals(decode((char) (30935 - Long.signum(ExpandableListView.getPackedPositionForGroup(0))), Color.argb(0, 0, 0, 0) + 16, 1055 - MotionEvent.axisFromString("")).intern())) {
                caseIndex = 54;
            } else if (command.equals(decode((char) (35960 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), 18 - (android.os.Process.myTid() >> 22), -16776144 - Color.rgb(0, 0, 0)).intern())) {
                caseIndex = 55;
            } else if (command.equals(decode((char) ((ViewConfiguration.getWindowTouchSlop() >> 8) + 55196), 10 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()), 1090 - (ViewConfiguration.getTapTimeout() >> 16)).intern())) {
                caseIndex = 56;
            } else if (command.equals(decode((char) View.MeasureSpec.getSize(0), 13 - Color.alpha(0), 1099 - View.MeasureSpec.getSize(0)).intern())) {
                caseIndex = 57;
            } else if (command.equals(decode((char) (Long.signum(android.os.Process.getElapsedCpuTime()) - 1), 16 - KeyEvent.getDeadChar(0, 0), Drawable.resolveOpacity(0, 0) + 1112).intern())) {
                caseIndex = 58;
            } else if (command.equals(decode((char) (View.resolveSize(0, 0) + 52771), TextUtils.lastIndexOf("", '0', 0) + 13, 1128 - TextUtils.getOffsetAfter("", 0)).intern())) {
                caseIndex = 59;
            } else if (command.equals(decode((char) Gravity.getAbsoluteGravity(0, 0), 11 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L), 1140 - (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1)).intern())) {
                caseIndex = 60;
            } else if (command.equals(decode((char) (19585 - Color.blue(0)), Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 6, 1150 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern())) {
                caseIndex = 61;
            } else if (command.equals(decode((char) ((AudioTrack.getMinVolume() > 0.0F ? 1 : AudioTrack.getMinVolume() == 0.0F ? 0 : -1) + 37147), Long.signum(SystemClock.elapsedRealtime()) + 11, 1156 - MotionEvent.axisFromString("")).intern())) {
                caseIndex = 62;
            } else if (command.equals(decode((char) (31825 - KeyEvent.keyCodeFromString("")), 15 - (byte) KeyEvent.getModifierMetaStateMask(), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1169).intern())) {
                caseIndex = 63;
            } else if (command.equals(decode((char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 55800), View.combineMeasuredStates(0, 0) + 18, 1185 - (PointF.length(0.0F, 0.0F) > 0.0F ? 1 : PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1)).intern())) {
                caseIndex = 64;
            } else if (command.equals(decode((char) (ImageFormat.getBitsPerPixel(0) + 2214), Drawable.resolveOpacity(0, 0) + 18, 1203 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
                caseIndex = 65;
            } else if (command.equals(decode((char) (ViewConfiguration.getEdgeSlop() >> 16), (android.os.Process.myTid() >> 22) + 20, 1221 - View.resolveSizeAndState(0, 0, 0)).intern())) {
                caseIndex = 66;
            } else if (command.equals(decode((char) (48642 - TextUtils.indexOf("", "", 0, 0)), 17 - TextUtils.indexOf("", ""), 1241 - (TypedValue.complexToFloat(0) > 0.0F ? 1 : TypedValue.complexToFloat(0) == 0.0F ? 0 : -1)).intern())) {
                caseIndex = 67;
            } else if (command.equals(decode((char) (TextUtils.indexOf("", '0', 0, 0) + 43515), (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 19, TextUtils.indexOf("", "", 0, 0) + 1258).intern())) {
                caseIndex = 68;
            } else if (command.equals(decode((char) (40409 - View.MeasureSpec.getMode(0)), View.MeasureSpec.getSize(0) + 13, (ViewConfiguration.getLongPressTimeout() >> 16) + 1277).intern())) {
                caseIndex = 69;
            } else if (command.equals(decode((char) (TextUtils.indexOf("", '0') + 56211), KeyEvent.keyCodeFromString("") + 17, 1290 - Gravity.getAbsoluteGravity(0, 0)).intern())) {
                caseIndex = 70;
            } else if (command.equals(decode((char) Gravity.getAbsoluteGravity(0, 0), Long.compare(SystemClock.currentThreadTimeMillis(), -1L) + 18, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1307).intern())) {
                caseIndex = 71;
            } else if (command.equals(decode((char) (21823 - View.MeasureSpec.getSize(0)), 20 - Color.alpha(0), TextUtils.indexOf("", '0', 0) + 1327).intern())) {
                caseIndex = 72;
            } else if (command.equals(decode((char) (ViewConfiguration.getPressedStateDuration() >> 16), (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22, (ViewConfiguration.getFadingEdgeLength() >> 16) + 1346).intern())) {
                caseIndex = 73;
            } else if (command.equals(decode((char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 53462), View.getDefaultSize(0, 0) + 19, KeyEvent.normalizeMetaState(0) + 1368).intern())) {
                caseIndex = 74;
            } else if (command.equals(decode((char) ((PointF.length(0.0F, 0.0F) > 0.0F ? 1 : PointF.length(0.0F, 0.0F) == 0.0F ? 0 : -1) + 52052), (ViewConfiguration.getPressedStateDuration() >> 16) + 8, 1387 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())) {
                caseIndex = 75;
            } else if (command.equals(decode((char) TextUtils.getOffsetBefore("", 0), MotionEvent.axisFromString("") + 16, Long.signum(SystemClock.elapsedRealtime()) + 1394).intern())) {
                caseIndex = 76;
            } else if (command.equals(decode((char) (ViewConfiguration.getTouchSlop() >> 8), 20 - KeyEvent.normalizeMetaState(0), (android.os.Process.myTid() >> 22) + 1410).intern())) {
                caseIndex = 77;
            } else if (command.equals(decode((char) (-1 - TextUtils.indexOf("", '0', 0, 0)), (ViewConfiguration.getPressedStateDuration() >> 16) + 23, Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 1429).intern())) {
                caseIndex = 78;
            } else if (command.equals(decode((char) (ViewConfiguration.getEdgeSlop() >> 16), View.MeasureSpec.getMode(0) + 22, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1453).intern())) {
                caseIndex = 79;
            } else if (command.equals(decode((char) (58618 - Long.signum(ExpandableListView.getPackedPositionForGroup(0))), 24 - Long.signum(ExpandableListView.getPackedPositionForGroup(0)), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1475).intern())) {
                caseIndex = 80;
            } else if (command.equals(decode((char) TextUtils.indexOf("", "", 0, 0), 31 - Color.green(0), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1499).intern())) {
                caseIndex = 81;
            } else if (command.equals(decode((char) (Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 382), 14 - (ViewConfiguration.getScrollBarSize() >> 8), ExpandableListView.getPackedPositionChild(0L) + 1531).intern())) {
                caseIndex = 82;
            } else if (command.equals(decode((char) (24978 - TextUtils.indexOf("", "", 0)), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 3, 1544 - Color.argb(0, 0, 0, 0)).intern())) {
                // TypedValue.complexToFraction(0, 0, 0) is 0.0, so both sign terms are 0. That
                // gives length 4 and offset 1547, which is 1544 + 3 from the entry before.
                caseIndex = 83;
            } else if (command.equals(decode((char) KeyEvent.keyCodeFromString(""), 4 - (TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1 : TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1), 1547 - (TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1 : TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1)).intern())) {
                caseIndex = 84;
            } else if (command.equals(decode((char) (26219 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), 10 - (ViewConfiguration.getScrollFriction() > 0.0F ? 1 : ViewConfiguration.getScrollFriction() == 0.0F ? 0 : -1), 1550 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
                caseIndex = 85;
            } else if (command.equals(decode((char) ((ViewConfiguration.getTapTimeout() >> 16) + 53603), Color.red(0) + 15, 1559 - MotionEvent.axisFromString("")).intern())) {
                caseIndex = 86;
            } else if (command.equals(decode((char) (Long.signum(SystemClock.elapsedRealtime()) - 1), 14 - (ViewConfiguration.getScrollBarSize() >> 8), TextUtils.getOffsetBefore("", 0) + 1575).intern())) {
                caseIndex = 87;
            } else if (command.equals(decode((char) (Gravity.getAbsoluteGravity(0, 0) + 10369), Long.signum(SystemClock.uptimeMillis()) + 14, 1589 - Color.green(0)).intern())) {
                caseIndex = 88;
            } else if (command.equals(decode((char) (ViewConfiguration.getFadingEdgeLength() >> 16), MotionEvent.axisFromString("") + 17, (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1604).intern())) {
                caseIndex = 89;
            } else if (command.equals(decode((char) Color.green(0), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 23, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1620).intern())) {
                caseIndex = 90;
            } else if (command.equals(decode((char) (10173 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), 20 - ExpandableListView.getPackedPositionGroup(0L), 1643 - Long.signum(ExpandableListView.getPackedPositionForGroup(0))).intern())) {
                caseIndex = 91;
            } else if (command.equals(decode((char) View.getDefaultSize(0, 0), 20 - ImageFormat.getBitsPerPixel(0), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1663).intern())) {
                caseIndex = 92;
            } else if (command.equals(decode((char) TextUtils.indexOf("", "", 0, 0), TextUtils.getCapsMode("", 0, 0) + 28, (byte) KeyEvent.getModifierMetaStateMask() + 1685).intern())) {
                caseIndex = 93;
            } else if (command.equals(decode((char) (TextUtils.lastIndexOf("", '0') + 1), MotionEvent.axisFromString("") + 33, 1712 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                caseIndex = 94;
            } else if (command.equals(decode((char) (ViewConfiguration.getPressedStateDuration() >> 16), 25 - Color.blue(0), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1744).intern())) {
                caseIndex = 95;
            } else if (command.equals(decode((char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 9540), 27 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), View.MeasureSpec.makeMeasureSpec(0, 0) + 1769).intern())) {
                caseIndex = 96;
            } else if (command.equals(decode((char) Gravity.getAbsoluteGravity(0, 0), TextUtils.lastIndexOf("", '0', 0) + 19, 1795 - TextUtils.lastIndexOf("", '0')).intern())) {
                caseIndex = 97;
            } else if (command.equals(decode((char) (Color.green(0) + 2043), View.getDefaultSize(0, 0) + 19, Long.signum(android.os.Process.getElapsedCpuTime()) + 1813).intern())) {
                caseIndex = 98;
            } else if (command.equals(decode((char) (-1 - TextUtils.indexOf("", '0', 0, 0)), 13 - (byte) KeyEvent.getModifierMetaStateMask(), Color.alpha(0) + 1833).intern())) {
                caseIndex = 99;
            } else if (command.equals(decode((char) (Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 26371), 23 - Long.signum(SystemClock.elapsedRealtime()), Long.signum(ViewConfiguration.getZoomControlsTimeout()) + 1846).intern())) {
                caseIndex = 100;
            } else if (command.equals(decode((char) (KeyEvent.keyCodeFromString("") + 28492), 3 - (android.os.Process.getThreadPriority(0) + 20 >> 6), Long.signum(android.os.Process.getElapsedCpuTime()) + 1868).intern())) {
                caseIndex = 101;
            } else if (command.equals(decode((char) (28471 - Long.signum(ViewConfiguration.getGlobalActionKeyTimeout())), (ViewConfiguration.getLongPressTimeout() >> 16) + 7, (ViewConfiguration.getLongPressTimeout() >> 16) + 1872).intern())) {
                // MotionEvent.axisFromString returns -1 for a label it cannot parse, so the offset
                // is 1879, which is 1872 + 7. This six-char entry ends at 1885, where the log
                // message pieces begin.
                caseIndex = 102;
            } else if (command.equals(decode((char) (ViewConfiguration.getLongPressTimeout() >> 16), (TypedValue.complexToFraction(0, 0.0F, 0.0F) > 0.0F ? 1 : TypedValue.complexToFraction(0, 0.0F, 0.0F) == 0.0F ? 0 : -1) + 6, MotionEvent.axisFromString("") + 1880).intern())) {
                caseIndex = 103;
            }

            // Skipped only when no string matched. The switch returns for every index from 0 to
            // 103 and has no default, so a matched command never reaches the log call below.
            if (caseIndex != -1) {
                switch (caseIndex) {
                    // Cases 0 to 19 call static helpers of the string, object, math, time and file
                    // families. Most receive only the argument list; 2 and 3 also see the request,
                    // and 12 and 15 take no input.
                    case 0: return StringFunctions.apply(params);
                    case 1: return StringFunctions.convert(params);
                    case 2: return StringFunctions.format(req);
                    case 3: return StringFunctions.format(req, params);
                    case 4: return ObjectFunctions.convert(params);
                    case 5: return ObjectFunctions.apply(params);
                    case 6: return ObjectFunctions.combine(params);
                    case 7: return ObjectFunctions.format(params);
                    case 8: return MathFunctions.apply(params);
                    case 9: return MathFunctions.convert(params);
                    case 10: return MathFunctions.format(params);
                    case 11: return MathFunctions.combine(params);
                    case 12: return MathFunctions.convert();
                    case 13: return TimeFunctions.apply(params);
                    case 14: return TimeFunctions.format(params);
                    case 15: return TimeFunctions.convert();
                    case 16: return FileFunctions.convert(params);
                    case 17: return FileFunctions.format(params);
                    case 18: return FileFunctions.combine(params);
                    case 19: return FileFunctions.join(params);
                    // Cases 20 to 23 go through the fileFunctions instance and pass scope first,
                    // then request and params. The view and gesture instance helpers take request,
                    // params, scope instead.
                    case 20: return fileFunctions.apply( scope, req, params);
                    case 21: return fileFunctions.combine( scope, req, params);
                    case 22: return fileFunctions.join( scope, req, params);
                    case 23: return fileFunctions.convert( scope, req, params);
                    // Text cases 24 to 27 are static and take only params.
                    case 24: return TextFunctions.join(params);
                    case 25: return TextFunctions.convert(params);
                    case 26: return TextFunctions.format(params);
                    case 27: return TextFunctions.apply(params);
                    // View cases 28 to 55 mix static and instance calls, and several overloads
                    // share a name. The index, not the method name, decides which overload runs:
                    // for example, 31 calls convert(params) while 28 and 49 call convert with the
                    // request.
                    case 28: return viewFunctions.convert( req, params, scope);
                    case 29: return ViewFunctions.format(params);
                    case 30: return ViewFunctions.join(params);
                    case 31: return viewFunctions.convert(params);
                    case 32: return  viewFunctions.format( req, params, scope);
                    case 33: return viewFunctions.apply(params);
                    case 34: return viewFunctions.apply( req, params, scope);
                    case 35: return ViewFunctions.combine(params);
                    case 36: return ViewFunctions.trim(params);
                    case 37: return viewFunctions.join( req, params, scope);
                    case 38: return viewFunctions.combine( req, params, scope);
                    case 39: return viewFunctions.find( req, params, scope);
                    case 40: return viewFunctions.reverse( req, params, scope);
                    case 41: return viewFunctions.count( req, params, scope);
                    case 42: return viewFunctions.split( req, params, scope);
                    case 43: return viewFunctions.find(params);
                    case 44: return viewFunctions.reverse(params);
                    case 45: return viewFunctions.count(params);
                    case 46: return viewFunctions.split(params);
                    case 47: return ViewFunctions.encode(params);
                    case 48: return viewFunctions.trim( req, params, scope);
                    case 49: return viewFunctions.convert( req, params);
                    case 50: return ViewFunctions.sort(params);
                    case 51: return ViewFunctions.replace(params);
                    case 52: return ViewFunctions.length(params);
                    case 53: return ViewFunctions.indexOf(params);
                    case 54: return ViewFunctions.extract(params);
                    case 55: return ViewFunctions.sum(params);
                    // Case 56 is the only color entry, and case 57 starts the device family. Both
                    // pass the request together with the argument list.
                    case 56: return ColorFunctions.join( req, params);
                    case 57: return DeviceFunctions.join( req, params);
                    // Cases 58 and 82 use the deviceFunctions instance. The rest of 57 to 82 are
                    // static calls, and many take no arguments, so they see neither the request
                    // nor params.
                    case 58: return deviceFunctions.combine( req, params, scope);
                    case 59: return DeviceFunctions.combine( req);
                    case 60: return DeviceFunctions.format( req);
                    case 61: return DeviceFunctions.apply();
                    case 62: return DeviceFunctions.format();
                    case 63: return DeviceFunctions.combine();
                    case 64: return DeviceFunctions.convert();
                    case 65: return DeviceFunctions.join();
                    case 66: return DeviceFunctions.find();
                    case 67: return DeviceFunctions.reverse();
                    case 68: return DeviceFunctions.count();
                    case 69: return DeviceFunctions.join( req);
                    case 70: return DeviceFunctions.convert( req);
                    case 71: return DeviceFunctions.split();
                    case 72: return DeviceFunctions.trim();
                    case 73: return DeviceFunctions.apply( req);
                    case 74: return DeviceFunctions.trim( req);
                    case 75: return DeviceFunctions.join( params);
                    case 76: return DeviceFunctions.sort();
                    case 77: return DeviceFunctions.combine(params);
                    case 78: return DeviceFunctions.find( req);
                    case 79: return DeviceFunctions.count( req);
                    case 80: return DeviceFunctions.length();
                    case 81: return DeviceFunctions.indexOf();
                    case 82: return deviceFunctions.apply(params);
                    // Audio cases 83 to 86 are static; only 83 also receives the request.
                    case 83: return AudioFunctions.apply( req, params);
                    case 84: return AudioFunctions.apply(params);
                    case 85: return AudioFunctions.convert(params);
                    case 86: return AudioFunctions.format(params);
                    // Gesture cases 87 to 93 all pass request, params and scope to the shared
                    // gestureFunctions instance.
                    case 87: return gestureFunctions.combine( req, params, scope);
                    case 88: return gestureFunctions.convert( req, params, scope);
                    case 89: return gestureFunctions.join( req, params, scope);
                    case 90: return gestureFunctions.apply( req, params, scope);
                    case 91: return gestureFunctions.format( req, params, scope);
                    case 92: return gestureFunctions.split( req, params, scope);
                    case 93: return gestureFunctions.trim( req, params, scope);
                    // Cases 94 to 100 are static receiver helpers; 100 takes no input.
                    case 94: return ReceiverFunctions.getReceiverHost(params);
                    case 95: return ReceiverFunctions.registerReceiver(params);
                    case 96: return ReceiverFunctions.unregisterReceiver(params);
                    case 97: return ReceiverFunctions.getFirst(params);
                    case 98: return ReceiverFunctions.getSecond(params);
                    case 99: return ReceiverFunctions.getVideoViewId(params);
                    case 100: return ReceiverFunctions.getCurrentTime();
                    // Cases 101 to 103 hand the request and params to scriptFunctions.
                    case 101: return scriptFunctions.map(req, params);
                    case 102: return scriptFunctions.execute(req, params);
                    case 103: return scriptFunctions.filter(req, params);
                }
            }

            // Reached only for an unmatched command. The message is two decoded pieces around the
            // command text. The first is 23 chars at 1885, and the second is 22 chars at 1908,
            // directly after the first (1885 + 23). TextUtils.lastIndexOf on an empty string
            // returns -1, which gives 1907 + 1. The throwable argument is null because nothing was
            // thrown.
            ErrorLogger.log(req.getHost(), decode((char) ExpandableListView.getPackedPositionType(0L), ExpandableListView.getPackedPositionType(0L) + 23, View.MeasureSpec.makeMeasureSpec(0, 0) + 1885).intern() + command + decode((char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 5673), (android.os.Process.myTid() >> 22) + 22, 1907 - TextUtils.lastIndexOf("", '0')).intern(), null);

        } catch (Exception ex) {
            // Evaluates to the same seed 0, length 23 and offset 1885 as the first piece above, so
            // both log paths share that prefix. Here the command is appended and the caught
            // exception is attached.
            ErrorLogger.log(req.getHost(), decode((char) TextUtils.indexOf("", "", 0), Gravity.getAbsoluteGravity(0, 0) + 23, (ViewConfiguration.getPressedStateDuration() >> 16) + 1885).intern() + command, ex);
        }
        // Null is the result both for an unknown command and after a caught exception, so a caller
        // cannot tell these apart from a helper that itself returns null.
        return null;
    }

    // Decodes y characters of the encoded table starting at z, using x as the seed.
    private static String decode(final char x, final int y, final int z) {
        // DecryptState.index is a shared static loop counter, so this monitor keeps two threads
        // from moving each other's position. Without it, concurrent lookups could build wrong
        // strings and miss matches.
        synchronized (DecryptState.lock) {

            // The result has exactly y chars. A y of 0 yields an empty string, and a negative y
            // throws NegativeArraySizeException.
            char[] buf = new char[y];

            // Reads encodedChars[z] through encodedChars[z + y - 1]. A range past the table end
            // throws ArrayIndexOutOfBoundsException, which invoke catches and logs.
            for (DecryptState.index = 0; DecryptState.index < buf.length; DecryptState.index++) {
                // Multiplication binds tighter than xor, so this is x ^ (index * keyMask) ^ table
                // entry. It is computed as a long and cut to its low 16 bits by the char cast. At
                // index 0 the mask term is 0, so the first char is just x ^ encodedChars[z].
                buf[DecryptState.index] = (char) (x ^ DecryptState.index * keyMask ^ encodedChars[z + DecryptState.index]);
            }

            // Returned while the lock is still held. The caller's intern and equals run after the
            // lock is released.
            return new String(buf);
        }
    }

    /**
     * Throws t unchanged, checked or not. The cast to T is erased at run time, so no
     * ClassCastException occurs, and T is inferred as an unchecked type at the call site. The
     * RuntimeException return type is never produced; it exists so callers can write throw
     * rethrow(err) and end their branch.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
