package com.google;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 应用环境桥：保存应用上下文，转发应用层调用（原为JNI库，此处以Java实现）
 */
public class UserAppEnv {
    public static final String TAG = "COM-UserAppEnv";
    public static Context appContext;
    private static UserAppEnv appEnv;

    public static synchronized UserAppEnv getAppEnv() {
        if (appEnv == null) {
            appEnv = new UserAppEnv();
        }
        return appEnv;
    }

    public static Context getAppMain() {
        return appContext;
    }

    public static AssetManager getAssetManager() {
        return appContext == null ? null : appContext.getAssets();
    }

    public static void initStaticLibrary(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * "0"：返回应用（Application）对象；其余调用无返回值
     */
    public Object jniCall(String name, Object params) {
        if ("0".equals(name)) {
            if (appContext == null && params instanceof Context) {
                appContext = ((Context) params).getApplicationContext();
            }
            return appContext;
        }
        return null;
    }

    /**
     * 向服务端地址name提交data并返回响应内容，失败返回null
     */
    public String sendAndRecvByClient(String name, String data, String user_key, int len) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(name).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            OutputStream out = conn.getOutputStream();
            out.write(data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public boolean sendDataByClient(String name, String data, String user_key, int len) {
        return sendAndRecvByClient(name, data, user_key, len) != null;
    }
}
