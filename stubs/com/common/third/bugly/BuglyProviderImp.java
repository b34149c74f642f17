/*
 * Stand-in for the product's Bugly module (Tencent Bugly crash reporting behind BuglyProvider), which
 * can't be had: it logs its init, keeps the exception reports (and logs them), caught exceptions, extras and events. It
 * installs no crash handler, so it never sees a crash of its own.
 */
package com.common.third.bugly;

import android.content.Context;
import android.util.Log;

import com.common.route.statistic.bugly.BuglyProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BuglyProviderImp implements BuglyProvider {
    /** The game's exception reports, each as "category tag errType: errMsg". */
    public static final List<String> reports = new CopyOnWriteArrayList<>();
    public static final List<Throwable> caughtExceptions = new CopyOnWriteArrayList<>();
    public static final Map<String, String> extras = new ConcurrentHashMap<>();
    public static final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void initBugly(Context app) {
        Log.d(TAG, "initBugly");
    }

    @Override
    public void setExceptionExtrasFromGameStatic(String sKey, String sValue) {
        extras.put(sKey, sValue == null ? "" : sValue);
    }

    @Override
    public void reportException(int iCatgory, String buglyTag, String errType, String errMsg, boolean bDump) {
        String report = iCatgory + " " + buglyTag + " " + errType + ": " + errMsg;
        Log.d(TAG, "exception report: " + report);
        reports.add(report);
    }

    @Override
    public boolean isHappenException() {
        return false;
    }

    @Override
    public void postCatchedException(Throwable e) {
        caughtExceptions.add(e);
    }

    @Override
    public void reportActiveEvent(String eventName, Map<String, Object> eventMap) {
        events.add(eventName);
    }
}
