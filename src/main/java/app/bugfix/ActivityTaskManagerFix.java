/*
 * Wraps the process-wide IActivityTaskManager instance in a dynamic proxy, on one OS level and one
 * device brand only. The proxy turns a failure inside reportSizeConfigurations into a log entry
 * and an app restart instead of letting it propagate. hookActivityTaskManager first reads an
 * online switch. It then uses reflection on ActivityTaskManager's singleton holder to replace its
 * cached mInstance with the proxy. ActivityTaskManagerProxy forwards every call to the saved
 * original instance.
 */
package app.bugfix;

import android.os.Build;
import android.text.TextUtils;

import app.config.OnlineConfig;
import com.common.common.AppContext;
import com.common.common.utils.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ActivityTaskManagerFix {
    /**
     * Invocation handler behind the proxy; it keeps the original service object and delegates to
     * it by reflection.
     */
    private static class ActivityTaskManagerProxy implements InvocationHandler {
        private final Object target;

        public ActivityTaskManagerProxy(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Only reportSizeConfigurations gets special handling. Any exception from
            // Method.invoke here (a target failure arrives wrapped as InvocationTargetException)
            // is logged, a restart is requested, and null is returned to the caller.
            if ("reportSizeConfigurations".equals(method.getName())) {
                try {
                    Logger2.debug("BugFix.HookIATM", "hook reportSizeConfigurations execute ");
                    return method.invoke(target, args);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.error("BugFix.HookIATM", "reportSizeConfigurations exception: " + e.toString());
                    AppContext.getInstance().restartApp();
                }
                return null;
            }
            // All other methods are forwarded unchanged, so their exceptions propagate as
            // Method.invoke throws them.
            return method.invoke(target, args);
        }
    }

    public static void hookActivityTaskManager() {
        // Any non-empty value disables the hook whatever its content; only an absent or empty
        // parameter lets it proceed.
        String hookIATMSwitch = OnlineConfig.getParam("HookIATMSwitch");
        if (!TextUtils.isEmpty(hookIATMSwitch)) {
            Logger2.info("BugFix.HookIATM", "Online config switch closed....>" + hookIATMSwitch);
            return;
        }
        // Restricted to API level 30 and to a brand name compared case-insensitively.
        if (Build.VERSION.SDK_INT == 30 && Build.BRAND.equalsIgnoreCase("SAMSUNG")) {
            try {
                Field iActivityTaskManagerSingletonField = Class.forName("android.app.ActivityTaskManager").getDeclaredField("IActivityTaskManagerSingleton");
                iActivityTaskManagerSingletonField.setAccessible(true);
                Object iActivityTaskManagerSingletonObj = iActivityTaskManagerSingletonField.get(null);
                if (iActivityTaskManagerSingletonObj == null) {
                    Logger2.info("BugFix.HookIATM", "hook iActivityManagerSingleton is empty!");
                    return;
                }
                // mInstance is declared on the android.util.Singleton base class. A null value
                // means the singleton has not been created yet, so nothing is hooked.
                Field iActivityManagerField = Class.forName("android.util.Singleton").getDeclaredField("mInstance");
                iActivityManagerField.setAccessible(true);
                Object iActivityManager = iActivityManagerField.get(iActivityTaskManagerSingletonObj);
                if (iActivityManager == null) {
                    Logger2.info("BugFix.HookIATM", "hook iActivityManager is empty!");
                    return;
                }
                Class iActivityTaskManagerCls = Class.forName("android.app.IActivityTaskManager");
                // The proxy implements only IActivityTaskManager and is written back into the same
                // singleton, so later lookups through it receive the proxy.
                iActivityManagerField.set(iActivityTaskManagerSingletonObj, Proxy.newProxyInstance(iActivityTaskManagerCls.getClassLoader(), new Class[]{iActivityTaskManagerCls}, new ActivityTaskManagerProxy(iActivityManager)));
                Logger2.info("BugFix.HookIATM", "hook success!");
            } catch (Exception e) {
                Logger2.error("BugFix.HookIATM", "hook error..>" + e);
            }
            return;
        }
        Logger2.info("BugFix.HookIATM", "hook IATM not match version(" + Build.VERSION.SDK_INT + ") or brand(" + Build.BRAND + ")!");
    }
}
