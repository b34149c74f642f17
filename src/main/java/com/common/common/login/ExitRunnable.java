/*
 * Ends the app after a failed login: it finishes the callback's activity, kills the current
 * process, and then calls System.exit as a second step.
 */
package com.common.common.login;

import android.os.Process;

class ExitRunnable implements Runnable {

    final ExitClickListener exitClickListener;

    ExitRunnable(ExitClickListener exitClickListener) {
        this.exitClickListener = exitClickListener;
    }

    @Override
    public void run() {
        exitClickListener.loginCallback.activity.finish();
        Process.killProcess(Process.myPid());// 杀掉以当前进程的
        System.exit(0); // 退出虚拟机
    }
}
