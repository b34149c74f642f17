package com.common.newstatistic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息：厂商、品牌、系统版本、机型、运营商与当前网络类型
 */
public class DeviceInfoCollector {
    private static volatile DeviceInfoCollector instance;

    private final Context context;
    private Map<String, Object> deviceInfo;

    private DeviceInfoCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DeviceInfoCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceInfoCollector.class) {
                if (instance == null) {
                    instance = new DeviceInfoCollector(context);
                }
            }
        }
        return instance;
    }

    public synchronized Map<String, Object> getDeviceInfo() {
        if (deviceInfo == null) {
            Map<String, Object> info = new HashMap<>();
            info.put("_mfr", Build.MANUFACTURER);
            info.put("_brand", Build.BRAND);
            info.put("_os_ver", Build.VERSION.RELEASE);
            info.put("_dev_model", Build.MODEL);
            String carrier = "";
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null && tm.getNetworkOperatorName() != null) {
                    carrier = tm.getNetworkOperatorName();
                }
            } catch (Exception ignored) {
            }
            info.put("_carrier", carrier);
            deviceInfo = info;
        }
        return deviceInfo;
    }

    /**
     * @return WIFI / MOBILE / ETHERNET / OTHER / NONE
     */
    public String getNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (caps == null) {
                return "NONE";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return "WIFI";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return "MOBILE";
            }
            if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return "ETHERNET";
            }
            return "OTHER";
        } catch (Exception e) {
            return "NONE";
        }
    }
}
