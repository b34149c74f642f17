/*
 * Routes three native calls to one of two back ends. When AppContext's app type equals
 * AppType.SDK's name, the helpers call this class's own native methods; otherwise they call the
 * same methods on the instance returned by com.google.UserAppEnv.getAppEnv(). The static getters
 * and initStaticLibrary delegate directly to com.google.UserAppEnv. @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.common.common;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Keep;

@Keep
public class UserAppEnv {
    static UserAppEnv appJni;
    public static Context appContext;
    public static final String TAG = "COM-UserAppEnv";

    public UserAppEnv() {
    }

    public synchronized static com.google.UserAppEnv getAppEnv() {
        return com.google.UserAppEnv.getAppEnv();
    }

    public static Context getAppMain() {
        return com.google.UserAppEnv.getAppMain();
    }

    public static AssetManager getAssetManager() {
        return com.google.UserAppEnv.getAssetManager();
    }

    public static void initStaticLibrary(Context context) {
        com.google.UserAppEnv.initStaticLibrary(context);
    }

    public native Object jniCall(String name, Object params);

    public native String sendAndRecvByClient(String name, String data, String user_key, int len);

    public native boolean sendDataByClient(String name, String data, String user_key, int len);

    public Object jniCallHelper(String name, Object params) {
        if (AppType.SDK.name.equals(AppContext.getAppType())) {
            return this.jniCall(name, params);
        }
        return com.google.UserAppEnv.getAppEnv().jniCall(name, params);
    }

    /**
     * The helper takes user_key before client_data, but the native methods take data before
     * user_key, so both paths reorder the arguments.
     */
    public Object sendAndRecvByClientHelper(String server_url, String user_key, String client_data, int user_len) {
        if (AppType.SDK.name.equals(AppContext.getAppType())) {
            return sendAndRecvByClient(server_url, client_data, user_key, user_len);
        }

        return com.google.UserAppEnv.getAppEnv().sendAndRecvByClient(server_url, client_data, user_key, user_len);
    }

    /**
     * Returns the native boolean boxed as an Object.
     */
    public Object sendDataByClientHelper(String server_url, String user_key, String client_data, int user_len) {
        if (AppType.SDK.name.equals(AppContext.getAppType())) {
            return sendDataByClient(server_url, client_data, user_key, user_len);
        }
        return com.google.UserAppEnv.getAppEnv().sendDataByClient(server_url, client_data, user_key, user_len);
    }

}
