/*
 * Base type for executable nodes, each of which produces a Value from a Scope and a Request2.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public abstract class Handler2 {
    public abstract Value evaluate(Scope scope, Request2 request);
}
