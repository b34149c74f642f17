package com.common.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.common.common.utils.Logger2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class NetworkUtil {
    private static final String TAG = "COM-NetworkUtil";
    private static final int TIMEOUT = 10000;

    public static boolean isNetworkAvailable(Context context) {
        return NetworkConnectivity.getInstance().isNetworkAvailable(context);
    }

    /**
     * @return WIFI、2G、3G、4G、5G、MOBILE，无网络时为 NONE
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return "MOBILE";
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2G";
                default:
                    return "MOBILE";
            }
        } catch (Exception e) {
            return "NONE";
        }
    }

    /**
     * 直接连到 ip:port 发一个表单 POST（Host 为 domain），不经 DNS。
     *
     * @return 服务器回 2xx 时为 true
     */
    public static boolean post(String param, String domain, String ip, int port) {
        Socket socket = new Socket();
        try {
            byte[] body = param.getBytes(StandardCharsets.UTF_8);
            socket.connect(new InetSocketAddress(ip, port), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            String head = "POST / HTTP/1.1\r\n"
                    + "Host: " + domain + ":" + port + "\r\n"
                    + "Content-Type: application/x-www-form-urlencoded; charset=UTF-8\r\n"
                    + "Content-Length: " + body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String status = reader.readLine();
            Logger2.d(TAG, "post " + domain + " (" + ip + ":" + port + ") -> " + status);
            return status != null && status.matches("HTTP/\\S+ 2\\d\\d.*");
        } catch (Exception e) {
            Logger2.w(TAG, "post " + domain + " (" + ip + ":" + port + ") failed: " + e);
            return false;
        } finally {
            try {
                socket.close();
            } catch (Exception ignored) {
            }
        }
    }
}
