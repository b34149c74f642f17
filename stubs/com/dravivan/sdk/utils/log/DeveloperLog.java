// Stand-in for the Dravivan ads SDK's developer log.
package com.dravivan.sdk.utils.log;

import android.util.Log;

public class DeveloperLog {
    public static void LogD(String message) {
        Log.d("DravivanDev", message);
    }
}
