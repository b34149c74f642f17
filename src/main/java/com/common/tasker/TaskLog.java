package com.common.tasker;

import com.common.common.utils.Logger2;

public class TaskLog {

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }
}
