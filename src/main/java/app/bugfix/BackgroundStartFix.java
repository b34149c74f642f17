/*
 * Once registered, watches activity resumes. Each time the start activity comes to the front, it
 * asks the host controller to run initSuccess again. registerLifecycleCallbacks sets the shared
 * flag and registers an anonymous listener. That listener unregisters itself and clears the flag
 * as soon as an activity named like the game activity resumes. Activities are matched by simple
 * class name, ignoring case.
 */
package app.bugfix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.UserApp;
import com.common.common.act.GameActController;
import com.common.common.act.v2.ActivityHost;
import com.common.common.utils.Logger2;

public class BackgroundStartFix {
    static String getLogTag() {
        return logTag;
    }

    private static String logTag = "BackgroundStartActFix";
    private static String startActName = "StartAct";
    private static String gameActName = "GameAct";
    /**
     * Held statically so the anonymous listener can unregister itself; null when no listener is
     * active.
     */
    private static ActivityLifecycleListener lifecycleCallbacks;
    /**
     * True from registration until the game activity resumes; gates the reopen call.
     */
    private static boolean alreadyStartGameAct = false;

    private static void reopenGameAct() {
        // The host reference is cast to GameActController. A null reference skips the call
        // silently, while a host of another type throws ClassCastException.
        GameActController hostRef = (GameActController) ActivityHost.getInstance().getHostReference();
        Logger2.debug(logTag, "Open GameAct Again");
        if (hostRef != null) {
            hostRef.initSuccess();
        }
    }

    /**
     * Empty implementations of every callback, so a subclass overrides only what it needs.
     */
    public static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }

    public static void registerLifecycleCallbacks() {
        // Calling this again while a listener is active overwrites the field and registers a
        // second listener. The earlier one stays registered.
        alreadyStartGameAct = true;
        lifecycleCallbacks = new BackgroundStartFix.ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                String simpleName = activity.getClass().getSimpleName();
                Logger2.debug(BackgroundStartFix.getLogTag(), "onActivityResumed : " + simpleName + ", alreadyStartGameAct : " + BackgroundStartFix.alreadyStartGameAct);
                // Every resume of the start activity while the flag is set triggers another
                // reopen, so reopenGameAct may run several times before the game activity appears.
                if (simpleName.equalsIgnoreCase(BackgroundStartFix.startActName)) {
                    if (BackgroundStartFix.alreadyStartGameAct) {
                        BackgroundStartFix.reopenGameAct();
                    }
                } else if (simpleName.equalsIgnoreCase(BackgroundStartFix.gameActName)) {
                    // Unregisters through the static field, which points at this listener unless
                    // registration ran again in between.
                    UserApp.curApp().unregisterActivityLifecycleCallbacks(BackgroundStartFix.lifecycleCallbacks);
                    BackgroundStartFix.lifecycleCallbacks = null;
                    BackgroundStartFix.alreadyStartGameAct = false;
                }
            }
        };
        UserApp.curApp().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
