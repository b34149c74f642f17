/*
 * Loads the native library for the current app, makes a first JNI call, and logs the resolved
 * channel and channel ids.
 */
package com.common.tasks;

import com.common.common.UserApp;
import com.common.common.UserAppEnv;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.Logger2;
import com.common.tasker.Task;

public class JniLoadTask extends Task {
    private static final String TAG = "JniLoadTask";
    @Override
    public void run() {
        // The library must be initialized before getAppEnv().jniCall uses it.
        UserAppEnv.initStaticLibrary(UserApp.curApp());
        UserAppEnv.getAppEnv().jniCall("1", "1");
        Logger2.i(TAG,"渠道：" + ChannelUtil.getInstance().resolveChannel() + "," +
                "游戏渠道ID:" + ChannelUtil.getInstance().getChannelId() +
                ",广告渠道ID:" + ChannelUtil.getInstance().getAdChannelId());
    }
}
