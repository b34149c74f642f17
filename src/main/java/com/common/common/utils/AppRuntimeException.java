package com.common.common.utils;

/**
 * 应用不能继续运行时抛出（如不支持的设备）。
 */
public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException(String message) {
        super(message);
    }
}
