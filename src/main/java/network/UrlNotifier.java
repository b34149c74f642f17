package network;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

import ads3.LogUtil;
import thread.ThreadPoolHelper;

/**
 * 竞价的赢价、输价、展示通知：延时 delayMillis 后对通知地址发一次 GET，不关心返回内容。
 */
public class UrlNotifier {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void send(final String url, long delayMillis) {
        if (url == null || url.length() == 0) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadPoolHelper.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        HttpURLConnection conn = null;
                        try {
                            conn = (HttpURLConnection) new URL(url).openConnection();
                            conn.setConnectTimeout(10000);
                            conn.setReadTimeout(10000);
                            LogUtil.LogDByBiddingDebug("UrlNotifier " + url + " code:" + conn.getResponseCode());
                        } catch (Exception e) {
                            LogUtil.LogDByBiddingDebug("UrlNotifier " + url + " fail:" + e);
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    }
                });
            }
        }, delayMillis);
    }
}
