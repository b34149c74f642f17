/*
 * Fetches a text file from a given host on a newly started thread and passes "success" or "failed"
 * to a callback, which then runs on that background thread, not the caller's.
 */
package com.common.common.utils.logcat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class DevTestPinger {

    /**
     * Called once per ping, also after a caught exception, with either "success" or "failed".
     */
    public interface ResultCallback {
        void onResult(String result);
    }

    // Reads devTest.txt from the intranet domain on a background thread;
    // reports "success" if any line equals "1", otherwise "failed".
    public static void ping(String remoteHost, final ResultCallback callback) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Stays "failed" if the URL is malformed, the connection fails or no line matches.
                String result = "failed";
                try {
                    String urlStr=remoteHost+"/devTest.txt";
                    URL url = new URL(urlStr);
                    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        // Reading goes on past a match, so the whole body is read before the
                        // result is reported.
                        if ("1".equals(line)) {
                            result = "success";
                        }
                    }
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onResult(result);
            }
        }).start();
    }
}
