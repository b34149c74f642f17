/*
 * Evaluates a postfix decrement: it reads the variable's current value, stores that value's int
 * part minus one back under the variable's name in the scope, and returns the value read before
 * the change.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public final class DecrementOp extends BaseNode {

    private VariableOperand operand;

    public DecrementOp(VariableOperand variable, TaggedValue operator) {
        super(operator);
        this.operand = variable;
    }

    @Override
    public final Value evaluate(Scope scope, Request2 request) {
        Value result = this.operand.resolve(scope, request);
        Number intValue = result.asNumber();
        scope.put(this.operand.getVariableName(), Integer.valueOf(intValue.intValue() - 1));
        return result;
    }
}
