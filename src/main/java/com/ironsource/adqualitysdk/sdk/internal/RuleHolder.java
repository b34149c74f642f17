package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

public class RuleHolder {

    private RequestMatcher matcher;
    private Handler3.HandlerBuilder builder;
    private List<String> names;
    private int priority;

    public final RequestMatcher getMatcher() {
        return matcher;
    }

    public final Handler3 createHandler(FieldPredicate predicate) {
        return builder.build(predicate, names, priority);
    }

    public static final class RuleInvoker extends ArgReader implements Invocable {

        private RuleHolder rule = new RuleHolder();
        private RequestMatcher.Builder matcherBuilder;

        public RuleInvoker(List<String> names, int priority) {
            rule.builder = new Handler3.HandlerBuilder();
            rule.names = names;
            rule.priority = priority;

            matcherBuilder = new RequestMatcher.Builder();
        }

        @Override
        public final Object invoke(String name, List<Object> args, Context2 context) {
            // dispatch on the hash of the encoded command name
            int action;
            switch (name.hashCode()) {

                case -1930334554:
                    if (!name.equals(decodeString(127 - View.MeasureSpec.getSize(0), null, null, "").intern())) {
                        action = -1;
                        break;
                    }
                    action = 7;
                    break;

                case -1826216039:
                    if (name.equals(decodeString(MotionEvent.axisFromString("") + 128, null, null, "").intern())) {
                        action = 12;
                        break;
                    }
                    action = -1;
                    break;

                case -994397843: {
                    int length = 18 - TextUtils.getCapsMode("", 0, 0);
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    if (!name.equals(decodeChars(length,
                            (byte) (19 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                            "").intern())) {
                        action = -1;
                        break;
                    }
                    int counter = seed;
                    int next = counter + 77;
                    index = next % 128;
                    action = next % 2 != 0 ? 104 : 6;
                    counter += 23;
                    index = counter % 128;
                    break;
                }

                case -941967812: {
                    if (!name.equals(decodeChars((ViewConfiguration.getFadingEdgeLength() >> 16) + 18,
                            (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 30),
                            "").intern())) {
                        action = -1;
                        break;
                    }
                    int next = seed + 25;
                    index = next % 128;
                    action = 3;
                    break;
                }

                case -770599694: {
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    if (name.equals(decodeChars((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 18,
                            (byte) (TextUtils.indexOf("", "") + 13),
                            "").intern())) {
                        action = 0;
                        break;
                    }
                    action = -1;
                    break;
                }

                case -235079533:
                    if (name.equals(decodeString(127 - TextUtils.getTrimmedLength(""), null, null, "").intern())) {
                        action = 10;
                        break;
                    }
                    action = -1;
                    break;

                case -213689933:
                    if (name.equals(decodeString(127 - TextUtils.indexOf("", "", 0, 0), null, null, "").intern())) {
                        int next = index + 83;
                        seed = next % 128;
                        action = next % 2 == 0 ? 2 : 5;
                        break;
                    }
                    action = -1;
                    break;

                case 94094958:
                    if (name.equals(decodeString(View.resolveSizeAndState(0, 0, 0) + 127, null, null, "").intern())) {
                        action = 15;
                        break;
                    }
                    action = -1;
                    break;

                case 841006591:
                    if (name.equals(decodeString(127 - (ViewConfiguration.getDoubleTapTimeout() >> 16), null, null, "").intern())) {
                        int next = seed + 3;
                        index = next % 128;
                        action = next % 2 != 0 ? 109 : 8;
                        break;
                    }
                    action = -1;
                    break;

                case 902024524:
                    if (name.equals(decodeChars(10 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (byte) (Gravity.getAbsoluteGravity(0, 0) + 24),
                            "").intern())) {
                        int next = seed + 3;
                        index = next % 128;
                        action = 13;
                        break;
                    }
                    action = -1;
                    break;

                case 923334616: {
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    if (!name.equals(decodeChars(18 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                            (byte) (KeyEvent.getDeadChar(0, 0) + 75),
                            "").intern())) {
                        action = -1;
                        break;
                    }
                    int next = seed + 75;
                    index = next % 128;
                    action = next % 2 != 0 ? 79 : 14;
                    break;
                }

                case 1080975014: {
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    if (!name.equals(decodeChars(21 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                            (byte) (101 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                            "").intern())) {
                        action = -1;
                        break;
                    }
                    action = 9;
                    break;
                }

                case 1083215325: {
                    float pointLength = PointF.length(0.0F, 0.0F);
                    if (!name.equals(decodeString((pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 127, null, null, "").intern())) {
                        action = -1;
                        break;
                    }
                    action = 11;
                    break;
                }

                case 1202614773: {
                    if (!name.equals(decodeString(TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, null, "").intern())) {
                        action = -1;
                        break;
                    }
                    int next = index + 53;
                    seed = next % 128;
                    action = next % 2 == 0 ? 5 : 2;
                    break;
                }

                case 1689765750: {
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    if (name.equals(decodeString((cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 126, null, null, "").intern())) {
                        action = 4;
                        break;
                    }
                    action = -1;
                    break;
                }

                case 1766229249:
                    if (!name.equals(decodeChars(26 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (byte) (8 - (ViewConfiguration.getLongPressTimeout() >> 16)),
                            "").intern())) {
                        action = -1;
                        break;
                    }
                    action = 1;
                    break;

                default:
                    action = -1;
                    break;
            }

            switch (action) {

                case 0: {
                    rule.builder.setDepth(read(args, 0, Integer.class).intValue());
                    int next = seed + 115;
                    index = next % 128;
                    return this;
                }

                case 1:
                    rule.builder.setCount(read(args, 0, Integer.class).intValue());
                    return this;

                case 2:
                    rule.builder.setCount(read(args, 0, Boolean.class).booleanValue());
                    return this;

                case 3:
                    rule.builder.setWidth(read(args, 0, Integer.class).intValue());
                    return this;

                case 4:
                    rule.builder.setHeight(read(args, 0, Integer.class).intValue());
                    return this;

                case 5:
                    rule.builder.setHeight(read(args, 0, Boolean.class).booleanValue());
                    return this;

                case 6:
                    rule.builder.setSize(read(args, 0, Integer.class).intValue());
                    return this;

                case 7: {
                    rule.builder.setDepth(read(args, 0, Boolean.class).booleanValue());
                    int next = index + 29;
                    seed = next % 128;
                    return this;
                }

                case 8:
                    rule.builder.setIndex(read(args, 0, Integer.class).intValue());
                    return this;

                case 9:
                    rule.builder.setSize(read(args, 0, Boolean.class).booleanValue());
                    return this;

                case 10:
                    rule.builder.setWidth(read(args, 0, Boolean.class).booleanValue());
                    return this;

                case 11:
                    matcherBuilder.assignableFrom(read(args, 0, Class.class));
                    return this;

                case 12:
                    matcherBuilder.exactType(read(args, 0, Class.class));
                    return this;

                case 13:
                    matcherBuilder.instanceOf(read(args, 0, Class.class));
                    return this;

                case 14: {
                    JsonFunction func = read(args, 0, JsonFunction.class);

                    matcherBuilder.setCallback(func);
                    rule.builder.setHandler(func);

                    return this;
                }

                case 15:
                    return finish();

                default:
                    return null;
            }
        }

        private RuleHolder finish() {
            int next = seed + 95;
            index = next % 128;
            rule.matcher = matcherBuilder.build();
            if (next % 2 != 0) {
                // obfuscation guard: an odd counter value fails with a NullPointerException
                throw null;
            }
            return rule;
        }

        private static String decodeString(int length, String array, int[] charArray, String stringValue) {
            try {
                byte[] literal = stringValue != null ? stringValue.getBytes("") : null;
                char[] array1 = array != null ? array.toCharArray() : null;
                String decoded;
                synchronized (StringDecoderState.lock) {
                    char[] table = LOOKUP_TABLE;
                    int baseOffset = BASE_ENCODE_OFFSET;
                    if (USE_LITERAL_ARRAY) {
                        char[] chars = new char[StringDecoderState.length = literal.length];
                        StringDecoderState.index = 0;
                        while (StringDecoderState.index < StringDecoderState.length) {
                            int index = StringDecoderState.index;
                            chars[index] = (char) (table[literal[(StringDecoderState.length - 1) - index] + length] - baseOffset);
                            StringDecoderState.index = index + 1;
                        }
                        return new String(chars);
                    }
                    if (USE_DECODE_ARRAY) {
                        char[] chars = new char[StringDecoderState.length = array1.length];
                        StringDecoderState.index = 0;
                        while (StringDecoderState.index < StringDecoderState.length) {
                            int index = StringDecoderState.index;
                            chars[index] = (char) (table[array1[(StringDecoderState.length - 1) - index] - length] - baseOffset);
                            StringDecoderState.index = index + 1;
                        }
                        return new String(chars);
                    }
                    char[] chars = new char[StringDecoderState.length = charArray.length];
                    StringDecoderState.index = 0;
                    while (StringDecoderState.index < StringDecoderState.length) {
                        int index = StringDecoderState.index;
                        chars[index] = (char) (table[charArray[(StringDecoderState.length - 1) - index] - length] - baseOffset);
                        StringDecoderState.index = index + 1;
                    }
                    decoded = new String(chars);
                }
                return decoded;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        private static String decodeChars(int length, byte U_NUMBER, String encoded) {
            char[] array = encoded != null ? encoded.toCharArray() : null;
            synchronized (CharPairDecoderState.lock) {
                char[] table = ARRAY_LITERAL;
                char SYMBOL_OFFSETS = BASE_ENCODE_CHAR;
                char[] result = new char[length];
                if (length % 2 != 0) {
                    int index = --length;
                    result[index] = (char) (array[index] - U_NUMBER);
                }
                if (length > 1) {
                    CharPairDecoderState.index = 0;
                    while (CharPairDecoderState.index < length) {
                        CharPairDecoderState.charA = array[CharPairDecoderState.index];
                        CharPairDecoderState.charB = array[CharPairDecoderState.index + 1];

                        if (CharPairDecoderState.charA == CharPairDecoderState.charB) {
                            result[CharPairDecoderState.index] = (char) (CharPairDecoderState.charA - U_NUMBER);
                            result[CharPairDecoderState.index + 1] = (char) (CharPairDecoderState.charB - U_NUMBER);
                        } else {
                            CharPairDecoderState.rowA = CharPairDecoderState.charA / SYMBOL_OFFSETS;
                            CharPairDecoderState.colA = CharPairDecoderState.charA % SYMBOL_OFFSETS;
                            CharPairDecoderState.rowB = CharPairDecoderState.charB / SYMBOL_OFFSETS;
                            CharPairDecoderState.colB = CharPairDecoderState.charB % SYMBOL_OFFSETS;

                            if (CharPairDecoderState.colA == CharPairDecoderState.colB) {
                                CharPairDecoderState.rowA = (((CharPairDecoderState.rowA + SYMBOL_OFFSETS) - 1) % SYMBOL_OFFSETS);
                                CharPairDecoderState.rowB = (((CharPairDecoderState.rowB + SYMBOL_OFFSETS) - 1) % SYMBOL_OFFSETS);

                                int t_value1 = ((CharPairDecoderState.rowA * SYMBOL_OFFSETS) + CharPairDecoderState.colA);
                                int t_value2 = ((CharPairDecoderState.rowB * SYMBOL_OFFSETS) + CharPairDecoderState.colB);

                                result[CharPairDecoderState.index] = table[t_value1];
                                result[CharPairDecoderState.index + 1] = table[t_value2];
                            } else if (CharPairDecoderState.rowA == CharPairDecoderState.rowB) {
                                CharPairDecoderState.colA = ((CharPairDecoderState.colA + SYMBOL_OFFSETS) - 1) % SYMBOL_OFFSETS;
                                CharPairDecoderState.colB = ((CharPairDecoderState.colB + SYMBOL_OFFSETS) - 1) % SYMBOL_OFFSETS;

                                int t_value1 = ((CharPairDecoderState.rowA * SYMBOL_OFFSETS) + CharPairDecoderState.colA);
                                int t_value2 = ((CharPairDecoderState.rowB * SYMBOL_OFFSETS) + CharPairDecoderState.colB);

                                result[CharPairDecoderState.index] = table[t_value1];
                                result[CharPairDecoderState.index + 1] = table[t_value2];
                            } else {
                                int t_value1 = ((CharPairDecoderState.rowA * SYMBOL_OFFSETS) + CharPairDecoderState.colB);
                                int t_value2 = ((CharPairDecoderState.rowB * SYMBOL_OFFSETS) + CharPairDecoderState.colA);

                                result[CharPairDecoderState.index] = table[t_value1];
                                result[CharPairDecoderState.index + 1] = table[t_value2];
                            }
                        }
                        CharPairDecoderState.index += 2;
                    }
                }
                return new String(result);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private static int seed = 1;
        private static int index = 0;
        private static boolean USE_DECODE_ARRAY = true;
        private static char BASE_ENCODE_CHAR = '\u0005';
        private static char[] LOOKUP_TABLE = {};
        private static boolean USE_LITERAL_ARRAY = true;
        private static int BASE_ENCODE_OFFSET = 99;
        private static char[] ARRAY_LITERAL = {};
    }
}
