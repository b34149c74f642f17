/*
 * Builds, when the class loads, a fixed, insertion-ordered map from decoded string keys to groups
 * of InfoProvider probes, and answers lookups against it. hasProbe and collectProbes take a key,
 * fetch its group and pass each probe to runProbe. runProbe detects a probe either through the
 * probe's own getSdkClass or by loading the class named by its getLabel, depending on
 * Prode.useClassReferences(). Keys come from two string decoders, decryptChars and decryptString,
 * which read constants that initConstants must set before the first decode and which share scratch
 * state guarded by locks. Most methods also advance the two shared counters stateA and stateB,
 * whose values choose later branches.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProbeRegistry {
    // Maps each encoded key to the probes checked for it.
    private static Map<String, List<? extends InfoProvider>> probeMap;
    /**
     * Mixed into every char that decryptChars emits, together with xorKey and prevChar; the cast
     * to char in that XOR keeps only its low 16 bits.
     */
    private static long seedKey;
    private static int xorKey;
    /**
     * Added to tableOffset whenever decryptString indexes byteTable or shortTable, so the two
     * together form the real table position.
     */
    private static int tableIndex;
    /**
     * Source table for decryptString; when it is null, shortTable is read at the same positions
     * instead.
     */
    private static byte[] byteTable;
    private static short[] shortTable;
    /**
     * Added to decryptString's lengthOffset; a sum of exactly -1 means the output length is read
     * from the table rather than given.
     */
    private static int keyOffset;
    /**
     * Added to charIndex to form the first char of every non-empty decryptString result; that char
     * does not come from the table.
     */
    private static int charBase;
    private static char prevChar;

    // Rolling counters; their parity selects the branches taken below.
    private static int stateA;
    private static int stateB;

    static {
        // Seeds the counter before any buildProbes call reads it: with stateB at 1, the first call
        // computes 1 + 55 = 56, which is even.
        stateB = 1;
        // Must run before the first decode below, since both decoders read seedKey, tableIndex,
        // keyOffset and charBase, which would otherwise still hold their default values.
        initConstants();
        // LinkedHashMap keeps registration order, so getProbeNames returns keys in the same order
        // as the put calls below.
        Map<String, List<? extends InfoProvider>> m = new LinkedHashMap<>();
        m.put(decryptChars((char) ('\uEF3E' + Color.argb(0, 0, 0, 0)), "", "", -1190841300 - TextUtils.getTrimmedLength(""), "").intern(), buildProbes(new ProbeFo()));
        long uptimeMillis = SystemClock.uptimeMillis();
        // Uptime is positive on a running device, so the signum expression gives 1 and the seed
        // char becomes 1 - 1 = 0.
        m.put(decryptChars((char)(1 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1))), "", "", 521925214 - Drawable.resolveOpacity(0, 0), "").intern(), buildProbes(new ProbeFu()));
        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        float maxVolume = AudioTrack.getMaxVolume();
        m.put(decryptChars((char)((complexToFraction > 0.0F ? 1 : (complexToFraction == 0.0F ? 0 : -1))), "", "", 1 - ((maxVolume > 0.0F ? 1 : (maxVolume == 0.0F ? 0 : -1))), "").intern(), buildProbes(new SdkInfoB()));
        // A group may hold several probes; hasProbe reports a hit when any one of them is
        // detected, and collectProbes returns only those that are.
        m.put(decryptChars((char)(ExpandableListView.getPackedPositionGroup(0L)), "", "", 303112512 - Color.red(0), "").intern(), buildProbes(new ProbeFx.ProbeFxC(), new ProbeFx.ProbeFxB()));
        m.put(decryptChars((char)(ViewConfiguration.getKeyRepeatDelay() >> 16), "", "", ViewConfiguration.getPressedStateDuration() >> 16, "").intern(), buildProbes(new SdkInfoC()));
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        // This key is built by decryptString instead: the five arguments are the per-char addend,
        // the table offset, the first-char value, the XOR key and the length offset.
        m.put(decryptString((short)(-102 - (elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1))), Color.green(0) + 378140885, Color.rgb(0, 0, 0) - 1658513523, (byte)(-17 - (ViewConfiguration.getEdgeSlop() >> 16)), Color.green(0) - 114).intern(), buildProbes(new ProbeFw()));
        m.put(decryptChars((char)((ViewConfiguration.getScrollBarFadeDuration() >> 16)), "", "", android.os.Process.myPid() >> 22, "").intern(), buildProbes(new ProbeGa()));
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        m.put(decryptChars((char)((globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1)) - 1), "", "", 375366997 - TextUtils.indexOf("", ""), "").intern(), buildProbes(new ProbeGb()));
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        m.put(decryptChars((char)(45504 + TextUtils.indexOf("", '0')), "", "", 1 -  ((currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1))), "").intern(), buildProbes(new ProbeGc()));
        m.put(decryptChars((char)(48949 - (KeyEvent.getMaxKeyCode() >> 16)), "", "", Color.blue(0) - 1748948112, "").intern(), buildProbes(new ProbeFy()));
        m.put(decryptChars((char)(29657 - TextUtils.indexOf("", "", 0)), "", "", ViewConfiguration.getDoubleTapTimeout() >> 16, "").intern(), buildProbes(new ProbeFz()));
        m.put(decryptChars((char)(52137 + TextUtils.indexOf("", '0')), "", "", TextUtils.lastIndexOf("", '0') + 1, "").intern(), buildProbes(new ProbeGd()));
        float minVolume = AudioTrack.getMinVolume();
        m.put(decryptChars((char)((minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1))), "", "", 753477444 + TextUtils.indexOf("", "", 0), "").intern(), buildProbes(new ProbeGe()));
        currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        m.put(decryptChars((char)(1 + TextUtils.indexOf("", '0')), "", "", 1 - ((currentThreadTimeMillis < -1L ? -1 : (currentThreadTimeMillis == -1L ? 0 : 1))), "").intern(), buildProbes(new ProbeGh()));
        complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        m.put(decryptString((short)((byte) KeyEvent.getModifierMetaStateMask() - 29), 378140895 - ((complexToFraction > 0.0F ? 1 : (complexToFraction == 0.0F ? 0 : -1))), -1675290730 - TextUtils.lastIndexOf("", '0', 0), (byte)((zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1))+ 115), View.combineMeasuredStates(0, 0) - 114).intern(), buildProbes(new ProbeGg()));
        m.put(decryptChars((char)(-1 - MotionEvent.axisFromString("")), "", "", -1679602132 - Gravity.getAbsoluteGravity(0, 0), "").intern(), buildProbes(new DeviceMonitor.ProbeGlD(), new DeviceMonitor.ProbeGlE()));
        elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        m.put(decryptString((short)(TextUtils.lastIndexOf("", '0', 0) - 115), 378140899 + Color.red(0), -1675290729 - ((ViewConfiguration.getScrollBarSize() >> 8)), (byte)((elapsedCpuTime < 0L ? -1 : (elapsedCpuTime == 0L ? 0 : 1)) + 126), View.MeasureSpec.getSize(0) - 114).intern(), buildProbes(new ProbeGk()));
        m.put(decryptString((short)(22 + Color.blue(0)), 378140904 - ImageFormat.getBitsPerPixel(0), KeyEvent.getDeadChar(0, 0) - 1675290729, (byte)(-25 - (ViewConfiguration.getTouchSlop() >> 8)), -114 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), buildProbes(new ProbeGm()));
        m.put(decryptChars((char)(19995 - Color.red(0)), "", "", View.getDefaultSize(0, 0) - 1280708219, "").intern(), buildProbes(new ProbeGi()));
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        m.put(decryptString((short)(-96 - (ViewConfiguration.getEdgeSlop() >> 16)), 378140913 + TextUtils.getOffsetAfter("", 0), (ViewConfiguration.getScrollBarSize() >> 8) - 1675290726, (byte)(-110 - ((packedPositionForGroup < 0L ? -1 : (packedPositionForGroup == 0L ? 0 : 1)))), -114 - Color.alpha(0)).intern(), buildProbes(new ProbeGj()));
        zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        m.put(decryptString((short)(122 + MotionEvent.axisFromString("")), 378140921 + ((zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1))), -1675290723 - View.resolveSize(0, 0), (byte)(-23 - (ViewConfiguration.getScrollBarSize() >> 8)), -114 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern(), buildProbes(new ProbeGr()));
        m.put(decryptString((short)(5 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), 378140928 + (ViewConfiguration.getMaximumFlingVelocity() >> 16), -1675290723 - ((ViewConfiguration.getScrollBarSize() >> 8)), (byte)(-3 - (ViewConfiguration.getScrollBarSize() >> 8)), -114 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), buildProbes(new ProbeGn()));
        complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        m.put(decryptChars((char)(24639 + (complexToFraction > 0.0F ? 1 : (complexToFraction == 0.0F ? 0 : -1))), "", "", (android.os.Process.getThreadPriority(0)+ 20) >> 6, "").intern(), buildProbes(new ProbeGp()));
        complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        m.put(decryptString((short)(-127 - View.resolveSize(0, 0)), 378140940 + (ViewConfiguration.getMinimumFlingVelocity() >> 16), View.MeasureSpec.getSize(0) - 1675290722, (byte)(ImageFormat.getBitsPerPixel(0) - 76), -114 - ((complexToFraction > 0.0F ? 1 : (complexToFraction == 0.0F ? 0 : -1)))).intern(), buildProbes(new ProbeGq()));
        uptimeMillis = SystemClock.uptimeMillis();
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        // The Unity Ads group pairs a top-level probe with its ad-unit probe, so either one being
        // detected counts for this key.
        m.put(decryptString((short)(118 - ((uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)))), 378140948 + ExpandableListView.getPackedPositionChild(0L), -1675290721 - TextUtils.indexOf("", "", 0, 0), (byte)(116 - View.getDefaultSize(0, 0)),  ((packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1))) - 113).intern(), buildProbes(new UnityAdsProbe(), new UnityAdsProbe.UnityAdUnitProbe()));
        long elapsedRealtime = SystemClock.elapsedRealtime();
        packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        m.put(decryptString((short)(((elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)))- 17), 378140956 + ImageFormat.getBitsPerPixel(0), ((packedPositionForChild < 0L ? -1 : (packedPositionForChild == 0L ? 0 : 1)))- 1675290719, (byte)(View.MeasureSpec.makeMeasureSpec(0, 0) - 53), (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 114).intern(), buildProbes(new ProbeGv.ProbeGvB(), new ProbeGv.ProbeGvD()));
        m.put(decryptChars((char)(-16738820 - Color.rgb(0, 0, 0)), "", "", KeyEvent.keyCodeFromString(""), "").intern(), buildProbes(new ProbeGu()));
        // Wrapping in an unmodifiable view means no caller holding probeMap can add or remove
        // groups after class initialization.
        probeMap = Collections.unmodifiableMap(m);
        int counter = stateA + 1;
        stateB = counter % 128;
    }

    /**
     * Returns false for a label with no registered group, without running any probe; otherwise the
     * answer comes from anyProbeHits over that group.
     */
    static boolean hasProbe(String label) {
        List<? extends InfoProvider> group = probeMap.get(label);
        if ((group == null ? 0 : 1) != 1) {
            int counter = stateA + 15;
            stateB = counter % 128;
            return false;
        }

        int counter = stateB + 35;
        stateA = counter % 128;
        if (counter % 2 == 0) {
            return anyProbeHits(group);
        }
        anyProbeHits(group);
        throw null;
    }

    /**
     * Copies the key set into a new ArrayList, so the caller may modify the returned list without
     * touching the unmodifiable registry; order follows registration.
     */
    static List<String> getProbeNames() {
        List<String> list = new ArrayList<>(probeMap.keySet());
        int counter = stateA + 45;
        stateB = counter % 128;
        return list;
    }

    /**
     * Arrays.asList wraps the varargs array as a fixed-size list, so groups cannot grow or shrink
     * once stored in the map.
     */
    private static List<? extends InfoProvider> buildProbes(InfoProvider... probes) {
        int counter = stateB + 21;
        stateA = counter % 128;

        List<? extends InfoProvider> list = Arrays.asList(probes);
        int nextCounter = stateB + 55;
        stateA = nextCounter % 128;

        if (nextCounter % 2 != 0) {
            // Throws ArithmeticException on an odd counter.
            int failure = 42 / 0;
            return list;
        }

        return list;
    }

    /**
     * Callers must pass a key that is registered in probeMap, such as one from getProbeNames,
     * because the loop iterates the looked-up group directly without a null check.
     */
    static List<InfoProvider> collectProbes(String label) {
        List<InfoProvider> collected = new ArrayList<>();
        for (InfoProvider probe : probeMap.get(label)) {
            // runProbe's true maps to 43, so only detected probes get past this check and into the
            // result list.
            if ((runProbe(probe) ? 43 : 83) != 43) {
                continue;
            }

            int counter = stateB + 65;
            stateA = counter % 128;
            if (counter % 2 == 0) {
                collected.add(probe);
                int nextCounter = stateB + 9;
                stateA = nextCounter % 128;
                continue;
            }
            collected.add(probe);
            throw null;
        }
        return collected;
    }

    /**
     * Decodes one fixed label with decryptChars and interns it; the same uptime signum trick as in
     * the static block turns the offset into 234154491 - 1.
     */
    static String decryptLabel() {
        int counter = stateB + 101;
        stateA = counter % 128;
        long uptimeMillis = SystemClock.uptimeMillis();
        String result = decryptChars((char) ('\uE19C' - View.resolveSize(0, 0)), "", "", 234154491 - (uptimeMillis < 0L ? -1 : (uptimeMillis == 0L ? 0 : 1)), "").intern();
        int nextCounter = stateA + 101;
        stateB = nextCounter % 128;
        return result;
    }

    /**
     * Scans the group in order and returns true at the first probe that runProbe detects, so later
     * probes in the group are not run.
     */
    private static boolean anyProbeHits(List<? extends InfoProvider> probes) {
        for (InfoProvider probe : probes) {
            if (runProbe(probe)) {
                int counter = stateA + 35;
                stateB = counter % 128;
                return true;
            }
        }
        int counter = stateB + 63;
        stateA = counter % 128;
        if (counter % 2 == 0) {
            return false;
        }
        // Throws ArithmeticException on an odd counter.
        int failure = 9 / 0;
        return false;
    }

    // Decodes a string from the byte (or short) table, each char derived from the previous one.
    private static String decryptString(short index, int tableOffset, int charIndex, byte key, int lengthOffset) {
        // The lock serializes access to StringState's shared pos, mask, current, previous and
        // count fields, which every call overwrites.
        synchronized (StringState.lock) {
            StringBuilder sb = new StringBuilder();

            int _count = keyOffset;

            // The sum is the output length; for the key built from ProbeFw, lengthOffset is
            // Color.green(0) - 114 = -114, and adding keyOffset 113 gives -1, so that length is
            // read from the table.
            int adjustedLengthOffset = lengthOffset + _count;
            boolean useByteTable = adjustedLengthOffset == -1;


            if (useByteTable) {
                byte[] localByteTable = byteTable;
                if (localByteTable != null) {
                    adjustedLengthOffset = (byte) (localByteTable[tableIndex + tableOffset] + _count);
                } else {
                    adjustedLengthOffset = (short) (shortTable[tableIndex + tableOffset] + _count);
                }
            }

            if (adjustedLengthOffset > 0) {
                // Decoding starts at the far end of the span and walks backward through the table;
                // one is added when the length entry itself came from the table.
                StringState.pos = tableOffset + adjustedLengthOffset - 2 + tableIndex + (!useByteTable ? 0 : 1);
                StringState.mask = key;
                // The first char is charIndex + charBase alone, and it becomes the base that the
                // loop below builds on.
                StringState.current = (char)(charIndex + charBase);
                sb.append(StringState.current);
                StringState.previous = StringState.current;
                StringState.count = 1;

                // Each later char is the previous char plus (table entry + index) XOR key, so a
                // wrong entry shifts every char that follows it.
                while (StringState.count < adjustedLengthOffset) {
                    byte[] localByteTable = byteTable;
                    if (localByteTable != null) {
                        byte byteVal = localByteTable[StringState.pos--];
                        StringState.current = (char)(StringState.previous + ((byte)(byteVal + index) ^ StringState.mask));
                    } else {
                        short shortVal = shortTable[StringState.pos--];
                        StringState.current = (char)(StringState.previous + ((short)(shortVal + index) ^ StringState.mask));
                    }
                    sb.append(StringState.current);
                    StringState.previous = StringState.current;
                    StringState.count += 1;
                }
            }
            return sb.toString();
        }
    }

    /**
     * Any Throwable during detection, such as ClassNotFoundException from Class.forName or a
     * failure inside getSdkClass, yields false, so missing classes simply count as not detected.
     */
    public static boolean runProbe(InfoProvider probe) {
        int counter = stateA + 117;
        stateB = counter % 128;

        boolean evenCounter = counter % 2 == 0;
        try {
            if (evenCounter) {
                Prode.useClassReferences();
                throw null;
            }
            // Chooses the detection path: the probe's own class reference when useClassReferences
            // is true, otherwise a reflective lookup of the name from getLabel.
            if ((Prode.useClassReferences() ? 1 : 0) != 0) {
                probe.getSdkClass();
            } else {
                Class.forName(probe.getLabel());
            }
        } catch (Throwable e) {
            return false;
        }
        int nextCounter = stateB + 61;
        stateA = nextCounter % 128;
        if (nextCounter % 2 == 0) {
            return true;
        }
        throw null;
    }

    /**
     * Creates a new SdkInfoA on every call; this probe is not part of probeMap, so hasProbe and
     * collectProbes never run it.
     */
    static InfoProvider newFsProbe() {
        InfoProvider probe = new SdkInfoA();
        int counter = stateA + 111;
        stateB = counter % 128;
        return probe;
    }

    // Decodes a string with two rolling 4-char keys.
    private static String decryptChars(char seed, String text, String key2, int key2Offset, String key1) {
        // The input strings are turned into char arrays first, so the keys and the text are read
        // as arrays inside the lock.
        char[] bs = key1 != null ? key1.toCharArray() : null;
        char[] ca = key2 != null ? key2.toCharArray() : null;
        char[] cb = text != null ? text.toCharArray() : null;

        // The lock guards CharState.index and CharState.last, which are shared by all calls to
        // this method.
        synchronized (CharState.lock) {
            // Working on clones keeps the seed and offset changes below from leaking into the
            // arrays built for this call.
            char[] k1 = bs.clone();
            char[] k2 = ca.clone();
            k1[0] ^= seed;
            k2[2] += key2Offset;
            char[] result = new char[cb.length];
            CharState.index = 0;

            while (CharState.index < result.length) {
                // The keys rotate through four slots: step i reads slot i % 4 of k1 and slot (i +
                // 2) % 4 of k2, then rewrites slot (i + 3) % 4 of both.
                int idx3 = (CharState.index + 2) % 4;
                int idx2 = (CharState.index + 3) % 4;
                // The product uses the multiplier 32718; taking the remainder modulo 65535 keeps
                // the new k1 value within char range, and on the next line the quotient becomes
                // the new k2 value.
                CharState.last = (char)((k1[CharState.index % 4] * 32718 + k2[idx3]) % 65535);
                k2[idx2] = (char)((k1[idx2] * 32718 + k2[idx3]) / 65535);
                k1[idx2] = CharState.last;
                // The output char is the input char XORed with the freshly written key slot and
                // the three constants, so all four must match the values used when the text was
                // produced.
                result[CharState.index] = (char)(cb[CharState.index] ^ k1[idx2] ^ seedKey ^ xorKey ^ prevChar);
                CharState.index += 1;
            }
            return new String(result);
        }
    }

    /**
     * Sets every constant that both decoders read; the static block calls this before building the
     * first key.
     */
    static void initConstants() {
        seedKey = 8343489885301697553L;
        xorKey = 0;
        prevChar = '\0';
        tableIndex = -378140885;
        keyOffset = 113;
        charBase = 1675290806;
        byteTable = new byte[]{};
    }
}
