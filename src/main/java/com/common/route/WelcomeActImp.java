/*
 * Bridges the welcome and splash flow to the game activity. Each override fetches the current host
 * from ActivityHost, casts it to GameActController, and forwards the call either to the controller
 * or to its WelcomeActHelper. When the host reference is null, the call is logged and then
 * dropped, so calls made before a host is registered only leave a log line. The lazily created
 * singleton is the object WelcomeActRoute.getInstance obtains by reflection and hands to callers.
 */
package com.common.route;

import androidx.annotation.Keep;

import com.common.common.act.GameActController;
import com.common.common.act.WelcomeActHelper;
import com.common.common.act.v2.ActivityHost;
import com.common.common.utils.Logger2;

/**
 * Keep stops shrinking tools from removing or renaming this class and its getInstance method,
 * which WelcomeActRoute looks up by name through reflection.
 */
@Keep
public class WelcomeActImp extends WelcomeActRoute {
    private static final String TAG = "WelcomeActImp";
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static WelcomeActImp mWelcomeActImp = null;

    //单例，提供调用接口
    public static WelcomeActImp getInstance() {
        if (mWelcomeActImp == null) {
            mWelcomeActImp = new WelcomeActImp();
        }
        return mWelcomeActImp;
    }

    @Override
    public void startWelcomeActTimer() {
        Logger2.log(TAG, "startWelcomeActTimer");
        // The host reference is cast without a type check, so a registered host that is not a
        // GameActController throws ClassCastException at this point; the same cast is repeated in
        // every method below.
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            actController.getWelcomeActHelper().startWelcomeActTimer();
        }
    }

    @Override
    public void stopWelcomeActTimer() {
        Logger2.log(TAG, "stopWelcomeActTimer");
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            actController.getWelcomeActHelper().stopWelcomeActTimer();
        }
    }

    @Override
    public void welcomeInitSuccess() {
        Logger2.log(TAG, "welcomeInitSuccess");
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            actController.initSuccess();
        }
    }

    @Override
    public void welcomeInitFail() {
        Logger2.log(TAG, "welcomeInitSuccess");
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            actController.initFail();
        }
    }

    @Override
    public void setSplashCallback(WelcomeActCompleteInterface callback) {
        Logger2.log(TAG, "setSplashTask");
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            // The route-level callback is wrapped in the helper's own interface, so callers of the
            // route never depend on WelcomeActHelper; both outcomes are forwarded unchanged.
            actController.getWelcomeActHelper().setSplashTask(new WelcomeActHelper.WelcomeActCompleteInterface() {
                @Override
                public void onSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onFail() {
                    callback.onFail();
                }
            });
        }
    }

    @Override
    public void notifySplashClick() {
        Logger2.log(TAG, "notifySplashClick");
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
    }

    @Override
    public void notifySplashTaskSuccess() {
        Logger2.log(TAG, "notifySplashTaskSuccess");
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            // Success is passed as 1 here and failure as -1 in notifySplashTaskFail; how these
            // values are read is decided inside GameActController.
            actController.setBIsInitReady(1);
        }
    }

    @Override
    public void notifySplashTaskFail() {
        Logger2.log(TAG, "notifySplashTaskFail");
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            actController.setBIsInitReady(-1);
        }
    }

    @Override
    public void startSplashTask() {
        Logger2.log(TAG, "startSplashTask");
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            actController.getWelcomeActHelper().startSplashTask();
        }
    }

    @Override
    public void setSplashShowTime(long millisUntilFinished) {
        Logger2.log(TAG, "setSplashShowTime");
        GameActController actController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (actController != null) {
            // The value is passed through to the helper unchanged, with no range check.
            actController.getWelcomeActHelper().setSplashShowTime(millisUntilFinished);
        }
    }
}
