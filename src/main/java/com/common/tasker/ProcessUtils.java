package com.common.tasker;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.common.common.utils.AppUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProcessUtils {
    private static String processName;

    private static String getProcessName(Context context) {
        if (processName == null) {
            processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName()
                    : AppUtils.getProcessName(context, Process.myPid());
        }
        return processName;
    }

    /**
     * 主进程的进程名与包名相同
     */
    public static boolean isMainProcess(Context context) {
        String name = getProcessName(context);
        return name == null || name.equals(context.getPackageName());
    }

    /**
     * 当前进程是否属于该模式：1 主进程，2 非主进程，3 所有进程
     */
    public static boolean isProcessMode(Context context, int mode) {
        switch (mode) {
            case 1:
                return isMainProcess(context);
            case 2:
                return !isMainProcess(context);
            default:
                return mode == 3;
        }
    }

    /**
     * 在后台线程执行的任务排在前面先开始，其余保持加入顺序
     */
    public static void sortTasks(List<TaskNode> tasks) {
        Collections.sort(tasks, new Comparator<TaskNode>() {
            @Override
            public int compare(TaskNode a, TaskNode b) {
                return Boolean.compare(a.runsOnMainThread(), b.runsOnMainThread());
            }
        });
    }
}
