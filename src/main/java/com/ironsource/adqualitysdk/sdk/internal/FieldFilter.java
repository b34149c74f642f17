package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter configuration for scanning object fields by type,
 * modifiers, and exclusion criteria.
 */
public class FieldFilter extends PlaybackState {
    /** Class type to match during field scanning. */
    private Class type;
    /** Number of matching fields to skip before one is accepted. */
    private int depth;
    /** Determines if the field type must match exactly or can be derived. */
    private boolean exactMatch;
    /** List of field types to explicitly exclude. */
    private List<Class> excludedTypes = new ArrayList<Class>();

    // Constructor
    public FieldFilter() {
        super.reset();
        this.type = null;
        this.depth = 0;
        this.exactMatch = true;
        this.excludedTypes.clear();
    }
    /**
     * Resets the filter state to its defaults.
     * This can be called internally when reusing filter instances.
     */
    @Override
    protected final void reset() {
        super.reset();
        this.type = null;
        this.depth = 0;
        this.exactMatch = true;
        this.excludedTypes.clear();
    }
    /**
     * Sets the field type to filter on.
     *
     * @param targetType Class type to use during filtering.
     */
    public final void setType(final Class targetType) {
        this.type = targetType;
    }
    /**
     * Returns how many matching fields are skipped before one is accepted.
     */
    public final int getDepth() {
        return depth;
    }
    /**
     * Returns the field’s class type.
     */
    public final Class getType() {
        return type;
    }
    /**
     * Tells whether only exact type matches are allowed.
     */
    public final boolean isExactMatch() {
        return exactMatch;
    }

    /**
     * Returns a list of excluded field types.
     */
    public final List<Class> getExcludedTypes() {
        return excludedTypes;
    }

    /**
     * Builder for {@link FieldFilter} — defines filtering criteria for field reflection.
     */
    public static final class Builder extends BaseState implements Invocable {

        /**
         * Returns the resolved {@link FieldFilter} instance.
         *
         * @return Configured filter
         */
        public final FieldFilter build() {
            int stackIndexBackup = stackSnapshot;
            int workingIndex = stackIndexBackup;
            workingIndex += 111;
            stackValue = workingIndex % 128;

            boolean stateCheck = (workingIndex % 2 != 0);
            FieldFilter resultFilter = filter;

            if (!stateCheck) {
                // Throws ArithmeticException on this path
                int unused = 41 / 0;
            }

            stackIndexBackup += 113;
            stackValue = stackIndexBackup % 128;
            if (stackIndexBackup % 2 != 0)
                return resultFilter;

            throw null;
        }
        private static int stackValue = 1;
        private static int stackSnapshot;
        private static char mask = '\u0006';
        private static char[] charTable = new char[] {};
        /** The underlying filter instance being built. */
        private FieldFilter filter = new FieldFilter();
        /**
         * Adds a class type to be excluded from matching.
         *
         * @param type The class to exclude
         * @return Builder instance for chaining
         */
        private Builder addExcludedType(final Class type) {
            int alignmentCheck = stackValue, internalCounter = alignmentCheck + 63;
            stackSnapshot = internalCounter % 128;

            boolean isEven = (internalCounter % 2 == 0);

            filter.excludedTypes.add(type);
            int postOffset = stackSnapshot + 79;
            stackValue = postOffset % 128;

            boolean shouldThrow = (postOffset % 2 == 0);
            if (shouldThrow) {
                // Throws ArithmeticException on this path
                int unused = 65 / 0;
            }

            return this;
        }
        /**
         * Sets whether superclasses are scanned and how many of them.
         *
         * @param strict Whether superclasses are scanned too
         * @param limit  Maximum number of superclasses to scan
         * @return Builder instance for chaining
         */
        private Builder setFlags(final boolean strict, final int limit) {
            int beforeStep = stackValue;
            int afterStep = beforeStep + 71;
            stackSnapshot = afterStep % 128;

            boolean parityTest = (afterStep % 2 == 0);

            filter.prepared = strict;
            filter.duration = limit;

            afterStep = beforeStep + 81;
            stackSnapshot = afterStep % 128;

            boolean isOdd = (afterStep % 2 != 0);
            return this;
        }
        /**
         * Sets how many matching fields are skipped before one is accepted.
         *
         * @param levels Number of matches to skip
         * @return Builder instance for chaining
         */
        private Builder setDepth(final int levels) {
            int shiftedValue = stackSnapshot + 87;
            int updatedSnapshot = shiftedValue % 128;

            stackValue = updatedSnapshot;
            boolean validFlag = (shiftedValue % 2 != 0);

            filter.depth = levels;

            shiftedValue = stackValue + 63;
            updatedSnapshot = shiftedValue % 128;
            stackSnapshot = updatedSnapshot;

            boolean shouldStop = (shiftedValue % 2 != 0);
            if (shouldStop) {
                // Throws ArithmeticException on this path
                int unused = 18 / 0;
            }

            return this;
        }
        /**
         * Adds field modifier flags required during matching.
         *
         * @param flags Bitmask of Java reflection modifiers
         * @return Builder instance for chaining
         */
        public final Builder withModifiers(final int flags) {
            int entry = stackSnapshot;
            int step = entry + 45;
            stackValue = step % 128;

            boolean checkMod = (step % 2 == 0);

            filter.position |= flags;

            step = entry + 117;
            stackValue = step % 128;

            boolean finalCheck = (step % 2 == 0);
            if (!finalCheck) return this;

            throw null;
        }
        /**
         * Adds exclusion filters based on field modifiers.
         *
         * @param excludedFlags Bitmask of modifiers to exclude
         * @return Builder instance for chaining
         */
        public final Builder withExcludedModifiers(final int excludedFlags) {
            int counter;
            counter = stackSnapshot;
            counter += 23;
            stackValue = counter % 128;

            boolean modCheck;
            modCheck = counter % 2 == 0;

            filter.bufferedPercent |= excludedFlags;

            counter = counter % 128 + 37;
            stackSnapshot = counter % 128;

            boolean postCheck;
            postCheck = counter % 2 == 0;

            return this;
        }
        /**
         * Sets the root field class type to be matched.
         *
         * @param expectedType The class type to match
         * @return Builder instance for chaining
         */
        public final Builder withType(final Class expectedType) {
            int value = stackValue;
            value += 9;
            stackSnapshot = value % 128;

            boolean willSetFilter;
            willSetFilter = value % 2 != 0;

            if (willSetFilter) {
                filter.type = expectedType;
                // Throws ArithmeticException on this path
                int garb = 68 / 0;
            } else {
                filter.type = expectedType;
            }

            value = stackValue + 45;
            stackSnapshot = value % 128;

            boolean checkResult;
            checkResult = value % 2 == 0;

            return this;
        }
        /**
         * Dispatches a call by name to one of the builder methods.
         *
         * @param methodName Method name
         * @param args       Arguments
         * @param ctx        Execution context
         * @return Result of invocation
         */
        @Override
        public final Object invoke(String methodName, List<Object> args, Context2 ctx) {
            int limit = -1;
            int branchIndex = 5;

            switch (methodName.hashCode()) {
                case -1347544616:
                    if (methodName.equals(decodeString(
                            18 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (byte) (KeyEvent.getDeadChar(0, 0) + 40),
                            ""
                    ).intern())) {
                        branchIndex = 2;
                        break;
                    }
                    branchIndex = -1;
                    break;
                case -923635536:
                    if (methodName.equals(decodeString(
                            12 - ImageFormat.getBitsPerPixel(0),
                            (byte) (89 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                            ""
                    ).intern())) {
                        branchIndex = 0;
                        break;
                    }
                    branchIndex = -1;
                    break;
                case -216533736:
                    if (methodName.equals(decodeString(
                            10 - Drawable.resolveOpacity(0, 0),
                            (byte) (ExpandableListView.getPackedPositionGroup(0L) + 66),
                            ""
                    ).intern())) {
                        stackValue = (stackSnapshot + 13) % 128;
                        branchIndex = 1;
                        break;
                    }
                    branchIndex = -1;
                    break;
                case 94094958:
                    if (methodName.equals(decodeString(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 5,
                            (byte) (56 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                            ""
                    ).intern())) {
                        branchIndex = 8;
                        break;
                    }
                    branchIndex = -1;
                    break;
                case 108404047:
                    if (methodName.equals(decodeString(
                            View.getDefaultSize(0, 0) + 5,
                            (byte) (26 - android.os.Process.getGidForName("")),
                            ""
                    ).intern())) {
                        int step = stackValue + 71;
                        stackSnapshot = step % 128;
                        branchIndex = step % 2 != 0 ? 112 : 7;
                        break;
                    }
                    branchIndex = -1;
                    break;
                case 387034026:
                    if (methodName.equals(decodeString(
                            18 - TextUtils.indexOf("", "", 0, 0),
                            (byte) (142 - AndroidCharacter.getMirror('0')),
                            ""
                    ).intern())) {
                        break;
                    }
                    branchIndex = -1;
                    break;
                case 391966482: {
                    int length = (KeyEvent.getMaxKeyCode() >> 16) + 21;
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (methodName.equals(decodeString(
                            length,
                            (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 34),
                            ""
                    ).intern())) {
                        stackSnapshot = (stackValue + 73) % 128;
                        branchIndex = 3;
                        break;
                    }
                    branchIndex = -1;
                    break;
                }
                case 1067445448: {
                    int length = (ViewConfiguration.getPressedStateDuration() >> 16) + 15;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    if (methodName.equals(decodeString(
                            length,
                            (byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 116),
                            ""
                    ).intern())) {
                        int step = stackSnapshot + 99;
                        stackValue = step % 128;
                        branchIndex = step % 2 != 0 ? 6 : 124;
                        break;
                    }
                    branchIndex = -1;
                    break;
                }
                case 1423210564:
                    if (methodName.equals(decodeString(
                            21 - TextUtils.getOffsetAfter("", 0),
                            (byte) (MotionEvent.axisFromString("") + 53),
                            ""
                    ).intern())) {
                        int step = stackSnapshot + 23;
                        stackValue = step % 128;
                        if (step % 2 == 0) {
                            break;
                        }
                        branchIndex = 4;
                        break;
                    }
                    branchIndex = -1;
                    break;
                default:
                    branchIndex = -1;
                    break;
            }
            switch (branchIndex) {
                case 0:
                    return withType(ArgReader.get(args, 0, Class.class));
                case 1:
                    return setDepth(ArgReader.get(args, 0, Integer.class).intValue());
                case 2:
                    return setExactMatch(ArgReader.get(args, 0, Boolean.class).booleanValue());
                case 3:
                    return withModifiers(ArgReader.get(args, 0, Integer.class).intValue());
                case 4:
                    return withExcludedModifiers(ArgReader.get(args, 0, Integer.class).intValue());
                case 5: {
                    boolean strict = ArgReader.get(args, 0, Boolean.class).booleanValue();
                    if (args.size() > 1) {
                        stackValue = (stackSnapshot + 67) % 128;
                        limit = ArgReader.get(args, 1, Integer.class).intValue();
                    }
                    return setFlags(strict, limit);
                }
                case 6:
                    return addExcludedType(ArgReader.get(args, 0, Class.class));
                case 7:
                    return resetFilter();
                case 8:
                    return build();
                default:
                    return null;
            }
        }
        /**
         * Resets the internal filter to default values.
         *
         * @return Builder instance for chaining
         */
        private Builder resetFilter() {
            int cycle = stackValue;
            cycle += 59;
            stackSnapshot = cycle % 128;

            boolean flag = (cycle % 2 != 0);

            filter.reset();

            if (flag) throw null;

            cycle = stackSnapshot + 115;
            stackValue = cycle % 128;

            return this;
        }
        // Decodes an obfuscated string.
        private static String decodeString(int length, byte key, String str) {
            char[] input = (str != null) ? str.toCharArray() : null;
            String result;

            synchronized (CipherState.lock) {
                char[] lookup = charTable;
                char normalizer = mask;
                char[] output = new char[length];

                if (length % 2 != 0) {
                    length--;
                    output[length] = (char) (input[length] - key);
                }

                if (length > 1) {
                    CipherState.index = 0;
                    while (CipherState.index < length) {
                        CipherState.first = input[CipherState.index];
                        CipherState.second = input[CipherState.index + 1];

                        if (CipherState.first == CipherState.second) {
                            output[CipherState.index] = (char) (CipherState.first - key);
                            output[CipherState.index + 1] = (char) (CipherState.second - key);
                        } else {
                            CipherState.row1 = CipherState.first / normalizer;
                            CipherState.col1 = CipherState.first % normalizer;
                            CipherState.row2 = CipherState.second / normalizer;
                            CipherState.col2 = CipherState.second % normalizer;

                            if (CipherState.col1 == CipherState.col2) {
                                CipherState.row1 = (CipherState.row1 + normalizer - 1) % normalizer;
                                CipherState.row2 = (CipherState.row2 + normalizer - 1) % normalizer;

                                int pos1 = (CipherState.row1 * normalizer) + CipherState.col1;
                                int pos2 = (CipherState.row2 * normalizer) + CipherState.col2;

                                output[CipherState.index] = lookup[pos1];
                                output[CipherState.index + 1] = lookup[pos2];
                            } else if (CipherState.row1 == CipherState.row2) {
                                CipherState.col1 = (CipherState.col1 + normalizer - 1) % normalizer;
                                CipherState.col2 = (CipherState.col2 + normalizer - 1) % normalizer;

                                int pos1 = (CipherState.row1 * normalizer) + CipherState.col1;
                                int pos2 = (CipherState.row2 * normalizer) + CipherState.col2;

                                output[CipherState.index] = lookup[pos1];
                                output[CipherState.index + 1] = lookup[pos2];
                            } else {
                                int pos1 = (CipherState.row1 * normalizer) + CipherState.col2;
                                int pos2 = (CipherState.row2 * normalizer) + CipherState.col1;

                                output[CipherState.index] = lookup[pos1];
                                output[CipherState.index + 1] = lookup[pos2];
                            }
                        }
                        CipherState.index += 2;
                    }
                }

                result = new String(output);
            }

            return result;
        }

        /**
         * Marks the filter as using strict equality.
         *
         * @param strict Whether to require exact class match
         * @return Builder instance for chaining
         */
        private Builder setExactMatch(final boolean strict) {
            int phase = stackValue;
            phase += 49;
            stackSnapshot = phase % 128;

            boolean skip = (phase % 2 != 0);

            filter.exactMatch = strict;

            if (skip) throw null;

            phase = stackSnapshot + 25;
            stackValue = phase % 128;

            return this;
        }
    }
}
