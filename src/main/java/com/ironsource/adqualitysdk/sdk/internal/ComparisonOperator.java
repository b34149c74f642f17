/*
 * Base for comparison operators that first try numeric ordering and fall back to string or
 * reference tests when the operands are not both numeric.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.math.BigDecimal;

public abstract class ComparisonOperator extends PairNode {
    public ComparisonOperator(BaseNode baseNode, BaseNode baseNode2, TaggedValue taggedValue) {
        super(baseNode, baseNode2, taggedValue);
    }

    abstract boolean test(int i);

    abstract boolean testStrings(String str, String str2);

    abstract boolean testObjects(Object obj, Object obj2);

    @Override
    public final Value evaluate(Scope scope, Request2 request2) {
        Object obj = getLeft().resolve(scope, request2).getValue();
        Object obj2 = getRight().resolve(scope, request2).getValue();
        try {
            // Both values are parsed from toString as BigDecimal and test gets the compareTo sign,
            // so "1.0" against "1" gives 0. Non-numeric text or a null operand throws and lands in
            // the catch, which uses testStrings only when both are Strings and testObjects
            // otherwise.
            return new Value(test(new BigDecimal(obj.toString()).compareTo(new BigDecimal(obj2.toString()))));
        } catch (Exception e) {
            if ((obj instanceof String) && (obj2 instanceof String)) {
                return new Value(testStrings((String) obj, (String) obj2));
            }
            return new Value(testObjects(obj, obj2));
        }
    }
}
