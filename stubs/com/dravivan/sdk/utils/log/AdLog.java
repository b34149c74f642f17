// Stand-in for the Dravivan ads SDK's log.
package com.dravivan.sdk.utils.log;

import android.util.Log;

public class AdLog {
    private static final AdLog singleton = new AdLog();

    public static AdLog getSingleton() {
        return singleton;
    }

    public void LogD(String message) {
        Log.d("DravivanAd", message);
    }
}
