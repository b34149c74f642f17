package paysdk;

import com.common.common.utils.Logger2;

/**
 * 支付 SDK 日志
 */
public class PayLogger {
    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }
}
