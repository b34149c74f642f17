/*
 * Forwards each call on a dynamic proxy to the wrapped object by reflection. ManagerClient uses it
 * to expose registered implementations through their interface.
 */
package com.common.common.managers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CommonInvocationHandler implements InvocationHandler {
    private Object obj;

    public CommonInvocationHandler(Object obj) {
        this.obj = obj;
    }

    @Override
    public final Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
        try {
            return m.invoke(obj, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target method's own exception instead of the reflection wrapper.
            throw e.getCause();
        }
    }
}
