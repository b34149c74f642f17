package com.common.newstatistic;

/**
 * 调试模式下的用法错误
 */
public class NDDebugException extends RuntimeException {
    public NDDebugException(String message) {
        super(message);
    }
}
