/*
 * Gives callers a fixed entry point for welcome and splash control, with the instance resolved on
 * first use. getInstance calls WelcomeActImp.getInstance reflectively and caches the result, or
 * caches a plain WelcomeActRoute if that lookup or call throws an Exception. Every method in this
 * base class only logs, so with the fallback in place all calls become log-only no-ops.
 */
package com.common.route;

import com.common.common.utils.Logger2;

import java.lang.reflect.Method;

public class WelcomeActRoute {
    private static final String TAG = "WelcomeActRoute";

    /**
     * Outcome callback passed to setSplashCallback; the implementation relays it from the helper's
     * own callback interface.
     */
    public interface WelcomeActCompleteInterface {
        void onSuccess();
        void onFail();
    }

    private static WelcomeActRoute mWelcomeActRoute = null;

    //单例，提供调用接口
    public static WelcomeActRoute getInstance() {
        if (mWelcomeActRoute == null) {
            try {
                //反射调用，避免找不到类导致异常
                final Method getInstance = WelcomeActImp.class.getMethod("getInstance");
                // getInstance is static, so the receiver is null and no arguments are passed; the
                // returned object is cast to this base type.
                mWelcomeActRoute = (WelcomeActRoute) getInstance.invoke((Object) null, new Object[0]);
            } catch (Exception e) {
				// The fallback instance stays cached, so later calls never retry the reflective
				// lookup.
				mWelcomeActRoute = new WelcomeActRoute();
            }
        }
        return mWelcomeActRoute;
    }


    public void startWelcomeActTimer() {
        Logger2.log(TAG, "Cant invoke startWelcomeActTimer(), class WelcomeActRouteImp not found.");
    }

    public void stopWelcomeActTimer() {
        Logger2.log(TAG,"Cant invoke stopWelcomeActTimer(), class WelcomeActRouteImp not found.");
    }

    public void welcomeInitSuccess() {
        Logger2.log(TAG,"Cant invoke welcomeInitSuccess(), class WelcomeActRouteImp not found.");
    }

    public void welcomeInitFail() {
        Logger2.log(TAG,"Cant invoke welcomeInitFail(), class WelcomeActRouteImp not found.");
    }

    public void setSplashCallback(WelcomeActCompleteInterface callback){
        Logger2.log(TAG,"Cant invoke setSplashTask(), class WelcomeActRouteImp not found.");
    }

    public void notifySplashClick(){
        Logger2.log(TAG,"Cant invoke notifySplashClick(), class WelcomeActRouteImp not found.");
    }

    public void notifySplashTaskSuccess(){
        Logger2.log(TAG,"Cant invoke notifySplashTaskSuccess(), class WelcomeActRouteImp not found.");
    }

    public void notifySplashTaskFail(){
        Logger2.log(TAG,"Cant invoke setIsInitReady(), class WelcomeActRouteImp not found.");
    }

    public void startSplashTask(){
        Logger2.log(TAG,"Cant invoke startSplashTask(), class WelcomeActRouteImp not found.");
    }

    public void setSplashShowTime(long millisUntilFinished){
        Logger2.log(TAG,"Cant invoke setSplashShowTime(), class WelcomeActRouteImp not found.");
    }

}
