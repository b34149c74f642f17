package logging;

import com.common.common.utils.Logger2;

/**
 * 支付统计日志
 */
public class LogWriter {
    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }
}
