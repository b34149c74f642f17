/*
 * Below Android 8.0, replaces Toast's cached notification service with a dynamic proxy so that
 * each toast's internal handler is wrapped before the toast is queued. hookToast fetches the real
 * service through Toast.getService and stores the proxy in Toast.sService. When enqueueToast is
 * called, the proxy swaps the TN object's mHandler for a ToastHandler and then forwards the call
 * to the real service. ToastHandler catches WindowManager.BadTokenException raised while
 * dispatching and only logs it.
 */
package app.bugfix;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.common.common.utils.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ToastBadTokenFix {
    private static String logTag = "ToastBadTokenFix";
    private static String enqueueToastName = "enqueueToast";

    /**
     * Forwards both dispatchMessage and handleMessage to the wrapped handler, so the toast's own
     * message logic still runs.
     */
    public static class ToastHandler extends Handler {
        private Handler delegate;

        public ToastHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override // android.os.Handler
        public void dispatchMessage(Message msg) {
            try {
                this.delegate.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException badTokenException) {
                badTokenException.printStackTrace();
                Logger2.debug(ToastBadTokenFix.logTag, "Get a BadTokenException " + badTokenException.getMessage());
            }
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            this.delegate.handleMessage(msg);
        }
    }

    static String getEnqueueToastName() {
        return enqueueToastName;
    }

    public static void hookToast() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger2.debug(logTag, "curr android version > Android 8.0");
            return;
        }
        try {
            Class iNotificationManagerCls = Class.forName("android.app.INotificationManager");
            Method getServiceMtd = Toast.class.getDeclaredMethod("getService");
            getServiceMtd.setAccessible(true);
            // getService is static, so null is the receiver. The returned object is captured as
            // the forwarding target for the proxy.
            final Object iNotificationManagerObj = getServiceMtd.invoke(null);
            Field sServiceField = Toast.class.getDeclaredField("sService");
            sServiceField.setAccessible(true);
            // The proxy implements only INotificationManager and is created with Thread's class
            // loader.
            sServiceField.set(null, Proxy.newProxyInstance(Thread.class.getClassLoader(), new Class[]{iNotificationManagerCls}, new InvocationHandler() {
                @Override // java.lang.reflect.InvocationHandler
                public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
                    try {
                        if (TextUtils.equals(ToastBadTokenFix.getEnqueueToastName(), method.getName())) {
                            // TN is reached as the nested class Toast$TN. The hook treats
                            // objects[1] as the TN instance, so it depends on that parameter
                            // position in enqueueToast.
                            Field tnField = Class.forName(Toast.class.getName() + "$TN").getDeclaredField("mHandler");
                            tnField.setAccessible(true);
                            Handler tnHandler = (Handler) tnField.get(objects[1]);
                            tnField.set(objects[1], new ToastHandler(tnHandler));
                            Logger2.debug(ToastBadTokenFix.logTag, "hook TN mHandler success ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.debug(ToastBadTokenFix.logTag, "hook TN mHandler fail " + e.getMessage());
                    }
                    // Every method, enqueueToast included, is forwarded to the captured original
                    // service with the same arguments.
                    return method.invoke(iNotificationManagerObj, objects);
                }
            }));
            Logger2.debug(logTag, "hook toast success ");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug(logTag, "hook toast fail " + e.getMessage());
        }
    }
}
