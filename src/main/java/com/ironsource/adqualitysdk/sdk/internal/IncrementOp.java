/*
 * Evaluates a postfix increment: it reads the variable, stores its int part plus one back under
 * the same name in the scope, and returns the value read before the change.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class IncrementOp extends BaseNode {

    private VariableOperand operand;

    public IncrementOp(VariableOperand o, TaggedValue opToken) {
        super(opToken);
        this.operand = o;
    }

    @Override
    public final Value evaluate(Scope scope, Request2 ev) {
        Value value = this.operand.resolve(scope, ev);
        Number n = value.asNumber();
        scope.put(this.operand.getVariableName(), Integer.valueOf(n.intValue() + 1));

        return value;
    }
}
