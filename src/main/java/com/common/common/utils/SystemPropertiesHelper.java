/*
 * Reads integer system properties through reflection on the hidden android.os.SystemProperties
 * class, falling back to a default value. initReflection looks up the class and its get and getInt
 * methods only while the class is still unresolved, and getInt then invokes the static method,
 * returning the supplied default whenever the lookup or the invocation fails.
 */
package com.common.common.utils;

import java.lang.reflect.Method;

public class SystemPropertiesHelper {
  private static Class<?> systemPropertiesClass;
  private static Method getStringMethod;
  private static Method getIntMethod;

  public static int getInt(String key, int def) {
    initReflection();
    try {
      return (Integer) getIntMethod.invoke(systemPropertiesClass, key, def);
    }catch (Exception e) {
      e.printStackTrace();
    }
    return def;
  }

  private static void initReflection() {
    try {
      if (systemPropertiesClass == null) {
        systemPropertiesClass = Class.forName("android.os.SystemProperties");
        getStringMethod = systemPropertiesClass.getDeclaredMethod("get", new Class[]{String.class});
        getIntMethod = systemPropertiesClass.getDeclaredMethod("getInt", new Class[]{String.class, int.class});
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
