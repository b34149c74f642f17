/*
 * Decides whether a field accessor matches a rule: an optional type test is checked first, then an
 * optional callback whose boolean result decides. With neither set, every accessor matches. The
 * Builder fills one matcher in place and hands back that same object.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import java.util.ArrayList;
import java.util.List;

public final class RequestMatcher {

    private TypeMatcher typeMatcher;
    private JsonFunction callback;

    public final boolean matches(FieldAccessor accessor, Scope scope, com.ironsource.adqualitysdk.sdk.internal.Request2 request, List<Object> args) {
        if (typeMatcher != null && !typeMatcher.matches(accessor)) {
            return false;
        }

        if (callback != null) {
            // Works on a copy, so the caller's list stays unchanged; args [a, b] become [accessor,
            // a, b] for the callback.
            List<Object> callbackArgs = new ArrayList<>(args);
            callbackArgs.add(0, accessor);

            Value result = callback.invoke(scope, request, callbackArgs);
            return result.asBoolean();
        }

        return true;
    }

    public static final class Builder {
        private RequestMatcher matcher;

        public Builder() {
            matcher = new RequestMatcher();
        }

        /**
         * The three type setters share one slot, so only the last one called takes effect.
         */
        public final Builder instanceOf(Class<?> type) {
            matcher.typeMatcher = new InstanceMatcher(type);
            return this;
        }

        public final Builder exactType(Class<?> type) {
            matcher.typeMatcher = new ExactTypeMatcher(type);
            return this;
        }

        public final Builder assignableFrom(Class<?> type) {
            matcher.typeMatcher = new AssignableTypeMatcher(type);
            return this;
        }

        public final Builder setCallback(JsonFunction callback) {
            matcher.callback = callback;
            return this;
        }

        /**
         * Each call returns the same instance, so setters called after build still change a
         * matcher already handed out.
         */
        public final RequestMatcher build() {
            return matcher;
        }
    }

    static final class InstanceMatcher extends TypeMatcher {

        InstanceMatcher(Class<?> type) {
            super(type);
        }

        /**
         * Tests the field's current runtime value, not its declared type, so a null value never
         * matches.
         */
        @Override
        final boolean matches(FieldAccessor accessor) {
            return getType().isInstance(accessor.getValue());
        }
    }

    static final class ExactTypeMatcher extends TypeMatcher {

        ExactTypeMatcher(Class<?> type) {
            super(type);
        }

        /**
         * Only an identical declared field type matches; subtypes and supertypes fail.
         */
        @Override
        public final boolean matches(FieldAccessor accessor) {
            return getType().equals(accessor.getField().getType());
        }
    }

    static final class AssignableTypeMatcher extends TypeMatcher {

        AssignableTypeMatcher(Class<?> type) {
            super(type);
        }

        /**
         * Matches when the declared field type is the given type or one of its subtypes.
         */
        @Override
        public final boolean matches(FieldAccessor accessor) {
            return getType().isAssignableFrom(accessor.getField().getType());
        }
    }

    static abstract class TypeMatcher {

        private Class<?> type;

        TypeMatcher(Class<?> type) {
            this.type = type;
        }

        final Class<?> getType() {
            return type;
        }

        abstract boolean matches(FieldAccessor accessor);
    }
}
