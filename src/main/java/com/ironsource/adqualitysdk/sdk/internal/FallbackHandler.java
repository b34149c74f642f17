/*
 * Acts as a try/catch node: evaluate runs tryHandler in a new Scope built on the caller's, and if
 * that throws, runs catchHandler in another new Scope whose map binds the caught Throwable under
 * exceptionKey's variable name. equals and hashCode cover the same three fields with null-safe
 * checks.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.HashMap;
import java.util.Map;

public final class FallbackHandler extends Handler2 {
    private CompositeNode tryHandler;
    private CompositeNode catchHandler;
    /**
     * exceptionKey is optional; when it is null the catch block runs with no bound exception
     * variable.
     */
    private VariableOperand exceptionKey;

    public FallbackHandler(CompositeNode tryHandler, CompositeNode catchHandler, VariableOperand exceptionKey) {
        this.tryHandler = tryHandler;
        this.catchHandler = catchHandler;
        this.exceptionKey = exceptionKey;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || FallbackHandler.class != o.getClass()) {
            return false;
        }
        FallbackHandler fallbackHandler = (FallbackHandler) o;
        if (this.tryHandler != null) {
            if (!this.tryHandler.equals(fallbackHandler.tryHandler)) {
                return false;
            }
        } else if (fallbackHandler.tryHandler != null) {
            return false;
        }
        if (this.catchHandler != null) {
            if (!this.catchHandler.equals(fallbackHandler.catchHandler)) {
                return false;
            }
        } else if (fallbackHandler.catchHandler != null) {
            return false;
        }
        if (this.exceptionKey != null) {
            return this.exceptionKey.equals(fallbackHandler.exceptionKey);
        }
        if (fallbackHandler.exceptionKey == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((((this.tryHandler != null ? this.tryHandler.hashCode() : 0) * 31) + (this.catchHandler != null ? this.catchHandler.hashCode() : 0)) * 31) + (this.exceptionKey != null ? this.exceptionKey.hashCode() : 0);
    }

    @Override
    public final Value evaluate(Scope scope, Request2 request) {
        try {
            Handler2 handler = this.tryHandler;
            if (handler != null) {
                // Each block gets its own Scope built on the caller's, not the caller's scope
                // object itself.
                return handler.evaluate(new Scope(scope), request);
            }
        } catch (Throwable th) {
            // Catching Throwable sends Errors as well as exceptions to the catch block; without a
            // catchHandler the throwable is dropped.
            if (this.catchHandler != null) {
                Map<String, Object> hashMap = new HashMap<>();
                if (this.exceptionKey != null) {
                    // The name goes through StringInterner.intern before it becomes the map key.
                    hashMap.put(StringInterner.intern(this.exceptionKey.getVariableName()), th);
                }
                return this.catchHandler.evaluate(new Scope(hashMap, scope), request);
            }
        }
        // Reached when tryHandler is null, or when it throws and there is no catchHandler.
        return new Value(null);
    }
}
