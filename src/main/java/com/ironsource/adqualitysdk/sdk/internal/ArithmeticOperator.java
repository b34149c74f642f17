/*
 * Base for binary numeric operators: evaluate resolves the left operand then the right, converts
 * both with asNumber, and wraps the subclass's apply result in a new Value.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public abstract class ArithmeticOperator extends PairNode {
    public ArithmeticOperator(BaseNode baseNode, BaseNode baseNode2, TaggedValue taggedValue) {
        super(baseNode, baseNode2, taggedValue);
    }

    public abstract Number apply(Number number, Number number2);

    @Override
    public final Value evaluate(Scope scope, Request2 request2) {
        return new Value(apply(getLeft().resolve(scope, request2).asNumber(), getRight().resolve(scope, request2).asNumber()));
    }
}
