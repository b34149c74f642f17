package com.common.pay;

import com.common.common.utils.Logger2;

/**
 * 支付模块日志
 */
public class PayLog {
    public static class LogHub {
        public static void i(String tag, String msg) {
            Logger2.i(tag, msg);
        }
    }
}
