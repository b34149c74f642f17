package app.bugfix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.common.common.act.v2.BaseAgentAct;
import com.common.tasks.ProxyHandlerTask;
import com.common.tasks.ProxyIAMTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class CrashWorkaroundsTest {
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private static Object activityTaskManagerSingleton() throws Exception {
        return ReflectionHelpers.getStaticField(Class.forName("android.app.ActivityTaskManager"), "IActivityTaskManagerSingleton");
    }

    private static Object activityTaskManager() throws Exception {
        return ReflectionHelpers.getField(activityTaskManagerSingleton(), "mInstance");
    }

    private static boolean hooked(Object service) {
        return Proxy.isProxyClass(service.getClass())
                && Proxy.getInvocationHandler(service).getClass().getSimpleName().equals("ActivityTaskManagerProxy");
    }

    @Test
    public void handlerCallbackIsSetOnTheMainThreadHandlerAboveAndroid9() throws Exception {
        Robolectric.buildActivity(BaseAgentAct.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        // as on a device: the process's ActivityThread is reachable through sCurrentActivityThread
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        Object activityThread = RuntimeEnvironment.getActivityThread();
        ReflectionHelpers.setStaticField(activityThreadClass, "sCurrentActivityThread", activityThread);
        Handler mH = ReflectionHelpers.getField(activityThread, "mH");

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        HandlerCallbackFix.hookInstalled = false;
        HandlerCallbackFix.hookHandlerCallback();
        assertFalse(ReflectionHelpers.getField(mH, "mCallback") instanceof HandlerCallbackFix.ProxyHandlerCallback);

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        HandlerCallbackFix.hookInstalled = false;
        new ProxyHandlerTask().run();
        assertTrue(ReflectionHelpers.getField(mH, "mCallback") instanceof HandlerCallbackFix.ProxyHandlerCallback);
    }

    @Test
    public void toastIsHookedOnlyBelowAndroid8() {
        ToastBadTokenFix.hookToast();
        assertFalse(ReflectionHelpers.getStaticField(Toast.class, "sService") instanceof Proxy);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        ToastBadTokenFix.hookToast();
        assertTrue(Proxy.isProxyClass(ReflectionHelpers.getStaticField(Toast.class, "sService").getClass()));
    }

    @Test
    public void activityTaskManagerIsHookedOnlyOnSamsungAndroid11() throws Exception {
        Class<?> iatm = Class.forName("android.app.IActivityTaskManager");
        Object service = Proxy.newProxyInstance(iatm.getClassLoader(), new Class<?>[]{iatm}, (proxy, method, args) -> null);
        ReflectionHelpers.setField(activityTaskManagerSingleton(), "mInstance", service);

        ShadowBuild.setBrand("samsung");
        new ProxyIAMTask().run();
        assertSame(service, activityTaskManager());

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        ShadowBuild.setBrand("google");
        new ProxyIAMTask().run();
        assertSame(service, activityTaskManager());

        ShadowBuild.setBrand("samsung");
        new ProxyIAMTask().run();
        assertTrue(hooked(activityTaskManager()));
    }
}
