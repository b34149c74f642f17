/*
 * Gets the manager through reflection on a named subclass, and falls back to this base class,
 * whose methods only log.
 */
package com.common.game;

import android.app.Application;

import androidx.annotation.Keep;

import com.common.common.UserApp;

@Keep
public class GameBoxManagerTemplate {
    protected static final String TAG = "COM-GameBoxManager";


    public static GameBoxManagerTemplate getInstance() {
        try {
            Class<?> cls = Class.forName("com.common.third.manager.GameBoxManager");
            // On any exception, such as a missing class or a failing getInstance, the trace is
            // printed and a new base instance is returned on each such call.
            return (GameBoxManagerTemplate) cls.getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return new GameBoxManagerTemplate();
        }

    }

    public void initSDK(Application app) {
        UserApp.LogD(TAG, "initSDK");
    }

    public void launcherMiniGame(String gameId, MiniGameListener listener) {
        UserApp.LogD(TAG, "launcherMiniGame:" + gameId);
    }

}
