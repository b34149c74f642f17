/*
 * Holds a mutable filter record on top of PlaybackState: an enabled flag, a target class, a class
 * list, a mode, a count and a list of added classes, all restored by reset. The nested
 * FilterBuilder owns one ClassFilter and is driven by name through invoke. invoke maps a
 * method-name string to one of the builder's private setters and passes it the list arguments cast
 * to the expected types. Each builder step writes straight into that one instance and returns the
 * builder, and build hands out the same instance, so callers chain invoke calls and finish with
 * build. Two static counters, stepped modulo 128 by the builder methods, are shared by all
 * builders.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class ClassFilter extends PlaybackState {
    /**
     * Starts true after reset; setEnabled is the only writer in this code.
     */
    private boolean enabled;
    private List<Class> classList;
    private Class targetClass;
    /**
     * Set to -1 by reset, which is what getMode reports until setMode runs.
     */
    private int mode;
    private int count;
    /**
     * Created once per instance and only cleared, never replaced, so a list obtained from
     * getAddedClasses stays the live list across reset and later addClass calls.
     */
    private List<Class> addedClasses = new ArrayList<Class>();

    /**
     * Runs reset so that a fresh instance starts with the same defaults as a reset one, including
     * whatever PlaybackState.reset sets.
     */
    public ClassFilter() {
        reset();
    }

    public final int getMode() {
        return mode;
    }

    public final List<Class> getClassList() {
        // Returns the very list passed to setClassList, not a copy, so changes made through either
        // reference show through the other; null after reset.
        return classList;
    }

    public final Class getTargetClass() {
        return targetClass;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final List<Class> getAddedClasses() {
        return addedClasses;
    }

    public final int getCount() {
        return count;
    }

    @Override
    protected final void reset() {
        super.reset();
        this.targetClass = null;
        this.count = 0;
        this.enabled = true;
        this.addedClasses.clear();
        this.classList = null;
        this.mode = -1;
    }

    /**
     * invoke selects a private setter by string, and that setter writes into filter and returns
     * this so calls can chain.
     */
    public static final class FilterBuilder extends PlaybackState.BaseState implements Invocable {
        /**
         * flowIndex and flowCounter are static, so every builder instance advances the same pair;
         * each update takes a sum modulo 128, and since only positive amounts are added to values
         * starting at 1 and 0, both stay within 0..127.
         */
        private static int flowIndex = 1;
        private static short[] shortTable;
        private static int flowCounter;
        /**
         * keyPad, nullPad and shortTable are the source tables read by decryptChars and
         * decryptString; nullMask, titlePad, journalThreshold and browserMask are the fixed
         * numbers mixed in while decoding.
         */
        private static char[] keyPad = {};
        private static long nullMask = -6361514441980976396L;
        private static int titlePad = 1961142410;
        private static int journalThreshold = 101;
        private static int browserMask = -1729986086;
        private static byte[] nullPad = {};

        /**
         * The single instance that every setter mutates and that build returns; each builder gets
         * its own from the initializer below.
         */
        private ClassFilter filter;

        {
            filter = new ClassFilter();
        }

        /**
         * Stores i as the count. Worked trace with flowCounter 0 and flowIndex 1: step is 29,
         * flowIndex becomes 29, and 29 is odd, so the first branch sets count; next is 29+37 = 66,
         * flowCounter becomes 66, 66 is even, so the method returns this. When a parity test
         * fails, count is still written before throw null raises a NullPointerException.
         */
        private FilterBuilder setCount(int i) {
            int step = flowCounter + 29;
            flowIndex = step % 128;
            if ((step % 2 == 0 ? 18 : 20) == 20) {
                this.filter.count = i;
                int next = flowIndex + 37;
                flowCounter = next % 128;
                if ((next % 2 != 0 ? 15 : 98) == 98) {
                    return this;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            this.filter.count = i;
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Returns the filter the builder has been filling, not a copy, so later setter calls on
         * the same builder still change the object already returned.
         */
        private ClassFilter build() {
            int step = flowCounter + 111;
            int low = flowIndex = step % 128;
            int parity = step % 2;
            ClassFilter classFilter = this.filter;
            int next = low + 25;
            flowCounter = next % 128;
            int nextParity = next % 2;
            return classFilter;
        }

        /**
         * The enabled flag is written before each parity test, so it changes even on the paths
         * that end in throw null.
         */
        private FilterBuilder setEnabled(boolean z) {
            int step = flowIndex + 9;
            flowCounter = step % 128;
            if ((step % 2 != 0 ? 77 : 72) == 72) {
                this.filter.enabled = z;
                int next = flowIndex + 85;
                flowCounter = next % 128;
                if ((next % 2 != 0 ? 1 : 0) == 0) {
                    return this;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            this.filter.enabled = z;
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Same pattern as setEnabled for targetClass, except the second test reads flowCounter+69
         * and writes flowIndex, stepping the counters in the other order.
         */
        private FilterBuilder setTargetClass(Class cls) {
            int step = flowIndex + 89;
            flowCounter = step % 128;
            if ((step % 2 != 0 ? 58 : 45) == 45) {
                this.filter.targetClass = cls;
                int next = flowCounter + 69;
                flowIndex = next % 128;
                if ((next % 2 == 0 ? 0 : 1) != 0) {
                    return this;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            this.filter.targetClass = cls;
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Merges i into the inherited position field: when flowIndex+99 is odd the new position is
         * i & position, when even it is i | position. Example: position 0b0101 and i 0b0011 give
         * 0b0001 on the odd path and 0b0111 on the even one.
         */
        private FilterBuilder applyMask(int i) {
            int current = flowIndex;
            int step = current + 99;
            flowCounter = step % 128;
            PlaybackState playbackState;
            int value;
            if ((step % 2 != 0 ? 30 : 78) != 78) {
                playbackState = this.filter;
                value = i & playbackState.position;
            } else {
                playbackState = this.filter;
                value = i | playbackState.position;
            }
            playbackState.position = value;
            // current still holds the flowIndex read at entry, so this step is based on that
            // value. When the sum is odd, 40 / 0 raises ArithmeticException, which the catch
            // rethrows; position has already been updated by then.
            current += 77;
            flowCounter = current % 128;
            if ((current % 2 != 0 ? 1 : 0) != 0) {
                try {
                    int unused = 40 / 0;
                    return this;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return this;
        }

        // Decodes a string from keyPad by xor-ing with the key and the position-scaled mask.
        private static String decryptChars(char key, int length, int offset) {
            // The loop position lives in the shared DecryptState.index, so the decode runs under
            // DecryptState.lock. Each output char is keyPad[offset+pos] xor (pos * nullMask) xor
            // key, narrowed to 16 bits; a length of 0 returns an empty string at once, and
            // offset+length must stay within keyPad.
            synchronized (DecryptState.lock) {
                char[] charArray = new char[length];
                DecryptState.index = 0;
                while (true) {
                    int pos = DecryptState.index;
                    if (pos >= length) {
                        return new String(charArray);
                    }
                    charArray[pos] = (char) (keyPad[offset + pos] ^ pos * nullMask ^ key);
                    pos++;
                    DecryptState.index = pos;
                }
            }
        }

        /**
         * Appends cls as given; the list is a plain ArrayList and nothing here checks for null or
         * duplicates, so both are kept.
         */
        private FilterBuilder addClass(Class cls) {
            int step = flowCounter + 19;
            flowIndex = step % 128;
            int parity = step % 2;
            this.filter.addedClasses.add(cls);
            int next = flowCounter + 65;
            flowIndex = next % 128;
            int nextParity = next % 2;
            return this;
        }

        /**
         * ORs i into the inherited bufferedPercent, so flags accumulate across calls and are never
         * cleared here; e.g. 0b0100 then 0b0001 leaves 0b0101. Whether it returns depends on the
         * parity of the new flowCounter plus 33.
         */
        private FilterBuilder addFlags(int i) {
            int step = flowIndex + 69;
            int low = flowCounter = step % 128;
            int parity = step % 2;
            PlaybackState playbackState = this.filter;
            playbackState.bufferedPercent = i | playbackState.bufferedPercent;
            int next = low + 33;
            flowIndex = next % 128;
            if ((next % 2 == 0 ? 0 : 1) == 1) {
                return this;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Stores the mode; on the path where flowIndex+49 is odd the value is still written before
         * throw null.
         */
        private FilterBuilder setMode(int i) {
            int step = flowIndex + 49;
            flowCounter = step % 128;
            if ((step % 2 != 0 ? 40 : 4) != 40) {
                this.filter.mode = i;
                int next = flowCounter + 29;
                flowIndex = next % 128;
                int nextParity = next % 2;
                return this;
            }
            this.filter.mode = i;
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Stores the caller's list by reference; same parity rule as setMode, using flowIndex+107.
         */
        private FilterBuilder setClassList(List<Class> list) {
            int step = flowIndex + 107;
            flowCounter = step % 128;
            if ((step % 2 != 0 ? 72 : 13) != 72) {
                this.filter.classList = list;
                int next = flowCounter + 51;
                flowIndex = next % 128;
                int nextParity = next % 2;
                return this;
            }
            this.filter.classList = list;
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Writes prepared and duration on the inherited state together, before the parity test
         * decides whether to return.
         */
        private FilterBuilder setOptions(boolean z, int i) {
            int step = flowIndex + 29;
            int low = step % 128;
            flowCounter = low;
            if ((step % 2 != 0 ? 0 : 1) != 0) {
                PlaybackState playbackState = this.filter;
                playbackState.prepared = z;
                playbackState.duration = i;
                low += 67;
                flowIndex = low % 128;
                int nextParity = low % 2;
                return this;
            }
            PlaybackState playbackState = this.filter;
            playbackState.prepared = z;
            playbackState.duration = i;
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }

        // Decodes a string by accumulating masked deltas read backwards from nullPad or shortTable.
        private static String decryptString(short shift, int start, int first, byte mask, int lengthOffset) {
            String str;
            synchronized (StringState.lock) {
                StringBuilder sb = new StringBuilder();
                // The length is lengthOffset plus journalThreshold; only when that sum is exactly
                // -1 is the real length read from the table entry at titlePad+start, taken from
                // nullPad if present and shortTable otherwise. Example: a lengthOffset of -96
                // gives 101-96 = 5 characters.
                int base = journalThreshold;
                int length = lengthOffset + base;
                int zero = 0;
                int derived;
                if (length == -1) {
                    derived = 1;
                } else {
                    derived = 0;
                }
                if (derived != 0) {
                    byte[] bytes = nullPad;
                    if (bytes != null) {
                        length = (byte) (bytes[titlePad + start] + base);
                    } else {
                        length = (short) (shortTable[titlePad + start] + base);
                    }
                }
                if (length > 0) {
                    // Reading starts at start+length-2+titlePad, one further when the length came
                    // from the table, and runs backwards; the first char is first+browserMask, and
                    // each later char adds (entry+shift) xor mask to the previous one, so every
                    // char depends on all before it. A length of 0 or less yields an empty string.
                    StringState.index = start + length - 2 + titlePad + (derived != 0 ? 1 : zero);
                    StringState.mask = mask;
                    sb.append(StringState.current = (char) (first + browserMask));
                    StringState.previous = StringState.current;
                    StringState.counter = 1;
                    while (StringState.counter < length) {
                        byte[] bytes = nullPad;
                        if (bytes != null) {
                            byte value = bytes[StringState.index--];
                            StringState.current = (char) (StringState.previous + ((byte) (value + shift) ^ StringState.mask));
                        } else {
                            short value = shortTable[StringState.index--];
                            StringState.current = (char) (StringState.previous + ((short) (value + shift) ^ StringState.mask));
                        }
                        sb.append(StringState.current);
                        StringState.previous = StringState.current;
                        StringState.counter++;
                    }
                }
                str = sb.toString();
            }
            return str;
        }

        /**
         * Clears the filter through ClassFilter.reset so the same builder and instance can be
         * filled again; a ClassFilter already returned by build is the same object and is reset
         * too.
         */
        private FilterBuilder reset() {
            int step = flowCounter + 13;
            flowIndex = step % 128;
            int parity = step % 2;
            this.filter.reset();
            int next = flowIndex + 31;
            flowCounter = next % 128;
            int nextParity = next % 2;
            return this;
        }

        // Dispatches a builder call by its encoded method name.
        @Override
        public final Object invoke(String str, List<Object> list, Context2 context2) {
            // The switch on hashCode only narrows the candidates; each case then decodes its
            // expected name and compares with equals, so a string with a colliding hash but
            // different text gets action -1 and invoke returns null. A null name throws
            // NullPointerException at hashCode. The loop never repeats, as every action returns.
            while (true) {
                int hashCode = str.hashCode();
                // action starts at 3 (setCount), and the case for hash -600792781 leaves it
                // unchanged on a match, which is how that name reaches setCount.
                int action = 3;
                int marker = 40;
                int zero = 0;
                switch (hashCode) {
                    case -2020212392:
                        // Each case rebuilds its expected name on every call, under the decoder's
                        // lock, before comparing; the platform calls only supply numbers for the
                        // decoder arguments.
                        if (str.equals(decryptChars((char) (ViewConfiguration.getDoubleTapTimeout() >> 16), Color.blue(0) + 21,
                                Color.red(0) + 100).intern())) {
                            action = 8;
                            break;
                        }
                        action = -1;
                        break;
                    case -600792781:
                        {
                            short shift = (short) TextUtils.indexOf("", "");
                            float minVolume = AudioTrack.getMinVolume();
                            int start = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 1961142393;
                            int first = 1729986200 - TextUtils.indexOf("", '0');
                            byte mask = (byte) (-70 - Color.blue(0));
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            if (str.equals(decryptString(shift, start, first, mask,
                                    (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) - 90)
                                    .intern())) {
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 94094958:
                        {
                            char key = (char) (-1 - TextUtils.lastIndexOf("", '0'));
                            float minVolume = AudioTrack.getMinVolume();
                            if (!str.equals(decryptChars(key, 5 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    121 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                                marker = 90;
                            }
                            // A mismatch set marker to 90, which leads to action -1; a match
                            // leaves marker at 40 and selects build.
                            if (marker != 90) {
                                action = 10;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 108404047:
                        if (str.equals(decryptString((short) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                TextUtils.indexOf("", "", 0, 0) - 1961142360,
                                (ViewConfiguration.getScrollBarSize() >> 8) + 1729986200,
                                (byte) (68 - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                                View.resolveSizeAndState(0, 0, 0) - 96).intern())) {
                            action = 9;
                            break;
                        }
                        action = -1;
                        break;
                    case 132643084:
                        if (str.equals(decryptChars((char) (TextUtils.lastIndexOf("", '0') + 46878),
                                View.getDefaultSize(0, 0) + 21, 19 - Drawable.resolveOpacity(0, 0)).intern())) {
                            action = 2;
                            break;
                        }
                        action = -1;
                        break;
                    case 200590504:
                        {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            long uptimeMillis = SystemClock.uptimeMillis();
                            if (str.equals(decryptString((short) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                    -1961142382 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    1729986201 - TextUtils.getTrimmedLength(""),
                                    (byte) (-47 - TextUtils.indexOf("", "", 0)), Color.rgb(0, 0, 0) + 16777139).intern())) {
                                action = 4;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 387034026:
                        if (str.equals(decryptChars((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                                18 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 82).intern())) {
                            action = 7;
                            break;
                        }
                        action = -1;
                        break;
                    case 391966482:
                        if (str.equals(decryptChars((char) (20261 - (ViewConfiguration.getKeyRepeatDelay() >> 16)),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 21,
                                KeyEvent.normalizeMetaState(0) + 40).intern())) {
                            action = 5;
                            break;
                        }
                        action = -1;
                        break;
                    case 393987200:
                        {
                            char key = (char) (31829 - View.resolveSize(0, 0));
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            if ((str.equals(decryptChars(key,
                                    20 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1).intern()) ? 1 : 0)
                                    != 0) {
                                // On a match the counters are stepped, but the action chosen is 0
                                // (setTargetClass) on either parity.
                                int step = flowIndex + 25;
                                int low = flowCounter = step % 128;
                                int parity = step % 2;
                                int next = low + 71;
                                flowIndex = next % 128;
                                int nextParity = next % 2;
                                action = 0;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    case 1423210564:
                        if ((str.equals(decryptChars((char) (KeyEvent.getMaxKeyCode() >> 16), TextUtils.indexOf("", "") + 21,
                                61 - Gravity.getAbsoluteGravity(0, 0)).intern()) ? 18 : 25) != 25) {
                            int step = flowIndex + 15;
                            flowCounter = step % 128;
                            int parity = step % 2;
                            action = 6;
                            break;
                        }
                        action = -1;
                        break;
                    case 1773646829:
                        {
                            short shift = (short) View.resolveSizeAndState(0, 0, 0);
                            int start = -1977919626 - Color.rgb(0, 0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            if (str.equals(decryptString(shift, start,
                                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1729986200,
                                    (byte) (android.os.Process.getGidForName("") + 63),
                                    -83 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                                // Here the counter decides the target: if flowIndex+3 is even the
                                // name goes to setClassList, if odd to setTargetClass. E.g.
                                // flowIndex 5 gives step 8, even, so action 1.
                                int step = flowIndex + 3;
                                flowCounter = step % 128;
                                if ((step % 2 != 0 ? 1 : 0) != 1) {
                                    action = 1;
                                    break;
                                }
                                action = 0;
                                break;
                            }
                            action = -1;
                            break;
                        }
                    default:
                        action = -1;
                        break;
                }
                // Each setter gets element 0 of list via ArgReader.read with the expected type,
                // unboxed for Integer and Boolean; context2 is not used. Returning the builder
                // lets callers chain further invoke calls.
                switch (action) {
                    case 0:
                        return setTargetClass(ArgReader.read(list, 0, Class.class));
                    case 1:
                        return setClassList(ArgReader.read(list, 0, List.class));
                    case 2:
                        return setMode(ArgReader.read(list, 0, Integer.class).intValue());
                    case 3:
                        return setCount(ArgReader.read(list, 0, Integer.class).intValue());
                    case 4:
                        return setEnabled(ArgReader.read(list, 0, Boolean.class).booleanValue());
                    case 5:
                        return applyMask(ArgReader.read(list, 0, Integer.class).intValue());
                    case 6:
                        return addFlags(ArgReader.read(list, 0, Integer.class).intValue());
                    case 7:
                        return setOptions(ArgReader.read(list, 0, Boolean.class).booleanValue(),
                                (list.size() > 1 ? 1 : zero) != 1 ? -1 : ArgReader.read(list, 1, Integer.class).intValue());
                    case 8:
                        return addClass(ArgReader.read(list, 0, Class.class));
                    case 9:
                        return reset();
                    case 10:
                        return build();
                    // Unmatched names return null rather than throwing, so callers must treat null
                    // as an unknown method.
                    default:
                        return null;
                }
            }
        }
    }
}
