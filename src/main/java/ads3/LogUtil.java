package ads3;

import com.common.common.utils.Logger2;

/**
 * 广告模块日志（TAG DBT-ADS）：调试日志只在日志打开时输出，错误日志总是输出
 */
public class LogUtil {
    private static final String TAG = "DBT-ADS";
    private static final String TAG_CONFIG = "DBT-ADS-CONFIG";
    private static final String TAG_BIDDING = "DBT-ADS-BIDDING";

    public static void LogD(String msg) {
        Logger2.d(TAG, msg);
    }

    public static void LogDByDebug(String msg) {
        if (Logger2.isLogEnabled()) {
            Logger2.d(TAG, msg);
        }
    }

    public static void LogDForConfig(String msg) {
        if (Logger2.isLogEnabled()) {
            Logger2.d(TAG_CONFIG, msg);
        }
    }

    public static void LogDByBiddingDebug(String msg) {
        if (Logger2.isLogEnabled()) {
            Logger2.d(TAG_BIDDING, msg);
        }
    }

    public static void LogE(String msg) {
        Logger2.e(TAG, msg);
    }
}
