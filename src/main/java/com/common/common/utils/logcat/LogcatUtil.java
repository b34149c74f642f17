/*
 * Singleton that runs the intranet devTest check through DevTestPinger and keeps a positive
 * outcome in a shared static flag. pingTest starts the check without reporting back,
 * gameCheckTestMode starts it and reports to a LogcatManagerCallback, and getPingResult reads the
 * flag. Because the checks finish on background threads, getPingResult returns false until one of
 * them has succeeded. Once set, the flag is never cleared.
 */
package com.common.common.utils.logcat;

import android.content.Context;

import androidx.annotation.Keep;

import com.common.common.net.DomainHostManager;
import com.common.common.utils.Logger2;
import com.common.route.logcat.LogcatManagerCallback;

 @Keep
public class LogcatUtil {

    private static String TAG = "Logcat";
    private static LogcatUtil instance;
    private Context mContext;

    private static final String targetUrlWH = "192.168.10.9";
    private static final String targetUrlGZ = "10.1.1.105";
    /**
     * Volatile so that a write from a ping thread is seen by callers of getPingResult on other
     * threads.
     */
    private static volatile boolean pingResult = false;

    private LogcatUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Double-checked locking keeps the context from the first call, and later contexts are
     * ignored.
     */
    public static LogcatUtil getInstance(Context context) {
        if(instance == null){
            synchronized (LogcatUtil.class){
                if(instance == null){
                    instance = new LogcatUtil(context);
                }
            }
        }
        return instance;
    }

    private void log(String msg) {
        Logger2.debug(TAG, msg);
    }

    public void init() {
        log("init");
    }

    public void finish() {
        log("finish");
    }

    public void pingTest() {
        Logger2.debug(TAG, "pingTest");

        DevTestPinger.ping(DomainHostManager.getInstance().getBizDomain("intranet"), new DevTestPinger.ResultCallback() {

            @Override
            public void onResult(String info) {
                Logger2.debug(TAG, "pingResult---result:" + info);
                if (!pingResult) {
                    if (info.equals("success")) pingResult = true;
                }
            }
        });
    }


    public void gameCheckTestMode(final LogcatManagerCallback callback) {
        Logger2.debug(TAG, "gameCheckTestMode");
        DevTestPinger.ping(DomainHostManager.getInstance().getBizDomain("intranet"), new DevTestPinger.ResultCallback() {

            @Override
            public void onResult(String info) {
                Logger2.debug(TAG, "pingResult---result:" + info);
                if (!pingResult) {
                    if (info.equals("success")) pingResult = true;
                }
                // Success is judged by the cached flag, so a failed ping after an earlier success
                // still calls onCheckSuccess.
                if (pingResult) {
                    callback.onCheckSuccess();
                } else {
                    callback.onCheckFail();
                }
            }
        });
    }

    public boolean getPingResult() {
        Logger2.debug(TAG, "getPingResult---pingResult:" + pingResult);
        return pingResult;
    }


}
