package com.common.common.utils;

import android.content.Intent;

/**
 * 游戏页被打开时携带的数据（通知栏、comopen:// 链接）
 */
public class LaunchDataHelper {
    private static final String TAG = "COM-LaunchDataHelper";
    private static final LaunchDataHelper instance = new LaunchDataHelper();

    public static LaunchDataHelper getInstance() {
        return instance;
    }

    public void parse(Intent intent) {
        if (intent == null) {
            return;
        }
        Logger2.log(TAG, "launch scheme:" + intent.getScheme() + ", data:" + intent.getDataString());
        //comopen://...?msg=<userId>
        GlobalParams.getInstance().handleComOpenIntent(intent);
    }
}
