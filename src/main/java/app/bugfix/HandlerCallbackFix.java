/*
 * Installs a Handler.Callback on the ActivityThread main handler mH that swallows two specific
 * framework exceptions. hookHandlerCallback checks an online switch and a static installed flag.
 * It then uses reflection to read sCurrentActivityThread and mH and to set the Handler's mCallback
 * field. Handler consults mCallback for messages that carry no Runnable. ProxyHandlerCallback runs
 * mH's own handleMessage inside a try block and returns true, so those messages are handled only
 * there. Any exception other than the two matched cases is rethrown unchanged.
 */
package app.bugfix;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.UserApp;
import com.common.common.statistic.CrashGuard;
import com.common.common.utils.ActivityHelper;
import com.common.common.utils.Logger2;

import app.config.OnlineConfig;

import java.lang.reflect.Field;

public class HandlerCallbackFix {
    public static String logTag = "BugFix.ProxyHandler";
    static boolean hookInstalled;

    static class ProxyHandlerCallback implements Handler.Callback {
        /**
         * Only messages whose what equals this value can have the top-position
         * IllegalStateException swallowed.
         */
        private int activityTopWhat = 159;
        private Handler wrappedHandler;

        public ProxyHandlerCallback(Handler wrappedHandler) {
            this.wrappedHandler = wrappedHandler;
        }

        @Override // android.os.Handler.Callback
        public boolean handleMessage(@NonNull Message msg) {
            try {
                // Calls the handler's own handleMessage directly; returning true stops
                // Handler.dispatchMessage from calling it a second time.
                this.wrappedHandler.handleMessage(msg);
                return true;
            } catch (IllegalStateException e) {
                boolean isTopPositionError = false;
                if (e.getMessage() != null) {
                    isTopPositionError = e.getMessage().contains("Activity top position already set to onTop");
                }
                // Both conditions must hold to swallow the exception: the message code matches and
                // the text contains the phrase. A null exception message never matches, so it is
                // rethrown.
                if (msg.what != this.activityTopWhat || !isTopPositionError) {
                    throw e;
                }
                Logger2.debug(HandlerCallbackFix.logTag, "ProxyHandlerCallBack get \"Activity top position already set to onTop\" ");
                return true;
            } catch (UnsupportedOperationException e1) {
                String exMsg = e1.getMessage();
                //仅处理 Android 14 上 createDisplayContext 引发的异常
                if (Build.VERSION.SDK_INT == 34 && !TextUtils.isEmpty(exMsg) && exMsg.contains("Context#createDisplayContext")) {
                    Logger2.debug(HandlerCallbackFix.logTag, "ProxyHandlerCallBack get UnsupportedOperationException");
                    // Only the topmost activity is finished, and only if its simple name is none
                    // of the three host activity names. Otherwise, or when there is no top
                    // activity, the exception is rethrown.
                    Activity topActivity = ActivityHelper.of(UserApp.curApp()).getTopActivity();
                    if (topActivity != null) {
                        String className = topActivity.getClass().getSimpleName();
                        if (!"BaseAgentAct".equals(className) && !"GameAct".equals(className) && !"StartAct".equals(className)) {
                            Logger2.debug(HandlerCallbackFix.logTag, "finish bad activity:" + className);
                            topActivity.finish();
                            // Reported to the crash guard before the message is treated as
                            // handled.
                            CrashGuard.report(e1);
                            return true;
                        }
                    }
                }
                throw e1;
            }
        }
    }

    public static void hookHandlerCallback() {
        String hookHandlerSwitch = OnlineConfig.getParam("HookHandlerSwitch");
        // Only the exact value "0" disables the hook; any other value, or none, keeps it enabled.
        if (!TextUtils.isEmpty(hookHandlerSwitch) && hookHandlerSwitch.equals("0")) {
            Logger2.info(logTag, "Online config switch closed....>" + hookHandlerSwitch);
            return;
        }
        if (hookInstalled) {
            return;
        }
        // The flag is set before the API check, so on API 28 and below every later call also
        // returns early without retrying.
        hookInstalled = true;
        if (Build.VERSION.SDK_INT <= 28) {
            return;
        }
        try {
            Class activityThreadCls = Class.forName("android.app.ActivityThread");
            Field currentActivityThreadField = activityThreadCls.getDeclaredField("sCurrentActivityThread");
            currentActivityThreadField.setAccessible(true);
            Object activityThreadObj = currentActivityThreadField.get(null);
            Field mHField = activityThreadCls.getDeclaredField("mH");
            mHField.setAccessible(true);
            Handler mHObj = (Handler) mHField.get(activityThreadObj);
            Field callbackField = Handler.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            // Overwrites any existing mCallback on mH rather than chaining to it.
            callbackField.set(mHObj, new ProxyHandlerCallback(mHObj));
            Logger2.debug(logTag, "已为mH设置ProxyHandlerCallBack");
        } catch (Exception exception) {
            Logger2.debug(logTag, "设置ProxyHandlerCallBack失败，" + exception.getMessage());
        }
    }
}
