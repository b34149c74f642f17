/*
 * Receives uncaught exceptions from threads without their own handler once init installs it as the
 * default, keeping the previous default handler to chain to. handleException first sorts the
 * exception. Socket errors are recorded, shown as a network message and swallowed, and so are
 * watchdog timeouts on the finalizer daemon thread. An OutOfMemoryError first sends a memory
 * report. Every other case shows a toast hint and then goes to the previous handler or, if there
 * is none, records the crash, saves the log and kills the process. uncaughtException wraps that
 * path so that a failure inside it still ends the process.
 */
package com.common.common;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.common.common.utils.DevicesUtils;
import com.common.common.utils.EventReporter;
import com.common.common.utils.Logger2;
import com.common.common.utils.MemoryInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * Handler that was the default before init; it still gets the exception after this class's own
     * handling instead of being replaced.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private static CrashHandler instance;
    private Context appContext;

    private void showErrorHint(final Throwable ex)
    {
        if (ex == null)
        {
            return;
        }

        final String message = ex.getLocalizedMessage();

        // A toast needs a Looper, so a new thread prepares one and then blocks in loop, letting
        // the toast show while the crashing thread carries on.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Looper.prepare();

                Logger2.log("COM-AppExceptionHandler", "程序出现异常：" + message);

                String msg = AppContext.getContext().getString(R.string.exception_exist);
                AppContext.showToast(appContext, msg);

                Looper.loop();
            }
        }, "ShowErrorHintThread").start();
    }

    /**
     * 内存不足时上报设备内存信息。
     * 请在OutOfMemoryError处调用
     */
    private void reportLowMemory() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("exception_type", 8);
        params.put("device_low_memory", MemoryInfo.isLowMemory(AppContext.getContext()));
        // Sizes are divided by 1024 twice before the int cast, so 4294967296 is sent as 4096.
        params.put("device_memory_size", (int) (DevicesUtils.getTotalMemory(AppContext.getContext()) / 1024 / 1024));
        params.put("device_avail_memory_size", (int) (DevicesUtils.getAvailableMemory(AppContext.getContext()) / 1024 / 1024));
        EventReporter.logEventParams("app_exception", params);
        // Gives the event reporter 100 ms before the crash continues.
        SystemClock.sleep(100);
    }

    /**
     * 防止FinalizerWatchdogDeamon相关的异常，导致app崩溃。
     */
    private String finalizerThreadName = "FinalizerWatchdogDaemon";
    /**
     * A message containing this text, thrown on the thread named by finalizerThreadName, marks a
     * watchdog timeout that handleException swallows.
     */
    private String timeoutMessage = "timed out";

    public static CrashHandler getInstance()
    {
        if (instance == null)
        {
            instance = new CrashHandler();
        }

        return instance;
    }

    /**
     * Each call replaces the context, but a call installs this handler only while no earlier
     * handler has been saved.
     */
    public void init(Context context)
    {
        appContext = context;
        if (defaultHandler == null)
        {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void handleException(Thread thread, Throwable ex)
    {
        ex.printStackTrace();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ex.printStackTrace(new PrintStream(outputStream));
        // The trace is kept as text only for AppContext.saveLog, on the path without a previous
        // handler.
        String errMsg = new String(outputStream.toByteArray());

        // Returning here swallows socket errors: no previous handler runs and this code does not
        // kill the process.
        if (ex instanceof SocketException)
        {
            Logger2.log("COM-AppExceptionHandler", "网络连接出错");
            com.common.common.statistic.CrashGuard.record(ex);
            String msg = AppContext.getContext().getString(R.string.net_error);
            AppContext.showMessage(appContext, msg, false);
            return;
        } else if (TextUtils.equals(finalizerThreadName, thread.getName()) && (ex instanceof TimeoutException || ex instanceof Error
                || !TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains(timeoutMessage))) {
            // Reached only on the FinalizerWatchdogDaemon thread for a TimeoutException, any
            // Error, or a message containing "timed out". These are recorded and dropped with no
            // hint and no previous handler.
            Log.e("COM-AppExceptionHandler", "finalizer recovery timeout, ex.class: " + ex.getClass().getName());
            com.common.common.statistic.CrashGuard.record(ex);
            return;
        }else if(ex instanceof OutOfMemoryError){
            Log.e("COM-AppExceptionHandler", "happen OutOfMemoryError : " + ex.getClass().getName());
            // OutOfMemoryError is not swallowed: after the report it falls through to the hint and
            // the normal crash path.
            reportLowMemory();
        }

        showErrorHint(ex);

        if (defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, ex);
        }
        else
        {
            com.common.common.statistic.CrashGuard.record(ex);
            AppContext.saveLog(errMsg);

            // 停止运行程序
            try {
                // Three seconds let the hint thread show its toast before the process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }

            OnlineConfig.onKillProcess(AppContext.getContext());

            AppContext.logDebug("killing self 1");

            android.os.Process.killProcess(android.os.Process.myPid());

            AppContext.logDebug("killing self 2");

            // Runs only if killProcess returned without ending the process.
            System.exit(0);

            AppContext.logDebug("killing self 3");
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // If handling throws, the original exception still reaches the previous handler, and the
        // finally block kills the process even when that handler throws too.
        try
        {
            handleException(thread, ex);
        } catch (Throwable e)
        {
            e.printStackTrace();
            try
            {
                if (defaultHandler != null)
                {
                    defaultHandler.uncaughtException(thread, ex);
                }
            } finally
            {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

}
