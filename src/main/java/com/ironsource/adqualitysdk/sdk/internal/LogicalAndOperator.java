package com.ironsource.adqualitysdk.sdk.internal;

public final class LogicalAndOperator extends PairNode {
    private static int stateIndex = 1;
    private static int callCount;
    private static char[] symbolChars = {'\u0013', '&'};

    public LogicalAndOperator(BaseNode baseNode, BaseNode baseNode2, TaggedValue taggedValue) {
        super(baseNode, baseNode2, taggedValue);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final String operatorSymbol() {
        int i = stateIndex + 99;
        callCount = i % 128;
        if (i % 2 == 0) {
            return decryptText("\u0000\u0000", false, new int[]{}).intern();
        }
        return decryptText("\u0000\u0000", true, new int[]{}).intern();
    }

    @Override
    public final Value evaluate(Scope scope, Request2 request2) {
        return new Value(getLeft().resolve(scope, request2).asBoolean() && getRight().resolve(scope, request2).asBoolean());
    }

    // Decodes an obfuscated string literal.
    private static String decryptText(String str, boolean reverse, int[] params) {
        try {
            byte[] bits = str != null ? str.getBytes("ISO-8859-1") : null;
            String result;
            synchronized (BitCipherState.lock) {
                int start = params[0];
                int length = params[1];
                int delta = params[2];
                int shift = params[3];
                char[] source = symbolChars;
                char[] chars = new char[length];
                System.arraycopy(source, start, chars, 0, length);
                if (bits != null) {
                    char[] decoded = new char[length];
                    BitCipherState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = BitCipherState.index;
                        if (index >= length) {
                            break;
                        }
                        if (bits[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        BitCipherState.index = index;
                    }
                    chars = decoded;
                }
                if (shift > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int rest = length - shift;
                    System.arraycopy(copy, 0, chars, rest, shift);
                    System.arraycopy(copy, shift, chars, 0, rest);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    BitCipherState.index = 0;
                    while (true) {
                        int index = BitCipherState.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        BitCipherState.index = index;
                    }
                    chars = reversed;
                }
                if (delta > 0) {
                    BitCipherState.index = 0;
                    while (true) {
                        int index = BitCipherState.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        BitCipherState.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }
}
