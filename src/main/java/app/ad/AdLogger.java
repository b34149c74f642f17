package app.ad;

import ads3.LogUtil;

/**
 * 自有 API 广告请求的日志，按广告位类型分开。
 */
public class AdLogger {

    public static void LogD(String positionType, String msg) {
        LogUtil.LogDByDebug("AdApi-" + positionType + " " + msg);
    }
}
