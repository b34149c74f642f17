package services;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.OnlineConfig;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 移动安全联盟（MSA）OAID SDK 的接入：应用带有 MSA SDK 时取 OAID，保存在 OnlineConfig.KEY_OAID 下
 * （OnlineConfig.getOAID 读取，统计上报时带上）；应用没有带 MSA SDK 时不取。
 */
public class MiitSdk {
    private static final String TAG = "COM-MiitSdk";
    private static final String HELPER_CLASS = "com.bun.miitmdid.core.MdidSdkHelper";
    private static final String[] LISTENER_CLASSES = {"com.bun.miitmdid.interfaces.IIdentifierListener",
            "com.bun.supplier.IIdentifierListener"};

    public static void init(Context context) {
        try {
            Class<?> helper = Class.forName(HELPER_CLASS);
            Class<?> listener = null;
            for (String name : LISTENER_CLASSES) {
                try {
                    listener = Class.forName(name);
                    break;
                } catch (ClassNotFoundException ignored) {
                }
            }
            Object callback = Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if (method.getDeclaringClass() == Object.class) {
                        return "equals".equals(method.getName()) ? proxy == args[0]
                                : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : TAG;
                    }
                    if (args != null) {
                        for (Object arg : args) {
                            saveOaid(arg);
                        }
                    }
                    return null;
                }
            });
            Object code = helper.getMethod("InitSdk", Context.class, boolean.class, listener).invoke(null, context, false, callback);
            Logger2.i(TAG, "MSA SDK init code:" + code);
        } catch (ClassNotFoundException e) {
            Logger2.i(TAG, "MSA SDK is not in the app, no OAID");
        } catch (Throwable e) {
            Logger2.w(TAG, "MSA SDK init failed: " + e);
        }
    }

    /**
     * supplier: MSA 回调给出的 IdSupplier
     */
    private static void saveOaid(Object supplier) {
        if (supplier == null) {
            return;
        }
        try {
            Object oaid = supplier.getClass().getMethod("getOAID").invoke(supplier);
            if (oaid instanceof String && !TextUtils.isEmpty((String) oaid)) {
                PreferenceStore.getInstance().putString(OnlineConfig.KEY_OAID, (String) oaid);
                Logger2.i(TAG, "oaid: " + oaid);
            }
        } catch (Exception ignored) {
        }
    }
}
