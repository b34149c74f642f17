/*
 * Reports network state via ConnectivityManager in two ways: hasNetworkTransport checks that the
 * active network uses Wi-Fi, cellular, VPN or Ethernet, and getNetworkStatus checks that the
 * active network is validated. getNetworkStatus caches its answer for one second in shared fields
 * of the singleton. On API levels below M, both fall back to NetworkInfo's connected state. Any
 * exception gives false.
 */
package com.common.common.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkConnectivity {

    private static volatile NetworkConnectivity instance;
    private static Object lock = new Object();

    /**
     * Starts true, but lastCheckTime 0 forces the first getNetworkStatus call to query.
     */
    private boolean lastResult = true;
    private long lastCheckTime = 0L;


    public static NetworkConnectivity getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new NetworkConnectivity();
                }
            }
        }
        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        return hasNetworkTransport(context);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean getNetworkStatus(Context context) {

        long now = System.currentTimeMillis();
        // A call within 1000 ms of the last query returns the cached result, whatever Context is
        // passed.
        if (now - lastCheckTime < 1000) {
            return lastResult;
        }
        lastCheckTime = now;

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = manager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    // Validation is read by searching the capabilities' string form for
                    // "VALIDATED".
                    String strNetworkCap = networkCapabilities.toString();
                    lastResult = strNetworkCap.contains("VALIDATED");
                    return lastResult;
                }
            } else {
                NetworkInfo netInfo = manager.getActiveNetworkInfo();
                if (netInfo != null &&
                    netInfo.isConnected() &&
                    netInfo.getState() == NetworkInfo.State.CONNECTED
                ) {
                    lastResult = true;
                    return lastResult;
                }
            }
        } catch (Exception e) {
        }

        // Null capabilities, no connected network, or an exception all cache false until the next
        // query.
        lastResult = false;
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasNetworkTransport(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network activeNetwork = manager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    // Other transports, such as Bluetooth, count as no network here.
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            } else {
                NetworkInfo netInfo = manager.getActiveNetworkInfo();
                if (netInfo != null &&
                    netInfo.isConnected() &&
                    netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
