/*
 * Provider contract for crash reporting: initialise it with a Context, attach key-value extras,
 * report categorised exceptions with an optional dump, post caught Throwables, ask whether an
 * exception happened, and report named events.
 */
package com.common.route.statistic.bugly;

import android.content.Context;

import provider.BaseProvider;

import java.util.Map;

public interface BuglyProvider extends BaseProvider {
    String TAG = "COM-BuglyProvider";

    void initBugly(Context app);

    void setExceptionExtrasFromGameStatic(String sKey, String sValue);

    void reportException(int iCatgory, String buglyTag, String errType, String errMsg, boolean bDump);

    boolean isHappenException();

    void postCatchedException(Throwable e);

    void reportActiveEvent(String eventName, Map<String, Object> eventMap);
}
