/*
 * Finds implementations by interface class. A static map, locked on itself, caches one object per
 * interface. registerManager builds a named class through its public no-arg constructor and stores
 * it behind a proxy. getManager falls back to a class named after the interface plus Test and
 * throws when that cannot be built. findManager turns that failure into a cached null.
 */
package com.common.common.managers;

import androidx.annotation.Keep;

import com.common.common.utils.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@Keep
public class ManagerClient {
    /**
     * A key mapped to null records an interface already found to have no implementation.
     */
    private static final Map<Class<?>, Object> managerCache = new HashMap<>();

    public final static String TAG = "COM-Client";

    public ManagerClient() {

    }

    /**
     * A cached null reads as a miss here because get returns null, so the Test lookup is repeated.
     * For example, for com.x.Foo it tries to build com.x.FooTest.
     */
    public static <T> T getManager(Class<T> clazz) {
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be interface");
        }
        T manager;
        synchronized (managerCache) {
            Object impl = managerCache.get(clazz);
            if (impl != null) {
                return (T) impl;
            } else {
                manager = (T) newInstance(clazz.getName() + "Test");
                Logger2.log(TAG, clazz.getName() + "的实现类还未注册或者没有被打入");
                if (manager == null) {
                    throw new IllegalArgumentException(clazz.getName() + " miss Test class");
                }
                managerCache.put(clazz, manager);
            }
        }
        return manager;
    }

    /**
     * 已注册（或有 Test 实现）时返回实现，否则返回 null；未注册的结果会缓存，避免每次调用都反射查找
     */
    public static <T> T findManager(Class<T> clazz) {
        synchronized (managerCache) {
            // Uses containsKey rather than get, so a cached null returns at once instead of
            // repeating the reflective lookup.
            if (managerCache.containsKey(clazz)) {
                return (T) managerCache.get(clazz);
            }
        }
        // The lock is released here; getManager takes it again itself.
        try {
            return getManager(clazz);
        } catch (IllegalArgumentException e) {
            synchronized (managerCache) {
                managerCache.put(clazz, null);
            }
            return null;
        }
    }

    private static Object newInstance(String className) {
        Class<?> clz = null;
        try {
            clz = Class.forName(className);
            Constructor<?> constructor = clz.getConstructor();
            return constructor.newInstance();
        } catch (Exception e) {
            Logger2.log(TAG, className + "没有配置 newInstance");
        }
        return null;
    }

    /**
     * Replaces any cached entry, including a cached null, so registering after a failed lookup
     * makes the interface available. The stored proxy exposes only clazz. A class that fails to
     * load or construct leaves the cache unchanged.
     */
    public static <T> void registerManager(Class<T> clazz, String className) {
        Logger2.logInfo(className + "正在注册");
        if (!clazz.isInterface()) {
            throw new IllegalArgumentException("clazz must be interface");
        }
        synchronized (managerCache) {
            Object impl = newInstance(className);
            if (impl != null) {
                managerCache.put(clazz, Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{
                        clazz}, new CommonInvocationHandler(impl)));
                Logger2.log(TAG, className + "注册成功");
            } else {
                Logger2.log(TAG, className + "没有配置");
            }
        }
    }

    /**
     * Removes real entries and cached nulls alike, so the next lookup searches again.
     */
    public static <T> void unregisterManager(Class<T> clazz) {
        managerCache.remove(clazz);
    }
}
