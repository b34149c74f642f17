package com.ironsource.adqualitysdk.sdk.internal;

// Loop node: cond runs once, then scope repeats while setupStep holds, with step after each pass.
public final class WhileNode extends StatementNode {
    private static int hashCode = 1;
    private static int mapXtoPt;
    private static char[] charTable = {};
    private BaseNode cond;
    private BaseNode setupStep;
    private BaseNode step;
    private StatementNode scope;

    public WhileNode(BaseNode baseNode, BaseNode baseNode2, BaseNode baseNode3, StatementNode statementNode) {
        this.cond = baseNode;
        this.setupStep = baseNode2;
        this.step = baseNode3;
        this.scope = statementNode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && WhileNode.class == obj.getClass()) {
                WhileNode whileNode = (WhileNode) obj;
                BaseNode baseNode = this.cond;
                if (baseNode != null ? baseNode.equals(whileNode.cond) : whileNode.cond == null) {
                    BaseNode baseNode2 = this.setupStep;
                    if (baseNode2 == null) {
                        if (whileNode.setupStep != null) {
                            return false;
                        }
                    } else {
                        int i = mapXtoPt + 53;
                        hashCode = i % 128;
                        int i1 = i % 2;
                        if (!baseNode2.equals(whileNode.setupStep)) {
                            int i2 = mapXtoPt + 29;
                            hashCode = i2 % 128;
                            int i3 = i2 % 2;
                            return false;
                        }
                    }
                    BaseNode baseNode3 = this.step;
                    if (baseNode3 != null) {
                        int i = mapXtoPt + 121;
                        hashCode = i % 128;
                        if (i % 2 == 0) {
                            baseNode3.equals(whileNode.step);
                            throw null;
                        }
                        if (!baseNode3.equals(whileNode.step)) {
                            return false;
                        }
                    } else if (whileNode.step != null) {
                        return false;
                    }
                    StatementNode body = this.scope;
                    StatementNode otherBody = whileNode.scope;
                    if (body != null) {
                        return body.equals(otherBody);
                    }
                    if (otherBody == null) {
                        return true;
                    }
                }
            }
            return false;
        }
        int i = mapXtoPt + 1;
        hashCode = i % 128;
        int i1 = i % 2;
        return true;
    }

    @Override
    public final int hashCode() {
        BaseNode baseNode = this.cond;
        int bodyHash = 0;
        int condHash;
        if (baseNode == null) {
            condHash = 0;
        } else {
            int i2 = hashCode + 87;
            mapXtoPt = i2 % 128;
            int i3 = i2 % 2;
            condHash = baseNode.hashCode();
            int i4 = hashCode + 5;
            mapXtoPt = i4 % 128;
            int i5 = i4 % 2;
        }
        int i2 = condHash * 31;
        BaseNode baseNode2 = this.setupStep;
        int i3 = (i2 + (baseNode2 != null ? baseNode2.hashCode() : 0)) * 31;
        BaseNode baseNode3 = this.step;
        int stepHash;
        if (baseNode3 != null) {
            stepHash = baseNode3.hashCode();
        } else {
            int i4 = hashCode + 39;
            mapXtoPt = i4 % 128;
            int i5 = i4 % 2;
            stepHash = 0;
        }
        int i4 = (i3 + stepHash) * 31;
        StatementNode body = this.scope;
        if (body != null) {
            bodyHash = body.hashCode();
            int i5 = hashCode + 93;
            mapXtoPt = i5 % 128;
            int i6 = i5 % 2;
        }
        return i4 + bodyHash;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(onDampingResistance(null, true, new int[]{}).intern());
        BaseNode baseNode = this.cond;
        if (baseNode != null) {
            int i = hashCode + 75;
            mapXtoPt = i % 128;
            int i1 = i % 2;
            stringBuilder.append(baseNode);
        }
        stringBuilder.append(onDampingResistance("", true, new int[]{}).intern());
        stringBuilder.append(this.setupStep);
        stringBuilder.append(onDampingResistance("", true, new int[]{}).intern());
        BaseNode baseNode3 = this.step;
        if (baseNode3 != null) {
            int i = mapXtoPt + 87;
            hashCode = i % 128;
            if (i % 2 == 0) {
                stringBuilder.append(baseNode3);
                throw null;
            }
            stringBuilder.append(baseNode3);
        }
        return stringBuilder.append(onDampingResistance("\u0001\u0001", false, new int[]{}).intern())
                .append(this.scope).toString();
    }

    @Override
    public final Value evaluate(Scope scope, Request2 request) {
        evaluateOnce(this.cond, scope, request);
        while (true) {
            boolean running = this.setupStep.resolve(scope, request).asBoolean();
            int i = 0;
            if (running) {
                Value evaluate = this.scope.evaluate(scope, request);
                if (!evaluate.isFlagged()) {
                    int i1 = hashCode + 101;
                    mapXtoPt = i1 % 128;
                    if (i1 % 2 == 0) {
                        if (!evaluate.isEnabled()) {
                            evaluateOnce(this.step, scope, request);
                            continue;
                        }
                    } else {
                        boolean enabled = evaluate.isEnabled();
                        int i2 = 0 / 0;
                        if (enabled) {
                            i = 1;
                        }
                        if (i != 1) {
                            evaluateOnce(this.step, scope, request);
                            continue;
                        }
                    }
                    int i2 = mapXtoPt + 51;
                    hashCode = i2 % 128;
                    int i3 = i2 % 2;
                    return evaluate;
                }
            }
            return new Value(null);
        }
    }

    private static Value evaluateOnce(BaseNode baseNode, Scope scope, Request2 request) {
        if (baseNode != null) {
            int i = mapXtoPt + 49;
            hashCode = i % 128;
            int i1 = i % 2;
            Value resolve = baseNode.resolve(scope, request);
            int i2 = mapXtoPt + 99;
            hashCode = i2 % 128;
            if (i2 % 2 != 0) {
                return resolve;
            }
            int i3 = 53 / 0;
            return resolve;
        }
        return new Value(null);
    }

    // Decodes an obfuscated string constant.
    private static String onDampingResistance(String flags, boolean reverse, int[] params) {
        try {
            byte[] bytes = flags != null ? flags.getBytes("ISO-8859-1") : null;
            synchronized (DecodeStateJ.lock) {
                int atomicCircular = params[0];
                int carry = params[1];
                int left = params[2];
                int shiftAnim = params[3];
                char[] cArr3 = charTable;
                char[] cArr = new char[carry];
                System.arraycopy(cArr3, atomicCircular, cArr, 0, carry);
                if (bytes != null) {
                    char[] cArr2 = new char[carry];
                    DecodeStateJ.index = 0;
                    char previous = '\0';
                    while (DecodeStateJ.index < carry) {
                        int index = DecodeStateJ.index;
                        if (bytes[index] == 1) {
                            cArr2[index] = (char) ((cArr[index] << 1) + 1 - previous);
                        } else {
                            cArr2[index] = (char) ((cArr[index] << 1) - previous);
                        }
                        previous = cArr2[index];
                        DecodeStateJ.index = index + 1;
                    }
                    cArr = cArr2;
                }
                if (shiftAnim > 0) {
                    char[] cArr4 = new char[carry];
                    System.arraycopy(cArr, 0, cArr4, 0, carry);
                    System.arraycopy(cArr4, 0, cArr, carry - shiftAnim, shiftAnim);
                    System.arraycopy(cArr4, shiftAnim, cArr, 0, carry - shiftAnim);
                }
                if (reverse) {
                    char[] cArr2 = new char[carry];
                    DecodeStateJ.index = 0;
                    while (DecodeStateJ.index < carry) {
                        int index = DecodeStateJ.index;
                        cArr2[index] = cArr[carry - index - 1];
                        DecodeStateJ.index = index + 1;
                    }
                    cArr = cArr2;
                }
                if (left > 0) {
                    DecodeStateJ.index = 0;
                    while (DecodeStateJ.index < carry) {
                        int index = DecodeStateJ.index;
                        cArr[index] = (char) (cArr[index] - params[2]);
                        DecodeStateJ.index = index + 1;
                    }
                }
                return new String(cArr);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
